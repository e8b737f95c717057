/*
 * Lets the user pick how a record repeats: a number of runs, a total duration, or forever. The
 * choice goes back as an activity result. initData reads loopType, loopTimes and loopDuration from
 * the arguments, initView fills the count edit and time text from them, and refreshModeViews marks
 * the selected mode. Row taps change loopType, and the time picker edits loopDuration, which is
 * kept in milliseconds. finishWithResult runs on both back paths; it reads the count from the edit
 * box and returns all three values under the keys RecordSettingFragment.onRunningTimeResult reads.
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

import app.util.DpUtils;

import com.ld.playstream.R;
import com.ld.playstream.databinding.RecordRunningTimeLayoutBinding;
import com.ld.projectcore.base.LDFragment;
import com.ld.projectcore.view.WJToolbar;
import com.prinono.cloud.core.control.record.RecordInfo;

import widget.TimeSelectionListener;

/**
 * 执行次数设置
 */
public class RunningTimeFragment extends LDFragment<RecordRunningTimeLayoutBinding> implements View.OnClickListener {
    public static final String RUNNING_TIME_TAG = "Setting--RunningTimeFragment:";

    /**
     * Selected mode, with values as listed in onClick; any other value from the arguments shows no
     * mode selected.
     */
    public int loopType;
    public int loopTimes;
    /**
     * Total run time in milliseconds: the picker stores seconds times 1000, and initView divides
     * by 1000 before display.
     */
    public int loopDuration;

