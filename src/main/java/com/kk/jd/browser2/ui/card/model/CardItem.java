/*
 * Plain holder for one card entry: a name, a position index, a selection flag, a page URL and an
 * icon URL, each set and read through final accessors. The index can be set but has no getter
 * here, and selected starts false.
 */
package com.kk.jd.browser2.ui.card.model;

/**
 * 卡片项
 */
public final class CardItem{
    private String name;
    private int index;
    private boolean selected = false;
    private String url;
    private String iconUrl;

    public final String getName() {
        return name;
    }


    public final void setIndex(int index) {
        this.index = index;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }


    public final String getUrl() {
        return url;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final String getIconUrl() {
        return iconUrl;
    }

    public final void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public final boolean isSelected() {
        return selected;
    }
}
