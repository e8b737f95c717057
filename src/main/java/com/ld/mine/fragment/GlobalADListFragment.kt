/*
 * Runs an ad reward screen: a header, a rewarded-video button, one promoted game card taken from
 * AppConfig.adInfo.gamelist, and an embedded LDGrowing game list fragment. onViewCreated builds
 * the header, the video button and the LDGrowing config once. onResume refreshes the game list and
 * the card, then checks whether the promoted game was just installed or was just returned from
 * after a launch. Video and game rewards are capped per user by AdManager counts compared against
 * AppConfig.adInfo thresholds. Each successful reward ends in updateView, which reloads account
 * info and redraws the time texts.
 */
package com.ld.mine.fragment

import app.util.ActivityImageGetter
import app.util.ApkOpener
import app.util.ImageLoader
import app.util.ResourceUtils
import app.util.ScreenUtils
import app.util.DpUtils
import app.util.ToastUtils
import app.home.FragmentHelper
import app.control.AdUtils
import app.api.ApiClient
import app.config.AppServiceProxy
import cloud.alvanex.CloudLog
import com.blankj.utilcode.util.AppUtils
import com.ld.growing.CpiThemeStyle
import com.ld.growing.LDGrowing
import com.ld.growing.LDGrowingConfig
import com.ld.growing.LDGrowingStyle
import com.ld.growing.event.LDGameHelper
import com.ld.mine.R
import com.ld.mine.databinding.GlobalAdListLayoutBinding
import com.ld.projectcore.base.LDFragment
import com.ld.projectcore.view.WJToolbar
import com.ld.smile.util.LDUtil
import com.prinono.cloud.core.AppConfig
import com.prinono.cloud.core.AppConfig.AdGameInfo
import com.prinono.cloud.core.log.LogManager
import com.prinono.cloud.core.utils.ADActGameHelper
import com.prinono.cloud.view.dialog.DialogHelper
import com.prinono.cloud.view.dialog.GotADAPPRewardView
import com.lxj.xpopup.impl.LoadingPopupView
import com.pengxr.modular.eventbus.generated.events.EventDefineOfHomeEventBus
import java.text.SimpleDateFormat
import java.util.Date
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.AppContext
import rx.RxSchedulers
import session.UserSession
import app.ads.AdManager

class GlobalADListFragment : LDFragment<GlobalAdListLayoutBinding>() {
    companion object {
        const val TAG = "AD--GlobalADListFragment:"
    }

    /**
     * The promoted game now on the card, reassigned by updateWJGame on every resume and null when
     * getADGameFirstItem offers nothing; the install and launch checks compare against it.
     */
    private var currentADGame: AdGameInfo? = null

    /**
     * Holds the LDGrowingStyle built in setupLDGrowingView.
     */
    private var growingStyle: LDGrowingStyle? = null

    /**
     * Only one reward dialog is kept here; each path dismisses the old one before storing the new
     * one, so dialogs never stack.
     */
    private var gotADAPPRewardView: GotADAPPRewardView? = null

    /**
     * The current install observer, kept so checkActGameIns can unregister it before registering a
     * fresh one on the next resume.
     */
    var onClickActGameInstallOBserver: Observer<String>? = null

