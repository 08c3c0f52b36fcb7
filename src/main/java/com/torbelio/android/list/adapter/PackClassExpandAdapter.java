/*
 * Feeds an ExpandableListView whose groups are PackClass entries and whose children are each
 * class's TripPackItem list, read in place from the list passed in or set through setData. Each
 * child row is a sliding layout that reveals a delete button. That button carries the row's
 * {group, child} position as its tag, and clicks on it or on the row go to the listener interfaces
 * declared here. removeChild, insertChild and the addChildToGroup methods edit the lists directly,
 * and no method here calls notifyDataSetChanged. Lookups swallow every exception and return null
 * or zero instead.
 */
package com.torbelio.android.list.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.torbelio.android.list.R;
import com.torbelio.android.list.domain.PackClass;
import com.torbelio.android.list.domain.TripPackItem;
import com.torbelio.android.list.util.CollectionUtil;
import com.torbelio.android.list.view.HorizontalSlideLayout;

import java.util.List;

/**
 * 行程打包清单展示列表适配器
 * 
 */
public class PackClassExpandAdapter extends BaseExpandableListAdapter implements ExpandableListView.OnChildClickListener {

    /**
     * The listener gets the row's CheckBox and view along with both positions, so it can toggle
     * the check state itself.
     */
    public interface OnChildClickListener {
        public void onChildClickListen(CheckBox cb, View convertView, int groupPosition, int childPosition);
    }

    /**
     * This adapter is passed along so the listener can edit the data, for example through
     * removeChild.
     */
    public interface OnChildDelClickListener {
        public void onChildDeleteClick(BaseExpandableListAdapter adapter, int groupPosition, int childPosition);
    }

    // 打包分组数据
    private List<PackClass> mPackClassList;

    private LayoutInflater mLayoutInflater;

    // 每个子项的check事件消除监听
    private OnChildClickListener mOnChildClickLisn;

    // 每个子项的删除事件监听
    private OnChildDelClickListener mOnChildDelClickLisn;

    // 每个子项包含打包清单项数目
    private int mItemCount;
    // 每个子项包含打包清单项选择数目
    private int mItemCheckedCount;

