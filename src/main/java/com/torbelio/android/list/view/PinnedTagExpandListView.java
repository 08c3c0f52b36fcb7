/*
 * Expandable list that draws an extra header view over its rows and asks the adapter to refresh
 * that view as scrolling brings a group row to the top. The list registers itself as its own
 * scroll listener and passes events on to the client's listener. On each scroll it hands the top
 * visible row to the adapter, which maps the row to a group id and updates the header. The header
 * view and the adapter must both be set through this class's setters.
 */
package com.torbelio.android.list.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * 支持顶部tag固定显示的ExpandableListView。
 */
public class PinnedTagExpandListView extends ExpandableListView implements AbsListView.OnScrollListener {

    /**
     * Adapter contract: it maps the top visible row to a group id, or to NOT_GROUP when no group
     * can be found from that row, and it redraws the header view for the current group.
     */
    public static abstract class PinnedTagExpandAdapter extends BaseExpandableListAdapter {

        public static final int NOT_GROUP = -1;

        // 返回传递进来的firstView的第一个非子item的groupId
        public abstract int getGroupIdByFirstView(View firstView);

        // 刷新pinnedTagView
        public abstract void freshPinnedTagView(View pinnedTagView);
    }

    private OnScrollListener     mOnScrollLisn;
    private PinnedTagExpandAdapter mPinnedAdapter;

    private View               mPinnedTagView;
    private int                  mCurGroupId = AbsListView.INVALID_POSITION;

    public PinnedTagExpandListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Taking the scroll callbacks here lets onScroll update the header before the client's
        // listener sees the event.
        super.setOnScrollListener(this);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        mOnScrollLisn = l;
    }

    public void setPinnedTagView(View view) {
        mPinnedTagView = view;
    }

    public void setAdapter(PinnedTagExpandAdapter adapter) {
        super.setAdapter(adapter);
        // handlePinnedView reads the adapter stored here, so the adapter must be set through this
        // overload.
        mPinnedAdapter = adapter;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mPinnedTagView != null) {
            // Drawn after the rows, so it sits on top of them. It is drawn at its own layout
            // position without being added as a child.
            drawChild(canvas, mPinnedTagView, getDrawingTime());
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mOnScrollLisn != null) {
            mOnScrollLisn.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Child 0 is the topmost visible row. It is null when the list shows no rows, and then no
        // refresh happens.
        View curView = getChildAt(0);
        if (curView != null) {
            if (mPinnedTagView != null) {
                handlePinnedView(curView);
            }
        }
        if (mOnScrollLisn != null) {
            mOnScrollLisn.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    private void handlePinnedView(View firstView) {
        int groupId = mPinnedAdapter.getGroupIdByFirstView(firstView);
        // A NOT_GROUP result leaves the header unchanged. Any other id that differs from
        // mCurGroupId makes the adapter redraw the header.
        if (groupId != PinnedTagExpandAdapter.NOT_GROUP && groupId != mCurGroupId) {
            mPinnedAdapter.freshPinnedTagView(mPinnedTagView);
        }
    }
}
