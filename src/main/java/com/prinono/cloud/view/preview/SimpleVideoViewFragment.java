/*
 * Plays one video from a URL with ExoPlayer, streaming it through a disk cache and starting at a
 * saved position. Arguments read in onCreate give the URL, an id for analytics, the start position
 * and whether controls are shown, which also decides what closing does. onViewCreated builds the
 * player and hands it to the PlayerView only when it first becomes ready, and onDestroyView stops
 * and releases it. Playback state changes report start and end events. At the end of playback the
 * fragment either keeps the controls on screen or posts an onVideoEnd event.
 */
package com.prinono.cloud.view.preview;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.datasource.cache.CacheDataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;

import app.api.ApiClient;
import app.api.ApiObserver;
import app.control.VideoCacheHolder;
import app.util.ActivityHelper;
import app.util.DpUtils;
import app.util.ScreenUtils;

import com.ld.playstream.databinding.FragmentSimpleVideoViewBinding;
import com.ld.projectcore.analysis.Analysis;
import com.ld.projectcore.base.LDFragment;
import com.ld.projectcore.view.WJToolbar;
import com.pengxr.modular.eventbus.generated.events.EventDefineOfGuideEvent;

import rx.RxSchedulers;

public class SimpleVideoViewFragment extends LDFragment<FragmentSimpleVideoViewBinding> {

    public String videoUrl;
    public String videoId;
    /**
     * Start position passed to setMediaSource, in milliseconds; 0 when the argument is absent.
     */
    public long progress;
    public ExoPlayer player;
    public int statusBarHeight;

    /**
     * When false, the PlayerView has no controls, and both closing and reaching the end post
     * onVideoEnd instead of finishing or showing controls.
     */
    public boolean showController = true;

    @Override
    public FragmentSimpleVideoViewBinding onCreateViewBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return FragmentSimpleVideoViewBinding.inflate(inflater);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must be non-null; showController defaults to true when its key is absent.
        videoUrl = getArguments().getString("url");
        videoId = getArguments().getString("videoId");
        progress = getArguments().getLong("progress");
        showController = getArguments().getBoolean("showController",true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops and releases the player made in onViewCreated; a released ExoPlayer cannot be
        // reused, so each new view builds its own.
        player.stop();
        player.release();
    }

    @Override
    public void onResume() {
        super.onResume();
        ActivityHelper.setupWindow(activity);
    }


    @Override
    public WJToolbar getToolBar() {
        return null;
    }

    @Override
    public boolean isSetupStatusBar() {
        return false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupLayout();
        ActivityHelper.setupWindow(activity);
        player = new ExoPlayer.Builder(activity).build();
        // Reads go through the shared video cache and fall back to HTTP for data not yet cached.
        CacheDataSource.Factory cacheDataSourceFactory = new CacheDataSource.Factory().setCache(VideoCacheHolder.getVideoCache())
                .setUpstreamDataSourceFactory(new DefaultHttpDataSource.Factory());
        // 配置MediaItem
        MediaItem mediaItem = new MediaItem.Builder()
                .setUri(Uri.parse(videoUrl))
                .setMediaId(videoUrl)
                .build();
        // Progressive source for a single file, keyed by the URL as media id.
        ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(cacheDataSourceFactory).createMediaSource(mediaItem);
        binding.playerView.setControllerShowTimeoutMs(2500);
        // Controls never appear on their own; 2500 ms is how long they stay after the user brings
        // them up.
        binding.playerView.setControllerAutoShow(false);
        binding.playerView.setUseController(showController);
        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int playbackState) {
                // Runs on every transition into STATE_READY, which also happens after rebuffering
                // or seeking, so the start event and the medal query can repeat within one
                // playback.
                if (playbackState == Player.STATE_READY) {
                    Analysis.event("video_play_start")
                            .put("videoId",videoId)
                            .report();

                    // Restores the 2500 ms timeout in case STATE_ENDED set it to 0.
                    binding.playerView.setControllerShowTimeoutMs(2500);
                    // The view gets its player only here, so nothing shows until the first ready
                    // state; firstReady starts playback once, and later ready states don't call
                    // play.
                    boolean firstReady = binding.playerView.getPlayer() == null;
                    binding.playerView.setPlayer(player);
                    if (firstReady) {
                        player.play();
                    }
                    Uri uri = Uri.parse(videoUrl);
                    // getQueryParameter returns null for missing keys, so these may be null when
                    // passed to queryMedalResult.
                    String medaltype = uri.getQueryParameter("medaltype");
                    String medallanguage = uri.getQueryParameter("medallanguage");
                    String studyId = uri.getQueryParameter("studyid");
                    // Fire-and-forget request on the io scheduler; ApiObserver receives the
                    // result.
                    ApiClient.getInstance().queryMedalResult(medaltype,medallanguage,studyId)
                            .subscribeOn(RxSchedulers.io())
                            .subscribe(new ApiObserver<>());
                } else if (playbackState == Player.STATE_ENDED) {
                    Analysis.event("video_play_end")
                            .put("videoId",videoId).report();
                    if (showController){
                        // A timeout of 0 keeps the controls on screen until the user hides them.
                        binding.playerView.setControllerShowTimeoutMs(0);
                        binding.playerView.showController();
                    }else {
                        EventDefineOfGuideEvent.onVideoPlayEnd().post("onVideoEnd");
                    }
                }
            }

        });
        // The start position is set with the source before prepare, so loading begins at progress
        // instead of 0.
        player.setMediaSource(mediaSource,progress);
        player.prepare();

    }
    private void setupLayout() {
        ViewGroup.LayoutParams titleBarParams = binding.titleBar.getLayoutParams();
        statusBarHeight = ScreenUtils.getStatusBarHeight(getActivity());
        // Title bar height is 44 dp plus the status bar, with the status bar as top padding: at
        // density 3 and a 72 px status bar that is 132 + 72 = 204 px.
        float h1 = DpUtils.dpToPxInContext(getActivity(), 44.0F);
        titleBarParams.height = (int) (h1 + statusBarHeight);
        binding.titleBar.setPadding(0, statusBarHeight, 0, 0);

        // Recomputes the same sizes whenever the viewport reports a new status bar height, then
        // reapplies the params and requests layout.
        contentView.setOnViewportMetricsChangeListener(viewportMetrics -> {
            statusBarHeight = viewportMetrics.statusBarHeight;
            float h = DpUtils.dpToPxInContext(getActivity(), 44.0F);
            titleBarParams.height = (int) (h + statusBarHeight);
            binding.titleBar.setPadding(0, statusBarHeight, 0, 0);
            binding.titleBar.setLayoutParams(titleBarParams);
            binding.titleBar.requestLayout();
        });
        binding.btnClose.setOnClickListener(this::onCloseClick);
    }


    private void onCloseClick(View view) {
        // With controls, this screen finishes its activity; without them, it posts the same
        // onVideoEnd event as the end of playback.
        if (showController){
            activity.finish();
        }else{
            EventDefineOfGuideEvent.onVideoPlayEnd().post("onVideoEnd");
        }

    }
}
