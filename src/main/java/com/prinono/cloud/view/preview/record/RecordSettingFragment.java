/*
 * Shows four setting rows for one record and applies the changes made in child editor screens.
 * initData takes the record, its index, file id and device id from the arguments and keeps two
 * RecordInfo objects: info, the last sent state, and editInfo, a working copy. Tapping a row fills
 * the shared fragmentArgs bundle from info and opens the matching editor fragment. That editor's
 * result callback writes the returned values into editInfo and calls saveChanges. saveChanges
 * sends the record to the device's record manager only when editInfo differs from info, after
 * first copying the edits into info.
 */
package com.prinono.cloud.view.preview.record;

import device.DeviceUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.DpUtils;
import app.util.ResourceUtils;
import app.util.ToastUtils;

import com.ld.playstream.R;
import com.ld.playstream.databinding.RecordInfoSettingBinding;
import com.ld.projectcore.base.LDFragment;
import com.ld.projectcore.view.WJToolbar;
import com.prinono.cloud.core.control.record.RecordInfo;

import records.OperationCallback;
import app.AppContext;

/**
 * 脚本设置
 */
public class RecordSettingFragment extends LDFragment<RecordInfoSettingBinding> implements View.OnClickListener {

    public static final String RECORD_SETTING_TAG = "Setting--RecordSettingFragment:";

    /**
     * Last sent values, taken from the "info" argument and overwritten from editInfo by
     * saveChanges, so a row reopened later shows the saved values.
     */
    public RecordInfo info;
    /**
     * Working copy that the result callbacks write into; comparing it with info decides whether
     * anything is sent.
     */
    public RecordInfo editInfo = new RecordInfo();
    /**
     * Record position passed to modifyRecordInfo; -1 when the arguments carry no index.
     */
    public int index;
    public String fileId;
    public String deviceId;

    /**
     * One bundle reused for every editor screen, so keys from earlier taps stay in it. Each row
     * overwrites "title" and its own keys, and initData sets "isLand" once.
     */
    public Bundle fragmentArgs = new Bundle();

    @Override
    public RecordInfoSettingBinding onCreateViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return RecordInfoSettingBinding.inflate(inflater,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // initData must run before initView and before any row can be tapped, because onClick
        // reads info.
        super.onViewCreated(view, savedInstanceState);
        initData();
        initView();
    }

    @Override
    public void setupToolbar(WJToolbar toolbar) {
        super.setupToolbar(toolbar);
        // The title is read from the arguments, so the fragment must have been started with a
        // bundle.
        toolbar.setTitle(getArguments().getString("title"));
        toolbar.getBackButton().setOnClickListener(this::onBackButtonClicked);
    }
    private void onBackButtonClicked(View view){
        onExitRequested();
        activity.finish();
    }

    public boolean onExitRequested(){
        return false;
    }

    @Override
    public boolean onBackPressed() {
        onExitRequested();
        return super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Each branch passes the current values of info and registers the callback that copies the
        // editor's returned extras into editInfo.
        if(v.getId() == R.id.running_count_layout){
            fragmentArgs.putString("title", ResourceUtils.getString(R.string.execute_count));
            fragmentArgs.putInt("loopType", info.loopType);
            fragmentArgs.putInt("loopTimes",info.loopTimes);
            fragmentArgs.putInt("loopDuration",info.loopDuration);
            startFragment(RunningTimeFragment.class,fragmentArgs,this::onRunningTimeResult);
        }else if(v.getId() == R.id.loop_interval_layout){
            fragmentArgs.putString("title",ResourceUtils.getString(R.string.loop_gap));
            fragmentArgs.putInt("loopInterval",info.loopInterval);
            startFragment(LoopIntervalFragment.class,fragmentArgs,this::onLoopIntervalResult);
        }else if(v.getId() == R.id.speed_type_layout){
            fragmentArgs.putString("title",ResourceUtils.getString(R.string.execute_speedup));
            fragmentArgs.putDouble("accelerateTimesEx",info.accelerateTimesEx);
            startFragment(SpeedTypeFragment.class,fragmentArgs,this::onSpeedResult);
        }else if(v.getId() == R.id.launch_type_layout){
            fragmentArgs.putString("title",ResourceUtils.getString(R.string.startup_option));
            fragmentArgs.putInt("rebootTiming",info.rebootTiming);
            fragmentArgs.putBoolean("playOnBoot", info.playOnBoot);
            startFragment(LaunchTypeFragment.class,fragmentArgs,this::onLaunchTypeResult);
        }
    }

