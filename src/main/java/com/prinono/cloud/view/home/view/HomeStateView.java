/*
 * Full-screen overlay that shows one home-page status picked by an integer code: an image, a
 * message and up to two buttons, or an alternate one-button layout, or an error view. setState
 * chooses the content for each code and showContent applies it. Each button carries the next code
 * as a string tag, so a tap feeds that code back through showState, chaining screens such as
 * update prompt, confirm dialog, progress and failure. showState and hide toggle visibility and
 * notify the optional listener, while setState alone changes content without showing the view. The
 * update progress loop reads the selected device's link info and reposts itself on the message
 * view every 200 ms.
 */
package com.prinono.cloud.view.home.view;

import app.listener.ActionListener;
import app.listener.DeviceGroup;
import devices.DeviceItem;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.DpUtils;
import app.util.LocaleUtils;
import app.util.ResourceUtils;
import app.util.ToastUtils;

import com.ld.playstream.R;
import com.ld.playstream.databinding.ViewStateBinding;
import com.ld.projectcore.base.LDActivity;
import com.prinono.cloud.view.dialog.DialogHelper;

import app.AppContext;

import app.control.AppUpdateChecker;

import app.config.ServerMode;

public class HomeStateView extends FrameLayout {
    public ViewStateBinding binding;
    /**
     * Code last passed to setState, -1 until then. showContent reads it to pick per-code layout
     * tweaks, and hide reports it to the listener.
     */
    public int state = -1;

    /**
     * Bottom margin of the content container as inflated, captured once so showContent can restore
     * it after codes 101 and 503 enlarge it.
     */
    private int defaultContainerBottomMargin;

    /**
     * Returns VIEW_TYPE_ONE here, so the alternate button that showContent hides for VIEW_TYPE_TWO
     * stays visible unless a subclass overrides this.
     */
    public int getAttachViewType() {
        return VIEW_TYPE_ONE;
    }

    public HomeStateView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public HomeStateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public HomeStateView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Records the default margin before anything edits the container, then starts hidden; during
     * construction the listener is still null, so that hide notifies nobody.
     */
    public final void initViews() {
        binding = ViewStateBinding.inflate(LayoutInflater.from(getContext()), this, true);
        defaultContainerBottomMargin = ((LayoutParams) binding.contentContainer.getLayoutParams()).bottomMargin;
        hide();
        binding.btnPrimary.setOnClickListener(this::onPrimaryClick);
        binding.btnSecondary.setOnClickListener(this::onSecondaryClick);
        binding.btnAlternate.setOnClickListener(this::onTertiaryClick);
        // Consuming every touch keeps taps on the overlay from reaching the views beneath it.
        setOnTouchListener((v, event) -> consumeTouch(v, event));
    }

