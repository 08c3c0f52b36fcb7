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
 * HorizontalSlideExpandListView whose rows can be dragged after a long press. The caller's
 * long-click listener decides: true means it handled the press and no drag starts. DragListener
 * gets the pressed row view at the start, a copy of the row follows the finger (drawn in
 * dispatchDraw), and DropListener gets the row view under the finger on release (a child row or a
 * group header, null outside any row). Without a drag all touches go to the slide handling of the
 * base class.
 */
public class SortableHorizontalSlideExpandListView extends HorizontalSlideExpandListView implements AdapterView.OnItemLongClickListener {

	public static final String		TAG					= "SortableHorizontalSlideExpandListView";

	/**
	 * While the finger is in an edge band, each move scrolls 30 px over 50 ms.
	 */
	private static final int		AUTO_SCROLL_STEP	= 30;
	private static final int		AUTO_SCROLL_TIME	= 50;

	private OnItemLongClickListener	mOnItemLongClickLisn;
	private DragListener			mDragLisn;
	private DropListener			mDropLisn;

	private boolean					mIsDragging			= false;
	private Bitmap					mDragBitmap;
	private Paint					mDragPaint			= new Paint();
	private int						mDragOffsetY;
	private int						mTouchX;
	private int						mTouchY;

	public SortableHorizontalSlideExpandListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// As with the child-click listener in the base class, the list listens itself and the
		// caller's long-click listener is asked from onItemLongClick.
		super.setOnItemLongClickListener(this);
		// 180 of 255 makes the dragged copy partly see-through.
		mDragPaint.setAlpha(180);
	}

	@Override
	public void setOnItemLongClickListener(OnItemLongClickListener listener) {
		mOnItemLongClickLisn = listener;
	}

	public void setDragListener(DragListener lisn) {
		mDragLisn = lisn;
	}

	public void setDropListener(DropListener lisn) {
		mDropLisn = lisn;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// True is returned either way, so a long press never also counts as a click.
		if (mOnItemLongClickLisn != null && mOnItemLongClickLisn.onItemLongClick(parent, view, position, id)) {
			return true;
		}
		startDrag(view, position);
		return true;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Stored before the branch, so startDrag, called from the long press, already has the
		// finger position.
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
		// This keeps the finger at the same spot on the copy. Example: row top 120 and touch 150
		// give 30, so the copy is drawn at touchY - 30.
		mDragOffsetY = mTouchY - view.getTop();
		mDragBitmap = createDragBitmap(view);
		mIsDragging = true;
		if (getParent() != null) {
			// Stops a parent such as a ScrollView from taking the gesture while dragging.
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		LogManager.printD(TAG, "startDrag pos=" + position);
		if (mDragLisn != null) {
			mDragLisn.drag(view);
		}
		invalidate();
	}

	private void handleDragMove() {
		// The band is a fifth of the height: in a 1000 px list, the top and bottom 200 px scroll.
		int edge = getHeight() / 5;
		if (mTouchY < edge) {
			smoothScrollBy(-AUTO_SCROLL_STEP, AUTO_SCROLL_TIME);
		} else if (mTouchY > getHeight() - edge) {
			smoothScrollBy(AUTO_SCROLL_STEP, AUTO_SCROLL_TIME);
		}
		invalidate();
	}

	private void handleDrop(MotionEvent ev) {
		int dstPos = pointToPosition(mTouchX, mTouchY);
		View dstView = null;
		if (dstPos != AdapterView.INVALID_POSITION) {
			// getChildAt counts only visible children, so the list position is offset by the first
			// visible one.
			dstView = getChildAt(dstPos - getFirstVisiblePosition());
		}
		// The drag is ended before the listener runs, so the listener sees the list out of drag
		// mode.
		stopDrag(ev);
		LogManager.printD(TAG, "drop dst=" + dstPos);
		if (mDropLisn != null) {
			mDropLisn.drop(dstView);
		}
	}

	/**
	 * Ends the drag. A cancel copy of the event goes to the base class so its touch state and the
	 * touched row are reset.
	 */
	private void stopDrag(MotionEvent ev) {
		mIsDragging = false;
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

	private Bitmap createDragBitmap(View view) {
		// A row without a size gives no copy; the drag still runs, only nothing follows the
		// finger.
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

	public static interface DragListener {

		public void drag(View srcView);
	}

	public static interface DropListener {

		public void drop(View dstView);
	}
}
