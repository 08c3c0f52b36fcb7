/*
 * Builds, in code, a horizontal pair of a text label followed by a button, both sized to wrap
 * their content. Both constructors build it the same way. The getters fetch the two views by child
 * index, so they depend on the label staying child 0 and the button child 1.
 */
package com.torbelio.android.list.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CityTagView extends LinearLayout {

    public CityTagView(Context context) {
        super(context);
        initLayout();
    }

    public CityTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    private void initLayout() {
        setOrientation(HORIZONTAL);
        LayoutParams llp = new LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);

        // The label must be added before the button, since getTagTextView reads index 0 and
        // getTagButton reads index 1.
        TextView tagTextView = new TextView(getContext());
        tagTextView.setLayoutParams(llp);
        addView(tagTextView);

        Button tagButton = new Button(getContext());
        tagButton.setLayoutParams(llp);
        addView(tagButton);
    }

    public TextView getTagTextView() {
        return (TextView)getChildAt(0);
    }

    public Button getTagButton() {
        return (Button)getChildAt(1);
    }

}
