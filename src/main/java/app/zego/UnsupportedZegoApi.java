/*
 * Implements ZegoExpressApi as a singleton whose getEngine returns the interface default. Every
 * other method checks its non-null parameters and then throws NotImplementedError, so no call
 * reaches the engine. Because NotImplementedError is an Error, a caller catching only Exception
 * will not stop it.
 */
package app.zego;

import annotations.NotNull;
import annotations.Nullable;

import im.zego.zegoexpress.callback.IZegoRealTimeSequentialDataSentCallback;
import im.zego.zegoexpress.constants.ZegoPublishChannel;

import kotlin.NotImplementedError;

import runtime.Intrinsics;

import rtc.ZegoCallbacks.PublishEventListener;
import rtc.ZegoCallbacks.RoomCallback;
import rtc.ZegoEngine;
import rtc.ZegoEngine.StreamSubscribingCallback;

public final class UnsupportedZegoApi implements ZegoExpressApi {
  /**
   * Shared instance; the class keeps no state, so one object serves all callers.
   */
  @NotNull
  public static final UnsupportedZegoApi INSTANCE = new UnsupportedZegoApi();

  @Override
  @NotNull
  public ZegoEngine getEngine() {
    // Calls the interface's default getEngine, so it returns what that default supplies; unlike
    // the other methods it does not throw here.
    return ZegoExpressApi.super.getEngine();
  }

  @Override
  public void setControlCallback(@NotNull String roomId, @NotNull String controlStreamId, @Nullable PublishEventListener callback) {
    // The checks run before the throw, so a null argument fails in the check rather than with
    // NotImplementedError. The callback is nullable and therefore not checked.
    Intrinsics.checkNotNullParameter(roomId, "roomId");
    Intrinsics.checkNotNullParameter(controlStreamId, "controlStreamId");
    throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
  }

  @Override
  public void addRoomCallback(@NotNull String roomId, @NotNull RoomCallback listener) {
    Intrinsics.checkNotNullParameter(roomId, "roomId");
    Intrinsics.checkNotNullParameter(listener, "listener");
    // Reached for any non-null roomId and listener; nothing is registered.
    throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
  }

  @Override
  public void removeRoomCallback(@NotNull String roomId, @NotNull RoomCallback listener) {
    Intrinsics.checkNotNullParameter(roomId, "roomId");
    Intrinsics.checkNotNullParameter(listener, "listener");
    throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
  }

  @Override
  public void startPublishing(@NotNull String roomId, @NotNull String streamId, @NotNull ZegoPublishChannel channel, @NotNull PublishEventListener listener) {
    Intrinsics.checkNotNullParameter(roomId, "roomId");
    Intrinsics.checkNotNullParameter(streamId, "streamId");
    Intrinsics.checkNotNullParameter(channel, "channel");
    Intrinsics.checkNotNullParameter(listener, "listener");
    throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
  }

  @Override
  public void sendRealTimeSequentialData(@NotNull String streamId, @NotNull String roomId, @NotNull byte[] bytes, @NotNull IZegoRealTimeSequentialDataSentCallback listener) {
    Intrinsics.checkNotNullParameter(streamId, "streamId");
    Intrinsics.checkNotNullParameter(roomId, "roomId");
    Intrinsics.checkNotNullParameter(bytes, "bytes");
    Intrinsics.checkNotNullParameter(listener, "listener");
    // No data is sent and the callback is never invoked; the throw is the only outcome.
    throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
  }

  @Override
  public void stopPublishing(@NotNull String roomId, @NotNull String streamID) {
    Intrinsics.checkNotNullParameter(roomId, "roomId");
    Intrinsics.checkNotNullParameter(streamID, "streamID");
    // Throws even when nothing was published, since no state is tracked.
    throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
  }

  @Override
  public void startControlStream(@NotNull String roomId, @NotNull String controlStreamId, @NotNull PublishEventListener listener) {
    Intrinsics.checkNotNullParameter(roomId, "roomId");
    Intrinsics.checkNotNullParameter(controlStreamId, "controlStreamId");
    Intrinsics.checkNotNullParameter(listener, "listener");
    throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
  }

  @Override
  public void startSubscribing(@NotNull String roomId, @NotNull String streamID, @NotNull StreamSubscribingCallback streamSubscribingCallback) {
    Intrinsics.checkNotNullParameter(roomId, "roomId");
    Intrinsics.checkNotNullParameter(streamID, "streamID");
    Intrinsics.checkNotNullParameter(streamSubscribingCallback, "streamSubscribingCallback");
    // The subscribing callback is checked but never called.
    throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
  }

  @Override
  public void startPlaying(@NotNull String roomId, @NotNull String streamId, @NotNull ZegoPublishChannel channel, @NotNull PublishEventListener listener) {
    Intrinsics.checkNotNullParameter(roomId, "roomId");
    Intrinsics.checkNotNullParameter(streamId, "streamId");
    Intrinsics.checkNotNullParameter(channel, "channel");
    Intrinsics.checkNotNullParameter(listener, "listener");
    // Same checks as startPublishing, followed by the throw.
    throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
  }
}
