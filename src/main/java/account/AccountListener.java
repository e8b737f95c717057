package account;

/**
 * Told of the account's changes by AccountManager: the stored session read at start, a login,
 * a logout (with its code and the user id) and a change pushed by the server.
 */
public interface AccountListener {

    void onAccountInit(int code);

    void onLogin(int code);

    void onLogout(int code, String userId);

    void onUserInfoChanged(int changeType);
}
