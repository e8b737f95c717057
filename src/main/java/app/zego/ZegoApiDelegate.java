/*
 * Implements ZegoExpressApi as a stateless singleton that forwards each call to the engine from
 * the interface's default getEngine. Each method first checks its non-null parameters, then passes
 * them unchanged and in the same order to the matching engine method. Results, callbacks and
 * errors come from the engine; this class adds only the parameter checks.
 */
package app.zego;

import annotations.NotNull;
import annotations.Nullable;

import im.zego.zegoexpress.callback.IZegoRealTimeSequentialDataSentCallback;
import im.zego.zegoexpress.constants.ZegoPublishChannel;

import runtime.Intrinsics;

import rtc.ZegoCallbacks.PublishEventListener;
import rtc.ZegoCallbacks.RoomCallback;
import rtc.ZegoEngine;
import rtc.ZegoEngine.StreamSubscribingCallback;

public final class ZegoApiDelegate implements ZegoExpressApi {
  @NotNull
  public static final ZegoApiDelegate INSTANCE = new ZegoApiDelegate();

  /**
   * The interface default supplies the engine; every forwarding method below gets it here again on
   * each call instead of caching it.
   */
  @Override
  @NotNull
  public ZegoEngine getEngine() {
    return ZegoExpressApi.super.getEngine();
  }

  @Override
  public void setControlCallback(@NotNull String roomId, @NotNull String controlStreamId, @Nullable PublishEventListener callback) {
    // Only roomId and controlStreamId are checked; a null callback is passed to the engine as is.
    Intrinsics.checkNotNullParameter(roomId, "roomId");
    Intrinsics.checkNotNullParameter(controlStreamId, "controlStreamId");
    this.getEngine().setControlCallback(roomId, controlStreamId, callback);
  }

  @Override
  public void addRoomCallback(@NotNull String roomId, @NotNull RoomCallback listener) {
    Intrinsics.checkNotNullParameter(roomId, "roomId");
    Intrinsics.checkNotNullParameter(listener, "listener");
    // Registration is per room; this class keeps no list of listeners.
    this.getEngine().addRoomCallback(roomId, listener);
  }

  @Override
  public void removeRoomCallback(@NotNull String roomId, @NotNull RoomCallback listener) {
    Intrinsics.checkNotNullParameter(roomId, "roomId");
    Intrinsics.checkNotNullParameter(listener, "listener");
    // Removal is left entirely to the engine, with the same roomId and listener passed through.
    this.getEngine().removeRoomCallback(roomId, listener);
  }

  @Override
  public void startPublishing(@NotNull String roomId, @NotNull String streamId, @NotNull ZegoPublishChannel channel, @NotNull PublishEventListener listener) {
    Intrinsics.checkNotNullParameter(roomId, "roomId");
    Intrinsics.checkNotNullParameter(streamId, "streamId");
    Intrinsics.checkNotNullParameter(channel, "channel");
    Intrinsics.checkNotNullParameter(listener, "listener");
    this.getEngine().startPublishing(roomId, streamId, channel, listener);
  }

  @Override
  public void sendRealTimeSequentialData(@NotNull String streamId, @NotNull String roomId, @NotNull byte[] bytes, @NotNull IZegoRealTimeSequentialDataSentCallback listener) {
    Intrinsics.checkNotNullParameter(streamId, "streamId");
    Intrinsics.checkNotNullParameter(roomId, "roomId");
    // The byte array is handed over without being copied or checked for length.
    Intrinsics.checkNotNullParameter(bytes, "bytes");
    Intrinsics.checkNotNullParameter(listener, "listener");
    // streamId comes before roomId here, matching the engine call's order.
    this.getEngine().sendRealTimeSequentialData(streamId, roomId, bytes, listener);
  }

  @Override
  public void stopPublishing(@NotNull String roomId, @NotNull String streamID) {
    Intrinsics.checkNotNullParameter(roomId, "roomId");
    Intrinsics.checkNotNullParameter(streamID, "streamID");
    // Any failure, such as an unknown stream, is handled by the engine.
    this.getEngine().stopPublishing(roomId, streamID);
  }

  @Override
  public void startControlStream(@NotNull String roomId, @NotNull String controlStreamId, @NotNull PublishEventListener listener) {
    Intrinsics.checkNotNullParameter(roomId, "roomId");
    Intrinsics.checkNotNullParameter(controlStreamId, "controlStreamId");
    Intrinsics.checkNotNullParameter(listener, "listener");
    this.getEngine().startControlStream(roomId, controlStreamId, listener);
  }

  @Override
  public void startSubscribing(@NotNull String roomId, @NotNull String streamID, @NotNull StreamSubscribingCallback streamSubscribingCallback) {
    Intrinsics.checkNotNullParameter(roomId, "roomId");
    Intrinsics.checkNotNullParameter(streamID, "streamID");
    Intrinsics.checkNotNullParameter(streamSubscribingCallback, "streamSubscribingCallback");
    // The engine decides when and how the subscribing callback runs.
    this.getEngine().startSubscribing(roomId, streamID, streamSubscribingCallback);
  }

  @Override
  public void startPlaying(@NotNull String roomId, @NotNull String streamId, @NotNull ZegoPublishChannel channel, @NotNull PublishEventListener listener) {
    Intrinsics.checkNotNullParameter(roomId, "roomId");
    Intrinsics.checkNotNullParameter(streamId, "streamId");
    Intrinsics.checkNotNullParameter(channel, "channel");
    Intrinsics.checkNotNullParameter(listener, "listener");
    // Takes the same four parameters as startPublishing and checks them the same way before the
    // engine call.
    this.getEngine().startPlaying(roomId, streamId, channel, listener);
  }
}
