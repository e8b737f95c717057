package app.state;

import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * Describe: 可保存状态接口
 */
public interface Stateful {
    /**
     * 保存状态
     */
    @NonNull
    Parcelable saveState();

    /**
     * 恢复状态
     *
     * @param state Parcelable
     */
    void restoreState(@NonNull Parcelable state);
}
