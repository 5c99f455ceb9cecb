/*
 * Renders MediaItems as rows of title and artist, inflating a row only when the ListView has none
 * to recycle.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.calralia.msappsee.R;

import java.util.List;

/**
 * Shows each item's title and artist. items is the very list the adapter was given.
 */
public class SongAdapter extends ArrayAdapter<MediaItem> {
	public List<MediaItem> items;
	int resource;

	public SongAdapter(Context context, int resource, List<MediaItem> items) {
		super(context, resource, items);
		this.items = items;
		this.resource = resource;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			// attachToRoot is false because the ListView adds the row itself; passing parent still
			// lets the layout parameters resolve.
			row = LayoutInflater.from(getContext()).inflate(resource, parent, false);
		}
		// Reads from items, the same list the ArrayAdapter base counts, so position always matches
		// getCount.
		MediaItem item = items.get(position);
		((TextView) row.findViewById(R.id.tvSongName)).setText(item.getTitle());
		((TextView) row.findViewById(R.id.tvArtist)).setText(item.getArtist());
		return row;
	}
}