    @Override
    public RecordRunningTimeLayoutBinding onCreateViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return RecordRunningTimeLayoutBinding.inflate(inflater,container,false);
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
        // Sets the result before the activity closes, so the settings screen receives the edited
        // values.
        toolbar.getBackButton().setOnClickListener(v->{
            finishWithResult();
            activity.finish();
        });
    }

    @Override
    public boolean onBackPressed() {
        finishWithResult();
        return super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // loop types: 0 = by count, 1 = by duration, 2 = forever
        if(view.getId() == R.id.record_running_count_layout){
            // Switching mode keeps the stored count and duration; only loopType changes before the
            // views are redrawn.
            loopType = 0;
            refreshModeViews();
        }else if(view.getId() == R.id.record_running_time_layout){
            loopType = 1;
            refreshModeViews();
        }else if(view.getId() == R.id.record_running_forever_layout){
            loopType = 2;
            refreshModeViews();
        }
    }

    /**
     * Both inputs are first reset to disabled grey, and then only the input for the selected type
     * is enabled: the count edit for count, the time text for duration. Each icon marks its own
     * type. Any other loopType leaves all three unselected.
     */
    private void refreshModeViews() {
        binding.recordRunningCountEdit.setEnabled(false);
        binding.recordRunningTimeText.setEnabled(false);
        binding.recordRunningCountEdit.setTextColor(Color.parseColor("#997B7B7B"));
        binding.recordRunningTimeText.setTextColor(Color.parseColor("#997B7B7B"));
        int res1,res2,res3;
        res1 = res2 = res3 = R.mipmap.record_unselect;
        if (loopType == 0) {
            res1 = R.mipmap.record_select;
            binding.recordRunningCountEdit.setTextColor(Color.parseColor("#006FFF"));
            binding.recordRunningCountEdit.setEnabled(true);
            // Focus moves to the edit so the count can be typed right after choosing count mode.
            binding.recordRunningCountEdit.setFocusable(true);
            binding.recordRunningCountEdit.setFocusableInTouchMode(true);
            binding.recordRunningCountEdit.requestFocus();
        }else if (loopType == 2) {
            res2 = R.mipmap.record_select;
        }else if (loopType == 1) {
            res3 = R.mipmap.record_select;
            binding.recordRunningTimeText.setEnabled(true);
            binding.recordRunningTimeText.setTextColor(Color.parseColor("#006FFF"));
        }
        binding.recordRunningCountIcon.setImageResource(res1);
        binding.recordRunningForeverIcon.setImageResource(res2);
        binding.recordRunningTimeIcon.setImageResource(res3);
    }

    public void initData(){
        Bundle arguments = getArguments();
        if(arguments!=null){
            loopType = arguments.getInt("loopType",0);
            loopTimes = arguments.getInt("loopTimes",0);
            loopDuration = arguments.getInt("loopDuration",0);
        }
    }

    public void initView(){
        binding.recordRunningCountLayout.setOnClickListener(this);
        binding.recordRunningTimeLayout.setOnClickListener(this);
        binding.recordRunningForeverLayout.setOnClickListener(this);
        // A count of 0 is not written into the edit. A nonzero count is shown with the cursor
        // after its last digit.
        if (loopTimes != 0) {
            binding.recordRunningCountEdit.setText(String.valueOf(loopTimes));
            binding.recordRunningCountEdit.setSelection(binding.recordRunningCountEdit.getText().toString().length());

        }
        if(loopDuration!=0){
            // Milliseconds become whole seconds by integer division, e.g. 90500 becomes 90.
            RecordInfo.TimeSpan timeSpan = RecordInfo.TimeSpan.fromSeconds(loopDuration / 1000);
            // Fields print without zero padding, so 1 hour, 5 minutes and 0 seconds shows as
            // 1:5:0.
            String valueOf = String.format("%d:%d:%d", timeSpan.hours, timeSpan.minutes, timeSpan.seconds);
            binding.recordRunningTimeText.setText(valueOf);
        }else {
            // A zero duration shows a plain 0 instead of 0:0:0.
            binding.recordRunningTimeText.setText("0");
        }
        // Runs last so the enabled state and icons match the loopType read in initData.
        refreshModeViews();
        binding.recordRunningTimeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // refreshModeViews disables this text outside duration mode, and a disabled view
                // delivers no clicks, so the picker only opens in that mode.
                if (binding.recordRunningTimePicker.getVisibility() == View.VISIBLE) {
                    binding.recordRunningTimePicker.setVisibility(View.INVISIBLE);
                } else {
                    binding.recordRunningTimePicker.setVisibility(View.VISIBLE);
                }
            }
        });
        binding.recordRunningTimePicker.setOnTimeSelectedListener(new TimeSelectionListener() {
            @Override
            public void onTimeSelected(int hours, int minutes, int seconds) {
                RecordInfo.TimeSpan timeSpan = new RecordInfo.TimeSpan();
                timeSpan.hours = hours;
                timeSpan.minutes = minutes;
                timeSpan.seconds = seconds;
                // Converted to seconds and then to milliseconds to match the unit of the
                // loopDuration argument; picking a time does not change loopType.
                int seconds1 = timeSpan.toSeconds();
                loopDuration = seconds1 *1000;
                String valueOf = String.format("%d:%d:%d",hours,minutes,seconds);
                binding.recordRunningTimeText.setText(valueOf);
            }
        });
        // Tapping elsewhere on the page closes an open picker without changing loopDuration.
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (binding.recordRunningTimePicker.getVisibility() == View.VISIBLE) {
                    binding.recordRunningTimePicker.setVisibility(View.INVISIBLE);
                }
            }
        });
        // Tablet layout: wider page padding, 32dp side padding on each row, and picker margins of
        // 10dp left and 116dp right.
        if(DeviceUtils.isTablet()){
            int sidePadding = (int) DpUtils.dpToPxInContext(getContext(), 40);
            int topPadding = (int) DpUtils.dpToPxInContext(getContext(), 12);
            binding.getRoot().setPadding(sidePadding,topPadding,sidePadding,0);
            int rowPadding = (int) DpUtils.dpToPxInContext(getContext(), 32);
            binding.recordRunningCountLayout.setPadding(rowPadding,0,rowPadding,0);
            binding.recordRunningTimeLayout.setPadding(rowPadding,0,rowPadding,0);
            binding.recordRunningForeverLayout.setPadding(rowPadding,0,rowPadding,0);
            int pickerRightMargin = (int) DpUtils.dpToPxInContext(getContext(), 116);
            int pickerLeftMargin = (int) DpUtils.dpToPxInContext(getContext(), 10);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) binding.recordRunningTimePicker.getLayoutParams();
            layoutParams.setMargins(pickerLeftMargin,0,pickerRightMargin,0);
            binding.recordRunningTimePicker.setLayoutParams(layoutParams);
        }
    }

    public boolean finishWithResult(){
        try{
            // Empty or non-numeric text throws here; the exception is caught and loopTimes keeps
            // its earlier value, such as the one from the arguments.
            loopTimes = Integer.valueOf(binding.recordRunningCountEdit.getText().toString());
        }catch (Exception e){
            e.printStackTrace();
        }

        Intent intent = new Intent();
        intent.putExtra("loopType",loopType);
        intent.putExtra("loopTimes",loopTimes);
        intent.putExtra("loopDuration",loopDuration);
        // The result is set before finish so the caller receives it.
        activity.setResult(Activity.RESULT_OK,intent);
        activity.finish();
        // The return value is ignored by both callers.
        return false;
    }
}