    public static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }

    /**
     * Parses the tag that showContent set to a state code and shows that code; a missing or
     * non-numeric tag throws, which is caught and only printed, so the tap does nothing.
     */
    public final void onPrimaryClick(View view) {
        try {
            int state = Integer.valueOf(view.getTag().toString());
            showState(state);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as onPrimaryClick for the secondary button, whose tag holds secondClickType.
     */
    public final void onSecondaryClick(View view) {
        try {
            int state = Integer.valueOf(view.getTag().toString());
            showState(state);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same for the alternate button used by code 503, whose tag is 3000.
     */
    public final void onTertiaryClick(View view) {
        try {
            int state = Integer.valueOf(view.getTag().toString());
            showState(state);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides without touching content and reports the current code with isShow false, so the
     * listener sees which screen was dismissed.
     */
    public void hide() {
        setVisibility(GONE);
        if (stateListener != null) {
            stateListener.onStateChanged(false, state);
        }
    }

    /**
     * Makes the view visible before applying the code. For codes such as -1003 or -1101 the
     * content stays as it was and only an action runs.
     */
    public void showState(int state) {
        setVisibility(VISIBLE);
        setState(state);
        if (stateListener != null) {
            stateListener.onStateChanged(true, state);
        }
    }

    /**
     * Re-runs code -1001, which advances the progress text by one step per call; refreshRunnable
     * calls this.
     */
    public final void refreshProgress() {
        setState(-1001);
    }

    /**
     * Picks the localized guide image for code 101 by exact locale code match; any other code, for
     * example fr_FR, falls back to the English image.
     */
    private static int getGuideConnectNewPCResID(){
        int resId = R.drawable.guide_connect_new_pc_en;
        String langCode = LocaleUtils.getLocaleCode();
        if (langCode.equals("zh_TW")) {
            resId = R.drawable.guide_connect_new_pc_zh_tw;
        } else if (langCode.equals("ko_KR")) {
            resId = R.drawable.guide_connect_new_pc_kr;
        } else if (langCode.equals("ja_JP")) {
            resId = R.drawable.guide_connect_new_pc_jp;
        } else if (langCode.equals("vi_VN")) {
            resId = R.drawable.guide_connect_new_pc_vn;
        } else if (langCode.equals("th_TH")) {
            resId = R.drawable.guide_connect_new_pc_th;
        } else if (langCode.equals("pt_PT")) {
            resId = R.drawable.guide_connect_new_pc_pt;
        } else if (langCode.equals("es_ES")) {
            resId = R.drawable.guide_connect_new_pc_es;
        } else if (langCode.equals("ru_RU")) {
            resId = R.drawable.guide_connect_new_pc_ru;
        }
        return resId;
    }

    /**
     * Stores the code first because showContent reads this.state for its layout tweaks. Codes with
     * no case, such as 3000, only update the field and hide the placeholder.
     */
    public final void setState(int state) {
        this.state = state;
        binding.placeholderView.setVisibility(GONE);
        switch (state) {
            case 101:
                int resId = getGuideConnectNewPCResID();
                // The button tag is 203, which has no case here, so a tap only re-shows the view
                // and notifies the listener with 203.
                showSimpleContent(ResourceUtils.getString(R.string.run_multiple_games_remotely) + ", " + ResourceUtils.getString(R.string.work_efficiency_booste),
                        resId, true, 203, ResourceUtils.getString(R.string.connect_new_computer));

                break;
            case 1000:
                showSimpleContent(getContext().getString(R.string.no_cloud_phone), R.drawable.guide_phone, false, -1,"");
                break;
            case 901:
                showSimpleContent(getContext().getString(R.string.restarting_computer), R.drawable.guide_no_connect_pc, false, -1,"");
                break;
            case 1001:
                showSimpleContent(getContext().getString(R.string.no_cloud_PC), R.drawable.guide_phone, false, -1,"");
                break;
            case 202:
                showSimpleContent(getContext().getString(R.string.not_connected_to_computer), R.drawable.guide_no_connect_pc, true,
                        203, getContext().getString(R.string.view_reason));
                break;
            case 501:
                // 502 has no case below; a tap on refresh reaches nothing but the listener through
                // showState.
                showSimpleContent(getContext().getString(R.string.network_error_please_retry), R.drawable.guide_no_connect_pc, true,
                        502, ResourceUtils.getString(R.string.refresh));
                break;
            case 503:
                // clickable is false, but code 503 takes the alternate layout in showContent,
                // which ignores clickable and shows the alternate button tagged 3000.
                showSimpleContent(getContext().getString(R.string.no_connect_to_pc_add_login_one_accout_in_pc), R.drawable.state_connect_pc, false,
                        3000, ResourceUtils.getString(R.string.view_other_online_devices));
                break;
            case 601:
                showSimpleContent(getContext().getString(R.string.ask_friends_share_you), R.drawable.guide_phone, false,
                        -1, "");
                // Set after showSimpleContent because showContent hides tvTip for every
                // normal-layout code.
                binding.tvTip.setText(R.string.help_you_play);
                binding.tvTip.setVisibility(VISIBLE);
                break;
            case 701:
                showSimpleContent(getContext().getString(R.string.no_phones_in_this_group),
                        R.drawable.guide_phone, true, 702, getContext().getString(R.string.add_cloud_phone));
                break;
            case -1101:
                // Reached from the -1100 button. The -1100 screen stays displayed; with no
                // selected device nothing happens beyond the state change.
                DeviceGroup g = AppContext.getInstance().getDeviceManager().getSelectedDevice();
                if (g == null){
                    break;
                }

                AppUpdateChecker.UpdateCallback cb = new AppUpdateChecker.UpdateCallback() {
                    @Override
                    public void onFailure() {
                        ToastUtils.show(getContext().getString(R.string.no_found_app_update));
                    }

                    @Override
                    public void onConfirm() {

                    }

                    @Override
                    public void onNoUpdate() {
                        ToastUtils.show(getContext().getString(R.string.no_found_app_update));
                    }
                };

                // The context must be an Activity for this cast. The remote protocol's origin
                // version is handed to the update check; failure and no-update toast the same
                // message, and confirm does nothing here.
                AppUpdateChecker.checkUpdateTips((Activity) getContext(), g.linkInfo.protoVersionRemote.originVersion, cb);

                break;
            case -1100:
                showSimpleContent(getContext().getString(R.string.your_app_vsersion_is_old_need_update), R.drawable.guide_need_update, true,
                        -1101, getContext().getString(R.string.one_click_update));
                break;
            case -1000:
                // The update button's tag -1003 opens the update dialog.
                showSimpleContent(getContext().getString(R.string.pc_need_update), R.drawable.guide_need_update, true,
                        -1003, ResourceUtils.getString(R.string.one_click_update));
                break;
            case -1004:
                // Two buttons: -1003 retries through the update dialog, -1005 hides the view.
                showContent(getContext().getString(R.string.pc_need_update_tips), R.drawable.guide_need_update, true,
                        -1003, -1005,
                        ResourceUtils.getString(R.string.one_click_update), ResourceUtils.getString(R.string.update_later), false);
                break;
            case -1001:
            {

                // Runs only while the selected device reports updating. currentProgress is
                // post-incremented, so the shown number is the value before the step. At 0 it
                // shows 0% and moves to 1 without reposting; after that each run below
                // updateProgress shows and reposts in 200 ms. Example with current 5 and target 7:
                // shows 5%, then 6%, then stops at 7 without redrawing because 7 < 7 is false.
                DeviceGroup device = AppContext.getInstance().getDeviceManager().getSelectedDevice();
                if (device != null && device.isUpdating()){

                    if (device.linkInfo.currentProgress == 0) {
                        showContent(getContext().getString(R.string.now_updating) + device.linkInfo.currentProgress++ + "%", R.drawable.guide_need_update, false,
                                0, 0, "", "", true);
                    } else if (device.linkInfo.currentProgress < device.linkInfo.updateProgress) {
                        showContent(getContext().getString(R.string.now_updating) + device.linkInfo.currentProgress++ + "%", R.drawable.guide_need_update, false,
                                0, 0, "", "", true);
                        binding.tvContent.postDelayed(refreshRunnable, 200);
                    }
                }
            }

                break;
            case -1002:
                // Cancels any pending progress tick before showing the failure, so a late tick
                // cannot overwrite this screen.
                binding.tvContent.removeCallbacks(refreshRunnable);
                binding.tvContent.removeCallbacks(refreshRunnable);
                DeviceGroup device = AppContext.getInstance().getDeviceManager().getSelectedDevice();

                String msg = getContext().getString(R.string.failed_update_please_update_again);
                // With a selected device the message includes its update error code; otherwise the
                // generic failure text is used.
                if (device != null){
                    msg = ResourceUtils.formatString(R.string.failed_update_please_update_again_code, "" + device.linkInfo.updateErrorCode);
                }

                showContent(msg, R.drawable.guide_update_fail, true,
                        -1003, -1005,
                        ResourceUtils.getString(R.string.one_click_update), ResourceUtils.getString(R.string.update_later), false);
                break;
            case -1003:
                // Only opens the confirm dialog; content stays as it was. On confirm the selected
                // group is cast to DeviceItem, so it must be one, and a result code of 0 starts
                // the progress display at -1001.
                DialogHelper.showPcUpdateDialog(getContext(), new DialogHelper.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        DeviceGroup selected = AppContext.getInstance().getDeviceManager().getSelectedDevice();

                        if (selected != null) {

                            AppContext.getInstance().getDeviceManager().upgradeDevice((DeviceItem) selected, new ActionListener() {
                                @Override
                                public void onAction(DeviceGroup gr, int resultCode) {
                                    if (resultCode == 0){
                                        setState(-1001);
                                    }
                                }
                            });
                        }
                    }
                });
                break;
            case -1005:
                // Target of the "update later" buttons; hide reports -1005 as the current code.
                hide();
                break;

            case 2000:

                // Swaps the content area for the error view; showContent swaps them back on the
                // next content code.
                binding.contentContainer.setVisibility(GONE);
                binding.errorView.setVisibility(VISIBLE);

                break;
            default:
                break;
        }
    }

    /**
     * Posted on tvContent by code -1001 and removed by -1002.
     */
    public Runnable refreshRunnable = () -> refreshProgress();

    /**
     * Applies one screen. A resId of 0 or less hides the image. Layout params changed for code 101
     * persist on the views, so other codes reset image size, text margins and container margin;
     * the 503 branch changes only the container margin and help link.
     */
    public final void showContent(String content,
                             int resId,
                             boolean clickable,
                             int primaryClickType,
                             int secondClickType,
                             String primaryBtnText,
                             String secondPrimaryBtnText,
                             boolean showProgress) {
        binding.errorView.setVisibility(GONE);
        binding.contentContainer.setVisibility(VISIBLE);
        binding.ivState.setVisibility(resId > 0 ? VISIBLE : GONE);
        binding.ivState.setImageResource(resId);

        // some special cases
        binding.helpLayout.setVisibility(GONE);
        // Code 101 uses a fixed 328x268 dp image and moves the text gap below it; outside debug
        // builds it also lifts the container 80 dp to fit the underlined help link, which opens
        // ConnectErrorFragment when the context is an LDActivity.
        if (state == 101) {
            ViewGroup.LayoutParams p = binding.ivState.getLayoutParams();
            p.width = (int) (DpUtils.dpToPx(328));
            p.height = (int) (DpUtils.dpToPx(268));
            binding.ivState.setLayoutParams(p);
            LinearLayout.LayoutParams q = (LinearLayout.LayoutParams) binding.textLayout.getLayoutParams();
            q.topMargin = (int) DpUtils.dpToPx(0);
            q.bottomMargin = (int) DpUtils.dpToPx(30);
            binding.textLayout.setLayoutParams(q);
            if (!ServerMode.isDebugBuild()) {
                LayoutParams p2 = (LayoutParams) binding.contentContainer.getLayoutParams();
                p2.bottomMargin = (int) (DpUtils.dpToPx(80));
                binding.contentContainer.setLayoutParams(p2);
                binding.helpLayout.setVisibility(VISIBLE);
                binding.tvHelp.setPaintFlags(binding.tvHelp.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                binding.tvHelp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getContext() instanceof LDActivity) {
                            ((LDActivity) getContext()).startFragment("com.ld.mine.fragment.ConnectErrorFragment", null, (requestCode, data) -> {

                            });
                        }
                    }
                });
            }
        }else if (state == 503) {
            // Same help link for code 503, with a 40 dp container margin, again only outside debug
            // builds.
            if (!ServerMode.isDebugBuild()) {
                LayoutParams p = (LayoutParams) binding.contentContainer.getLayoutParams();
                p.bottomMargin = (int) (DpUtils.dpToPx(40));
                binding.contentContainer.setLayoutParams(p);
                binding.helpLayout.setVisibility(View.VISIBLE);
                binding.tvHelp.setPaintFlags(binding.tvHelp.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                binding.tvHelp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getContext() instanceof LDActivity) {
                            ((LDActivity) getContext()).startFragment("com.ld.mine.fragment.ConnectErrorFragment", null, (requestCode, data) -> {

                            });
                        }
                    }
                });
            }
        }else {
            ViewGroup.LayoutParams p = binding.ivState.getLayoutParams();
            p.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            binding.ivState.setLayoutParams(p);
            LinearLayout.LayoutParams q = (LinearLayout.LayoutParams) binding.textLayout.getLayoutParams();
            q.topMargin = (int) DpUtils.dpToPx(10);
            q.bottomMargin = (int) DpUtils.dpToPx(0);
            binding.textLayout.setLayoutParams(q);
            LayoutParams c = (LayoutParams) binding.contentContainer.getLayoutParams();
            c.bottomMargin = defaultContainerBottomMargin;
            binding.contentContainer.setLayoutParams(c);
        }

        // Every code except 503 uses the normal layout: message, optional spinner and up to two
        // buttons.
        if (state != 503) {
            binding.normalLayout.setVisibility(VISIBLE);
            binding.alternateLayout.setVisibility(GONE);

            binding.progressView.setVisibility(showProgress ? VISIBLE : GONE);
            binding.tvContent.setText(content);
            binding.tvTip.setVisibility(GONE);

            // Non-clickable screens hide both buttons, so tags left from an earlier screen can't
            // be tapped.
            if (!clickable) {
                binding.btnPrimary.setVisibility(GONE);
                binding.btnSecondary.setVisibility(GONE);
            } else {

                binding.btnPrimary.setVisibility(VISIBLE);
                binding.btnPrimary.setText(primaryBtnText);
                binding.btnPrimary.setTag(String.valueOf(primaryClickType));

                // The second button appears only with non-empty text; showSimpleContent always
                // passes empty text.
                if (!TextUtils.isEmpty(secondPrimaryBtnText)) {

                    binding.btnSecondary.setVisibility(VISIBLE);
                    binding.btnSecondary.setText(secondPrimaryBtnText);
                    binding.btnSecondary.setTag(String.valueOf(secondClickType));
                } else {
                    binding.btnSecondary.setVisibility(GONE);
                }
            }
        } else {
            // Code 503 shows the alternate layout instead; its message and tip views are not set
            // here.
            binding.normalLayout.setVisibility(GONE);
            binding.alternateLayout.setVisibility(VISIBLE);
            binding.btnAlternate.setText(primaryBtnText);
            binding.btnAlternate.setTag(String.valueOf(primaryClickType));

            if (getAttachViewType() == VIEW_TYPE_TWO) {
                binding.btnAlternate.setVisibility(GONE);
            }
        }
    }

    /**
     * One-button shortcut: second tag 0, no second text and no progress spinner.
     */
    public final void showSimpleContent(String content,
                                   int resId,
                                   boolean clickable,
                                   int clickType,
                                   String primaryBtnText) {
        showContent(content, resId, clickable, clickType, 0, primaryBtnText, "", false);
    }

    /**
     * Optional; while null, showState and hide notify nobody.
     */
    public OnStateChangeListener stateListener;

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        this.stateListener = listener;
    }

    public static final int VIEW_TYPE_ONE = 0x01;
    public static final int VIEW_TYPE_TWO = 0x02;

    /**
     * Static alias for setState; visibility is left unchanged.
     */
    public static void setStateOf(HomeStateView stateView, int state) {
        stateView.setState(state);
    }

    /**
     * isShow is true from showState and false from hide; state is the code being shown, or the one
     * current when hidden.
     */
    public static interface OnStateChangeListener {
        void onStateChanged(boolean isShow, int state);
    }
}
