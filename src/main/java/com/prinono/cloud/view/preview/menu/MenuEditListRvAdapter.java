package com.prinono.cloud.view.preview.menu;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ld.playstream.R;
import com.prinono.cloud.view.preview.ShortcutKeyAdapter;

/**
 * The edit dialog's lower grid: every entry on offer, the chosen ones shown selected.
 */
public class MenuEditListRvAdapter extends ShortcutKeyAdapter {

    @Override
    public void convert(BaseViewHolder holder, EditMenuItem item) {
        super.convert(holder, item);
        holder.itemView.setSelected(item.isCheck);
    }
}
