/*
 * Describes one category of pack-list items, identified by an integer id that also serves as its
 * kind: 0 all, 1 to-do, 2 shopping, 11 backup, 12 custom. Besides a name, a parent id and an
 * optional item list, it holds two UI flags, selected and sortSelected, which the background
 * getters read to pick drawables. Each drawable getter switches on id and falls back to a default
 * resource for ids outside the five constants. Identity for equals and hashCode is id plus name,
 * and getAllClassType builds the id-0 entry.
 */
package com.torbelio.android.list.domain;

import java.io.Serializable;
import java.util.List;

public class PackClass implements Serializable {

    private static final long      serialVersionUID = 1L;

    /** PackClass type:全部类别 */
    public static final int        PACKCLASS_TYPE_ALL      = 0;
    /** PackClass type:ToDo类别 */
    public static final int        PACKCLASS_TYPE_TODO     = 1;
    /** PackClass type:Shopping类别 */
    public static final int        PACKCLASS_TYPE_SHOPPING = 2;
    /** PackClass type:Backup类别 */
    public static final int        PACKCLASS_TYPE_BACKUP   = 11;
    /** PackClass type:Custom类别 */
    public static final int        PACKCLASS_TYPE_CUSTOM   = 12;

    private int                    id;
    /** name of class */
    private String                 name;
    private int                    parentId;
    /** trip pack item of class as parent */
    private List<TripPackItem>     items;
    /** class to user select */
    private boolean                selected;
    /** class to user sort select */
    private boolean                sortSelected;

    public PackClass() {

    }

    /**
     * Stores the given list reference as is, so later changes to that list show through
     * getTripPackItems.
     */
    public PackClass(int id, String name, List<TripPackItem> tripPackEntrys) {
        setId(id);
        setName(name);
        this.items = tripPackEntrys;
    }

