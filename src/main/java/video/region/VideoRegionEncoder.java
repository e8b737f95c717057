/*
 * Keeps the remote stream's capture rectangle in step with what the user sees and follows the
 * rectangle reported back. updateScreenSize records sizes and orientation and sets the resolution
 * gate, setSessionInfo supplies the stream id without which sendRegion sends nothing, and init
 * resets both rectangles to the full frame and sends it. Touch start and end compute a region
 * through RegionCalculator and send it; onRegionUpdate turns incoming rectangles into
 * RegionListener calls. The shared flags regionStarted and regionBroken decide which touches send.
 */
package video.region;

import android.graphics.RectF;
import android.os.Handler;
import android.util.Log;

import com.ld.cloud.core.LdMessage;

import app.AppContext;

import session.UserSession;

import util.RectUtils;

public class VideoRegionEncoder {
    public static final String TAG = "VideoRegionEncoder";
    public float scale;
    public RegionCalculator regionCalculator = new RegionCalculator();
    public Handler handler;
    public boolean enabled;
    public int videoWidth;
    public int videoHeight;
    public int screenWidth;
    public int screenHeight;
    /**
     * Set when a touch start leaves the video during an active region; blocks further touch-start
     * sends until onTouchEnd or onRegionUpdate clears it.
     */
    public boolean regionBroken;
    /**
     * True from the first non-full rectangle the remote side reports until it reports the full
     * frame again.
     */
    public boolean regionStarted;
    public RegionListener regionListener;
    /**
     * Normalized rectangle most recently computed for sending; the full frame 0..1 whenever no
     * region could be computed.
     */
    public RectF currentRegion = new RectF();
    /**
     * Last rectangle received in onRegionUpdate; it is the caller's object itself, not a copy.
     */
    public RectF serverRegion = new RectF();
    public int initialWidth;
    public int initialHeight;
    public boolean needsRegionReset;
    /**
     * Screens no bigger than 1920x1080 in landscape or 1080x1920 otherwise never enable region
     * encoding.
     */
    public static final int LANDSCAPE_WIDTH  = 1920;
    public static final int LANDSCAPE_HEIGHT = 1080;
    public static final int PORTRAIT_WIDTH   = 1080;
    public static final int PORTRAIT_HEIGHT  = 1920;

    public String sessionKey;
    public int uniIndex;
    public String streamId;

    public boolean landscape;
    public boolean resolutionEnabled;


    /**
     * Beyond those sizes, enabled only if the screen has more pixels than the video, e.g.
     * 2560x1440 against 1920x1080: 3686400 > 2073600.
     */
    public static boolean isResolutionEnabled(int videoW, int videoH, int mScreenW, int mScreenH) {
        if (mScreenW > mScreenH) {
            if (mScreenW <= LANDSCAPE_WIDTH && mScreenH <= LANDSCAPE_HEIGHT) {
                return false;
            }
        } else {
            if (mScreenW <= PORTRAIT_WIDTH && mScreenH <= PORTRAIT_HEIGHT) {
                return false;
            }
        }
        int re = mScreenW * mScreenH;
        int s  = videoW * videoH;
        return re > s;
    }

    /**
     * Call after setSessionInfo, or the initial full-frame send is dropped because streamId is
     * still null; new Handler() also needs the calling thread's Looper.
     */
    public void init(int minVideoW, int minVideoH) {
        initialWidth  = minVideoW;
        initialHeight = minVideoH;

        handler = new Handler();

        RectF fullRect = new RectF();
        fullRect.top = 0;
        fullRect.left = 0;
        fullRect.right = 1;
        fullRect.bottom = 1;

        currentRegion = new RectF(fullRect);
        serverRegion = new RectF(fullRect);
        regionCalculator.setAspectRatio(minVideoW, minVideoH);
        sendRegion(currentRegion);
    }

    public void setSessionInfo(String sessionKey, int uniIndex, String streamId) {
        this.sessionKey = sessionKey;
        this.uniIndex   = uniIndex;
        this.streamId   = streamId;
    }

    public final boolean canEncode() {
        return enabled && resolutionEnabled;
    }

