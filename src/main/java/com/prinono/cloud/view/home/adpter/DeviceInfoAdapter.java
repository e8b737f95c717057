/*
 * Binds a list of device info strings to rows. Each row shows the item formatted with key, a
 * recommendation label on the row at recommendedPosition, and a selection mark set from
 * selectedInfo.
 */
package com.prinono.cloud.view.home.adpter;

import app.util.AppContextHolder;
import app.util.AppUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ld.playstream.R;

public class DeviceInfoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    public int recommendedPosition;
    public String key;
    public String selectedInfo;

    public DeviceInfoAdapter(int recommendedPosition, String key) {
        super(R.layout.device_info_item);
        this.recommendedPosition = recommendedPosition;
        this.key = key;
    }

    @Override
    public void convert(BaseViewHolder holder, String item) {
        // recommendedPosition is compared with the holder's adapter position, so it must be given
        // in the adapter's own positions.
        int position = holder.getAdapterPosition();
        String status = "";
        if (recommendedPosition == position) {
            status = AppContextHolder.context.getString(R.string.recommend_with_bracket);
        }
        holder.setText(R.id.device_info_desc, AppUtils.formatInfo(item, key) + " " + status);

        // Matching uses the formatted text rather than the raw item, so when selectedInfo is null
        // no row matches.
        if (AppUtils.formatInfo(item, key).equals(selectedInfo)) {
            holder.setGone(R.id.select, true);
        } else {
            holder.setGone(R.id.select, false);
        }
    }

    /**
     * Only stores the value, so rows change only when they are bound again and the caller must
     * refresh the list.
     */
    public void setSelectedInfo(String selectedInfo) {
        this.selectedInfo = selectedInfo;
    }

}
