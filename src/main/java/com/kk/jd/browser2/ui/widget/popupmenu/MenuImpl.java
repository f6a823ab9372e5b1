/*
 * Keeps menu items in three collections at once: a TreeMap from item id to item for lookups, a
 * list in insertion order for indexing and iteration, and a TreeSet ordered by
 * MenuItemImpl.compareTo. Each add, remove and clear changes all three together so they stay in
 * step. Group operations walk the list and touch only items whose group id matches.
 */
package com.kk.jd.browser2.ui.widget.popupmenu;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

final class MenuImpl implements Menu {
	private final java.util.Map itemsById;
	private final Set sortedItems;
	private final List items;
	private final Context context;

    public MenuImpl(Context ctx){
        super();
        this.itemsById = new TreeMap();
        this.items = new ArrayList();
        this.sortedItems = new TreeSet();
        this.context = ctx;
    }

    /**
     * Items added without ids keep group, order and id at 0, so each such add replaces the
     * previous one under key 0 in itemsById and compares equal to it in sortedItems, where the
     * TreeSet keeps only the first; the list keeps them all.
     */
    public MenuItem add(int titleRes) {
        MenuItemImpl result = new MenuItemImpl(this.context);
        result.setTitle(titleRes);
        this.itemsById.put(result.getItemId(), result);
        this.items.add(result);
        this.sortedItems.add(result);
        return result;
    }

    /**
     * An itemId already in the map is overwritten there, so findItem returns the latest item with
     * that id while the list still holds both.
     */
    public MenuItem add(int groupId, int itemId, int order, int titleRes) {
        MenuItemImpl result = new MenuItemImpl(this.context);
        result.setTitle(titleRes);
        result.setGroupId(groupId);
        result.setItemId(itemId);
        result.setOrder(order);
        this.itemsById.put(itemId, result);
        this.items.add(result);
        this.sortedItems.add(result);
        return result;
    }

    public MenuItem add(int groupId, int itemId, int order, CharSequence title) {
        MenuItemImpl result = new MenuItemImpl(this.context);
        result.setTitle(title);
        result.setGroupId(groupId);
        result.setItemId(itemId);
        result.setOrder(order);
        this.itemsById.put(itemId, result);
        this.items.add(result);
        this.sortedItems.add(result);
        return result;
    }

    public MenuItem add(CharSequence title) {
        MenuItemImpl result = new MenuItemImpl(this.context);
        result.setTitle(title);
        this.itemsById.put(result.getItemId(), result);
        this.items.add(result);
        this.sortedItems.add(result);
        return result;
    }

    public int addIntentOptions(int groupId, int itemId, int order,
            ComponentName caller, Intent[] specifics, Intent intent, int flags,
            MenuItem[] outSpecificItems) {
        return 0;
    }

    public SubMenu addSubMenu(int titleRes) {
        return null;
    }

    public SubMenu addSubMenu(int groupId, int itemId, int order, int titleRes) {
        return null;
    }

    public SubMenu addSubMenu(int groupId, int itemId, int order,
            CharSequence title) {
        return null;
    }

    public SubMenu addSubMenu(CharSequence title) {
        return null;
    }

    public void clear() {

        this.itemsById.clear();
        this.items.clear();
        this.sortedItems.clear();
    }

    public void close() {
    }

    public MenuItem findItem(int id) {
   

        // The int is boxed to match the Integer keys that autoboxing stored in add; an unknown id
        // gives null.
        return (MenuItem) this.itemsById.get(Integer.valueOf(id));
    }

    public MenuItem getItem(int index) {
        // The index follows insertion order, not the sorted order, so MenuAdapter shows rows in
        // the order items were added; an index outside 0 to size() - 1 throws
        // IndexOutOfBoundsException.
        return (MenuItem) this.items.get(index);
    }

    public boolean hasVisibleItems() {
        for (Iterator it = this.items.iterator(); it.hasNext();) {
            if (((MenuItem) it.next()).isVisible()) {
                return true;
            }
        }
        return false;
    }

    public boolean isShortcutKey(int keyCode, KeyEvent event) {
        return false;
    }

    public boolean performIdentifierAction(int id, int flags) {
        return false;
    }

    public boolean performShortcut(int keyCode, KeyEvent event, int flags) {
        return false;
    }

    public void removeGroup(int groupId) {
        // Matches are gathered first and removed afterwards, because removing from items while its
        // iterator is running would throw ConcurrentModificationException.
        List groupItems = new ArrayList();
        for (Iterator it = this.items.iterator(); it.hasNext();) {
            MenuItem item = (MenuItem) it.next();
   

            if (item.getGroupId() == groupId) {
                groupItems.add(item);
            }
        }
        for (Iterator it = groupItems.iterator(); it.hasNext();) {
            this.itemsById.remove(Integer.valueOf(((MenuItem) it.next())
                    .getItemId()));
        }
        this.items.removeAll(groupItems);
        this.sortedItems.removeAll(groupItems);
    }

    public void removeItem(int id) {


        // Removal is driven by the map, so when several items share an id, only the one the map
        // holds is taken out of the list and the set; an unknown id changes nothing.
        MenuItem item = (MenuItem) this.itemsById.remove(Integer.valueOf(id));
        if (item != null) {
            this.items.remove(item);
            this.sortedItems.remove(item);
        }
    }

    public void setGroupCheckable(int group, boolean checkable,
            boolean exclusive) {

        // Exclusive mode first clears the check on every item in the group; the second loop then
        // sets checkable on those same items.
        if (exclusive) {
            for (Iterator it = this.items.iterator(); it.hasNext();) {
                MenuItem item = (MenuItem) it.next();
                if (item.getGroupId() == group) {
                    item.setChecked(false);
                }
            }
        }
        for (Iterator it = this.items.iterator(); it.hasNext();) {
            MenuItem item = (MenuItem) it.next();
            if (item.getGroupId() == group) {
                item.setCheckable(checkable);
            }
        }
    }

    public void setGroupEnabled(int group, boolean enabled) {

        // An unknown group matches no item and leaves the menu as it is.
        for (Iterator it = this.items.iterator(); it.hasNext();) {
            MenuItem item = (MenuItem) it.next();
            if (item.getGroupId() == group) {
                item.setEnabled(enabled);
            }
        }
    }

    public void setGroupVisible(int group, boolean visible) {

        for (Iterator it = this.items.iterator(); it.hasNext();) {
            MenuItem item = (MenuItem) it.next();
            if (item.getGroupId() == group) {
                item.setVisible(visible);
            }
        }
    }

    public void setQwertyMode(boolean isQwerty) {
    }

    /**
     * The count comes from items, so items sharing an id are each counted.
     */
    public int size() {
        return this.items.size();
    }

}
