/*
 * Runs a network speed test inside a centered popup through the channel manager's speed tester.
 * The constructor binds the views and calls startTest. startTest shows the loading layout,
 * registers the upload callback and turns the test on; the reply either starts the dot animation
 * or dismisses the popup. Upload results pass through setUploadResult to showResult, which waits
 * for a final state, shows a colored verdict, stops the dots and fills a two-column grid.
 * onDismiss turns the test off and stops the dots, and retry runs startTest again.
 */
package com.prinono.cloud.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ld.playstream.R;
import com.ld.playstream.databinding.DialogTestSpeedBinding;
import com.ld.projectcore.entity.BaseItem;
import com.prinono.cloud.core.channel.MsgWrapper;
import com.lxj.xpopup.core.CenterPopupView;

import cloud.alvanex.CloudLog;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import app.AppContext;

import play.DebugInfo;

public class DialogTestSpeedView extends CenterPopupView {
    public static final String TAG = "TestSpeed--View:";
    /**
     * Reset each time a test start succeeds and set after the first result is logged, so repeated
     * results within one run are logged once.
     */
    public boolean resultLogged = false;
    public DebugInfo uploadResult;
    /**
     * Set only through setDownloadResult by a caller; it feeds the right column's download, loss
     * and delay values.
     */
    public DebugInfo downloadResult;
    public DialogTestSpeedBinding binding;
    /**
     * Each cell shows name followed by desc, and iconRes is used directly as the text color int
     * rather than as a resource id.
     */
    public BaseQuickAdapter<BaseItem, BaseViewHolder> adapter = new BaseQuickAdapter<BaseItem, BaseViewHolder>(R.layout.view_test_speed_item) {
        @Override
        public void convert(BaseViewHolder helper, BaseItem item) {
            helper.setText(R.id.text, item.name + item.desc);
            helper.setTextColor(R.id.text, item.iconRes);
        }
    };
    public String serverAddress;

    public String sessionToken;

