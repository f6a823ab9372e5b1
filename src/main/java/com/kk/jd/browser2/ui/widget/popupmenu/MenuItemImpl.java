/*
 * Holds the state of one popup menu item as plain fields, with setters returning this so calls
 * chain, as in PopupMenu's add(...).setIntent(...). Titles and icons given as resource ids are
 * resolved at once through the stored Context. compareTo supplies the order that MenuImpl's
 * TreeSet relies on.
 */
package com.kk.jd.browser2.ui.widget.popupmenu;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.ActionProvider;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

final class MenuItemImpl implements MenuItem, Comparable {

    /**
     * groupId, itemId and order start at 0 and are set by MenuImpl's four-argument add methods;
     * items added through the other add methods keep 0 for all three.
     */
    private int groupId;
    private int itemId;
    private int order;

    private CharSequence title;
    private CharSequence titleCondensed;

    /**
     * Stored by reference; PopupMenu hands the same Intent instance to every item it builds, so a
     * change to it shows through all of them.
     */
    private android.content.Intent intent;
    private char numericShortcut;
    private char alphabeticShortcut;

    private boolean checkable;
    private boolean checked;
    /**
     * checkable and checked start false; enabled and visible start true.
     */
    private boolean enabled = true;
    private boolean visible = true;

    private Drawable icon;

    private OnMenuItemClickListener clickListener;
    private final Context context;

    public MenuItemImpl(Context ctx){
        super();
        this.context = ctx;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public MenuItem setActionProvider(ActionProvider actionProvider) {
        return null;
    }

    public MenuItem setOnActionExpandListener(OnActionExpandListener listener) {
        return null;
    }

    public boolean collapseActionView() {
        return false;
    }

    public boolean expandActionView() {
        return false;
    }

    public ActionProvider getActionProvider() {
        return null;
    }

    public View getActionView() {
        return null;
    }

    public char getAlphabeticShortcut() {
        return this.alphabeticShortcut;
    }

    public int getGroupId() {
        return this.groupId;
    }

    public Drawable getIcon() {
        return this.icon;
    }

    public Intent getIntent() {
        return this.intent;
    }

    public int getItemId() {
        return this.itemId;
    }

    public ContextMenu.ContextMenuInfo getMenuInfo() {
        return null;
    }

    public char getNumericShortcut() {
        return this.numericShortcut;
    }

    public int getOrder() {
        return this.order;
    }

    public SubMenu getSubMenu() {
        return null;
    }

    public CharSequence getTitle() {
        return this.title;
    }

    public CharSequence getTitleCondensed() {
        return this.titleCondensed;
    }

    public boolean hasSubMenu() {
        return false;
    }

    public boolean isActionViewExpanded() {
        return false;
    }

    public boolean isCheckable() {
        return this.checkable;
    }

    public boolean isChecked() {
        return this.checked;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public MenuItem setActionView(int resId) {
        return null;
    }

    public MenuItem setActionView(View view) {
        return null;
    }

    public MenuItem setAlphabeticShortcut(char alphaChar) {
        this.alphabeticShortcut = alphaChar;
        return this;
    }

    public MenuItem setCheckable(boolean checkable) {
        this.checkable = checkable;
        return this;
    }

    public MenuItem setChecked(boolean checked) {
        this.checked = checked;
        return this;
    }

    public MenuItem setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public MenuItem setIcon(int iconRes) {
        // The drawable is loaded now rather than on display, and an unknown resource id makes
        // Resources throw Resources.NotFoundException.
        this.icon = this.context.getResources().getDrawable(iconRes);
        return this;
    }

    public MenuItem setIcon(Drawable icon) {
        this.icon = icon;
        return this;
    }

    public MenuItem setIntent(Intent intent) {
        this.intent = intent;
        return this;
    }

    public MenuItem setNumericShortcut(char numericChar) {
        this.numericShortcut = numericChar;
        return this;
    }

    public MenuItem setOnMenuItemClickListener(
            OnMenuItemClickListener menuItemClickListener) {
        this.clickListener = menuItemClickListener;
        return this;
    }

    /**
     * Sets both shortcuts in one call, replacing any values set earlier through the
     * single-shortcut setters.
     */
    public MenuItem setShortcut(char numericChar, char alphaChar) {
        this.numericShortcut = numericChar;
        this.alphabeticShortcut = alphaChar;
        return this;
    }

    public void setShowAsAction(int actionEnum) {
    }

    public MenuItem setShowAsActionFlags(int actionEnum) {
        return null;
    }

    public MenuItem setTitle(int title) {
        // The text is loaded now through Context.getText, which keeps any styling in the resource;
        // an unknown id throws Resources.NotFoundException.
        this.title = this.context.getText(title);
        return this;
    }

    public MenuItem setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public MenuItem setTitleCondensed(CharSequence title) {
        this.titleCondensed = title;
        return this;
    }

    public MenuItem setVisible(boolean visible) {
        this.visible = visible;
        return this;
    }

    /**
     * Items are ordered by groupId, then order, then itemId. This ordering is what the TreeSet in
     * MenuImpl uses.
     */
    public int compareTo(Object another) {
        // Comparing with anything that is not a MenuItem throws ClassCastException here.
        MenuItem item = (MenuItem) another;
        // Example: items (group 0, order 0, id 11) and (0, 0, 14) tie on group and order, so 11 -
        // 14 = -3 puts id 11 first; equal group, order and id give 0, which the TreeSet treats as
        // the same element.
        int result = this.getGroupId() - item.getGroupId();
        if (result == 0) {
            result = this.getOrder() - item.getOrder();
        }
        if (result == 0) {
            result = this.getItemId() - item.getItemId();
        }
        return result;
    }

}
