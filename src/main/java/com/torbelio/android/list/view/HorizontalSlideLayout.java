/*
 * Builds a two-layer row: the second child slides sideways over the first to reveal it. The first
 * child's width is the slide distance, and each layout pass records the second child's resting
 * left and right edges. The state is either RIGHT, at rest, or LEFT, shifted by that width. The
 * smooth methods animate with a Scroller that computeScroll advances, the plain methods lay the
 * view out at once, and every state change notifies the listener. The two children are read in
 * onFinishInflate, so the layout needs them inflated from XML.
 */
package com.torbelio.android.list.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Scroller;

public class HorizontalSlideLayout extends FrameLayout {

    public static final int                    SLIDING_STATE_RIGHT = 0;
    public static final int                    SLIDING_STATE_LEFT  = 1;
    private static final int                   SCROLL_DURATION     = 500;
    /**
     * Starts at RIGHT, the resting position. Each slide method does nothing when the layout is
     * already in its target state.
     */
    private int                                mScrollState        = SLIDING_STATE_RIGHT;
    private OnSlidingStateChangeLitener        mOnSlidingChangeLisn;

    private Scroller                           mScroller;
    private View                               mBelowView;
    private View                               mAboveView;

    /**
     * mLeft and mRight are the above view's resting edges, and mScrollOffset is the below view's
     * width, which is how far the above view slides.
     */
    int                                        mLeft               = 0;
    int                                        mRight              = 0;
    int                                        mScrollOffset       = 0;

    public HorizontalSlideLayout(Context context) {
        super(context);
        init(context);
    }

    public HorizontalSlideLayout(Context context, AttributeSet attr) {
        super(context, attr);
        init(context);
    }

    private void init(Context context) {
        mScroller = new Scroller(context);
    }

    @Override
    protected void onFinishInflate() {
        // The only place the children are read: child 0 is the revealed layer and child 1 the
        // sliding layer.
        mBelowView = getChildAt(0);
        mAboveView = getChildAt(1);
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            // The Scroller tracks two values here: X carries the above view's left edge and Y its
            // right edge, so both edges animate together. postInvalidate keeps computeScroll
            // running until the scroll finishes.
            mAboveView.layout(mScroller.getCurrX(), mAboveView.getTop(), mScroller.getCurrY(), mAboveView.getBottom());
            postInvalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // getWidth returns the size from the last layout. onLayout reads it again once the
        // children have been placed.
        mScrollOffset = mBelowView.getWidth();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // super.onLayout has just put the above view back at its resting frame, so these values
        // are the resting edges.
        mLeft = mAboveView.getLeft();
        mRight = mAboveView.getRight();
        mScrollOffset = mBelowView.getWidth();

        if (mScrollState == SLIDING_STATE_LEFT) { //左滑状态下重新布局时保持上层视图的偏移
            // Stops any running animation, so that computeScroll does not move the view away from
            // the shifted frame set next.
            abortAnimation();
            mAboveView.layout(-mScrollOffset, mAboveView.getTop(), mRight - mScrollOffset, mAboveView.getBottom());
        }
    }

    public void smoothSlidingLeft() {
        if (mScrollState != SLIDING_STATE_LEFT) {
            abortAnimation();

            int curLeft = mAboveView.getLeft();
            int curRight = mAboveView.getRight();

            // Example: resting edges 0 and 400, below width 120, view at rest. Then dx = -120 - 0
            // = -120 and dy = -120 - 400 + 400 = -120, so the edges end at -120 and 280.
            int dx = -mScrollOffset - curLeft;
            int dy = -mScrollOffset - curRight + mRight;

            startScroll(curLeft, curRight, dx, dy, SCROLL_DURATION);

            // The state changes and the listener fires when the animation starts, not when it
            // ends.
            mScrollState = SLIDING_STATE_LEFT;
            callbackSlidingChangeListener();
        }
    }

    public void smoothSlidingRight() {
        if (mScrollState != SLIDING_STATE_RIGHT) {
            abortAnimation();

            int curLeft = mAboveView.getLeft();
            int curRight = mAboveView.getRight();

            // Moves both edges back to the resting frame recorded in the last layout, starting
            // from wherever the view is now.
            int dx = mLeft - curLeft;
            int dy = mRight - curRight;

            startScroll(curLeft, curRight, dx, dy, SCROLL_DURATION);
            mScrollState = SLIDING_STATE_RIGHT;
            callbackSlidingChangeListener();
        }
    }

    public void slidingLeft() {
        if (mScrollState != SLIDING_STATE_LEFT) {
            abortAnimation();
            // Uses the same end frame as smoothSlidingLeft, but without animation.
            mAboveView.layout(-mScrollOffset, mAboveView.getTop(), mRight - mScrollOffset, mAboveView.getBottom());

            mScrollState = SLIDING_STATE_LEFT;
            callbackSlidingChangeListener();
        }
    }

    public void slidingRight() {
        if (mScrollState != SLIDING_STATE_RIGHT) {
            abortAnimation();
            mAboveView.layout(mLeft, mAboveView.getTop(), mRight, mAboveView.getBottom());

            mScrollState = SLIDING_STATE_RIGHT;
            callbackSlidingChangeListener();
        }
    }

    public int getSlidingState() {
        return mScrollState;
    }

    private void startScroll(int startX, int startY, int dx, int dy, int duration) {
        mScroller.startScroll(startX, startY, dx, dy, duration);
        // invalidate leads to a redraw, which calls computeScroll and starts the animation frames.
        invalidate();
    }

    private void abortAnimation() {
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
    }

    private void callbackSlidingChangeListener() {
        if (mOnSlidingChangeLisn != null) {
            mOnSlidingChangeLisn.onSlidingStatechange(mScrollState);
        }
    }

    public void setOnSlidingStateChangeListener(OnSlidingStateChangeLitener lisn) {
        mOnSlidingChangeLisn = lisn;
    }

    public static interface OnSlidingStateChangeLitener {

        public void onSlidingStatechange(int scrollState);
    }
}
