/*
 * Holds one search result as plain mutable fields filled through setters. getUrl returns
 * streamLink, which LoadLinkTask overwrites with the resolved link.
 */
package unnamed;

/**
 * One search result. type is the kind of source ("1" or "Y"); a "Y" item with redirect set has a
 * stream link that must be resolved before it plays.
 */
public class MediaItem {
	/**
	 * Starts empty, not null, so type.equals(...) on an item whose type was never set returns
	 * false instead of throwing.
	 */
	public String type = "";
	/**
	 * Public and read by getUrl, so a direct write and setStreamLink change the same value.
	 */
	public String streamLink;
	String name;
	String artist;
	String imageLink;
	boolean downloadable;
	String licence;
	boolean redirect;

	public String getUrl() {
		return streamLink;
	}

	public String getTitle() {
		return name;
	}

	public String getArtist() {
		return artist;
	}

	public boolean needsResolving() {
		return redirect;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setArtist(String artist) {
		this.artist = artist;
	}

	public void setStreamLink(String streamLink) {
		this.streamLink = streamLink;
	}

	public void setImageLink(String imageLink) {
		this.imageLink = imageLink;
	}

	public void setDownloadable(boolean downloadable) {
		this.downloadable = downloadable;
	}

	public void setLicence(String licence) {
		this.licence = licence;
	}

	public void setRedirect(boolean redirect) {
		this.redirect = redirect;
	}
}
