/*
 * Carries, as one value, a list of pack classes together with two counts: total items and items
 * already packed. It only stores what it is given; nothing here checks that the checked count
 * stays within the total or that the counts match the list.
 */
package com.torbelio.android.list.domain;

import java.util.List;

public class PackClassWrapper {

    /** 背包类别中的items总数 */
    private int              itemSize;
    /** 背包类别中已选装的items总数 */
    private int              itemCheckedSize;
    /** 背包类别 */
    private List<PackClass> packClasses;

    public PackClassWrapper() {

    }

    public PackClassWrapper(int size, int checkedSize, List<PackClass> classes) {
        this.itemSize = size;
        this.itemCheckedSize = checkedSize;
        this.packClasses = classes;
    }

    public int getItemSize() {
        return itemSize;
    }

    public int getItemCheckedSize() {
        return itemCheckedSize;
    }

    public List<PackClass> getPackClasses() {
        return packClasses;
    }

    public void setItemSize(int size) {
        this.itemSize = size;
    }

    public void setItemCheckedSize(int itemCheckedSize) {
        this.itemCheckedSize = itemCheckedSize;
    }

    public void setPackClasses(List<PackClass> packClasses) {
        this.packClasses = packClasses;
    }

}
