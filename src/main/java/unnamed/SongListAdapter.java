/*
 * Renders downloaded files as rows and wires each row's buttons to AppUtils. Share passes the
 * file's name and path. Delete opens a confirmation bound to the row's position. getContext must
 * be a LibraryActivity and parent must be the ListView, because the delete handler casts both.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calralia.msappsee.LibraryActivity;
import com.calralia.msappsee.R;

import java.io.File;
import java.util.List;

/**
 * Shows each downloaded file's name and size with Share and Delete buttons. items is the very list
 * the adapter was given, so AppUtils.showDeleteDialog removes rows from it.
 */
public class SongListAdapter extends ArrayAdapter<File> {
	public List<File> items;
	int resource;

	public SongListAdapter(Context context, int resource, List<File> items) {
		super(context, resource, items);
		this.items = items;
		this.resource = resource;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			row = LayoutInflater.from(getContext()).inflate(resource, parent, false);
		}
		final File file = items.get(position);
		((TextView) row.findViewById(R.id.tvFileName)).setText(file.getName());
		((TextView) row.findViewById(R.id.tvFileSize)).setText(AppUtils.formatFileSize(file.length()));
		// Listeners are set again on every bind, so a recycled row drops the previous file's
		// handlers and acts on the current file.
		row.findViewById(R.id.btnShare).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				AppUtils.shareFile(getContext(), file.getName(), file.getAbsolutePath());
			}
		});
		// position and file are captured at bind time, so a row view kept across a removal still
		// refers to its old position.
		row.findViewById(R.id.btnDelete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				AppUtils.showDeleteDialog((LibraryActivity) getContext(), (ListView) parent, position,
						file.getName(), file.getAbsolutePath());
			}
		});
		return row;
	}
}
