/*
 * Binds each EditMenuItem to an item_shortcut_key row, showing its name and description and hiding
 * either one when it is empty.
 */
package com.prinono.cloud.view.preview;

import android.view.View;
import android.widget.TextView;

import app.util.ResourceUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ld.playstream.R;
import com.prinono.cloud.view.preview.menu.EditMenuItem;

public class ShortcutKeyAdapter extends BaseQuickAdapter<EditMenuItem, BaseViewHolder> {

    public ShortcutKeyAdapter() {
        super(R.layout.item_shortcut_key);
    }

    @Override
    public void convert(BaseViewHolder holder, EditMenuItem item) {
        // Marks the key view clickable so it takes touches and pressed state in the row.
        holder.getView(R.id.key).setClickable(true);
        TextView keyName = (TextView) holder.getView(R.id.key_name);
        TextView keyDes = (TextView) holder.getView(R.id.key_desc);

        String des = item.des;
        // An empty name or description is hidden with GONE so it takes no space in the row.
        if (ResourceUtils.isNotEmpty(item.name)) {
            keyName.setVisibility(View.VISIBLE);
            keyName.setText(item.name);
        } else {
            keyName.setVisibility(View.GONE);
        }


        if (ResourceUtils.isNotEmpty(des)) {
            keyDes.setVisibility(View.VISIBLE);
            keyDes.setText(item.des);
        } else {
            keyDes.setVisibility(View.GONE);
        }
        keyName.setText(item.name);

    }
}