    var loadingPopupView: LoadingPopupView? = null
    /**
     * Maps a package name to the wall-clock millis when handleLaunch started it; checkActGameLau
     * reads and removes the entry on the next resume.
     */
    var launchStartMap: MutableMap<String, Long> = mutableMapOf()

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?,
    ): GlobalAdListLayoutBinding {
        return GlobalAdListLayoutBinding.inflate(inflater, parent, false)
    }

    /**
     * Millis of the last rewarded video that paid out; -1 means none yet, so the first click
     * always passes the interval check.
     */
    private var lastAdVideoTime: Long = -1


    /**
     * Sizes the header as 44dp plus the status bar height and pads its top by the status bar
     * height. For example, at density 3 with a 75 px status bar the height is 132 + 75 = 207 px.
     */
    private fun setupStatusBarPaddingAndColor() {
        val params = binding.header.layoutParams
        statusBarHeight = ScreenUtils.getStatusBarHeight(getActivity())
        params.height = (DpUtils.dpToPxInContext(getActivity(), 44F) + statusBarHeight).toInt()
        binding.header.setPadding(0, statusBarHeight, 0, 0)

        // Repeats the sizing whenever the viewport metrics change, reassigning layoutParams and
        // requesting layout so the new height takes effect.
        contentView.setOnViewportMetricsChangeListener { newMetrics ->
            statusBarHeight = newMetrics.statusBarHeight
            params.height = (DpUtils.dpToPxInContext(getActivity(), 44F) + statusBarHeight).toInt()
            binding.header.setPadding(0, statusBarHeight, 0, 0)
            binding.header.layoutParams = params
            binding.header.requestLayout()
        }
    }

    private fun setupView() {
        // Each click passes two gates before an ad is shown: the minimum interval since the last
        // paid video, then the daily count limit.
        binding.llWatchVideo.setOnClickListener { view ->
            CloudLog.infoFormatted(
                TAG,
                "showRewardedAd: ${AdManager.getInstance().getVideoRewardCount(UserSession.getUid())}"
            )
            val currentTime = System.currentTimeMillis()
            // The interval is set in minutes and converted to millis; with 10 minutes a click less
            // than 600000 ms after the last reward is rejected with a toast.
            if (currentTime - lastAdVideoTime < AppConfig.getAdVideoIntervalMinutes() * 60000) {
                ToastUtils.show(
                    ResourceUtils.formatString(
                        R.string.ad_wait_10_minutes,
                        "" + (AppConfig.getAdVideoIntervalMinutes())
                    )
                )
                return@setOnClickListener
            }
            // Compares this user's stored video reward count with videothreshold; at or above it,
            // no ad is loaded.
            if (AdManager.getInstance()
                    .getVideoRewardCount(UserSession.getUid()) >= AppConfig.adInfo.videothreshold
            ) {
                ToastUtils.show(ResourceUtils.getString(R.string.ad_limit_today))
                return@setOnClickListener
            }
            showLoading()
            AdManager.getInstance().getRewardedAd()
                .show(activity) { map, obj ->
                    run {
                        CloudLog.infoFormatted(TAG, "onRewarded: $map $obj")
                        // A null or empty reward map means no reward was granted, so the only step
                        // is closing the loader.
                        if (map == null || map.isEmpty()) {
                            dismissLoading()
                        } else {
                            dismissLoading()
                            CloudLog.infoFormatted(TAG, "showRewardedAd: $map")
                            // The click time, not the reward time, starts the next interval.
                            lastAdVideoTime = currentTime
                            // The screen is redrawn only after the reward sync reports true.
                            AdUtils.syncReward {
                                if (it == true) {
                                    dismissLoading()
                                    updateView()
                                }
                            }
                        }
                    }
                }
        }

        binding.helpIcon.setOnClickListener {
            DialogHelper.ClickDialogFactory.showHelpDialog(activity) {}
        }

        // 加载用户信息
        updateView()
    }

    /**
     * Safe when no loader exists yet, because of the null-safe call.
     */
    private fun dismissLoading() {
        loadingPopupView?.dismiss()
    }

    private fun showLoading() {
        // Closes any earlier loader first so only one spinner reference is ever held.
        dismissLoading()
        loadingPopupView =
            DialogHelper.showLoadingDialog(activity, getString(R.string.loading), true)
    }

    /**
     * Redraws the remaining-time texts after an asynchronous user-info fetch; the callback is
     * ignored if the activity is gone, finishing or destroyed.
     */
    private fun updateView() {
        AppContext.getInstance().getAccountManager().fetchUserInfo { info ->
            activity?.let {
                if (!it.isFinishing && !it.isDestroyed) {
                    if (binding != null) {
                        CloudLog.infoFormatted(TAG, "updateUserVipInfo : $info")
                        val userInfo = UserSession.getUserInfo()
                        binding.tvAdRemainTime.visibility = View.GONE

                        // Shows zero minutes by default; only a viplist entry with viptype 11 and
                        // positive time left replaces it.
                        val emptyTime = Html.fromHtml(
                            ResourceUtils.formatString(R.string.ad_remain_time, "") + "<fonts size='28' color='#6F1CD5'><strong>" + 0 + "</strong></fonts>" + ResourceUtils.formatString(
                                R.string.ad_minutes, ""
                            ), null, ActivityImageGetter(activity)
                        )
                        binding.tvRemainingTime.text = emptyTime

                        // Every entry with viptype 11 rewrites the same views, so when there are
                        // several, the last one decides the display.
                        for ((index, value) in userInfo.viplist.withIndex()) {
                            if (value.viptype == 11) {
                                // The difference is divided by 60 before it is shown beside the
                                // minutes text, so 3599 gives 59 and any value under 60 shows 0.
                                val remainingTime = value.minctime - userInfo.nowtime
                                if (remainingTime > 0) {
                                    binding.tvAdRemainTime.visibility = View.VISIBLE
                                    CloudLog.infoFormatted(
                                        TAG,
                                        "updateView : ${value.minctime} - ${userInfo.nowtime} = $remainingTime"
                                    )
                                    val html = Html.fromHtml(
                                        ResourceUtils.formatString(
                                            R.string.ad_remain_time,
                                            ""
                                        ) + "<fonts size='28' color='#6F1CD5'><strong>" + remainingTime / 60 + "</strong></fonts>" + ResourceUtils.formatString(
                                            R.string.ad_minutes,
                                            ""
                                        ), null, ActivityImageGetter(activity)
                                    )
                                    binding.tvRemainingTime.text = html

                                    // cutofftime is multiplied by 1000 because Date takes millis,
                                    // so it is read as seconds, then formatted as year-month-day
                                    // hour:minute.
                                    val adRemainTime = ResourceUtils.formatString(
                                        R.string.vip_validity_period,
                                        SimpleDateFormat("yyyy-MM-dd HH:mm").format(
                                            Date(
                                                UserSession.getUserInfo().cutofftime * 1000
                                            )
                                        )
                                    )
                                    binding.tvAdRemainTime.text = adRemainTime
                                } else {
                                    binding.tvAdRemainTime.visibility = View.GONE
                                    val html = Html.fromHtml(
                                        ResourceUtils.formatString(R.string.ad_remain_time, "") + "<fonts size='28' color='#6F1CD5'><strong>0</strong></fonts>" + ResourceUtils.formatString(
                                            R.string.ad_minutes,
                                            ""
                                        ), null, ActivityImageGetter(activity)
                                    )
                                    binding.tvRemainingTime.text = html
                                }
                            }
                        }


                        // Shows how many videos one game download is worth; for example gamemin 30
                        // and videomin 10 give "3".
                        binding.textView8.text = ResourceUtils.formatString(
                            R.string.downapp_equal_x_time_ad,
                            (AppConfig.adInfo.gamemin / AppConfig.adInfo.videomin).toString()
                        )

                        binding.tvWatchVideo.text =
                            ResourceUtils.formatString(R.string.ad_watch_get_time_with_args, ResourceUtils.formatString(
                                R.string.ad_minutes, AppConfig.adInfo.videomin))
                        // Uses the same 15 as the 15-second play check in checkActGameLau, wrapped
                        // in parentheses.
                        binding.textView6.text =
                            ResourceUtils.formatString(R.string.gainvip_after_playing, "15").let {
                                "($it)"
                            }
                    }
                }
            }
        }
    }

    private fun setupHeaderView() {
        // The header background is fully transparent.
        binding.header.setBackgroundColor(Color.parseColor("#00000000"))
        binding.tvTitle.text = (ResourceUtils.getString(R.string.ad_center))
        binding.swipeBack.setOnClickListener {
            activity.finish()
        }
    }

    private var statusBarHeight = 25
    /**
     * Returns false because setupStatusBarPaddingAndColor pads the header for the status bar
     * itself.
     */
    override fun isSetupStatusBar(): Boolean {
        return false
    }

    /**
     * Registers a one-shot observer for the game-installed event, replacing any observer left from
     * an earlier resume.
     */
    private fun checkActGameIns() {
        CloudLog.infoFormatted(TAG, "showADAPPRewardDialog checkActGameIns start")
        onClickActGameInstallOBserver?.let { EventDefineOfHomeEventBus.onADActGameInstall().removeObserver(it) }
        onClickActGameInstallOBserver = Observer {
            // On the first delivery the observer unregisters itself and clears the sticky event,
            // so a later registration does not see the same install again.
            EventDefineOfHomeEventBus.onADActGameInstall().removeObserver(onClickActGameInstallOBserver!!)
            EventDefineOfHomeEventBus.onADActGameInstall().clearStickyEvent()
            CloudLog.infoFormatted(
                TAG,
                "showADAPPRewardDialog checkActGameIns ==> pkg: %s currentADGame?.gamepagename: %s",
                it,
                currentADGame?.gamepagename
            )
            // Only the package of the promoted game counts. Any other package is logged and then
            // dropped.
            if (it == currentADGame?.gamepagename) {
                // Refreshes the card so its button switches to launch, records the install time in
                // seconds, and offers a dialog whose confirm launches the game.
                updateWJGame()
                ADActGameHelper.setInstallTime(it, System.currentTimeMillis() / 1000)
                gotADAPPRewardView?.dismiss()
                gotADAPPRewardView = DialogHelper.showRewardDialog(
                    activity,
                    true,
                    currentADGame!!.gamename,
                    currentADGame!!.gameicon
                ) { confirm ->
                    run {
                        handleLaunch(currentADGame!!)
                    }
                }
            }
        }
        EventDefineOfHomeEventBus.onADActGameInstall().observe(this, onClickActGameInstallOBserver!!)
    }

    /**
     * Runs on resume after handleLaunch has stored a start time for the promoted game. If the user
     * came back within 15 s, only a toast is shown. Otherwise a reward dialog is shown whose
     * confirm reports the install to the server along with the device id.
     */
    private fun checkActGameLau() {
        currentADGame?.run {
            launchStartMap[currentADGame?.gamepagename]?.run {
                // 15 * 1000 ms is 15 seconds; returning after 14 s only shows the toast.
                if (System.currentTimeMillis() - this < 15 * 1000) {
                    ToastUtils.show(
                        ResourceUtils.formatString(
                            R.string.gainvip_after_playing,
                            "15"
                        )
                    )
                    // Leaves only the inner run, so the entry is still removed below.
                    return@run
                }
                gotADAPPRewardView?.dismiss()
                gotADAPPRewardView = DialogHelper.showRewardDialog(
                    activity,
                    false,
                    currentADGame!!.gamename,
                    currentADGame!!.gameicon
                ) { confirm ->
                    CloudLog.infoFormatted(TAG, "showADAPPRewardDialog ==> $confirm")
                    AppServiceProxy.INSTANCE.deviceId.let {
                        CloudLog.infoFormatted(TAG, "showADAPPRewardDialog fetchAdid start ==> $it")
                        // Both the success and the error handlers are empty, so the dialog gives
                        // no further feedback after it is confirmed.
                        ApiClient.getInstance()
                            .reportGameInstall(it, currentADGame!!.unitegameid, currentADGame!!.gamepagename)
                            .compose(RxSchedulers.applySchedulers()).subscribe(
                                {
                                }, {

                                }
                            )
                    }
                }
            }

            // Removes the start time in both outcomes, so one launch is checked only once.
            launchStartMap.remove(currentADGame?.gamepagename)
        }

    }

    /**
     * Order matters: header sizing and views first, then the growing fragment, whose setup reads
     * the first game item.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupStatusBarPaddingAndColor()
        setupHeaderView()
        setupView()
        setupLDGrowingView()
    }

    private fun getADGameFirstItem(): AdGameInfo? {
        val adlist = AppConfig.adInfo.gamelist
        if (adlist.isEmpty()) return null
        val item = adlist[0]
        // When the package is installed (AppUtils.isAppInstalled), the item is offered only if ADActGameHelper has an
        // install time stored for it. Otherwise the first item is always offered. An empty
        // gamelist yields null.
        if (AppUtils.isAppInstalled(item.gamepagename)) {
            if (ADActGameHelper.hasInstallTime(item.gamepagename)) {
                return item
            } else {
                return null
            }
        }

        return item
    }

    /**
     * Builds the growing SDK config from the user id, the theme and dialog callbacks, initializes
     * it, then places its fragment into appAdContainer.
     */
    private fun setupLDGrowingView() {
        // 初始化SDK
        val config = LDGrowingConfig.Builder().apply {
            setUserId(UserSession.getUserInfo().userId)
            setOpenId("YOUR_OPEN_ID")
            setPosition("bralavan")
            val style = LDGrowingStyle().apply {
                val cpiThemeStyle = CpiThemeStyle().apply {
                    // When getADGameFirstItem returns null, the SDK list gets the empty-state
                    // layout.
                    if (getADGameFirstItem() == null) {
                        setMainLayoutEmptyView(
                            LayoutInflater.from(activity).inflate(R.layout.ad_data_empty_view, null)
                        )
                    }
                    setAdapterItemSubLayoutVisible(false)
                    setAdapterItemUnDownloadStatusBackground(R.drawable.ad_list_item_button_normal)
                    setAdapterItemUnDownloadStatusTextColor(Color.parseColor("#FFFFFF"))
                    setAdapterItemDownloadedStatusBackground(R.drawable.ad_list_item_button_open_normal)
                    setAdapterItemDownloadedStatusTextColor(Color.parseColor("#FFFFFF"))
                }
                this.cpiThemeStyle = cpiThemeStyle
                growingStyle = this
            }
            setGrowingThemeStyle(style)
            setStartGameDialogAction { data ->
                CloudLog.infoFormatted(TAG, "setStartGameDialogAction: $data")

                // The start-game dialog is shown only when a top activity exists; confirming it
                // starts the game through LDGameHelper.
                if (LDUtil.getTopActivity() != null) {
                    gotADAPPRewardView?.dismiss()
                    gotADAPPRewardView = DialogHelper.showRewardDialog(
                        activity,
                        true,
                        data.titleName,
                        data.iconUrl
                    ) { confirm ->
                        LDGameHelper.startGame(data)
                    }
                }
            }
            // Same pattern for claiming an award: the dialog's confirm calls receiveAward with
            // false and an empty completion.
            setReceiveAwardDialogAction { confirm, data ->
                CloudLog.infoFormatted(TAG, "setReceiveAwardDialogAction: $data")
                if (LDUtil.getTopActivity() != null) {
                    gotADAPPRewardView?.dismiss()
                    gotADAPPRewardView = DialogHelper.showRewardDialog(
                        activity,
                        false,
                        data.titleName,
                        data.iconUrl
                    ) { confirm ->
                        LDGameHelper.receiveAward(data, false) {}
                    }
                }
            }
            setReceiveSuccessDialogAction {
                CloudLog.infoFormatted(TAG, "setReceiveSuccessDialogAction: $it")
            }

            // Blocks SDK downloads once the game reward count reaches gamethreshold, the same
            // limit handleDownload checks.
            setCanDownload {
                if (AdManager.getInstance().getGameRewardCount(UserSession.getUid())
                    >= AppConfig.adInfo.gamethreshold
                ) {
                    ToastUtils.show(ResourceUtils.getString(R.string.ad_today_finish))
                    return@setCanDownload false
                }
                return@setCanDownload true
            }
        }.build()
        LDGrowing.init(activity, config)
        // Each non-null balance update is counted as one game reward for this user, and the screen
        // is redrawn.
        LDGrowing.getBalanceLiveData().observe(this) {
            if (it != null) {
                CloudLog.infoFormatted(TAG, "getBalanceLiveData ==> $it")
                AdManager.getInstance().addGameRewardCount(UserSession.getUid())
                updateView()

            }
        }
        LDGrowing.loadGameList(viewLifecycleOwner, false) {
            CloudLog.infoFormatted(TAG, "loadGameList ==> $it")
        }
        // A failed game start shows the long toast about playing for 15 seconds.
        LDGameHelper.mStartFailedGameLiveData.observe(this) {
            if (it != null) {
                CloudLog.infoFormatted(TAG, "mStartFailedGameLiveData ==> $it")
                ToastUtils.showLong(
                    ResourceUtils.formatString(
                        R.string.gainvip_after_playing,
                        "15"
                    )
                )
            }
        }
        FragmentHelper.replaceFragment(
            childFragmentManager,
            LDGrowing.getGrowingFragment() as Fragment,
            R.id.appAdContainer
        )
    }

    /**
     * Reloads the promoted game. With none, it hides the card. Otherwise it sets the icon, the
     * name and an install or launch button based on whether the package is installed, then starts
     * ADActGameHelper checking the game.
     */
    private fun updateWJGame() {
        currentADGame = getADGameFirstItem()
        if (currentADGame == null) {
            binding.rltAdsContainer.visibility = View.GONE
            return
        }
        binding.rltAdsContainer.visibility = View.VISIBLE
        ImageLoader.loadImage(
            activity,
            binding.gameIcon,
            currentADGame!!.gameicon
        )
        binding.gameName.text = currentADGame!!.gamename

        if (!AppUtils.isAppInstalled(currentADGame!!.gamepagename)) {
            binding.gameStatus.setBackgroundResource(R.drawable.ad_list_item_button_normal)
            binding.gameStatus.setText(R.string.install)
        } else {
            binding.gameStatus.setBackgroundResource(R.drawable.ad_list_item_button_open_normal)
            binding.gameStatus.setText(R.string.launch)
        }
        LogManager.reportAdEvent(
            3,
            currentADGame!!.unitegameid,
            1
        )
        // Installed state is checked again at click time, since it can change while the card is
        // shown.
        binding.gameStatus.setOnClickListener(View.OnClickListener {
            if (!AppUtils.isAppInstalled(currentADGame!!.gamepagename)) {
                handleDownload(currentADGame!!)
            } else {
                handleLaunch(currentADGame!!)
            }
        })
        // Paired with stopCheck in onDestroyView.
        ADActGameHelper.startCheck(currentADGame)
    }

    /**
     * Reports the event for currentADGame but launches eventGameInfo; the launch time is kept in
     * millis for checkActGameLau and in seconds in ADActGameHelper.
     */
    private fun handleLaunch(eventGameInfo: AdGameInfo) {
        LogManager.reportAdEvent(
            3,
            currentADGame!!.unitegameid,
            10
        )
        CloudLog.infoFormatted(TAG, "handleLaunch start")
        AppUtils.launchApp(eventGameInfo.gamepagename)
        launchStartMap[eventGameInfo.gamepagename] = System.currentTimeMillis()
        ADActGameHelper.setLaunchTime(eventGameInfo.gamepagename, System.currentTimeMillis() / 1000)
    }

    private fun handleDownload(eventGameInfo: AdGameInfo) {
        LogManager.reportAdEvent(
            3,
            currentADGame!!.unitegameid,
            5
        )
        // Past the daily game limit, only a toast is shown and no download time is recorded.
        if (AdManager.getInstance().getGameRewardCount(UserSession.getUid())
            >= AppConfig.adInfo.gamethreshold
        ) {
            ToastUtils.show(ResourceUtils.getString(R.string.ad_today_finish))
        } else {
            // jumptype 3 opens the store page for the package; 1 and every other value open
            // jumppath as a URL.
            when (eventGameInfo.jumptype) {
                1 -> {
                    ApkOpener.openUrl(activity, eventGameInfo.jumppath)
                }

                3 -> {
                    ApkOpener.openMarket(activity, eventGameInfo.gamepagename)
                }

                else -> {
                    ApkOpener.openUrl(activity, eventGameInfo.jumppath)
                }
            }

            ADActGameHelper.setDownloadTime(eventGameInfo.gamepagename, System.currentTimeMillis() / 1000)
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the SDK list with true, where onViewCreated passed false.
        LDGrowing.loadGameList(viewLifecycleOwner, true) {
            CloudLog.infoFormatted(TAG, "loadGameList ==> $it")
        }
        // updateWJGame runs first so currentADGame is current when the install and launch checks
        // read it.
        updateWJGame()
        checkActGameIns()
        checkActGameLau()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the check started in updateWJGame when the view goes away.
        ADActGameHelper.stopCheck()
    }

    override fun getToolBar(): WJToolbar? {
        return null
    }

}
