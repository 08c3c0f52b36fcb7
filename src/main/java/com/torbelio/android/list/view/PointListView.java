package com.torbelio.android.list.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class PointListView extends ListView {

    public PointListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignores x and tests at the rows' left edge, so any horizontal position maps to the row at
     * height y.
     */
    public int pointView(int x, int y){
        return pointToPosition(getPaddingLeft(), y);
    }
}
