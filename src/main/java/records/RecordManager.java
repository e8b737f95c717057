package records;

import android.os.Handler;
import android.os.Looper;

import com.ld.cloud.core.LdMessage;
import com.prinono.cloud.core.control.record.RecordInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import app.input.InputDispatcher;

/**
 * The macros of one device. While a player records (request 2, stopped by 1) the touches sent to
 * it are kept with the time before each; running one (12, stopped by 11) sends them to the player
 * again over the long link, as its RecordInfo says. 21 changes a macro's info, 23 deletes it, 24
 * renames it.
 */
public class RecordManager {
    private final String deviceId;
    private final List<RecordFile> files = new ArrayList<>();
    private final Map<Integer, RecordState> states = new HashMap<>();
    private final Map<Integer, RecordFile> recording = new HashMap<>();
    private final Map<Integer, Long> lastTouch = new HashMap<>();
    private final List<RecordStateListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int count;

    public RecordManager(String deviceId) {
        this.deviceId = deviceId;
    }

    /** A touch sent to the player, kept while it records. */
    public synchronized void capture(int playIndex, LdMessage.ControlPhoneTouchInfo touch, long time) {
        RecordFile file = recording.get(playIndex);
        if (file != null) {
            Long last = lastTouch.put(playIndex, time);
            file.delays.add(last == null ? 0 : time - last);
            file.touches.add(touch);
        }
    }

    public void sendRecordRequest(int type, int playIndex, String fileId, OperationCallback callback) {
        boolean success = true;
        synchronized (this) {
            if (type == 2) {
                RecordFile file = new RecordFile();
                file.fileId = deviceId + "-" + playIndex + "-" + System.currentTimeMillis();
                recording.put(playIndex, file);
                lastTouch.remove(playIndex);
            } else if (type == 1) {
                RecordFile file = recording.remove(playIndex);
                success = file != null;
                if (success) {
                    file.name = "record" + (++count);
                    file.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
                    files.add(file);
                }
            } else if (type == 23) {
                success = files.remove(find(fileId));
            }
        }
        if (type == 1 || type == 2) {
            setState(playIndex, new RecordState(type, fileId));
        }
        callback.onResult(success);
    }

    public void sendExecuteRequest(int type, int playIndex, String fileId, OperationCallback callback) {
        RecordFile file = find(fileId);
        if (file == null) {
            callback.onResult(false);
            return;
        }
        RecordState state = new RecordState(type, fileId);
        setState(playIndex, state);
        if (type == 12) {
            new Thread(() -> run(playIndex, file, state)).start();
        }
        callback.onResult(true);
    }

    private void run(int playIndex, RecordFile file, RecordState state) {
        RecordInfo info = file.info;
        double speed = info.accelerateTimesEx > 0 ? info.accelerateTimesEx : 1;
        long end = System.currentTimeMillis() + info.loopDuration;
        try {
            for (int loop = 0; state.status == 12; loop++) {
                if (loop > 0) {
                    if (info.loopType == 0 && loop >= Math.max(1, info.loopTimes)
                            || info.loopType == 1 && System.currentTimeMillis() >= end) {
                        break;
                    }
                    Thread.sleep(info.loopInterval * 1000L);
                }
                for (int i = 0; i < file.touches.size() && state.status == 12; i++) {
                    Thread.sleep((long) (file.delays.get(i) / speed));
                    InputDispatcher.getInstance().sendTouch(deviceId, playIndex, file.touches.get(i));
                }
            }
        } catch (InterruptedException ignored) {
        }
        if (state.status == 12) {
            mainHandler.post(() -> setState(playIndex, new RecordState(11, file.fileId)));
        }
    }

    public void modifyRecordInfo(int type, int playIndex, String fileId, RecordInfo info, OperationCallback callback) {
        RecordFile file = find(fileId);
        if (file != null) {
            RecordInfo.copy(info, file.info);
        }
        callback.onResult(file != null);
    }

    /** The name comes with the ".record" of the file; the list shows it without. */
    public void renameRecord(int type, int playIndex, String fileId, String name, OperationCallback callback) {
        RecordFile file = find(fileId);
        if (file != null) {
            file.name = name.endsWith(".record") ? name.substring(0, name.length() - 7) : name;
        }
        callback.onResult(file != null);
    }

    public void fetchRecordInfo(int playIndex, String fileId, RecordInfoCallback callback) {
        RecordFile file = find(fileId);
        RecordInfo info = null;
        if (file != null) {
            info = new RecordInfo();
            RecordInfo.copy(file.info, info);
        }
        callback.onInfoLoaded(info);
    }

    public void loadRecordFiles(int playIndex, RecordListCallback callback) {
        callback.onLoaded(getRecordFiles());
    }

    public synchronized List<RecordFile> getRecordFiles() {
        return new ArrayList<>(files);
    }

    public synchronized RecordFile find(String fileId) {
        for (RecordFile file : files) {
            if (file.fileId.equals(fileId)) {
                return file;
            }
        }
        return null;
    }

    /** A new macro of the given ones one after another. */
    public void mergeRecords(List<String> fileIds, OperationCallback callback) {
        RecordFile merged = new RecordFile();
        merged.fileId = deviceId + "-merge-" + System.currentTimeMillis();
        List<String> names = new ArrayList<>();
        for (String fileId : fileIds) {
            RecordFile file = find(fileId);
            if (file != null) {
                merged.touches.addAll(file.touches);
                merged.delays.addAll(file.delays);
                names.add(file.name);
            }
        }
        merged.name = String.join("_", names);
        merged.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
        synchronized (this) {
            if (names.size() > 1) {
                files.add(merged);
            }
        }
        callback.onResult(names.size() > 1);
    }

    public RecordState getState(int playIndex) {
        return states.get(playIndex);
    }

    public int getStatus(int playIndex) {
        RecordState state = states.get(playIndex);
        return state == null ? 0 : state.status;
    }

    private void setState(int playIndex, RecordState state) {
        RecordState old = states.put(playIndex, state);
        if (old != null && old != state) {
            old.status = old.status == 12 ? 11 : old.status;
        }
        for (RecordStateListener listener : listeners) {
            listener.onStateChanged(playIndex, state);
        }
    }

    public void addStateListener(RecordStateListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeStateListener(RecordStateListener listener) {
        listeners.remove(listener);
    }
}
