/*
 * Shows nine speed multipliers, from 0.1 to 5, as a grid and returns the chosen one as an activity
 * result. initData reads the current multiplier into accelerateTimes. initView builds the
 * label-to-value map and binds its labels to SpeedAdapter. Each tap on an item updates
 * accelerateTimes and redraws the grid so the highlight moves. Both back paths call
 * finishWithResult, which returns the value under "accelerateTimesEx", the key
 * RecordSettingFragment.onSpeedResult reads.
 */
package com.prinono.cloud.view.preview.record;

import device.DeviceUtils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import app.util.ResourceUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ld.playstream.R;
import com.ld.playstream.databinding.RecordSpeedTypeLayoutBinding;
import com.ld.projectcore.base.LDFragment;
import com.ld.projectcore.view.WJToolbar;
import com.ruffian.library.widget.RTextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 脚本加速设置
 */
public class SpeedTypeFragment extends LDFragment<RecordSpeedTypeLayoutBinding> implements View.OnClickListener {


    public static final String SPEED_TYPE_TAG = "Setting--RunningTimeFragment:";

    /**
     * Maps each displayed label to its multiplier; LinkedHashMap keeps insertion order, so the
     * grid lists 0.1 up to 5 in that order.
     */
    public Map<String,Float> speedOptions = new LinkedHashMap<>();

    /**
     * Current multiplier; 0 when the argument is missing, which matches no option, so nothing is
     * highlighted.
     */
    public double accelerateTimes;


    @Override
    public RecordSpeedTypeLayoutBinding onCreateViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return RecordSpeedTypeLayoutBinding.inflate(inflater,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        initView();
    }

    @Override
    public void setupToolbar(WJToolbar toolbar) {
        super.setupToolbar(toolbar);
        toolbar.setTitle(getArguments().getString("title"));
        toolbar.getBackButton().setOnClickListener(v->{
            finishWithResult();
            activity.finish();
        });
    }
    public boolean finishWithResult(){
        // Always RESULT_OK, even when nothing was changed; saveChanges in the settings screen then
        // decides whether anything is sent.
        Intent intent = new Intent();
        intent.putExtra("accelerateTimesEx",accelerateTimes);
        activity.setResult(Activity.RESULT_OK,intent);
        activity.finish();
        return false;
    }
    @Override
    public boolean onBackPressed() {
        finishWithResult();
        return super.onBackPressed();
    }

    @Override
    public void onClick(View v) {

    }

    public void initData() {
        Bundle arguments = getArguments();
        if(arguments!=null){
            accelerateTimes = arguments.getDouble("accelerateTimesEx",0);
        }
    }

    public void initView() {
        speedOptions.put(ResourceUtils.getFormattedString(R.string.record_speed,"0.1"),0.1f);
        speedOptions.put(ResourceUtils.getFormattedString(R.string.record_speed,"0.3"),0.3f);
        speedOptions.put(ResourceUtils.getFormattedString(R.string.record_speed,"0.5"),0.5f);
        speedOptions.put(ResourceUtils.getFormattedString(R.string.record_speed,"0.8"),0.8f);
        speedOptions.put(ResourceUtils.getFormattedString(R.string.record_speed,"1"),1f);
        speedOptions.put(ResourceUtils.getFormattedString(R.string.record_speed,"2"),2f);
        speedOptions.put(ResourceUtils.getFormattedString(R.string.record_speed,"3"),3f);
        speedOptions.put(ResourceUtils.getFormattedString(R.string.record_speed,"4"),4f);
        speedOptions.put(ResourceUtils.getFormattedString(R.string.record_speed,"5"),5f);

        GridLayoutManager manager;

        // Nine options fill three rows of three on phones, and rows of 4, 4 and 1 on tablets.
        if(DeviceUtils.isTablet()){
            manager = new GridLayoutManager(getContext(), 4);
        }else {
            manager = new GridLayoutManager(getContext(), 3);
        }

        binding.speedRecyclerView.setLayoutManager(manager);
        SpeedAdapter adapter = new SpeedAdapter();
        binding.speedRecyclerView.setAdapter(adapter);
        // The adapter gets only the labels; their values are looked up in speedOptions when
        // binding and on tap.
        adapter.setNewData(new ArrayList<>(speedOptions.keySet()));
    }

    public class SpeedAdapter extends BaseQuickAdapter<String, BaseViewHolder>{

        public SpeedAdapter() {
            super(R.layout.item_tool_record_speedlist);
        }

        @Override
        public void convert(BaseViewHolder helper, final String item) {
            RTextView tv = helper.getView(R.id.speed_value);
            tv.setText(item);
            // highlight the option matching the current speed, within a small tolerance
            if(speedOptions.containsKey(item) && speedOptions.get(item) < accelerateTimes + 0.001f && speedOptions.get(item) > accelerateTimes - 0.001f){
                tv.setTextColor(Color.parseColor("#006FFF"));
                tv.setSelected(true);
            }else{
                tv.setTextColor(Color.parseColor("#666666"));
                tv.setSelected(false);
            }
            // The label is stored as the tag so the click handler can look up its multiplier.
            tv.setTag(item);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String key = v.getTag().toString();
                    if(speedOptions.containsKey(key)){
                        // The float widens to double, e.g. 0.3f gives about 0.3000000119, which is
                        // still within the highlight tolerance.
                        accelerateTimes = speedOptions.get(item);
                        // Rebinding every item clears the old highlight and marks the new one.
                        notifyDataSetChanged();
                    }
                }
            });
        }

    }
}
