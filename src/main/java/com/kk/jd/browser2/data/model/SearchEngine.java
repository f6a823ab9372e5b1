package com.kk.jd.browser2.data.model;

/**
 * Mutable search engine record; all four strings start null and are set independently, so any of
 * them may be missing.
 */
public final class SearchEngine {

	private String name;
	private String title;
	private String url;
	private String path;

    /**
     * Returns the name.
     * 
     * @return Returns the name.
     */
    public final String getName() {
        return name;
    }

    /**
     * Sets the name.
     * 
     * @param name The new name.
     */
    public final void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the title.
     * 
     * @return Returns the title.
     */
    public final String getTitle() {
        return title;
    }

    /**
     * Sets the title.
     * 
     * @param title The new title.
     */
    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getUrl() {
		return url;
	}

	public final void setUrl(String url) {
		this.url = url;
	}

	public final String getPath() {
		return path;
	}

	public final void setPath(String path) {
		this.path = path;
	}
}