    public PackClass(int id, String name) {
        setId(id);
        setName(name);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        // Null is stored as an empty string, so a name set through here is never null when equals
        // and hashCode use it.
        this.name = name == null ? "" : name;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setTripPackItems(List<TripPackItem> items) {
        this.items = items;
    }

    public List<TripPackItem> getTripPackItems() {
        return items;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSortSelected(boolean sortSelected) {
        this.sortSelected = sortSelected;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isSortSelected() {
        return sortSelected;
    }

    /**
     * True only for the id-0 all category; the name is not checked.
     */
    public boolean isAllTypeClass() {
        return (id == PACKCLASS_TYPE_ALL ? true : false);
    }

    /**
     * Window selector icon by id. Id 0 has its own icon here, and any id not among the five
     * constants keeps the default, e.g. id 5 gives selector_packclass_window_def.
     */
    public int getPackClassWindowSelectorRid() {
        int iconRid = com.torbelio.android.list.R.drawable.selector_packclass_window_def;
        switch (id) {
        case PACKCLASS_TYPE_ALL:
            iconRid = com.torbelio.android.list.R.drawable.selector_packclass_window_all;
            break;
        case PACKCLASS_TYPE_TODO:
            iconRid = com.torbelio.android.list.R.drawable.selector_packclass_window_todo;
            break;
        case PACKCLASS_TYPE_SHOPPING:
            iconRid = com.torbelio.android.list.R.drawable.selector_packclass_window_shopping;
            break;
        case PACKCLASS_TYPE_BACKUP:
            iconRid = com.torbelio.android.list.R.drawable.selector_packclass_window_backup;
            break;
        case PACKCLASS_TYPE_CUSTOM:
            iconRid = com.torbelio.android.list.R.drawable.selector_packclass_window_custom;
            break;
        }
        return iconRid;
    }

    /**
     * Tag background by id. There is no case for id 0, so the all category and any unknown id both
     * get bg_packlist_class_pack.
     */
    public int getPackClassTagBgRid() {
        int bgRid = com.torbelio.android.list.R.drawable.bg_packlist_class_pack;
        switch (id) {
        case PACKCLASS_TYPE_TODO:
            bgRid = com.torbelio.android.list.R.drawable.bg_packlist_class_todo;
            break;
        case PACKCLASS_TYPE_SHOPPING:
            bgRid = com.torbelio.android.list.R.drawable.bg_packlist_class_shopping;
            break;
        case PACKCLASS_TYPE_BACKUP:
            bgRid = com.torbelio.android.list.R.drawable.bg_packlist_class_backup;
            break;
        case PACKCLASS_TYPE_CUSTOM:
            bgRid = com.torbelio.android.list.R.drawable.bg_packlist_class_custom;
            break;
        }
        return bgRid;
    }

    /**
     * Library background that also reflects the selected flag: each kind has a selected and a
     * default drawable, and id 0 or unknown ids use the pack pair through the default branch, so
     * the initial value is always overwritten. Example: id 2 with selected true gives
     * bg_packclass_lib_shopping_selected.
     */
    public int getPackLibClassBgBySelector() {
        int bgRid = com.torbelio.android.list.R.drawable.bg_packclass_lib_pack_def;
        switch (id) {
        case PACKCLASS_TYPE_TODO:
            bgRid = isSelected() ? com.torbelio.android.list.R.drawable.bg_packclass_lib_todo_selected
                    : com.torbelio.android.list.R.drawable.bg_packclass_lib_todo_def;
            break;
        case PACKCLASS_TYPE_SHOPPING:
            bgRid = isSelected() ? com.torbelio.android.list.R.drawable.bg_packclass_lib_shopping_selected
                    : com.torbelio.android.list.R.drawable.bg_packclass_lib_shopping_def;
            break;
        case PACKCLASS_TYPE_BACKUP:
            bgRid = isSelected() ? com.torbelio.android.list.R.drawable.bg_packclass_lib_backup_selected
                    : com.torbelio.android.list.R.drawable.bg_packclass_lib_backup_def;
            break;
        case PACKCLASS_TYPE_CUSTOM:
            bgRid = isSelected() ? com.torbelio.android.list.R.drawable.bg_packclass_lib_custom_selected
                    : com.torbelio.android.list.R.drawable.bg_packclass_lib_custom_def;
            break;
        default:
            bgRid = isSelected() ? com.torbelio.android.list.R.drawable.bg_packclass_lib_pack_selected
                    : com.torbelio.android.list.R.drawable.bg_packclass_lib_pack_def;
            break;
        }
        return bgRid;
    }

    /**
     * Same id mapping as the selector method but ignoring both flags; id 0 and unknown ids give
     * the pack sort-selected drawable.
     */
    public int getPackLibClassBgBySortSelector() {
        int bgRid = com.torbelio.android.list.R.drawable.bg_packclass_lib_pack_sortselected;
        switch (id) {
        case PACKCLASS_TYPE_TODO:
            bgRid = com.torbelio.android.list.R.drawable.bg_packclass_lib_todo_sortselected;
            break;
        case PACKCLASS_TYPE_SHOPPING:
            bgRid = com.torbelio.android.list.R.drawable.bg_packclass_lib_shopping_sortselected;
            break;
        case PACKCLASS_TYPE_BACKUP:
            bgRid = com.torbelio.android.list.R.drawable.bg_packclass_lib_backup_sortselected;
            break;
        case PACKCLASS_TYPE_CUSTOM:
            bgRid = com.torbelio.android.list.R.drawable.bg_packclass_lib_custom_sortselected;
            break;
        default:
            bgRid = com.torbelio.android.list.R.drawable.bg_packclass_lib_pack_sortselected;
            break;
        }
        return bgRid;
    }

    /**
     * Two classes are equal when id and name both match, so the same id with a different name
     * counts as a different class; null gives false.
     */
    @Override
    public boolean equals(Object o) {
        boolean result = false;
        if (o != null) {
            PackClass pc = (PackClass) o;
            result = id == pc.id && name.equals(pc.getName());
        }
        return result;
    }

    /**
     * Builds a fresh id-0 entry on each call with the literal name shown; it equals any other id-0
     * class with that same name.
     */
    public static PackClass getAllClassType() {
        return new PackClass(PACKCLASS_TYPE_ALL, "全部");
    }

    /**
     * Sums id and the name hash to agree with equals; int overflow just wraps.
     */
    @Override
    public int hashCode() {
        return id + name.hashCode();
    }
}
