/*
 * Counts the decimal digits of an int and splits it into an array of digits, most significant
 * first.
 */
package app.util;

public class DigitUtils {

    /**
     * Counts by repeated division. Truncating division also counts negatives, so -120 gives 3.
     * Zero is handled separately as one digit.
     */
    public static int digitCount(int n) {
        if (n == 0) return 1;
        int count = 0;
        while (n != 0) {
            n /= 10;
            count++;
        }
        return count;
    }

    public static int[] toDigits(int n) {
        if (n < 0) {
            n = Math.abs(n);
        }
        int size = digitCount(n);
        int[] digits = new int[size];
        // Fills the array from the right. For 407 the result is [4,0,7]. For 0 the loop never
        // runs, which leaves {0}.
        int j = digits.length - 1;
        while (n > 0) {
            digits[j] = n % 10;
            n = n / 10;
            j--;
        }
        return digits;
    }
}
