/*
 * Holds a library pack item: id, name, sort position, owning class id, and whether it ships with
 * the app (0) or was user-defined (1, the default). Unlike the other domain types it is not
 * Serializable and has no template type. Equality and hashing use id and name only.
 */
package com.torbelio.android.list.domain;

public class PackItem {
    
    /** 预留的app端背包条目类型 */
    public static final int TYPE_DEFINE_APP = 0;
    /** 用户自定义背包条目类型 */
    public static final int TYPE_DEFINE_CUSTOM = 1;
    
    protected int            id;
    protected String         name   = "";
    /** 0:app端自带,1:用户自定义 */
    protected int            defineType = TYPE_DEFINE_CUSTOM;
    protected int            sort;
    /** class id of who has it */
    protected int            classId;

    public PackItem() {
        super();
    }

    public PackItem(int id, String name, int dtype, int sort, int classId) {
        super();
        setId(id);
        setName(name);
        setDefineType(dtype);
        setSort(sort);
        setClassId(classId);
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
        this.name = name == null ? "" : name;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getSort() {
        return sort;
    }
    
    public void setDefineType(int type) {
        this.defineType = type;
    }
    
    public int getDefineType() {
        return defineType;
    }
    
    public boolean isCustomType(){
        return (defineType == TYPE_DEFINE_CUSTOM);
    }

    /**
     * Sort, class and define type are ignored, so moving an item to another class keeps it equal;
     * null gives false.
     */
    @Override
    public boolean equals(Object o) {
        boolean result = false;
        if (o != null) {
            PackItem pi = (PackItem) o;
            result = id == pi.getId() && name.equals(pi.getName());
        }
        return result;
    }
    
    /**
     * Matches equals since only id and name go in; name is never null because the field starts
     * empty and setName maps null to empty.
     */
    @Override
    public int hashCode() {
        return id + name.hashCode();
    }

}
