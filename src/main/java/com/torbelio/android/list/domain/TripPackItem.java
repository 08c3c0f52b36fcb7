/*
 * Represents one entry on a trip's pack list, linking a library item (itemId) to a trip and to a
 * pack class, with a sort position and the template type from BaseDomain. It tracks two
 * independent int flags, selected (assigned to a class) and checked (packed), each settable from
 * an int or a boolean and read back as a boolean by testing against ITEM_NONE. It also holds the
 * row View and swipe state used by the list UI, and picks a background selector from its class id.
 */
package com.torbelio.android.list.domain;

import android.view.View;

public class TripPackItem extends BaseDomain {

    /** 背包项没有被选中 */
    public static final int ITEM_NONE            = 0;
    /** 背包项被选中 */
    public static final int ITEM_SELECTED        = 1;
    /** 背包项已装 */
    public static final int ITEM_CHECKED         = 1;
    /** 背包项没有归类 */
    public static final int CLASS_ID_NO_SELECTED = -1;

    /** 主键id */
    private int             id;
    /** 描述 */
    private String          name                 = "";
    /** 排列顺序 */
    private int             sort;
    /** 所选的归属类别 */
    private int             classId;
    /** this trippackitem belong to trip id */
    private int             tripId;
    /** 背包项是否归类 */
    private int             selected             = 0;
    /** 背包项是否装入 */
    private int             checked              = 0;
    /** 对应的背包条目id */
    private int             itemId;

    /**
     * 0:app端自带,1:用户自定义
     * 
     * @see PackItem 延续PackItem中变量值
     */
    private int             defineType           = PackItem.TYPE_DEFINE_CUSTOM;

    /**
     * 保存itemView用于侧滑
     */
    private View            itemView;

    /**
     * 列表项的侧滑状态
     */
    protected int           itemSlidingState     = 0;

    public TripPackItem() {

    }

    /**
     * Of the constructors, only this one sets the template type; the others leave BaseDomain's
     * default of custom.
     */
    public TripPackItem(int id, String name, int sort, int itemId, int classId, int tripId, int checked, int type) {
        setId(id);
        setName(name);
        setSort(sort);
        setItemId(itemId);
        setClassId(classId);
        setTripId(tripId);
        setChecked(checked);
        setTemplateType(type);
    }

    /**
     * The boolean checked maps to 1 or 0; selected and itemId stay 0.
     */
    public TripPackItem(int id, String name, int sort, int classId, int tripId, boolean checked) {
        setId(id);
        setName(name);
        setSort(sort);
        setClassId(classId);
        setTripId(tripId);
        setChecked(checked);
    }

    /**
     * Builds an item with no id, so id stays 0; selected is stored as given.
     */
    public TripPackItem(String name, int sort, int classId, int tripId, int selected) {
        setName(name);
        setSort(sort);
        setClassId(classId);
        setTripId(tripId);
        setSelected(selected);
    }

    /**
     * Parameter order differs from the eight-argument constructor above: name comes first and
     * selected is taken, while the template type is not.
     */
    public TripPackItem(String name, int id, int sort, int itemId, int classId, int tripId, int selected, int checked) {
        setName(name);
        setId(id);
        setSort(sort);
        setItemId(itemId);
        setClassId(classId);
        setTripId(tripId);
        setSelected(selected);
        setChecked(checked);
    }

    public TripPackItem(String name, int sort, int classId, int tripId, boolean selected) {
        setName(name);
        setSort(sort);
        setClassId(classId);
        setTripId(tripId);
        setSelected(selected);
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setName(String name) {
        this.name = name == null ? "" : name;
    }

    public String getName() {
        return name;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getSort() {
        return sort;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public int getItemId() {
        return itemId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public int getClassId() {
        return classId;
    }

    public void setTripId(int tripId) {
        this.tripId = tripId;
    }

    public int getTripId() {
        return tripId;
    }

    /**
     * Any non-zero value counts as selected in isSelected, so values other than 0 and 1 are kept
     * but read as true.
     */
    public void setSelected(int selected) {
        this.selected = selected;
    }

    public void setSelected(boolean selected) {
        if (selected) {
            this.selected = ITEM_SELECTED;
        } else {
            this.selected = ITEM_NONE;
        }
    }

    public int getSelected() {
        return selected;
    }

    /**
     * True for any non-zero stored value, not only ITEM_SELECTED.
     */
    public boolean isSelected() {
        return selected != ITEM_NONE;
    }

    public void setChecked(int checked) {
        this.checked = checked;
    }

    /**
     * ITEM_CHECKED and ITEM_SELECTED are both 1, so the two flags share one encoding.
     */
    public void setChecked(boolean checked) {
        if (checked) {
            this.checked = ITEM_CHECKED;
        } else {
            this.checked = ITEM_NONE;
        }
    }

    public int getChecked() {
        return checked;
    }

    public boolean isChecked() {
        return checked != ITEM_NONE;
    }

    public void setItemView(View view) {
        this.itemView = view;
    }

    public View getItemView() {
        return itemView;
    }

    public void setItemSlideState(int slideState) {
        this.itemSlidingState = slideState;
    }

    public int getItemSlideState() {
        return itemSlidingState;
    }

    /**
     * Chooses the row background by class id; to-do, shopping, backup and custom have their own
     * selectors, and any other id, including CLASS_ID_NO_SELECTED (-1), uses selector_item_pack.
     */
    public int getItemSelectedBg() {
        int bgRid = com.torbelio.android.list.R.drawable.selector_item_pack;
        switch (classId) {
        case PackClass.PACKCLASS_TYPE_TODO:
            bgRid = com.torbelio.android.list.R.drawable.selector_item_todo;
            break;
        case PackClass.PACKCLASS_TYPE_SHOPPING:
            bgRid = com.torbelio.android.list.R.drawable.selector_item_shopping;
            break;
        case PackClass.PACKCLASS_TYPE_BACKUP:
            bgRid = com.torbelio.android.list.R.drawable.selector_item_backup;
            break;
        case PackClass.PACKCLASS_TYPE_CUSTOM:
            bgRid = com.torbelio.android.list.R.drawable.selector_item_custom;
            break;
        }
        return bgRid;
    }
    
    public void setDefineType(int dtype){
        this.defineType = dtype;
    }
    
    public int getDefineType(){
        return defineType;
    }
    
    /**
     * Uses PackItem's define-type constants, so 1 means user-defined and 0 means shipped with the
     * app; the field defaults to user-defined.
     */
    public boolean isCustomDefineType(){
        return (defineType == PackItem.TYPE_DEFINE_CUSTOM);
    }
}
