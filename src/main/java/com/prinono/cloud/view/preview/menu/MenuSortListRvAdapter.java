package com.prinono.cloud.view.preview.menu;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ld.playstream.R;

import java.util.List;

/**
 * The edit dialog's upper grid: the entries chosen for the menu, in menu order; a long press
 * drags one to another place.
 */
public class MenuSortListRvAdapter extends BaseItemDraggableAdapter<EditMenuItem, BaseViewHolder> {

    public MenuSortListRvAdapter(List<EditMenuItem> data) {
        super(R.layout.recy_item_edit_shortcut, data);
    }

    @Override
    public void convert(BaseViewHolder holder, EditMenuItem item) {
        holder.setText(R.id.name, item.name == null || item.name.isEmpty() ? item.des : item.name);
        holder.setImageResource(R.id.icon, EditMenuItem.getResId(item.editMenuId, false));
    }
}
