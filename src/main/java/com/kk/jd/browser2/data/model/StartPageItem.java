package com.kk.jd.browser2.data.model;

/**
 * Mutable start page item; count starts at 0 and the strings start null until their setters are
 * called.
 */
public final class StartPageItem {
	private String name;
	private int count;
	private String url;
	private String path;

    public final String getName() {
        return name;
    }
    
    /**
     * Any int is stored as given, zero and negative included; getCount returns it unchanged.
     */
    public final void setCount(int c) {
        count = c;
    }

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

    public final int getCount() {
		return count;
	}
}
