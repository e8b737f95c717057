/*
 * Plain stand-in for the Zego ZIM chat SDK type im.zego.zim.callback.ZIMLoggedInCallback (no served package; see ZIM).
 * Only what the project uses.
 */
package im.zego.zim.callback;

import im.zego.zim.entity.ZIMError;

public interface ZIMLoggedInCallback {
    void onLoggedIn(ZIMError errorInfo);
}
