/*
 * Stores one integer per device in the default MMKV store, under a key built from a fixed prefix
 * plus the device ID. TeldeRoRepository reads it before a risk check, and TeldeRoRiskConsumer
 * writes it after a successful check.
 */
package app.teldero;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.tencent.mmkv.MMKV;

/**
 * 按设备保存音频镜像风险检测返回的状态
 */
public final class AudioPairStateStore {

    public static final String PAIR_STATE_KEY_PREFIX = "audio_pair_state";

    public static final AudioPairStateStore INSTANCE = new AudioPairStateStore();

    /**
     * 获取音频镜像状态
     *
     * @param csourceId 设备ID
     * @return 已保存的风险检测结果，未保存时为 null
     */
    @Nullable
    public final Integer getPairState(@NotNull String csourceId) {
        // -1 is the value returned for a missing key, so a stored value of -1 also reads back as
        // null.
        int pairState = MMKV.defaultMMKV().decodeInt(PAIR_STATE_KEY_PREFIX + csourceId, -1);
        return pairState == -1 ? null : pairState;
    }


    /**
     * 设置音频镜像状态
     *
     * @param csourceId 设备ID
     * @param risk      状态
     */
    public final void setPairState(@NotNull String csourceId, int risk) {
        MMKV.defaultMMKV().encode(PAIR_STATE_KEY_PREFIX + csourceId, risk);
    }

}