    public final boolean computeRegion(RectF surface, RectF visibleRect) {
        // offsetTo below places the copy's top-left at (-surface.left, -surface.top), so only
        // visibleRect's size carries over.
        final RectF touchRect = RectUtils.copyRect(visibleRect);
        // make touchRect to eq surface's coordinate system.
        touchRect.offsetTo(-surface.left, -surface.top);

        RectF videoSurface = RectUtils.createRect(0, 0, surface.width(), surface.height());
        RectF real = RectUtils.emptyRect();
        // Without overlap setIntersect returns false and the method falls through to the
        // full-frame reset.
        if (real.setIntersect(videoSurface, touchRect)) {
            // mapRegionToVideo gets the screen size as the frame and the video size, swapped in
            // portrait, as the fixed window.
            final int videoRealW = landscape ? videoWidth : videoHeight;
            final int videoRealH = landscape ? videoHeight : videoWidth;
            RectF rectF = regionCalculator.mapRegionToVideo(videoSurface, real,
                    videoRealW, videoRealH, screenWidth, screenHeight);

            if (rectF != null) {
                if (landscape == false) {
                    // portrait: rotate the rect before sending
                    logRect("(请求) isRegionRect preRect:", rectF);
                    currentRegion = rotateRect(rectF);
                } else {
                    logRect("(请求) isRegionRect preRect:", rectF);
                    currentRegion.set(rectF);
                }
                return true;
            }
        } else {
            Log.d(TAG,"setIntersect is not in!");
        }
        // Any failure leaves currentRegion as the full frame, which callers still send.
        currentRegion.top = 0;
        currentRegion.left = 0;
        currentRegion.right = 1;
        currentRegion.bottom = 1;
        return false;
    }

    /**
     * Quarter-turn in normalized space: left 0.1, top 0.2, right 0.5, bottom 0.6 becomes left 0.2,
     * top 0.5, right 0.6, bottom 0.9.
     */
    public RectF rotateRect(RectF rectF) {
        RectF currentRegion = new RectF();
        currentRegion.top = 1 - rectF.right;
        currentRegion.left = rectF.top;
        currentRegion.right = rectF.bottom;
        currentRegion.bottom = 1 - rectF.left;
        return currentRegion;
    }

    public static boolean isSameRect(RectF rectA, RectF rectB) {
        // Edges must agree within 1e-5, so tiny float differences do not count as a change.
        return  isFloatEqual(rectA.top, rectB.top)
            &&  isFloatEqual(rectA.left, rectB.left)
            &&  isFloatEqual(rectA.right, rectB.right)
            &&  isFloatEqual(rectA.bottom, rectB.bottom);
    }
    public static boolean isFloatEqual(float f1, float f2) {
        return (Math.abs(f1 - f2) < 1e-5);
    }

    public static boolean isFullRect(RectF rectF) {
        return rectF.left > -0.001f && rectF.left < 0.001f
            && rectF.top > -0.001f && rectF.top < 0.001f
            && rectF.right > 0.999f && rectF.right < 1.001f
            && rectF.bottom > 0.999f && rectF.bottom < 1.001f;
    }

    public static void logRect(String tag, RectF rect) {
        RectF rectF = rect;
        StringBuffer sb = new StringBuffer();
        sb.append(" tag:" + tag)
                .append(" left:" + rectF.left)
                .append(" top:" + rectF.top)
                .append(" right:" + rectF.right)
                .append(" bottom:" + rectF.bottom)
                .append(" w:" + rectF.width())
                .append(" h:" + rectF.height());
        Log.d(TAG, sb.toString());
    }

