package com.prinono.cloud.view.group.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ld.playstream.R;
import com.prinono.cloud.core.device.Player;

/**
 * The phones of a group, each with its remove button (an item child click).
 */
public class GroupPlayerAdapter extends BaseQuickAdapter<Player, BaseViewHolder> {

    public GroupPlayerAdapter() {
        super(R.layout.group_player_item);
    }

    @Override
    public void convert(BaseViewHolder helper, Player item) {
        helper.setText(R.id.player_name, item.disPlayName());
        helper.addOnClickListener(R.id.remove_user);
    }
}
