package validation;

import android.content.Context;
import android.text.TextUtils;

import com.ld.mine.R;

import app.util.ResourceUtils;

/**
 * Checks of the account forms. The validate methods give the message to show, or "" when the
 * input passes.
 */
public final class PhoneValidator {

    private PhoneValidator() {
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    public static String validatePhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return ResourceUtils.getString(R.string.input_phone_number);
        }
        return isPhone(phone) ? "" : ResourceUtils.getString(R.string.phone_number_is_incorrect);
    }

    public static String validateCode(String phone, String code) {
        String error = validatePhone(phone);
        if (TextUtils.isEmpty(error) && TextUtils.isEmpty(code)) {
            return ResourceUtils.getString(R.string.input_verification_code);
        }
        return error;
    }

    public static String validateResetInput(String phone, String password, String code) {
        String error = validateCode(phone, code);
        if (TextUtils.isEmpty(error) && TextUtils.isEmpty(password)) {
            return ResourceUtils.getString(R.string.input_password);
        }
        return error;
    }

    /** A user name: 4 to 20 letters, digits or underscores, not all digits. */
    public static boolean isValid(Context context, String name) {
        return name != null && name.matches("\\w{4,20}") && !name.matches("\\d+");
    }
}
