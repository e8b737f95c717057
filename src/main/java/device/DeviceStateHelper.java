package device;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import android.content.SharedPreferences;

import com.blankj.utilcode.util.AppUtils;
import com.ld.sdk.account.entry.VerifyCodeType;

import java.util.ArrayList;
import java.util.List;

import app.util.AppContextHolder;
import app.util.PrefsUtils;

/**
 * What the requests say about this device: its id, name, brand, the open id of the install
 * channel and the client version.
 */
public final class DeviceStateHelper {

    private DeviceStateHelper() {
    }

    public static String getDeviceId(Context context) {
        String id = context == null ? null : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? Build.SERIAL : id;
    }

    public static String getDeviceName() {
        return Build.MODEL;
    }

    public static String getPhoneBrand() {
        return Build.BRAND;
    }

    /** The sub-channel the app was installed from ("10502" in the common parameters). */
    public static String getOpenId() {
        return "10502";
    }

    public static String getMnqVersion() {
        return AppUtils.getAppVersionName();
    }

    // login: SMS actions and the accounts saved on this device

    /** The action name the account server takes for an SMS code of this type. */
    public static String getSmsCodeType(VerifyCodeType type) {
        return type.action;
    }

    private static final String ACCOUNTS = "saved_accounts";
    private static final List<String> accounts = new ArrayList<>();

    private static SharedPreferences passwords() {
        return AppContextHolder.context.getSharedPreferences("saved_passwords", Context.MODE_PRIVATE);
    }

    public static void loadAccounts() {
        accounts.clear();
        accounts.addAll(PrefsUtils.getList(AppContextHolder.context, ACCOUNTS));
    }

    public static List<String> getAccounts() {
        return accounts;
    }

    /** Puts the account first in the saved list. */
    public static void saveAccount(String account) {
        loadAccounts();
        accounts.remove(account);
        accounts.add(0, account);
        PrefsUtils.putList(AppContextHolder.context, ACCOUNTS, accounts);
    }

    public static void removeAccount(String account) {
        loadAccounts();
        accounts.remove(account);
        PrefsUtils.putList(AppContextHolder.context, ACCOUNTS, accounts);
    }

    public static void savePassword(String account, String password) {
        passwords().edit().putString(account, password).apply();
    }

    public static String getPassword(String account) {
        return passwords().getString(account, "");
    }

    public static void removePassword(String account) {
        passwords().edit().remove(account).apply();
    }

    /** Forgets what this device keeps for the phone's account. */
    public static void clearPhoneState(String phone) {
        if (phone != null) {
            removeAccount(phone);
            removePassword(phone);
        }
    }
}
