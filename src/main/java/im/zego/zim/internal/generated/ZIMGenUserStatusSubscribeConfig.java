/*
 * Holds a subscription duration as an int together with a boolean flag. The class is public, so
 * callers outside the package can construct it. The duration has no range check, so zero or
 * negative values are kept.
 */
package im.zego.zim.internal.generated;

public final class ZIMGenUserStatusSubscribeConfig {
    int SubscriptionDuration;
    boolean IsNullFromJava;

    /**
     * SubscriptionDuration starts at 0 and IsNullFromJava starts false.
     */
    public ZIMGenUserStatusSubscribeConfig() {}

    public boolean getIsNullFromJava() {
        return IsNullFromJava;
    }

    public int getSubscriptionDuration() {
        return SubscriptionDuration;
    }

    public void setIsNullFromJava(boolean IsNullFromJava) {
        this.IsNullFromJava = IsNullFromJava;
    }

    public void setSubscriptionDuration(int SubscriptionDuration) {
        this.SubscriptionDuration = SubscriptionDuration;
    }

    public String toString() {
        return "ZIMGenUserStatusSubscribeConfig{SubscriptionDuration=" + SubscriptionDuration + ",IsNullFromJava=" + IsNullFromJava + "}";
    }

    public ZIMGenUserStatusSubscribeConfig(int SubscriptionDuration, boolean IsNullFromJava) {
        this.SubscriptionDuration = SubscriptionDuration;
        this.IsNullFromJava = IsNullFromJava;
    }

}
