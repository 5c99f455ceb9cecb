/*
 * Tests PromoManager's update and more-apps dialogs by setting its static config JSON directly and
 * then driving MainActivity. A message to the background handler shows the search prompt and the
 * update dialog. Back presses swallow the first press, then show a dialog or finish. Config flags
 * are the strings 1 and 0, and without a URL key nothing is opened.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.TestSupport.shownDialog;

import android.app.AlertDialog;
import android.content.Intent;

import com.calralia.msappsee.MainActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PromoManagerTest {
    MainActivity activity;

    @Before
    public void start() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the config loader, if this start ran one, fail and report before the test sets the config.
        TestSupport.settle();
    }

    static long promptsShown() {
        // Counts showing PromptDialogs; the test compares counts before and after, since setup may
        // already have shown one.
        return ShadowDialog.getShownDialogs().stream().filter(dialog -> dialog instanceof PromptDialog && dialog.isShowing()).count();
    }

    @Test
    public void loadedConfigShowsPromptThenUpdateDialog() throws Exception {
        // Every value is a string, including the flags.
        PromoManager.config = new JSONObject().put("request_update", "1").put("request_update_title", "New version")
                .put("request_update_text", "Please update").put("request_update_text_update", "Update")
                .put("request_update_text_close", "Later").put("request_update_url", "http://example.com/app")
                .put("request_update_force_exit_app", "0");
        long prompts = promptsShown();
        // An empty message on backgroundHandler triggers the step that shows the prompt and the
        // update dialog from the current config.
        activity.backgroundHandler.sendEmptyMessage(0);
        ShadowLooper.idleMainLooper();

        assertEquals(prompts + 1, promptsShown());
        AlertDialog update = shownDialog("New version");
        assertEquals("Please update", shadowOf(update).getMessage().toString());
        // The positive button opens the configured update URL with ACTION_VIEW.
        update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://example.com/app", opened.getDataString());

        // Without an update URL nothing opens.
        PromoManager.config.remove("request_update_url");
        // showUpdateDialog reads the config on each call, so removing the key changes what the
        // next positive click does.
        PromoManager.showUpdateDialog();
        update = (AlertDialog) ShadowDialog.getLatestDialog();
        update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // With request_update 0 no new dialog is created, so the latest dialog is still the
        // previous one.
        PromoManager.config = new JSONObject().put("request_update", "0");
        PromoManager.showUpdateDialog();
        assertEquals(update, ShadowDialog.getLatestDialog());
    }

    @Test
    public void firstBackIsSwallowedThenMoreAppsDialogOrClose() throws Exception {
        PromoManager.config = new JSONObject().put("more_app", "1").put("more_title", "More apps").put("more_text", "Try these")
                .put("more_ok", "Open").put("more_cancel", "No").put("more_url", "http://example.com/more");
        // The first back press only arms the exit: nothing shows and the activity keeps running.
        activity.onBackPressed();
        assertNull(shownDialog("More apps"));
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        AlertDialog more = shownDialog("More apps");
        assertNotNull(more);
        // The positive button opens more_url and finishes the activity.
        more.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("http://example.com/more", shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(activity.isFinishing());

        // A fresh activity starts unarmed again, so its first back press is swallowed too.
        MainActivity other = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With more_app 0, the second back press finishes the activity.
        PromoManager.config = new JSONObject().put("more_app", "0");
        other.onBackPressed();
        assertFalse(other.isFinishing());
        other.onBackPressed();
        assertTrue(other.isFinishing());
    }
}
