/*
 * Builds an alert with the search prompt text and a single OK button; with a null listener, OK
 * only dismisses it.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.calralia.msappsee.MainActivity;
import com.calralia.msappsee.R;

/**
 * Tells the user to search for a song to start.
 */
public class PromptDialog extends AlertDialog {
	public PromptDialog(MainActivity activity) {
		super(activity);
		setMessage(activity.getString(R.string.prompt_search));
		// The cast selects the OnClickListener overload of setButton, since a bare null would be
		// ambiguous.
		setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.ok), (DialogInterface.OnClickListener) null);
	}
}