    private void initView() {
        // Each row is an included layout with its own item_name label, so its text is set on that
        // view here.
        View runningCount = binding.runningCountLayout.getRoot();
        runningCount. setOnClickListener(this);
        TextView textView = runningCount.findViewById(R.id.item_name);
        textView.setText(R.string.execute_count);
        View loopInterval = binding.loopIntervalLayout.getRoot();
        loopInterval. setOnClickListener(this);
        TextView text1 = loopInterval.findViewById(R.id.item_name);
        text1.setText(R.string.loop_gap);
        View speedType = binding.speedTypeLayout.getRoot();
        speedType. setOnClickListener(this);
        TextView text2 = speedType.findViewById(R.id.item_name);
        text2.setText(R.string.execute_speedup);
        View launchType = binding.launchTypeLayout.getRoot();
        launchType. setOnClickListener(this);
        TextView text3 = launchType.findViewById(R.id.item_name);
        text3.setText(R.string.startup_option);
        // On tablets the content gets 40dp side padding and 12dp top padding, converted to pixels
        // for this context.
        if(DeviceUtils.isTablet()){
            int paddingLeft= (int) DpUtils.dpToPxInContext(getContext(), 40);
            int paddingTop = (int) DpUtils.dpToPxInContext(getContext(), 12);
            binding.getRoot().setPadding(paddingLeft,paddingTop,paddingLeft,0);
        }
    }

    public void initData(){
        Bundle arguments = getArguments();
        if(arguments != null){
            index = arguments.getInt("index",-1);
            fileId = arguments.getString("fileId","");
            deviceId = arguments.getString("deviceId","");
            // editInfo starts as a copy of info, so isChange only sees edits made after this
            // screen opened.
            info = (RecordInfo) arguments.getSerializable("info");
            RecordInfo.copy(info,editInfo);
        }
        // Tells every editor screen whether it runs on a tablet; this is set even when no
        // arguments were given.
        fragmentArgs.putBoolean("isLand",DeviceUtils.isTablet());
    }
    public final void onRunningTimeResult(int requestCode, Intent data) {
        // Missing extras become 0 (or false in the launch callback), so an editor that returns no
        // value overwrites the field with that default.
        editInfo.loopType = data.getIntExtra("loopType",0);
        editInfo.loopTimes = data.getIntExtra("loopTimes",0);
        editInfo.loopDuration = data.getIntExtra("loopDuration",0);
        saveChanges();
    }

    private void onLoopIntervalResult(int requestCode, Intent data) {
        editInfo.loopInterval = data.getIntExtra("loopInterval",0);
        saveChanges();
    }

    private void onSpeedResult(int requestCode, Intent data) {
        editInfo.accelerateTimesEx = data.getDoubleExtra("accelerateTimesEx",0);
        saveChanges();
    }

    private void onLaunchTypeResult(int requestCode, Intent data) {
        editInfo.rebootTiming = data.getIntExtra("rebootTiming",0);
        editInfo.playOnBoot = data.getBooleanExtra("playOnBoot",false);
        saveChanges();
    }

    public final void saveChanges(){
        // When isChange reports no difference, nothing is sent and no toast is shown.
        if(editInfo.isChange(info)){
            // info is updated before the request, so it keeps the edited values even if the device
            // reports failure.
            RecordInfo.copy(editInfo,info);
            // command 21 sends the edited record settings to the device
            AppContext.getInstance().getDeviceManager().getRecordManager(deviceId).modifyRecordInfo(21, index, fileId, info, new OperationCallback() {
                @Override
                public void onResult(boolean success) {
                    ToastUtils.show(ResourceUtils.getString(success ? R.string.modify_success : R.string.modify_fail));
                }
            });
        }
    }
}
