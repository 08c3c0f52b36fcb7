package com.torbelio.android.list.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

public class HorizontalSlideListView extends ListView implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

    public static final int         SLIDE_STATE_NONE  = 0;
    public static final int         SLIDE_STATE_LEFT  = 1;
    public static final int         SLIDE_STATE_RIGHT = 2;

    private int                     mItemSlideState   = SLIDE_STATE_NONE;

    private int                     mSlideStartX;
    private int                     mSlideStartY;
    /**
     * Assigned here but not updated in this class. The scroll callbacks below only pass events on.
     */
    private int                     mScrollState      = OnScrollListener.SCROLL_STATE_IDLE;
    private View                    mSlideView;
    private int                     mSlideItemPos     = AdapterView.INVALID_POSITION;
    private OnItemSlideListener     mOnItemSlideLisn;
    private OnItemClickListener     mOnItemClickLisn;
    private OnScrollListener        mOnScrollLisn;
    /**
     * Set at the end of each gesture and read by onItemClick, which runs after the UP that ends
     * the gesture.
     */
    private boolean                 isCallbackItemClick = true;

    public HorizontalSlideListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both listeners are registered with super once. The overridden setters below only store
        // the client's listeners, so every event passes through this class.
        super.setOnItemClickListener(this);
        super.setOnScrollListener(this);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mOnScrollLisn != null) {
            mOnScrollLisn.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mOnScrollLisn != null) {
            mOnScrollLisn.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean consume = true;

        int curX = (int)ev.getX();
        int curY = (int)ev.getY();

        // Gives the adapter position under the finger. Touches between rows or past the last row
        // clear the gesture and take the normal path.
        int itemPos = pointToPosition(curX, curY);
        if (itemPos == AdapterView.INVALID_POSITION) {
            resetDragData();
            consume = super.onTouchEvent(ev);
        } else {

            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                mSlideItemPos = itemPos;
                mSlideStartX = curX;
                mSlideStartY = curY;
                // The visible row under the finger: adapter position minus the first visible
                // position, because children cover only the rows on screen.
                mSlideView = getChildAt(itemPos - getFirstVisiblePosition());
            } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {

                // Dragging onto another row gives up the swipe and returns the list's own result
                // for this move.
                if (mSlideItemPos != itemPos) {
                    resetDragData();
                    return super.onTouchEvent(ev);
                }

                // Example: DOWN at x=100, then MOVE at x=160, gives 60 > 50, so the swipe is
                // RIGHT. Because the state must be NONE, later moves in the same gesture report
                // nothing.
                if (mSlideStartX - curX > 50 && mItemSlideState == SLIDE_STATE_NONE) {
                    mItemSlideState = SLIDE_STATE_LEFT;
                    callbackOnItemSlideListener(mItemSlideState);
                    cancelListTouch(ev);
                } else if (curX - mSlideStartX > 50 && mItemSlideState == SLIDE_STATE_NONE) {
                    mItemSlideState = SLIDE_STATE_RIGHT;
                    callbackOnItemSlideListener(mItemSlideState);
                    cancelListTouch(ev);
                }
                // Moves that stay on the starting row never reach super, so the list does not
                // scroll while the finger stays on one row.
                return consume;
            } else {
                if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {

                    // UP or a cancel ends the gesture. After a swipe it still reaches super so that
                    // its touch state ends. The flag makes onItemClick drop the resulting click.
                    if (mItemSlideState != SLIDE_STATE_NONE) {
                        super.onTouchEvent(ev);
                        isCallbackItemClick = false;
                        resetDragData();
                        return consume;
                    } else {
                        // A plain tap clears the flag that an earlier swipe set, so its click is
                        // delivered.
                        isCallbackItemClick = true;
                    }

                    resetDragData();
                }
            }

            // DOWN events and UP events without a swipe go to the list here, which keeps normal
            // selection and click detection working.
            consume = super.onTouchEvent(ev);
        }

        return consume;
    }

    /**
     * A recognised swipe ends the list's own press, so its long-press check does not fire during
     * the swipe.
     */
    private void cancelListTouch(MotionEvent ev) {
        // The copy keeps the original coordinates and time and changes only its action. It goes
        // back to the pool after use.
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
    }

    private void resetDragData() {
        mItemSlideState = SLIDE_STATE_NONE;
        mSlideStartX = 0;
        mSlideStartY = 0;
        mSlideItemPos = AdapterView.INVALID_POSITION;
        mSlideView = null;
    }

    private void callbackOnItemSlideListener(int dragState) {
        if (mOnItemSlideLisn != null) {
            // Reports the position and view captured on DOWN, together with the direction just
            // detected.
            mOnItemSlideLisn.onItemSlide(mSlideItemPos, mSlideView, dragState);
        }
    }

    public void setOnItemSlideListener(OnItemSlideListener dragLisn) {
        mOnItemSlideLisn = dragLisn;
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        // Stored without being passed to super, so clicks keep reaching onItemClick first.
        mOnItemClickLisn = listener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        mOnScrollLisn = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (isCallbackItemClick) {
            if (mOnItemClickLisn != null) {
                // Forwards only when the gesture that produced this click was not a swipe.
                mOnItemClickLisn.onItemClick(parent, view, position, id);
            }
        }
    }

    public static interface OnItemSlideListener {

        public void onItemSlide(int position, View view, int dragState);
    }
}