    public final void sendRegion(RectF rectF) {
        if (streamId == null) {
            return;
        }
        LdMessage.RectInfo.Builder rectInfoBuilder = LdMessage.RectInfo.newBuilder();
        rectInfoBuilder.setLeft(rectF.left);
        rectInfoBuilder.setTop(rectF.top);
        rectInfoBuilder.setBottom(rectF.bottom);
        rectInfoBuilder.setRight(rectF.right);

        LdMessage.VideoCaptureRectReq.Builder builder = LdMessage.VideoCaptureRectReq.newBuilder();
        builder.setRectReq(rectInfoBuilder);
        builder.setStreamID(streamId);

        // Wraps the rect and stream id with uniIndex and the session's uid and device id, then
        // sends the serialized bytes over the app connection.
        LdMessage.Msg msg = LdMessage.Msg.newBuilder()
                .setType(LdMessage.Msg.Type.VideoCaptureRectReq)
                .setVideoCaptureRectReq(builder.build())
                .setUid(UserSession.getUid())
                .setUniIndexEmu(uniIndex)
                .setDeviceID(UserSession.getDeviceId())
                .build();

        AppContext.getInstance().getConnection().send(msg.toByteArray());
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setRegionListener(RegionListener regionListener) {
        this.regionListener = regionListener;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    /**
     * Both branches equal (x - centerX) / centerX, mapping 0..2*centerX onto -1..1: x 0 gives -1,
     * centerX gives 0, 2*centerX gives 1.
     */
    public final float normalizeDelta(float x, float centerX) {
        if (x < centerX) {
            return x / centerX - 1f;
        } else {
            return (x - centerX) / centerX;
        }
    }

    /**
     * Negation of normalizeDelta: x 0 gives 1, 2*centerX gives -1.
     */
    public final float normalizeDeltaInverse(float x, float centerX) {
        if (x < centerX) {
            return 1f - x / centerX;
        } else {
            return -((x - centerX) / centerX);
        }
    }

    public void updateScreenSize(int screenW, int screenH, int videoW, int videoH) {
        // Repeated calls with unchanged sizes do nothing, so no extra full-frame send happens.
        if (videoWidth == videoW && videoHeight == videoH
                && screenW == screenWidth && screenHeight == screenH) {
            return;
        }
        landscape = screenW > screenH;
        boolean enableResolution = isResolutionEnabled(videoW, videoH, screenW, screenH);
        if (resolutionEnabled != enableResolution) {
            Log.e(TAG, "updateScreen mIsEnableResolution:" + resolutionEnabled
                    + " oldEnable:" + enableResolution + " screenW:" + screenW + " mScreenWidth:" + screenWidth
                    + " videoH:" + videoH + " mScreenHeight:" + screenHeight);
        }

        screenWidth  = screenW;
        screenHeight = screenH;
        videoWidth   = videoW;
        videoHeight  = videoH;
        resolutionEnabled = enableResolution;

        // An active region is reset to the full frame and sent; regionStarted stays true until the
        // remote side reports the full frame through onRegionUpdate.
        if (regionStarted) {
            currentRegion.top    = 0;
            currentRegion.left   = 0;
            currentRegion.right  = 1;
            currentRegion.bottom = 1;
            sendRegion(currentRegion);
            needsRegionReset = true;
        }
    }

    public void onTouchEnd(RectF surface, RectF visibleRect) {
        if (!canEncode()) {
            return;
        }

        // Both branches send currentRegion; on failure computeRegion has already reset it to the
        // full frame.
        if (computeRegion(surface, visibleRect)) {
            sendRegion(currentRegion);
        } else {

            // just send fullRegion.
            sendRegion(currentRegion);
        }

        regionBroken = false;
    }

    public void onTouchStart(RectF surface, RectF visibleRect) {
        if (!canEncode()) {
            return;
        }

        // Touch starts send only while a remote region is active and not broken; the first failure
        // sends the full frame and sets regionBroken.
        if (regionStarted && !regionBroken) {
            if (computeRegion(surface, visibleRect)) {
                sendRegion(currentRegion);
            } else {
                sendRegion(currentRegion);
                regionBroken = true;
                Log.d(TAG, "updateTouchStart mIsBrokeRegion!");
            }
        }
    }

    public void onRegionUpdate(RectF rectVertex) {
        if (regionListener == null) {
            return;
        }
        if (!canEncode()) {
            return;
        }

        // A full rect ends an active region and clears both flags; a different non-full rect is a
        // change; a rect equal to serverRegion is ignored.
        if (regionStarted) {
            if (isFullRect(rectVertex)) {
                regionStarted = false;
                regionBroken  = false;
                logRect("(接收)onRegionEncoderEnd rectVertex:", rectVertex);
                logRect("onRegionEncoderEnd mRegionRectRsp:", serverRegion);

                serverRegion = rectVertex;
                regionListener.onRegionEnd();
            } else if (!isSameRect(rectVertex, serverRegion)) {
                logRect("(接收)onRegionEncoderBegin rectVertex:", rectVertex);
                serverRegion = rectVertex;
                regionListener.onRegionChange(rectVertex);
            }
        } else {
            // While inactive only a non-full rect matters: it starts a region and passes the
            // screen size, not the video size, to onRegionBegin; a full rect is ignored.
            if (!isFullRect(rectVertex)) {
                if (!isFullRect(serverRegion)) {
                    Log.e(TAG,"updateVideoRect error!!!!!!!");
                }
                logRect("(接收)onRegionEncoderBegin rectF:", rectVertex);
                logRect("onRegionEncoderBegin mRegionRectRsp:", serverRegion);

                regionStarted = true;
                regionBroken  = false;
                serverRegion  = rectVertex;
                regionListener.onRegionBegin(screenWidth, screenHeight, rectVertex);
            }
        }
    }
}
