/*
 * Groups named int result codes as public static constants with no behaviour of their own; each
 * name's number matches its value, apart from CODE_888 and the two CODE_30 entries.
 */
package app.constants2;

public class ResultCodes {
    public static final int CODE_888 = 888;
    public static final int CODE_1 = 1;
    public static final int CODE_2 = 2;
    public static final int CODE_10 = 10;
    public static final int CODE_11 = 11;
    public static final int CODE_12 = 12;
    public static final int CODE_13 = 13;
    public static final int CODE_14 = 14;
    public static final int CODE_15 = 15;


    public static final int CODE_16 = 16;
    public static final int CODE_17 = 17;
    public static final int CODE_18 = 18;
    public static final int CODE_19 = 19;
    public static final int CODE_20 = 20;
    public static final int CODE_21 = 21;
    public static final int CODE_22 = 22;
    public static final int CODE_23 = 23;
    public static final int CODE_24 = 24;
    public static final int CODE_25 = 25;
    public static final int CODE_26 = 26;
    public static final int CODE_27 = 27;
    public static final int CODE_28 = 28;
    public static final int CODE_29 = 29;

    /**
     * CODE_30_B and CODE_30_A both equal 30, so comparisons cannot tell them apart and one switch
     * cannot use both as case labels.
     */
    public static final int CODE_30_B = 30;
    public static final int CODE_30_A = 30;
    public static final int CODE_31 = 31;
    public static final int CODE_32 = 32;
    public static final int CODE_33 = 33;

}
