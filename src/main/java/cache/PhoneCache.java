package cache;

import validation.PhoneValidator;

/**
 * The last valid phone number typed on the password screens.
 */
public final class PhoneCache {

    public static String lastPhone = "";

    private PhoneCache() {
    }

    public static boolean isValidPhone(String phone) {
        return PhoneValidator.isPhone(phone);
    }

    public static void saveLastPhone(String phone) {
        lastPhone = phone;
    }
}
