/*
 * Detects horizontal swipes on rows of an expandable list and reports them to a slide listener,
 * then drops the child click that the swipe would otherwise produce. onTouchEvent records the row
 * and start point on DOWN. On MOVE it decides whether the finger has travelled more than 50 px
 * sideways, and on UP or CANCEL it clears the gesture. A flag set at the end of each gesture gates
 * onChildClick, which the view registers as its own child-click listener and which passes clicks
 * on to the client's listener.
 */
package com.torbelio.android.list.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

public class HorizontalSlideExpandListView extends ExpandableListView implements ExpandableListView.OnChildClickListener {

    public static final int                    SLIDE_STATE_NONE  = 0;
    public static final int                    SLIDE_STATE_LEFT  = 1;
    public static final int                    SLIDE_STATE_RIGHT = 2;

    /**
     * Holds at most one swipe direction per gesture; it returns to NONE whenever the drag data is
     * reset.
     */
    private int                                mItemSlideState   = SLIDE_STATE_NONE;

    int                                        mSlideStartX;
    int                                        mSlideStartY;
    View                                       mSlideView;
    int                                        mSlideItemPos     = AdapterView.INVALID_POSITION;
    private OnItemSlideListener                mOnItemSlideLisn;
    private ExpandableListView.OnChildClickListener mOnChildClickLisn;
    private boolean                            isCallbackChildClick = true;

    public HorizontalSlideExpandListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registers itself with super so that every child click passes through onChildClick. The
        // overridden setter below only stores the client's listener.
        super.setOnChildClickListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean consume = true;

        int curX = (int)ev.getX();
        int curY = (int)ev.getY();

        // Gives the adapter position under the finger. A touch outside every row clears the
        // gesture and gets the list's normal handling.
        int itemPos = pointToPosition(curX, curY);
        if (itemPos == AdapterView.INVALID_POSITION) {
            resetDragData();
            consume = super.onTouchEvent(ev);
        } else {

            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                mSlideItemPos = itemPos;
                mSlideStartX = curX;
                mSlideStartY = curY;
                // getChildAt counts only the visible rows, so the index is the adapter position
                // minus the first visible position.
                mSlideView = getChildAt(itemPos - getFirstVisiblePosition());
            } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {

                // If the finger moves onto a different row, the swipe is abandoned and the move
                // goes to the list as usual.
                if (mSlideItemPos != itemPos) {
                    resetDragData();
                    return super.onTouchEvent(ev);
                }

                // Example: DOWN at x=200, then MOVE at x=140, gives 60 > 50, so the swipe is LEFT.
                // The NONE check means the listener fires only once per gesture.
                if (mSlideStartX - curX > 50 && mItemSlideState == SLIDE_STATE_NONE) {
                    mItemSlideState = SLIDE_STATE_LEFT;
                    callbackOnItemSlideListener(mSlideItemPos, mItemSlideState);
                    cancelListTouch(ev);
                } else if (curX - mSlideStartX > 50 && mItemSlideState == SLIDE_STATE_NONE) {
                    mItemSlideState = SLIDE_STATE_RIGHT;
                    callbackOnItemSlideListener(mSlideItemPos, mItemSlideState);
                    cancelListTouch(ev);
                }
                // MOVE events that stay on the starting row return without reaching super, so the
                // list neither scrolls nor drags for them.
                return consume;
            } else {
                if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {

                    // UP or a cancel ends the gesture. Ending a swipe still passes it to super so
                    // that its touch state finishes. The flag then stops onChildClick from
                    // forwarding the resulting click.
                    if (mItemSlideState != SLIDE_STATE_NONE) {
                        super.onTouchEvent(ev);
                        isCallbackChildClick = false;
                        resetDragData();
                        return consume;
                    } else {
                        // A gesture with no swipe re-enables forwarding, so the click it produces
                        // reaches the client.
                        isCallbackChildClick = true;
                    }

                    resetDragData();
                }
            }

            // DOWN events and UP events without a swipe reach the list here, so normal presses and
            // clicks still work.
            consume = super.onTouchEvent(ev);
        }

        return consume;
    }

    /**
     * A recognised swipe ends the list's own press, so its long-press check does not fire during
     * the swipe.
     */
    private void cancelListTouch(MotionEvent ev) {
        // A copy of the current event, with its action changed to CANCEL, is sent to super. It is
        // then recycled, because obtain takes the copy from a shared pool.
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
    }

    /**
     * Called at the end of every gesture and whenever the finger leaves the row, so each new DOWN
     * starts from NONE.
     */
    private void resetDragData() {
        mItemSlideState = SLIDE_STATE_NONE;
        mSlideStartX = 0;
        mSlideStartY = 0;
        mSlideItemPos = AdapterView.INVALID_POSITION;
        mSlideView = null;
    }

    private void callbackOnItemSlideListener(int position, int dragState) {
        if (mOnItemSlideLisn != null) {
            // Passes the position and row view captured on DOWN, not the ones under the current
            // MOVE.
            mOnItemSlideLisn.onItemSlide(position, mSlideView, dragState);
        }
    }

    public void setOnItemSlideListener(OnItemSlideListener slideLisn) {
        mOnItemSlideLisn = slideLisn;
    }

    @Override
    public void setOnChildClickListener(ExpandableListView.OnChildClickListener onChildClickListener) {
        mOnChildClickLisn = onChildClickListener;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        if (isCallbackChildClick) {
            if (mOnChildClickLisn != null) {
                mOnChildClickLisn.onChildClick(parent, v, groupPosition, childPosition, id);
            }
        }

        // Returns true whether or not the click was forwarded, so every child click counts as
        // handled.
        return true;
    }

    public static interface OnItemSlideListener {

        public void onItemSlide(int position, View view, int dragState);
    }
}
