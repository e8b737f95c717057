/*
 * Shows a full-screen drop-down that lists device groups under a header strip and ends with
 * add-group and add-PC rows. onCreate first runs initViews, which converts the 44 dp row height to
 * pixels, inflates the two footer rows and sizes the header and the list. It then attaches a
 * DeviceAdapter, the footers and all click handlers. Choosing a group or either add row calls the
 * matching OnDeviceSelectListener method and dismisses; tapping the header or the background only
 * dismisses.
 */
package com.prinono.cloud.view.home.view;

import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.animator.ScrollScaleAnimator;
import app.AppContext;
import app.listener.DeviceGroup;
import devices.DeviceItem;
import app.util.DpUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ld.playstream.R;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.impl.FullScreenPopupView;

import java.util.List;

public class DeviceDropDownPop extends FullScreenPopupView {

    public List<DeviceGroup> devices;
    public OnDeviceSelectListener listener;
    public View addNewConnectView;
    public View addNewGroupView;
    public View backgroundView;


    public View headerView;
    /**
     * Added to one row height to size the header view.
     */
    public int headerOffset;

    /**
     * Holds 44 as a raw number until initViews replaces it with 44 dp in pixels; the footer rows
     * and the header height read it only after that.
     */
    public float itemHeight = 44.0F;

    public RecyclerView recyclerView;

    public Context context;

    public DeviceDropDownPop(Context context, int headerOffset, List<DeviceGroup> devices, OnDeviceSelectListener listener) {
        super(context);

        this.context = context;
        this.devices = devices;
        this.listener = listener;
        this.headerOffset = headerOffset;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.device_drop_down_pop;
    }

    private void initViews() {
        itemHeight = DpUtils.dpToPxInContext(getContext(), 44);

        recyclerView = findViewById(R.id.recyclerView);
        addNewConnectView = LayoutInflater.from(getContext()).inflate(R.layout.view_add_new_connect, null);
        addNewGroupView = LayoutInflater.from(getContext()).inflate(R.layout.view_add_new_group, null);

        addNewConnectView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) itemHeight));
        addNewGroupView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) itemHeight));

        backgroundView = findViewById(R.id.bg);
        headerView = findViewById(R.id.header);

        ViewGroup.LayoutParams headerLp = headerView.getLayoutParams();
        // The header spans one row plus headerOffset: with itemHeight 132 px and headerOffset 60,
        // the header is 192 px tall.
        headerLp.height = (int) (itemHeight + headerOffset);

        ViewGroup.LayoutParams lp = recyclerView.getLayoutParams();
        // getListHeight reads devices.size(), so devices must be non-null by now.
        lp.height = getListHeight();

    }

    /**
     * position indexes devices directly, because the adapter has no header views and footers are
     * not data items.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (listener != null) {
            listener.onSelect(devices.get(position));
        }
        // dismiss() runs whether or not a listener is set. The same holds in the two add handlers.
        dismiss();
    }

    private void onAddPcClick(View view) {
        if (listener != null) {
            listener.onAddPc();
        }
        dismiss();
    }

    private void onAddGroupClick(View view) {
        if (listener != null) {
            listener.onAddGroup();
        }
        dismiss();
    }

    public static class DeviceAdapter extends BaseQuickAdapter<DeviceGroup, BaseViewHolder> {
        public DeviceAdapter(@Nullable List<DeviceGroup> data) {
            super(R.layout.device_drop_down_pop_item, data);
        }

        @Override
        public void convert(BaseViewHolder viewHolder, DeviceGroup deviceGroup) {
            viewHolder.setText(R.id.device_name, deviceGroup.name);
            // Icon and selection background are set only for DeviceItem rows: type 2 gets the
            // share icon, 3 the grouping icon and any other type the Windows icon.
            if (deviceGroup instanceof DeviceItem) {
                ImageView icon = viewHolder.getView(R.id.icon_img);
                View itemBg = viewHolder.getView(R.id.item_bg);
                if (deviceGroup.type == 2) {
                    icon.setImageResource(R.drawable.ic_device_list_share_selected_img);
                } else if (deviceGroup.type == 3) {
                    icon.setImageResource(R.drawable.ic_device_list_grouping_selected_img);
                } else {
                    icon.setImageResource(R.drawable.ic_device_list_windows_selected_img);
                }

                DeviceGroup selectedGroup = AppContext.getInstance().getDeviceManager().getSelectedDevice();
                // With no selected device, the row background is left as it was.
                if (selectedGroup != null) {
                    if (selectedGroup.equals(deviceGroup)) {
                        itemBg.setBackgroundResource(R.drawable.shape_device_list_pop_item_selected);
                    } else {
                        itemBg.setBackgroundResource(R.drawable.shape_device_list_pop_item_normal);
                    }
                }
            }

            // "Offline" shows only when the group is offline. Otherwise the row
            // shows the phone count.
            if (!deviceGroup.online) {
                viewHolder.setText(R.id.off_line, mContext.getString(R.string.offline));
            } else {
                viewHolder.setText(R.id.off_line, mContext.getString(R.string.count_of_phone, "" + deviceGroup.playerCount));
            }

        }
    }

    @Override
    public void onCreate() {
        super.onCreate();


        initViews();

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        DeviceAdapter adapter = new DeviceAdapter(devices);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener((adapter1, view, pos) -> {
            onItemClick(adapter1, view, pos);
        });

        // After this, the footers run in order: a 1 px divider, the add-group row, the add-PC row.
        adapter.removeAllFooterView();

        View divider = LayoutInflater.from(getContext()).inflate(R.layout.line_droplist, null);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);

        divider.setLayoutParams(lp);
        adapter.addFooterView(divider);
        adapter.addFooterView(addNewGroupView);
        adapter.addFooterView(addNewConnectView);

        // The listeners go on inner views found by id, not on the footer roots.
        addNewConnectView.findViewById(R.id.add_new_pc).setOnClickListener(view -> {
            onAddPcClick(view);
        });

        addNewGroupView.findViewById(R.id.add_new_group).setOnClickListener(view -> {
            onAddGroupClick(view);
        });


        backgroundView.setOnClickListener(view -> {
            onBackgroundClick(view);
        });

        headerView.setOnClickListener(view -> {
            onHeaderClick(view);
        });
    }

    public final void onHeaderClick(View view) {
        dismiss();
    }

    public final void onBackgroundClick(View view) {
        dismiss();
    }

    /**
     * For up to six groups, the list is tall enough for every group plus the two footer rows; for
     * example, 3 groups give 5 × 44 = 220 dp. Beyond six it is fixed at 8 rows plus 22 dp, which
     * is 374 dp, and the RecyclerView scrolls. The 1 px divider is not counted.
     */
    private int getListHeight() {
        int size = devices.size();

        if (size > 6) {
            return (int) (DpUtils.dpToPxInContext(getContext(), 44) * 8 + DpUtils.dpToPxInContext(getContext(), 22));
        }

        return (int) (DpUtils.dpToPxInContext(getContext(), 44) * (size + 2));
    }

    @Override
    public PopupAnimator getPopupAnimator() {
        // Uses the library's scroll-and-fade-from-top animation, with 100 as its duration
        // argument.
        return new ScrollScaleAnimator(getPopupContentView(), 100, PopupAnimation.ScrollAlphaFromTop);
    }

    /**
     * The caller implements these; each fires just before the popup dismisses itself.
     */
    public interface OnDeviceSelectListener {
        void onSelect(DeviceGroup deviceGroup);
        void onAddGroup();
        void onAddPc();
    }
}
