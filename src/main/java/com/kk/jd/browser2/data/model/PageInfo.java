/*
 * Mutable holder for a page's title and url; both start null and the getters return whatever the
 * setters last stored.
 */
package com.kk.jd.browser2.data.model;

public final class PageInfo {
	private String title;
	private String url;
	private int version = 1;
	
	public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getUrl() {
        return url;
    }

    public final void setUrl(String url) {
        this.url = url;
    }
}
