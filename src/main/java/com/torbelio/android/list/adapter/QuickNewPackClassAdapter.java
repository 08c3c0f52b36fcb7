/*
 * Binds PackClass entries to rows that show the class name on a background resource chosen by the
 * class.
 */
package com.torbelio.android.list.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torbelio.android.list.R;
import com.torbelio.android.list.domain.PackClass;

import java.util.List;

public class QuickNewPackClassAdapter extends CustomBaseAdapter<PackClass> {

    public QuickNewPackClassAdapter(Context context) {
        super(context);
    }

    public QuickNewPackClassAdapter(Context context, List<PackClass> data) {
        super(context, data);
    }

    /**
     * Reuses the row the list passes in or inflates a new one, then always rebinds it, so a
     * recycled row never keeps the previous item's name or background.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = createConvertView();
        }
        freshConvertView(convertView, position);
        return convertView;
    }

    @Override
    protected View createConvertView() {
        View convertView = getLayoutInflater().inflate(R.layout.act_quick_new_class_item, null);
        ViewHolder vh = new ViewHolder();
        // The holder caches the name TextView so binding skips findViewById.
        vh.tvClassName = (TextView) convertView.findViewById(R.id.tvPackClassName);
        convertView.setTag(vh);
        return convertView;
    }

    @Override
    protected void freshConvertView(View convertView, int position) {
        PackClass pc = getItem(position);
        ViewHolder vh = (ViewHolder) convertView.getTag();

        vh.tvClassName.setText(pc.getName());
        // The background resource id comes from getPackClassWindowSelectorRid and is applied again
        // on every bind.
        convertView.setBackgroundResource(pc.getPackClassWindowSelectorRid());
    }

    private final class ViewHolder {
        public TextView tvClassName;
    }

}