    public DialogTestSpeedView(@NonNull Context context, String serverAddress, String sessionToken) {
        super(context);
        addInnerContent();
        // 初始化View
        binding = DialogTestSpeedBinding.bind(getPopupImplView());
        this.serverAddress = serverAddress;
        this.sessionToken = sessionToken;
        initViews();
        // The test starts in the constructor, before the popup is shown.
        startTest();
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_test_speed;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    private void initViews() {
        binding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        binding.recyclerView.setAdapter(adapter);
        binding.retryButton.setOnClickListener(this::onRetryClick);
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        // 在这里实现当弹窗关闭时的逻辑
        AppContext.getInstance().getChannelManager().getSpeedTester().toggleSpeedTest(serverAddress, 0, sessionToken, false, DialogTestSpeedView::onSpeedTestDone);
        if (binding != null){
            // Removing the callback breaks the dot runnable's self-posting loop.
            binding.dotsText.removeCallbacks(dotsRunnable);
        }

        CloudLog.infoFormatted(TAG, "onDismiss");
    }


    @Override
    public void onShow() {
        super.onShow();
        CloudLog.infoFormatted(TAG, "onShow");
    }

    public int dotIndex = 0;
    public Runnable dotsRunnable;

    private void startDotsAnimation() {
        dotIndex = 0; // 初始化 dotIndex
        final String[] dots = new String[]{".", "..", "..."};

        // Trace: the text starts as "." and becomes ".." after 200 ms, "..." after 400 ms, then
        // "." again after 600 ms, looping modulo 3.
        binding.dotsText.setText(dots[0]);
        // The previous runnable is removed before a new one is made, so a retry never leaves two
        // loops running on the same view.
        binding.dotsText.removeCallbacks(dotsRunnable);

        dotsRunnable = new Runnable() {
            @Override
            public void run() {
                dotIndex = (dotIndex + 1) % dots.length;
                binding.dotsText.setText(dots[dotIndex]);
                binding.dotsText.postDelayed(this, 200);
            }
        };
        binding.dotsText.postDelayed(dotsRunnable, 200);
    }

    public final void stopDotsAnimation(){
        if (binding != null){
            binding.dotsText.removeCallbacks(dotsRunnable);
        }
    }

    public final void onRetryClick(View v) {
        startTest();
    }

    public final void startTest() {
        CloudLog.infoFormatted(TAG, "startTest");
        binding.loadingLayout.setVisibility(View.VISIBLE);
        binding.resultLayout.setVisibility(View.GONE);
        // Clearing the last result makes showResult return early, so a stale result is not shown
        // while the new test runs.
        uploadResult = null;
        // The upload callback is registered before the test is turned on, so every upload result
        // from this run reaches onUploadCallback.
        AppContext.getInstance().getChannelManager().getSpeedTester().setUploadCallback(this::onUploadCallback);
        AppContext.getInstance().getChannelManager().getSpeedTester().toggleSpeedTest(serverAddress, 0, sessionToken, true, this::onStartTestResult);
    }

    public final void onUploadCallback(DebugInfo.SpeedResult result) {
        DebugInfo t = new DebugInfo();
        t.speedResult = result;
        setUploadResult(t);
    }

    public static void onSpeedTestDone(MsgWrapper mw) {
    }

    /**
     * A failed start dismisses the popup, and onDismiss then turns the test off again.
     */
    public final void onStartTestResult(MsgWrapper mw) {
        if (mw.isSuccess()) {
            startDotsAnimation();
            resultLogged = false;
            CloudLog.infoFormatted(TAG, "startTest return");
        } else {
            dismiss();
            CloudLog.infoFormatted(TAG, "startTest end fail");
        }
    }

    public void setUploadResult(DebugInfo result) {
        this.uploadResult = result;
        // After dismissal the result is only stored and nothing is drawn.
        if (binding != null && !isDismiss()) {
            showResult();
        }
    }

    public void setDownloadResult(DebugInfo result) {
        this.downloadResult = result;
        if (binding != null && !isDismiss()) {
            showResult();
        }
    }

    public final void showResult() {
        if (uploadResult == null) {
            return;
        }
        // States -100 and -1 return here, so the loading layout and dots remain until a later
        // result arrives with another state.
        if (uploadResult.speedResult.state == -100 || uploadResult.speedResult.state == -1) {
            return;
        }

        binding.loadingLayout.setVisibility(View.GONE);
        binding.resultLayout.setVisibility(View.VISIBLE);

        int state = uploadResult.speedResult.state;
        String resultTitle = "";

        int NETWORK_NORMAL = 1;
        int NETWORK_BAD = 2;
        int NETWORK_FAILED = 3;
        // States 1, 2 and 3 get their own labels, and any other state falls through to the green
        // label.
        if (state == NETWORK_NORMAL) {
            resultTitle = String.format("测试结果: <font color='#ECB821'>%s</font>", "\u2f79络正常,恢复状态中");
        } else if (state == NETWORK_BAD) {
            resultTitle = String.format("测试结果: <font color='#F03F31'>%s</font>", "上\u2f8f网络受限");
        } else if (state == NETWORK_FAILED) {
            resultTitle = String.format("测试结果: <font color='#F03F31'>%s</font>", "测速失败");
        } else {
            resultTitle = String.format("测试结果: <font color='#23D174'>%s</font>", "网络质量良好");
        }

        // Html.fromHtml turns the font tag into colored text for the verdict.
        binding.resultText.setText(Html.fromHtml(resultTitle));
        stopDotsAnimation();
        buildInfoList();

        // 只在第一次显示结果时记录
        if (!resultLogged) {
            resultLogged = true;
            CloudLog.infoFormatted(TAG, "showResult result: %s  info: %s", uploadResult.speedResult, adapter.getData());
        }
    }

    public final void buildInfoList() {
        // "#0.00" formats 2048 kbps as 2048 / 1024.0 = 2.0, shown as "2.00". The percent formatter
        // with two fraction digits formats 0.0125 as "1.25%".
        DecimalFormat df = new DecimalFormat("#0.00");
        NumberFormat nf = NumberFormat.getPercentInstance();
        nf.setMaximumFractionDigits(2);

        List<BaseItem> infoList = new ArrayList<>();
        // In the two-column grid, items are added in pairs: the left column holds the upload
        // values from speedResult under the PC header, and the right column holds the download
        // values from streamStats under the phone header. A missing result leaves that value as an
        // empty string.
        infoList.add(new BaseItem("PC端网络情况：", "", Color.parseColor("#ccFFFFFF")));
        infoList.add(new BaseItem("手机端网络情况：", "", Color.parseColor("#ccFFFFFF")));
        infoList.add(new BaseItem("上传/Mbps：", uploadResult != null && uploadResult.speedResult != null ? df.format(uploadResult.speedResult.uploadKbps / 1024.0) : "", Color.parseColor("#FFFFFF")));
        infoList.add(new BaseItem("下载/Mbps：", downloadResult != null && downloadResult.streamStats != null ? df.format(downloadResult.streamStats.videoKBPS / 1024.0) : "", Color.parseColor("#FFFFFF")));
        infoList.add(new BaseItem("丢包率：", uploadResult != null && uploadResult.speedResult != null ? nf.format(uploadResult.speedResult.lossRate) : "", Color.parseColor("#FFFFFF")));
        infoList.add(new BaseItem("丢包率：", downloadResult != null && downloadResult.streamStats != null ? nf.format(downloadResult.streamStats.packetLostRate) : "", Color.parseColor("#FFFFFF")));
        infoList.add(new BaseItem("延迟：", uploadResult != null && uploadResult.speedResult != null ? uploadResult.speedResult.delay + "ms" : "", Color.parseColor("#FFFFFF")));
        infoList.add(new BaseItem("延迟：", downloadResult != null && downloadResult.streamStats != null ? downloadResult.streamStats.rtt + "ms" : "", Color.parseColor("#FFFFFF")));
        adapter.setNewData(infoList);
    }



}
