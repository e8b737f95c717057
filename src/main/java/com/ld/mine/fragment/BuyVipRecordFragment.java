package com.ld.mine.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bralavan.connect.pay.entry.PayRecord;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ld.mine.R;
import com.ld.projectcore.base.LDFragment;
import com.ld.projectcore.view.WJToolbar;
import com.ld.sdk.account.api.result.ApiResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.api.ApiClient;
import app.api.ApiObserver;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

/** The user's paid VIP orders; an empty list says there are none. */
public class BuyVipRecordFragment extends LDFragment<ViewBinding> {

    public final BaseQuickAdapter<PayRecord, BaseViewHolder> adapter = new BaseQuickAdapter<PayRecord, BaseViewHolder>(R.layout.buy_vip_record_item, new ArrayList<>()) {
        @Override
        public void convert(@NonNull BaseViewHolder holder, PayRecord item) {
            holder.setText(R.id.record_name, item.productname);
            holder.setText(R.id.record_price, getString(R.string.record_price, item.payment / 100f));
            holder.setText(R.id.record_time, new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(item.paytime * 1000L)));
        }
    };

    @Override
    public ViewBinding onCreateViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        View root = inflater.inflate(R.layout.buy_vip_record_layout, container, false);
        return () -> root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable android.os.Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView list = binding.getRoot().findViewById(R.id.record_list);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        ApiClient.getInstance().getPayRecords().observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver<ApiResponse<List<PayRecord>>>() {
            @Override
            public void onNext(ApiResponse<List<PayRecord>> response) {
                if (binding == null) return;
                List<PayRecord> records = response.isSuccess() && response.data != null ? response.data : new ArrayList<>();
                adapter.setNewData(records);
                binding.getRoot().findViewById(R.id.record_empty).setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void setupToolbar(WJToolbar toolbar) {
        super.setupToolbar(toolbar);
        toolbar.setTitle(getString(R.string.buy_record));
    }
}
