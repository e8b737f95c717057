/*
 * Fills one row of the account manager list from a BaseItem. One row layout serves every item, and
 * the item's id decides which parts are shown: a spacer or the menu row, the head portrait with a
 * loaded or default image, and the forward arrow.
 */
package com.ld.mine.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import app.util.ImageLoader;

import org.jetbrains.annotations.NotNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ld.mine.R;
import com.ld.projectcore.entity.BaseItem;

public class AccountManagerAdapter extends BaseQuickAdapter<BaseItem, BaseViewHolder> {

    public AccountManagerAdapter() {
        super(R.layout.account_manager_item_layout);
    }

    /**
     * Each check sets visibility in both branches because holders are reused; a holder last used
     * for id 32, with its arrow hidden, would otherwise keep the arrow hidden for any other id.
     */
    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, BaseItem baseItem) {
        View spacer = baseViewHolder.getView(R.id.spacer);
        View itemLayout = baseViewHolder.getView(R.id.itemLayout);
        // An id of -1 marks a spacer row instead of a menu entry
        if (baseItem.id == -1){
            spacer.setVisibility(View.VISIBLE);
            itemLayout.setVisibility(View.GONE);
        }else {
            spacer.setVisibility(View.GONE);
            itemLayout.setVisibility(View.VISIBLE);
        }
        baseViewHolder.setText(R.id.menu_name, baseItem.name);
        baseViewHolder.setText(R.id.menu_desc, baseItem.desc);
        ImageView headPortraitImg = baseViewHolder.getView(R.id.head_portrait_img);
        ImageView next = baseViewHolder.getView(R.id.next);
        // Only the entry with id 19 shows the head portrait
        if (baseItem.id == 19){
            headPortraitImg.setVisibility(View.VISIBLE);
            // TextUtils.isEmpty is true for null as well as empty text, so a missing icon shows
            // the default portrait rather than leaving an earlier row's image in place.
            if (!TextUtils.isEmpty(baseItem.icon)){
                ImageLoader.load(headPortraitImg.getContext(), headPortraitImg, baseItem.icon);
            }else {
                headPortraitImg.setImageResource(R.drawable.default_head_portrait);
            }
        }else {
            headPortraitImg.setVisibility(View.GONE);
        }
        // The entry with id 32 has no forward arrow
        if (baseItem.id == 32){
            next.setVisibility(View.GONE);
        }else {
            next.setVisibility(View.VISIBLE);
        }
    }
}
