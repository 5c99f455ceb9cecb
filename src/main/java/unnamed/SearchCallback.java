/*
 * MainActivity's onSearchResult matches this method, and MainActivityTest calls it directly.
 */
package unnamed;

import java.util.List;

/**
 * Receives the items a search found, on the UI thread.
 */
public interface SearchCallback {
	void onSearchResult(List<MediaItem> items);
}
