package com.torbelio.android.list.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import com.torbelio.android.list.util.LogManager;

/**
 * Crop view: shows a bitmap through a matrix that one finger moves and two fingers scale. The
 * image starts centred and filling the view; getClipDraw returns what the view shows.
 */
public class ImageViewTouch extends ImageView {

	public static final String		TAG			= "ImageViewTouch";

	/**
	 * Scale limits relative to the starting fill scale.
	 */
	private static final float		MIN_ZOOM	= 0.5f;
	private static final float		MAX_ZOOM	= 4f;

	private Bitmap					mBitmap;
	private Matrix					mMatrix		= new Matrix();
	private ScaleGestureDetector	mScaleDetector;

	/**
	 * Scale relative to the fill scale. It is 1 right after freshBaseMatrix and stays within
	 * MIN_ZOOM to MAX_ZOOM.
	 */
	private float					mZoom		= 1f;
	private boolean					mIsMatrixInited;
	private float					mLastX;
	private float					mLastY;

	public ImageViewTouch(Context context, AttributeSet attrs) {
		super(context, attrs);
		initTouch(context);
	}

	private void initTouch(Context context) {
		setScaleType(ScaleType.MATRIX);
		mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {

			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				handleScale(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
				return true;
			}
		});
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		mBitmap = bm;
		// A new bitmap needs a new fill matrix even when the view size is unchanged.
		mIsMatrixInited = false;
		super.setImageBitmap(bm);
		freshBaseMatrix();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		mIsMatrixInited = false;
		freshBaseMatrix();
	}

	/**
	 * Centres the bitmap and scales it to cover the whole view. Waits until the view has a size.
	 */
	private void freshBaseMatrix() {
		// Before layout the size is 0; onSizeChanged calls this again once a size is known.
		if (mIsMatrixInited || mBitmap == null || getWidth() <= 0 || getHeight() <= 0) {
			return;
		}
		int bw = mBitmap.getWidth();
		int bh = mBitmap.getHeight();
		// The larger factor makes the image cover the view. Example: a 400x200 bitmap in a 200x200
		// view scales by 1 and shifts by -100 in x.
		float scale = Math.max((float) getWidth() / bw, (float) getHeight() / bh);
		mMatrix.reset();
		mMatrix.postScale(scale, scale);
		mMatrix.postTranslate((getWidth() - bw * scale) / 2, (getHeight() - bh * scale) / 2);
		mZoom = 1f;
		mIsMatrixInited = true;
		setImageMatrix(mMatrix);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mBitmap == null) {
			return super.onTouchEvent(ev);
		}
		// The detector sees every event, including those the drag below also uses.
		mScaleDetector.onTouchEvent(ev);

		int action = ev.getActionMasked();
		// The drag follows the centre of the fingers still down; it is re-read whenever a finger
		// goes down or up so the image does not jump.
		int skipIndex = action == MotionEvent.ACTION_POINTER_UP ? ev.getActionIndex() : -1;
		float sumX = 0;
		float sumY = 0;
		int count = 0;
		for (int i = 0; i < ev.getPointerCount(); i++) {
			if (i != skipIndex) {
				sumX += ev.getX(i);
				sumY += ev.getY(i);
				count++;
			}
		}
		if (count == 0) {
			return true;
		}
		float focusX = sumX / count;
		float focusY = sumY / count;

		// Only MOVE shifts the image. Other actions just store the new focus, so a finger going
		// down or up moves nothing.
		if (action == MotionEvent.ACTION_MOVE) {
			mMatrix.postTranslate(focusX - mLastX, focusY - mLastY);
			setImageMatrix(mMatrix);
		}
		mLastX = focusX;
		mLastY = focusY;
		return true;
	}

	private void handleScale(float factor, float focusX, float focusY) {
		// The factor is recomputed from the clamped zoom. Example: zoom 3.5 with factor 1.5 clamps
		// to 4, so the factor applied is 4/3.5, about 1.14.
		float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, mZoom * factor));
		factor = zoom / mZoom;
		mZoom = zoom;
		mMatrix.postScale(factor, factor, focusX, focusY);
		setImageMatrix(mMatrix);
	}

	/**
	 * Returns a new bitmap of the view's size holding what the view shows now. The caller owns
	 * it.
	 */
	public Bitmap getClipDraw() {
		// The view must have a size, because Bitmap.createBitmap throws on a width or height of 0.
		Bitmap clip = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		draw(new Canvas(clip));
		LogManager.printD(TAG, "getClipDraw " + clip.getWidth() + "x" + clip.getHeight());
		return clip;
	}

	/**
	 * Releases the shown bitmap. The view is empty afterwards.
	 */
	public void dispose() {
		// The drawable is removed first so the view never draws the bitmap after it is recycled.
		setImageDrawable(null);
		if (mBitmap != null && mBitmap.isRecycled() == false) {
			mBitmap.recycle();
		}
		mBitmap = null;
	}
}
