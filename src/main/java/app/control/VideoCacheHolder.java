/*
 * Gives the app one lazily created media3 SimpleCache for video data, stored under the app cache
 * directory and kept by the static field for later calls.
 */
package app.control;

import androidx.media3.database.StandaloneDatabaseProvider;
import androidx.media3.datasource.cache.Cache;
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor;
import androidx.media3.datasource.cache.SimpleCache;

import com.ld.projectcore.base.application.BaseApplication;

import java.io.File;

/**
 * 初始化视频缓存
 */
public class VideoCacheHolder {
    public static Cache cache;

    public static Cache getVideoCache() {
        StandaloneDatabaseProvider provider = new StandaloneDatabaseProvider(BaseApplication.getInstance());
        // Only the first call builds the cache, with a least-recently-used limit of 1024 × 1024 ×
        // 1024 = 1,073,741,824 bytes in "exoplayer_cache"; later calls return the same instance.
        if (cache == null) {
            cache = new SimpleCache(
                    new File(BaseApplication.getInstance().getCacheDir(), "exoplayer_cache"),
                    new LeastRecentlyUsedCacheEvictor(1024 * 1024 * 1024), // 1GB 缓存
                    provider
            );
        }
        return cache;
    }
}
