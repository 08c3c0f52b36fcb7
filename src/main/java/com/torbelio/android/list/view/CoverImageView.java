/*
 * Runs queued callbacks after the image has been drawn. Each onDraw removes at most one callback
 * from a FIFO queue and runs it, so callbacks queued together run on successive draws.
 */
package com.torbelio.android.list.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.LinkedList;

public class CoverImageView extends ImageView {

    private LinkedList<Runnable> mRunnables = new LinkedList<Runnable>();

    public CoverImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // poll returns null on an empty queue, so a draw with nothing queued does no extra work.
        Runnable run = mRunnables.poll();
        if (run != null) {
            run.run();
        }
    }

    public void setOnDrawCallback(Runnable runnable) {
        mRunnables.add(runnable);
    }
}
