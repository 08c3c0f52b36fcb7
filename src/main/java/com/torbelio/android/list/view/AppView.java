/*
 * Lays out the adapter's item views as a grid inside this vertical container, with four items to a
 * row. setAdapter stores the adapter and builds the rows at once. Each row is a new horizontal
 * LinearLayout, and each item in it gets weight 1, so the items in a row share its width equally.
 */
package com.torbelio.android.list.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

public class AppView extends LinearLayout {

    private BaseAdapter mBaseAdapter;

    public AppView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAppView();
    }

    public void initAppView() {
        setOrientation(VERTICAL);
    }

    public void setAdapter(BaseAdapter adapter) {
        mBaseAdapter = adapter;
        initItemView();
    }

    private void initItemView() {
        LinearLayout line = null;
        LinearLayout.LayoutParams linellp = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams itemllp = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        itemllp.weight = 1;
        // Example: with 6 items, i=0 starts row one (items 0 to 3) and i=4 starts row two (items 4
        // and 5). The last row holds the remainder, and its items split the full width between
        // them.
        for (int i = 0; i < mBaseAdapter.getCount(); i++) {
            if (i % 4 == 0) {
                line = getLineView();
                addView(line, linellp);

            }
            // line is never null here, because i=0 always creates a row first. Passing null as
            // convertView makes the adapter build a new view for each item.
            line.addView(mBaseAdapter.getView(i, null, this), itemllp);
        }
    }

    private LinearLayout getLineView() {
        LinearLayout ll = new LinearLayout(getContext());
        ll.setOrientation(HORIZONTAL);
        return ll;
    }
}
