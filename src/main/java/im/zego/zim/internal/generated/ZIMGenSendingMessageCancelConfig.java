/*
 * Carries a single boolean flag and nothing else. The class is public, unlike several other
 * holders in this package, so code outside the package can build it.
 */
package im.zego.zim.internal.generated;

public final class ZIMGenSendingMessageCancelConfig {
    boolean IsNullFromJava;

    public ZIMGenSendingMessageCancelConfig() {}

    public boolean getIsNullFromJava() {
        return IsNullFromJava;
    }

    public void setIsNullFromJava(boolean IsNullFromJava) {
        this.IsNullFromJava = IsNullFromJava;
    }

    public String toString() {
        return "ZIMGenSendingMessageCancelConfig{IsNullFromJava=" + IsNullFromJava + "}";
    }

    public ZIMGenSendingMessageCancelConfig(boolean IsNullFromJava) {
        this.IsNullFromJava = IsNullFromJava;
    }

}
