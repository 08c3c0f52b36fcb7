package com.torbelio.android.list.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.torbelio.android.list.util.LogManager;

/**
 * HorizontalSlideListView whose rows can be dragged after a long press. The caller's long-click
 * listener decides: true means it handled the press and no drag starts. While dragging, a copy of
 * the row follows the finger (drawn in dispatchDraw), DragOutSideListener hears where the finger
 * is, and on release DropListener gets the source and target list positions. Without a drag all
 * touches go to the slide handling of the base class.
 */
public class SortableHorizontalSlideListView extends HorizontalSlideListView implements AdapterView.OnItemLongClickListener {

	public static final String		TAG					= "SortableHorizontalSlideListView";

	/**
	 * Values passed as moveSide to DragOutSideListener.
	 */
	public static final int			MOVE_SIDE_NONE		= 0;
	public static final int			MOVE_SIDE_LEFT		= 1;
	public static final int			MOVE_SIDE_RIGHT		= 2;

	private static final int		AUTO_SCROLL_STEP	= 30;
	private static final int		AUTO_SCROLL_TIME	= 50;

	private OnItemLongClickListener	mOnItemLongClickLisn;
	private DropListener			mDropLisn;
	private DragOutSideListener		mDragOutSideLisn;

	private boolean					mIsDragging			= false;
	private int						mDragSrcPos			= AdapterView.INVALID_POSITION;
	private Bitmap					mDragBitmap;
	private Paint					mDragPaint			= new Paint();
	private int						mDragOffsetY;
	private int						mTouchX;
	private int						mTouchY;

	public SortableHorizontalSlideListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// As with the click listener in the base class, the list listens itself and the caller's
		// long-click listener is asked from onItemLongClick.
		super.setOnItemLongClickListener(this);
		mDragPaint.setAlpha(180);
	}

	@Override
	public void setOnItemLongClickListener(OnItemLongClickListener listener) {
		mOnItemLongClickLisn = listener;
	}

	public void setDropListener(DropListener lisn) {
		mDropLisn = lisn;
	}

	public void setDragOutSideListener(DragOutSideListener lisn) {
		mDragOutSideLisn = lisn;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		if (mOnItemLongClickLisn != null && mOnItemLongClickLisn.onItemLongClick(parent, view, position, id)) {
			return true;
		}
		startDrag(view, position);
		return true;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		mTouchX = (int) ev.getX();
		mTouchY = (int) ev.getY();
		if (mIsDragging == false) {
			return super.dispatchTouchEvent(ev);
		}

		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_MOVE:
				handleDragMove();
				break;
			case MotionEvent.ACTION_UP:
				// The last finger position is reported before the drop.
				handleDragMove();
				handleDrop(ev);
				break;
			case MotionEvent.ACTION_CANCEL:
				stopDrag(ev);
				break;
			case MotionEvent.ACTION_DOWN:
				// A drag left over from a gesture that never ended; the new touch is handled as
				// usual.
				stopDrag(ev);
				return super.dispatchTouchEvent(ev);
			default:
				break;
		}
		return true;
	}

	private void startDrag(View view, int position) {
		mDragSrcPos = position;
		mDragOffsetY = mTouchY - view.getTop();
		mDragBitmap = createDragBitmap(view);
		mIsDragging = true;
		if (getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		LogManager.printD(TAG, "startDrag pos=" + position);
		// Reports the start inside the list, so a target left from an earlier drag is cleared.
		callbackDragOutSideListener();
		invalidate();
	}

	private void handleDragMove() {
		int moveSide = callbackDragOutSideListener();
		// No auto scroll while the finger is left or right of the list.
		if (moveSide == MOVE_SIDE_NONE) {
			int edge = getHeight() / 5;
			if (mTouchY < edge) {
				smoothScrollBy(-AUTO_SCROLL_STEP, AUTO_SCROLL_TIME);
			} else if (mTouchY > getHeight() - edge) {
				smoothScrollBy(AUTO_SCROLL_STEP, AUTO_SCROLL_TIME);
			}
		}
		invalidate();
	}

	private void handleDrop(MotionEvent ev) {
		// Saved here because stopDrag resets mDragSrcPos to INVALID_POSITION.
		int srcPos = mDragSrcPos;
		int dstPos = getDropPosition(mTouchX, mTouchY);
		stopDrag(ev);
		LogManager.printD(TAG, "drop src=" + srcPos + ", dst=" + dstPos);
		if (mDropLisn != null) {
			mDropLisn.drop(srcPos, dstPos);
		}
	}

	/**
	 * The row under the point, with the point pulled into the list. Between rows or below the
	 * last row it is the next row down, or the last visible row.
	 */
	private int getDropPosition(int x, int y) {
		// A finger outside the list counts as being at the nearest edge. Example: x = -50 becomes
		// 0, so the drop goes to the row at that height.
		x = Math.max(0, Math.min(getWidth() - 1, x));
		y = Math.max(0, Math.min(getHeight() - 1, y));
		int pos = pointToPosition(x, y);
		if (pos != AdapterView.INVALID_POSITION) {
			return pos;
		}
		// pointToPosition misses dividers and the space below the last row, so the first row whose
		// bottom is below y is taken.
		for (int i = 0; i < getChildCount(); i++) {
			if (y < getChildAt(i).getBottom()) {
				return getFirstVisiblePosition() + i;
			}
		}
		return getLastVisiblePosition();
	}

	/**
	 * Ends the drag. A cancel copy of the event goes to the base class so its touch state and the
	 * touched row are reset.
	 */
	private void stopDrag(MotionEvent ev) {
		mIsDragging = false;
		mDragSrcPos = AdapterView.INVALID_POSITION;
		if (mDragBitmap != null) {
			mDragBitmap.recycle();
			mDragBitmap = null;
		}
		MotionEvent cancel = MotionEvent.obtain(ev);
		cancel.setAction(MotionEvent.ACTION_CANCEL);
		super.dispatchTouchEvent(cancel);
		cancel.recycle();
		invalidate();
	}

	/**
	 * x and y go out in the frame of this list's parent, which is also the frame of a sibling
	 * list beside it. moveSide says whether the finger is left or right of this list.
	 */
	private int callbackDragOutSideListener() {
		int moveSide = MOVE_SIDE_NONE;
		if (mTouchX < 0) {
			moveSide = MOVE_SIDE_LEFT;
		} else if (mTouchX >= getWidth()) {
			moveSide = MOVE_SIDE_RIGHT;
		}
		if (mDragOutSideLisn != null) {
			// Adding this list's left and top converts to the parent frame. Example: a list at
			// left 300 with touch x -20 reports 280.
			mDragOutSideLisn.onDragOutSideListen(mTouchX + getLeft(), mTouchY + getTop(), moveSide);
		}
		return moveSide;
	}

	private Bitmap createDragBitmap(View view) {
		if (view.getWidth() <= 0 || view.getHeight() <= 0) {
			return null;
		}
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mIsDragging && mDragBitmap != null) {
			canvas.drawBitmap(mDragBitmap, 0, mTouchY - mDragOffsetY, mDragPaint);
		}
	}

	public static interface DropListener {

		public void drop(int srcPos, int dstPos);
	}

	public static interface DragOutSideListener {

		/**
		 * moveSide is MOVE_SIDE_NONE while the finger is over the list, else MOVE_SIDE_LEFT or
		 * MOVE_SIDE_RIGHT.
		 */
		public void onDragOutSideListen(int x, int y, int moveSide);
	}
}
