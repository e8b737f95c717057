/*
 * Tracks one status code per stage of a stream session (login, pull, first frame, SEI, PC
 * notification) for a single contentId, usually through the shared INSTANCE. start must run first:
 * it records the id and resets every stage to 404, meaning nothing reported yet. The setters
 * accept codes only for that id. reportCodes folds player stream status into the PC code and
 * zeroes the stages after the first failing one. It logs the codes before and after, then sends
 * the five codes in a fixed order through ApiClient on a background scheduler.
 */
package cloud.alvanex;

import androidx.annotation.NonNull;

import com.ld.sdk.account.api.result.ApiResponse;

import java.util.ArrayList;
import java.util.List;

import media.MediaRequest;

import app.api.ApiClient;
import app.api.ApiObserver;

import rx.RxSchedulers;

import play.PlayResult;

/**
 * Collects the status codes of each stage of a stream session and reports them.
 */
public class LogDye {

    public static final String TAG = "Log--LogDye:";
    public static LogDye INSTANCE = new LogDye();
    /**
     * A stage counts as successful only when its code equals okCode; 404 is the placeholder that
     * start assigns.
     */
    public static int okCode = 1;

    // 登录
    public DyeCode loginCode;
    // 拉流
    public DyeCode pullCode;
    // 接收sei帧
    public DyeCode seiCode;
    // 接收第一帧
    public DyeCode firstFrameCode;
    // PC下播等
    public DyeCode pcNotifyErrorCode;

    /**
     * Set only by start; setters and reportCodes ignore calls whose id differs from it.
     */
    public long contentId;


    /**
     * Needs start to have run first, since it reads the DyeCode fields that start creates.
     */
    public void reportCodes(PlayResult result) {
        if (result.contentId != contentId) {
            return;
        }
        for (MediaRequest.PlaySession session : result.request.sessions) {
            // Unfinished sessions with a nonzero stream status are offset by 1000 for a Windows
            // player and by 2000 otherwise, so status 3 on Windows becomes 1003. When several
            // sessions match, the last one wins.
            if (!session.finished && session.player.videoStreamStatus != 0) {
                if (session.player.isWindows()) {
                    INSTANCE.setPcNotifyErrorCode(result.contentId, session.player.videoStreamStatus + 1000);
                } else {
                    INSTANCE.setPcNotifyErrorCode(result.contentId, session.player.videoStreamStatus + 2000);
                }
            }
        }

        // This list order, with firstFrame before sei, is the order in which codes are reported.
        List<DyeCode> logDyeCodeList = new ArrayList<>();
        logDyeCodeList.add(loginCode);
        logDyeCodeList.add(pullCode);
        logDyeCodeList.add(firstFrameCode);
        logDyeCodeList.add(seiCode);
        logDyeCodeList.add(pcNotifyErrorCode);

        CloudLog.infoFormatted(TAG, "report contentId: %s logDyeCodeList start ==> %s", contentId, logDyeCodeList);
        // 统一状态
        if (loginCode.code != 404 && loginCode.code == okCode) {
            if (pullCode.code == 404 || pullCode.code != okCode) {
                firstFrameCode.code = 0;
                seiCode.code = 0;
                pcNotifyErrorCode.code = 0;
            } else {
                if (firstFrameCode.code == 404 || firstFrameCode.code != okCode) {
                    seiCode.code = 0;
                    pcNotifyErrorCode.code = 0;
                } else {
                    if (seiCode.code == 404 || seiCode.code != okCode) {
                        // When first frame succeeded but SEI did not, an unset (404) or successful
                        // PC code is zeroed and the SEI code stays. Any other PC code stays
                        // instead and SEI becomes 0. Example: sei 404 with pc 1003 gives sei 0 and
                        // pc 1003.
                        if (pcNotifyErrorCode.code == 404 || pcNotifyErrorCode.code == okCode) {
                            pcNotifyErrorCode.code = 0;
                        } else {
                            seiCode.code = 0;
                        }
                    }
                }
            }
        } else {
            // When login failed, only the login code is kept.
            pullCode.code = 0;
            firstFrameCode.code = 0;
            seiCode.code = 0;
            pcNotifyErrorCode.code = 0;
        }

        CloudLog.infoFormatted(TAG, "report contentId: %s logDyeCodeList end ==> %s", contentId, logDyeCodeList);

        // Only the integer codes are sent; the names appear in the log lines alone.
        List<Integer> logDyeCodes = new ArrayList<>();
        for (DyeCode code : logDyeCodeList) {
            logDyeCodes.add(code.code);
        }
        // 上报
        ApiClient.getInstance().reportDyeCodes(1000, logDyeCodes).
                subscribeOn(RxSchedulers.background()).subscribe(new ApiObserver<ApiResponse>() {
            @Override
            public void onNext(@NonNull ApiResponse response) {
                super.onNext(response);
                CloudLog.infoFormatted(TAG, "report end: %s", response);
            }
        });
    }

    public void setFirstFrameCode(long contentId, int code) {
        if (this.contentId == contentId) {
            CloudLog.infoFormatted(TAG, "setFirstFrameCode contentId: %s code: %s", contentId, code);
            this.firstFrameCode.code = code;
        }
    }

    public void setLoginCode(long contentId, int code) {
        if (this.contentId == contentId) {
            CloudLog.infoFormatted(TAG, "setLoginCode contentId: %s code: %s", contentId, code);
            this.loginCode.code = code;
        }
    }

    public void setPcNotifyErrorCode(long contentId, int code) {
        if (this.contentId == contentId) {
            CloudLog.infoFormatted(TAG, "setPCNotifyErrorCode contentId: %s code: %s", contentId, code);
            this.pcNotifyErrorCode.code = code;
        }
    }

    public void setPullCode(long contentId, int code) {
        if (this.contentId == contentId) {
            CloudLog.infoFormatted(TAG, "setPullCode contentId: %s code: %s", contentId, code);
            this.pullCode.code = code;
        }
    }

    /**
     * Unlike the other setters, this one writes without logging.
     */
    public void setSeiCode(long contentId, int code) {
        if (this.contentId == contentId) {
            this.seiCode.code = code;
        }
    }

    /**
     * Creates new DyeCode objects rather than resetting the old ones, so each session starts with
     * all five codes at 404.
     */
    public void start(long contentId) {
        this.contentId = contentId;
        CloudLog.infoFormatted(TAG, "start contentId: %s", contentId);
        loginCode = new DyeCode("login", 404);
        pullCode = new DyeCode("pull", 404);
        seiCode = new DyeCode("sei", 404);
        firstFrameCode = new DyeCode("firstFrame", 404);
        pcNotifyErrorCode = new DyeCode("pcNotifyError", 404);
    }

    public static class DyeCode {
        public String name;  // 仅用于日志显示，上报时只发送 code
        public int code;

        public DyeCode(String name, int code) {
            this.name = name;
            this.code = code;
        }

        @Override
        public String toString() {
            // Renders as "[pull, 404]", which is what the before and after list logs show.
            return "[" + name + ", " + code + "]";
        }
    }

}
