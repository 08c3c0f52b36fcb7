/*
 * Binds PackClass groups to list rows that show each class name. The row's selected state and
 * background both come from the class itself.
 */
package com.torbelio.android.list.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.torbelio.android.list.R;
import com.torbelio.android.list.domain.PackClass;

import java.util.List;

/**
 * 打包分组listview适配
 * 
 */
public class PackClassAdapter extends CustomBaseAdapter<PackClass> {

    public PackClassAdapter(Context context) {
        super(context);
    }

    public PackClassAdapter(Context context, List<PackClass> data) {
        super(context, data);
    }

    @Override
    protected View createConvertView() {
        View convertView = getLayoutInflater().inflate(R.layout.act_packlib_class_item, null);
        ViewHolder vh = new ViewHolder();
        vh.tvClassName = (TextView) convertView.findViewById(R.id.tvClassName);
        convertView.setTag(vh);
        return convertView;
    }

    @Override
    protected void freshConvertView(View convertView, int position) {
        PackClass pc = getItem(position);
        ViewHolder vh = (ViewHolder) convertView.getTag();
        vh.tvClassName.setText(pc.getName());
        // The row's selected flag mirrors the class, so a selector background can draw the
        // selected look.
        convertView.setSelected(pc.isSelected());
        // Classes flagged by isSortSelected take getPackLibClassBgBySortSelector, and all others
        // take getPackLibClassBgBySelector. Because one of them is set on every bind, a recycled
        // row never keeps the previous item's background.
        if (pc.isSortSelected()) {
            convertView.setBackgroundResource(pc.getPackLibClassBgBySortSelector());
        } else {
            convertView.setBackgroundResource(pc.getPackLibClassBgBySelector());
        }
    }

    private final class ViewHolder {
        public TextView tvClassName;
    }

}
