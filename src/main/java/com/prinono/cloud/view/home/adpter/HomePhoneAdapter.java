/*
 * Binds each PhonePlayer into a list row. The row shows the name, registers the setting button for
 * child clicks, marks the current user's own device and sets Android or iOS flag icons.
 */
package com.prinono.cloud.view.home.adpter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ld.playstream.R;
import com.prinono.cloud.core.phone2phone.PhonePlayer;

import session.UserSession;

public class HomePhoneAdapter extends BaseQuickAdapter<PhonePlayer, BaseViewHolder> {

    public HomePhoneAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, PhonePlayer item) {
        String name = item.playerName;
        TextView tvName = helper.itemView.findViewById(R.id.device_name);
        ImageView ivType = helper.itemView.findViewById(R.id.iv_type);
        tvName.setText(name);
        // The setting button's clicks go to the BaseQuickAdapter item-child click listener, not to
        // the row's item click listener.
        helper.addOnClickListener(R.id.item_setting_small);
        View llMine = helper.itemView.findViewById(R.id.ll_mine_type);
        ImageView ivMine = helper.itemView.findViewById(R.id.iv_mine_type);
        // Matches when deviceId equals the current user id as text. INVISIBLE keeps the hidden
        // view's space, so the row layout does not shift.
        if (String.valueOf(UserSession.getUserId()).equals(item.deviceId)) {
            llMine.setVisibility(View.VISIBLE);
            ivType.setVisibility(View.INVISIBLE);
        } else {
            llMine.setVisibility(View.INVISIBLE);
            ivType.setVisibility(View.VISIBLE);
        }
        // Both icons are set whichever one is visible. A player that is neither Android nor iOS
        // keeps the backgrounds from the row's last bind.
        if (item.isAndroid()) {
            ivType.setBackgroundResource(R.drawable.home_flag_android);
            ivMine.setBackgroundResource(R.drawable.home_flag_mine_android);
        } else if (item.isIos()) {
            ivType.setBackgroundResource(R.drawable.home_flag_ios);
            ivMine.setBackgroundResource(R.drawable.home_flag_mine_ios);
        }
    }
}
