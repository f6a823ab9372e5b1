package com.kk.jd.browser2.data.model;

/**
 * Mutable shortcut record; the no-argument constructor leaves name, path and url null until their
 * setters run.
 */
public final class Shortcut {

	private String name;
	private String path;
    private String url;

    public Shortcut() {

    }

    /**
     * The title of the shortcut.
     * 
     * @return Returns the name of the shortcut.
     */
    public final String getName() {
        return name;
    }

    /**
     * Set the title of the shortcut.
     * 
     * @param name The new shortcut title.
     */
    public final void setName(String name) {
        this.name = name;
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