    // 删除按钮的tag为{groupPosition, childPosition}
    private View.OnClickListener mOnItemDelClickLisn = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mOnChildDelClickLisn != null) {
                // The tag is the ChildHolder's pos array, which is rewritten on every bind, so it
                // gives the row's latest position rather than the one it had when inflated.
                int[] pos = (int[]) v.getTag();
                mOnChildDelClickLisn.onChildDeleteClick(PackClassExpandAdapter.this, pos[0], pos[1]);
            }
        }
    };

    public PackClassExpandAdapter(Context context, List<PackClass> classes) {
        super();
        mPackClassList = classes;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        return CollectionUtil.isEmpty(mPackClassList) ? 0 : mPackClassList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int count = 0;
        // Any failure, such as an out-of-range group or a class with no item list, is swallowed
        // and reported as zero children.
        try {
            count = mPackClassList.get(groupPosition).getTripPackItems().size();
        } catch (Exception e) {
            // Leave blank
        }
        return count;
    }

    @Override
    public PackClass getGroup(int groupPosition) {
        PackClass pc = null;
        try {
            pc = mPackClassList.get(groupPosition);
        } catch (Exception e) {
            // Leave blank
        }
        return pc;
    }

    @Override
    public TripPackItem getChild(int groupPosition, int childPosition) {
        TripPackItem tpi = null;
        try {
            // Returns null instead of throwing when either index is out of range.
            tpi = mPackClassList.get(groupPosition).getTripPackItems().get(childPosition);
        } catch (Exception e) {
            // Leave blank
        }

        return tpi;
    }

    /**
     * Maps a position in a flattened list, where each group is followed by its children, to that
     * group or child. Example with group A holding 2 items and group B holding 1: positions 0 to 4
     * map to A, A's first item, A's second item, B and B's item. Any position past the end returns
     * null.
     */
    public Object getItem(int position) {
        Object resultObj = null;
        int dataPos = 0;
        try {
            for (int i = 0; i < mPackClassList.size(); i++) {
                if (position == dataPos) {
                    resultObj = mPackClassList.get(i);
                }
                dataPos++;
                PackClass pc = mPackClassList.get(i);
                for (int j = 0; j < pc.getTripPackItems().size(); j++) {
                    TripPackItem tpi = pc.getTripPackItems().get(j);
                    if (dataPos == position) {
                        resultObj = tpi;
                    }
                    dataPos++;
                }
            }
        } catch (Exception e) {
            // Leave blank
        }
        return resultObj;
    }

    /**
     * Scans the groups in order and returns the first one whose id equals classId.
     */
    public PackClass getPackClassById(int classId) {
        PackClass pc = null;
        try {
            for (int i = 0; i < mPackClassList.size(); i++) {
                pc = mPackClassList.get(i);
                if (classId == pc.getId()) {
                    return pc;
                }
            }
        } catch (Exception e) {
            // Leave blank
        }

        return pc;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The class and trip item ids are stable, so the list can tell rows apart by id.
        return getGroup(groupPosition).getId();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return getChild(groupPosition, childPosition).getId();
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A row is inflated only when the list offers none to recycle; binding runs every time, so
        // recycled rows pick up the new group.
        if (convertView == null) {
            convertView = createGroupConvertView(groupPosition, isExpanded);
        }
        freshGroupConvertView(convertView, groupPosition, isExpanded);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        if (convertView == null) {
            convertView = createChildConvertView(groupPosition, childPosition);
        }
        freshChildConvertView(convertView, groupPosition, childPosition);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    // --------------------------------------------------------------------------------------------

    public void setData(List<PackClass> classes) {
        // Only the reference is replaced and nothing is copied, so the caller's later edits to the
        // list show up here.
        mPackClassList = classes;
    }

    public List<PackClass> getData() {
        return mPackClassList;
    }

    /**
     * These counts are only stored for callers; nothing else in this adapter reads them.
     */
    public void setItemCheckedCount(int checkedCount) {
        mItemCheckedCount = checkedCount;
    }

    public int getItemCheckedCount() {
        return mItemCheckedCount;
    }

    public void setItemCount(int itemCount) {
        mItemCount = itemCount;
    }

    public int getItemCount() {
        return mItemCount;
    }

    // 删除原位置
    public boolean removeChild(int groupPos, int childPos) {
        // Removes the child, and also its group if that leaves the group empty. A true result
        // tells the caller that group indices after groupPos have shifted down by one. Example:
        // removing the only item of group 2 out of 4 leaves 3 groups and returns true.
        boolean removeGroup = false;
        try {
            List<TripPackItem> tpis = mPackClassList.get(groupPos).getTripPackItems();
            tpis.remove(childPos);
            if (tpis.size() == 0) {
                mPackClassList.remove(groupPos);
                removeGroup = true;
            }
        } catch (Exception e) {
            // Leave blank
        }

        return removeGroup;
    }

    // 插入新位置
    public void insertChild(int dstGroup, int dstChild, TripPackItem tpi) {
        try {
            List<TripPackItem> tpis = mPackClassList.get(dstGroup).getTripPackItems();
            // dstChild may equal the current size, which appends; a larger index throws inside the
            // try and the insert is silently dropped.
            tpis.add(dstChild, tpi);
        } catch (Exception e) {
            // Leave blank
        }
    }

    public void addChildToGroupLast(int dstGroup, TripPackItem tpi) {
        try {
            List<TripPackItem> tpis = mPackClassList.get(dstGroup).getTripPackItems();
            tpis.add(tpi);
        } catch (Exception e) {
            // Leave blank
        }
    }

    public void addChildToGroupFirst(int dstGroup, TripPackItem tpi) {
        try {
            List<TripPackItem> tpis = mPackClassList.get(dstGroup).getTripPackItems();
            tpis.add(0, tpi);
        } catch (Exception e) {
            // Leave blank
        }
    }

    public void setOnChildClickListener(OnChildClickListener lisn) {
        mOnChildClickLisn = lisn;
    }

    public void setOnChildDelClickListener(OnChildDelClickListener lisn) {
        mOnChildDelClickLisn = lisn;
    }

    // --------------------------------------------------------------------------------------------

    protected View createGroupConvertView(int groupPosition, boolean isExpanded) {
        // The group row keeps a GroupHolder as its tag so binding avoids repeated view lookups.
        View convertView = mLayoutInflater.inflate(R.layout.act_packlist_item_group, null);
        GroupHolder gh = new GroupHolder();
        gh.tvPackClassName = (TextView) convertView.findViewById(R.id.tvPackClassName);
        convertView.setTag(gh);
        return convertView;
    }

    protected void freshGroupConvertView(View convertView, int groupPosition, boolean isExpanded) {
        PackClass pc = getGroup(groupPosition);
        GroupHolder gh = (GroupHolder) convertView.getTag();
        // groupPos is refreshed on every bind, so anyone reading the holder sees the row's current
        // group.
        gh.groupPos = groupPosition;
        gh.tvPackClassName.setText(pc.getName());
        // Each class picks its own tag background through getPackClassTagBgRid.
        gh.tvPackClassName.setBackgroundResource(pc.getPackClassTagBgRid());
    }

    protected View createChildConvertView(int groupPosition, int childPosition) {
        final HorizontalSlideLayout convertView = (HorizontalSlideLayout) mLayoutInflater.inflate(
                R.layout.act_packlist_item, null);
        final ChildHolder ch = new ChildHolder();
        ch.cbTripPackitem = (CheckBox) convertView.findViewById(R.id.cbPackEntry);
        ch.ibtnChildDel = (ImageButton) convertView.findViewById(R.id.ibtnItemDel);
        // One shared listener serves every delete button and tells rows apart by the position tag
        // set in freshChildConvertView.
        ch.ibtnChildDel.setOnClickListener(mOnItemDelClickLisn);
        // The delete button starts unclickable and is enabled only while the row is slid left, so
        // taps on a hidden button do nothing.
        ch.ibtnChildDel.setClickable(false);

        convertView.setTag(ch);
        convertView.setOnSlidingStateChangeListener(new HorizontalSlideLayout.OnSlidingStateChangeLitener() {
            @Override
            public void onSlidingStatechange(int slidingState) {
                // 1：已向左滑出删除按钮
                if (slidingState == HorizontalSlideLayout.SLIDING_STATE_LEFT) {
                    ch.ibtnChildDel.setClickable(true);
                } else {
                    ch.ibtnChildDel.setClickable(false);
                }
            }
        });
        return convertView;
    }

    protected void freshChildConvertView(View convertView, int groupPosition, int childPosition) {
        TripPackItem tpi = getChild(groupPosition, childPosition);
        ChildHolder vh = (ChildHolder) convertView.getTag();
        vh.cbTripPackitem.setText(tpi.getName());
        vh.cbTripPackitem.setChecked(tpi.isChecked());
        
        // pos is the holder's own array, reused across binds, and that same array is the delete
        // button's tag, so updating it here also updates the tag.
        vh.pos[0] = groupPosition;
        vh.pos[1] = childPosition;

        vh.ibtnChildDel.setTag(vh.pos);

        HorizontalSlideLayout hsl = (HorizontalSlideLayout) convertView;
        // 当一个item向左滑动过后，其他item被复用时，使之也滑动
        if (tpi.getItemSlideState() == 1) {
            // An item whose slide state is 1 is shown slid left and given this row as its view.
            // Any other state slides the recycled row back, so it cannot inherit another item's
            // open state.
            hsl.slidingLeft();
            tpi.setItemView(hsl);
        } else {
            hsl.slidingRight();
        }

        // A recycled row that was left INVISIBLE is shown again when it is rebound.
        if (convertView.getVisibility() == View.INVISIBLE) {
            convertView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Returns true even when no listener is set, so the list treats every child click as
        // handled.
        if (mOnChildClickLisn != null) {
            ChildHolder ch = (ChildHolder) v.getTag();
            mOnChildClickLisn.onChildClickListen(ch.cbTripPackitem, v, groupPosition, childPosition);
        }
        return true;
    }

    // 子项handler
    public static final class ChildHolder {
        CheckBox cbTripPackitem;
        ImageButton ibtnChildDel;
        /**
         * Holds {groupPosition, childPosition}, and the same array serves as the delete button's
         * tag.
         */
        public int[] pos = new int[2];
    }

    // 组项handler
    public static final class GroupHolder {
        public int groupPos;
        TextView tvPackClassName;
    }

}
