package app.config;

import app.util.PreferenceHelper;

/**
 * The app's addresses. All of them come from one setting, the system property "app.server"
 * (scheme://host:port of the cloud server): the API services, the resource files and the web
 * pages. The start command and the tests point it at the stand-in server on this machine.
 */
public final class AppUrls {

    public static String baseUrl = System.getProperty("app.server", "http://localhost:8080");

    private AppUrls() {
    }

    /** Base of the Retrofit services (ServiceLocator). */
    public static String getApiUrl() {
        return baseUrl + "/";
    }

    public static String getUserAgreementUrl() {
        return baseUrl + "/agreement/user.html";
    }

    public static String getUserPolicyUrl() {
        return baseUrl + "/agreement/policy.html";
    }

    public static String getPrivacyPolicyUrl() {
        return baseUrl + "/agreement/privacy.html";
    }

    public static String getRenewUrl() {
        return baseUrl + "/agreement/renew.html";
    }

    public static String getPaymentAgreementUrl() {
        return baseUrl + "/agreement/payment.html";
    }

    public static String getVipAgreementUrl() {
        return baseUrl + "/agreement/vip.html";
    }

    public static String getPersonalInfoUrl() {
        return baseUrl + "/agreement/personal.html";
    }

    public static String getThirdPartySharingUrl() {
        return baseUrl + "/agreement/thirdparty.html";
    }

    public static String getAppStoreUrl() {
        return baseUrl + "/download";
    }

    public static String getWinUrl() {
        return baseUrl + "/win";
    }

    public static String getMainPageItemCountKey() {
        return "main_page_item_count";
    }

    public static String getMainPageItemCountTabletKey() {
        return "main_page_item_count_tablet";
    }

    public static String getMainPageItemCountPcPhoneKey() {
        return "main_page_item_count_pc_phone";
    }

    public static String getMainPageItemCountPcTabletKey() {
        return "main_page_item_count_pc_tablet";
    }

    // home: the stored tiles-per-row choice (LayoutSwitchPopup), phones and tablets
    public static int getMainPageItemCountMode() {
        return PreferenceHelper.getInstance().getInt(getMainPageItemCountKey(), 1);
    }

    public static int getTabletItemCountMode() {
        return PreferenceHelper.getInstance().getInt(getMainPageItemCountTabletKey(), 2);
    }
}
