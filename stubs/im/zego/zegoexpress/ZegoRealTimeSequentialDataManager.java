/*
 * Plain stand-in for the Zego Express real-time sequential data manager
 * (im.zego.zegoexpress.ZegoRealTimeSequentialDataManager). Data sent on a stream is reported sent and
 * handed to every manager of the same room that subscribes to that stream, in this process only.
 */
package im.zego.zegoexpress;

import java.util.HashSet;
import java.util.Set;

import im.zego.zegoexpress.callback.IZegoRealTimeSequentialDataEventHandler;
import im.zego.zegoexpress.callback.IZegoRealTimeSequentialDataSentCallback;

public class ZegoRealTimeSequentialDataManager {
    private final ZegoExpressEngine engine;
    private final String roomID;
    private final Set<String> subscribed = new HashSet<>();
    private IZegoRealTimeSequentialDataEventHandler handler;

    ZegoRealTimeSequentialDataManager(ZegoExpressEngine engine, String roomID) {
        this.engine = engine;
        this.roomID = roomID;
    }

    public void setEventHandler(IZegoRealTimeSequentialDataEventHandler handler) {
        this.handler = handler;
    }

    public void startBroadcasting(String streamID) {
    }

    public void stopBroadcasting(String streamID) {
    }

    public void startSubscribing(String streamID) {
        subscribed.add(streamID);
    }

    public void stopSubscribing(String streamID) {
        subscribed.remove(streamID);
    }

    public void sendRealTimeSequentialData(byte[] data, String streamID, IZegoRealTimeSequentialDataSentCallback callback) {
        byte[] copy = data.clone();
        engine.mainHandler.post(() -> {
            if (callback != null) {
                callback.onRealTimeSequentialDataSent(0);
            }
            for (ZegoRealTimeSequentialDataManager manager : engine.dataManagers) {
                if (manager.roomID.equals(roomID) && manager.subscribed.contains(streamID) && manager.handler != null) {
                    manager.handler.onReceiveRealTimeSequentialData(manager, copy, streamID);
                }
            }
        });
    }
}
