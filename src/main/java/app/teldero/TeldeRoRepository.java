/*
 * Wraps five ApiClient requests for the audio mirror feature. Each method builds its request,
 * applies Schedulers.ioToMain(), and subscribes a success consumer and an error consumer that
 * report to the same listener. The resulting Disposable is handed back to the caller. Only
 * checkAudioRisk touches shared state: it reads AudioPairStateStore before sending, and its
 * success consumer writes the returned risk back there. Because of that write, later checks for
 * the same device can skip the request.
 */
package app.teldero;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.prinono.cloud.core.aircontrol.bean.TeldeRoRiskBean;

import io.reactivex.rxjava3.disposables.Disposable;

import app.api.ApiClient;

import rx.Schedulers;

/**
 * 音频镜像相关网络请求仓库
 */
public final class TeldeRoRepository {

    /**
     * Every consumer in this package passes this to onError when neither the response message nor
     * the throwable message is available.
     */
    public static final String DEFAULT_ERROR_MESSAGE = "网络异常";
    /**
     * This shared instance is how callers reach the request methods; the class keeps no
     * per-instance state.
     */
    public static final TeldeRoRepository INSTANCE = new TeldeRoRepository();

    /**
     * 风险检测结果回调
     */
    public interface RiskListener {
        /**
         * checkAudioRisk calls this synchronously, before it returns null, when the stored state
         * lets it skip the request.
         */
        void onSkipped();

        /**
         * TeldeRoRiskConsumer calls this only after it has stored the returned risk for the
         * device.
         */
        void onSuccess(@NotNull TeldeRoRiskBean data);

        void onError(@NotNull String message);
    }

    /**
     * 校验结果回调
     */
    public interface VerifyListener {
        void onSuccess(int state);

        void onError(@NotNull String message);
    }

    /**
     * 刷新音频授权 token 回调
     */
    public interface RefreshTokenListener {
        void onSuccess(@NotNull String sign, int aduseful, int mirrorid);

        void onError(@NotNull String message);
    }

    /**
     * 跳过风险检查结果回调
     */
    public interface SkipRiskListener {
        void onSuccess(int flag);

        void onError(@NotNull String message);
    }

    /**
     * 音频配对权限检查结果回调
     */
    public interface PairListener {
        void onSuccess(boolean state);

        void onError(@NotNull String message);
    }

    /**
     * 检测音频镜像风险；本地记录的状态小于 100 时不发请求，直接回调 onSkipped 并返回 null
     */
    @Nullable
    public Disposable checkAudioRisk(@NotNull String cuid, @NotNull String csourceid, @NotNull String cclienttypeno,
                                     @NotNull String cclientversion, @NotNull String cip, @NotNull RiskListener listener) {
        // A stored value below 100 skips the request. For example, a stored 42 skips it, while a
        // stored 100 or a missing entry (null) sends it to the server.
        Number pairState = AudioPairStateStore.INSTANCE.getPairState(csourceid);
        if (pairState != null && pairState.intValue() < 100) {
            listener.onSkipped();
            // Returns null instead of a Disposable, so callers must check for null before
            // disposing.
            return null;
        }
        // The device ID is handed to TeldeRoRiskConsumer so that it can save the returned risk
        // under that device's key.
        return ApiClient.getInstance().getTeldeRoRisk(cuid, csourceid, cclienttypeno, cclientversion, cip)
                .compose(Schedulers.ioToMain())
                .subscribe(new TeldeRoRiskConsumer<>(csourceid, listener), new TeldeRoRiskErrorConsumer<>(listener));
    }


    /**
     * 验证音频镜像权限
     */
    @NotNull
    public Disposable verifyAudio(@NotNull String cuid, @NotNull String csourceid, @NotNull String sign, @NotNull VerifyListener listener) {
        // Unlike checkAudioRisk, this method neither reads nor writes AudioPairStateStore; the
        // verification state reaches the caller only through VerifyListener.onSuccess.
        return ApiClient.getInstance().getAudioVerify(cuid, csourceid, sign)
                .compose(Schedulers.ioToMain())
                .subscribe(new AudioVerifyConsumer<>(listener), new AudioVerifyErrorConsumer<>(listener));
    }

    /**
     * 刷新音频授权 token
     */
    @NotNull
    public Disposable refreshMirrorToken(@NotNull String cuid, @NotNull String csourceid, @NotNull String mirrorid,
                                         @NotNull RefreshTokenListener listener) {
        // mirrorid is sent here as a string, while RefreshTokenListener.onSuccess reports mirrorid
        // back as an int.
        return ApiClient.getInstance().getTeldeRoToken(cuid, csourceid, mirrorid)
                .compose(Schedulers.ioToMain())
                .subscribe(new RefreshTokenConsumer<>(listener), new RefreshTokenErrorConsumer<>(listener));
    }

    /**
     * 跳过音频镜像风险检查
     */
    @NotNull
    public Disposable skipAudioRisk(@NotNull String cuid,
                                    @NotNull String csourceid,
                                    @NotNull String cclienttypeno,
                                    @NotNull String cclientversion,
                                    @NotNull String cip,
                                    @NotNull SkipRiskListener listener) {
        // This request leaves AudioPairStateStore unchanged, so a later checkAudioRisk decides
        // from whatever state was stored before.
        return ApiClient.getInstance().getSkipAudioRisk(cuid, csourceid, cclienttypeno, cclientversion, cip)
                .compose(Schedulers.ioToMain())
                .subscribe(new SkipRiskConsumer<>(listener), new SkipRiskErrorConsumer<>(listener));
    }


    /**
     * 检测音频配对权限
     */
    @NotNull
    public Disposable checkAudioPaired(@NotNull String cuid,
                                       @NotNull String csourceid,
                                       @NotNull String sign,
                                       @NotNull PairListener listener) {
        // Takes the same cuid, csourceid and sign triple as verifyAudio; the boolean result goes
        // to PairListener.onSuccess.
        return ApiClient.getInstance().checkMirrorPermission(cuid, csourceid, sign)
                .compose(Schedulers.ioToMain())
                .subscribe(new AudioPairConsumer<>(listener), new AudioPairErrorConsumer<>(listener));
    }


}
