/*
 * Keeps the last video frame of each player in a memory-bounded LRU cache so a placeholder image
 * can be shown while switching streams. saveFrame grabs the current bitmap from a video view and
 * stores it, keyed by player id, together with its orientation. applyFrameToView later looks the
 * frame up, rotates it by 90 degrees when its orientation differs from the target, and falls back
 * to a bundled background image when none is cached. initCache has to run first, because every
 * cache method uses the static frameCache it creates.
 */
package app.control;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.LruCache;
import android.util.Size;
import android.widget.FrameLayout;

import com.ld.playstream.R;
import com.prinono.cloud.core.device.Player;
import com.prinono.cloud.view.preview.MyVideoView;
import com.prinono.cloud.view.preview.VideoContainer;

import app.util.ScreenUtils;

/**
 * 视频帧缓存管理器，避免切换时加载空白图片
 */
public class VideoFrameCache {
    public static final String TAG = "Cache---BGUtils:";
    // 静态虚拟帧缓存
    public static LruCache<String, CachedFrame> frameCache;
    /**
     * Makes initCache idempotent so repeated calls keep the existing cache and its frames.
     */
    public static boolean initialized = false;

    // 静态内部类，保存帧缓存数据
    public static class CachedFrame {
        public boolean landscape;
        public Bitmap bitmap;
        
        public CachedFrame(boolean landscape,Bitmap bitmap) {
            this.landscape = landscape;
            this.bitmap = bitmap;
        }
    }

    /**
     * 初始化帧缓存，必须在使用前调用
     */
    public static void initCache() {
        if (initialized) {
            return;
        }
        
        // The budget is counted in KB. Example: a 256 MB heap limit is 262,144 KB, and a sixth of
        // that is 43,690 KB for cached frames.
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        // 容量取最大可用内存(KB)的1/6，sizeOf按位图占用的KB计算
        final int cacheSize = maxMemory / 6;
        
        frameCache = new LruCache<String, CachedFrame>(cacheSize) {
            @Override
            protected int sizeOf(String key, CachedFrame value) {
                // Null entries count as 1 KB, and small bitmaps are raised to 1, so every entry
                // uses at least one unit of the budget.
                if (value == null || value.bitmap == null) {
                    return 1;
                }
                // Example: a 1080 × 1920 ARGB_8888 bitmap is 8,294,400 bytes, counted as 8,100
                // units.
                return Math.max(1, value.bitmap.getByteCount() / 1024);
            }
        };
        
        initialized = true;
    }

    /**
     * 缓存当前视频帧（虚拟帧）
     * 
     * @param player 播放器
     * @param isLandscape 是否为横屏
     */
    public static void saveFrame(Player player, MyVideoView videoView,boolean isLandscape) {
        if (player == null || videoView == null) {
            return;
        }
        
        // Frames are keyed by the player id, so a new frame for the same player replaces the old
        // one.
        String playerId = player.getPlayerId();
        
        // 获取当前视频帧
        Bitmap currentBitmap = videoView.getBitmap();
        if (currentBitmap == null) {
            return;
        }

        // The bitmap from getBitmap is stored with the orientation given by the caller, not one
        // read from the bitmap.
        CachedFrame frame = new CachedFrame(isLandscape, currentBitmap);
        // 保存到缓存
        putFrame(playerId, frame);
    }

    /**
     * 设置缓存的虚拟帧，他可能是横屏，也可能是竖屏。
     * @param playerId
     * @param cachedFrame
     */
    public static void putFrame(String playerId, CachedFrame cachedFrame) {
        // Put, get and remove all dereference frameCache, which stays null until initCache has
        // run.
        frameCache.put(playerId, cachedFrame);
    }
    
    /**
     * 获取缓存的虚拟帧
     * 
     * @param playerId 播放器ID
     * @return 缓存的虚拟帧，如果没有则返回null
     */
    public static CachedFrame getFrame(String playerId) {
        return frameCache.get(playerId);
    }

    
    /**
     * 从缓存中移除播放器
     * 
     * @param player 要移除的玩家
     */
    public static void removeFrame(Player player) {
        if (player == null) {
            return;
        }
        String playerId = player.getPlayerId();
        frameCache.remove(playerId);
    }

    /**
     * 旋转bitmap
     *
     * @param bitmap source bitmap
     * @param degrees 旋转角度
     * @return new bitmap
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, float degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // Builds a new bitmap through a rotation matrix with filtering on; rotating by ±90 degrees
        // swaps the width and height.
        return Bitmap.createBitmap(bitmap, 0, 0,
                bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    // 应用帧到视图
    public static void applyFrameToView(Boolean refWin, Boolean fill_win_landscape, VideoContainer.VideoItem item, boolean isLandscape) {
        if(item == null || item.binding == null) return;
        // The lookup key comes from the item's device id and type, so the save and apply sides
        // must produce the same player id for a frame to be found.
        VideoFrameCache.CachedFrame frame = VideoFrameCache.getFrame(Player.getPlayerId(item.deviceId, item.deviceType));
        if (frame != null) {
            Bitmap finalBitmap = frame.bitmap;
            // A portrait frame shown in landscape is turned by -90 degrees, and a landscape frame
            // shown in portrait by 90; a matching orientation uses the cached bitmap as it is.
            if (isLandscape) {
                if(frame.landscape == isLandscape){
                    finalBitmap = frame.bitmap;
                }else {
                    // 需要将竖屏虚拟帧旋转为横屏显示
                    finalBitmap = rotateBitmap(frame.bitmap, -90f);
                }
            }else {
                if(frame.landscape == isLandscape){
                    finalBitmap = frame.bitmap;
                }else {
                    // 需要将横屏虚拟帧旋转为竖屏显示
                    finalBitmap = rotateBitmap(frame.bitmap, 90f);
                }
            }
            item.binding.ivBackground.setImageBitmap(finalBitmap);
        } else {
            // 没有缓存的虚拟帧时使用默认UI背景，防止背景闪烁
            if (Player.isWindows(item.deviceType)) {
                item.binding.ivBackground.setImageResource(isLandscape ? R.mipmap.video_switch_win_bg : R.mipmap.video_switch_win_port_bg);
            } else {
                item.binding.ivBackground.setImageResource(isLandscape ? R.mipmap.video_switch_bg_land : R.mipmap.video_switch_bg_port);
            }
        }

        // 如果是windows 且是填充铺满，则修正默认虚拟帧背景的宽高 和 最终预览宽高一致。
        if(refWin && fill_win_landscape) {
            if(Player.isWindows(item.deviceType)) {
                Size size = ScreenUtils.getScreenSize(item.binding.getRoot().getContext());
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) item.binding.ivBackground.getLayoutParams();
                if(isLandscape) {
                    params.width  = size.getWidth();
                    params.height = size.getWidth() * 9 /16;
                }else {
                    params.height  = size.getHeight();
                    params.width = size.getHeight() * 9 / 16;
                }
            }
        }
    }



}
