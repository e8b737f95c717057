package app.verify;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Checks of a resident ID card number: the 18-character form with its check digit, and the older
 * 15-digit form.
 */
public final class IdCardValidator {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CHARS = "10X98765432";

    private IdCardValidator() {
    }

    /** 17 digits and a check character that matches them. */
    public static boolean isIdCard(String id) {
        if (id == null || !id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        return Character.toUpperCase(id.charAt(17)) == CHECK_CHARS.charAt(sum % 11);
    }

    /** The 15-digit form, with a real birth date (yyMMdd). */
    public static boolean isLegacyIdCard(String id) {
        return id != null && id.matches("\\d{15}") && isDate("19" + id.substring(6, 12));
    }

    /** The 18-character form with its check character and a real birth date. */
    public static boolean isIdCardStrict(String id) {
        return isIdCard(id) && isDate(id.substring(6, 14));
    }

    private static boolean isDate(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        format.setLenient(false);
        try {
            format.parse(yyyyMMdd);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }
}
