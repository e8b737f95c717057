/*
 * Wraps a list of user ID strings together with a boolean flag, set through the setters or the
 * two-argument constructor.
 */
package im.zego.zim.internal.generated;

import java.util.ArrayList;

public final class ZIMGenSubscribedUserStatusQueryConfig {
    ArrayList<String> UserIDs;
    boolean IsNullFromJava;

    public ZIMGenSubscribedUserStatusQueryConfig() {}

    public boolean getIsNullFromJava() {
        return IsNullFromJava;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing IDs through the result
     * changes this object's contents. The list passed to the setter or constructor is shared in
     * the same way.
     */
    public ArrayList<String> getUserIDs() {
        return UserIDs;
    }

    public void setIsNullFromJava(boolean IsNullFromJava) {
        this.IsNullFromJava = IsNullFromJava;
    }

    public void setUserIDs(ArrayList<String> UserIDs) {
        this.UserIDs = UserIDs;
    }

    public String toString() {
        return "ZIMGenSubscribedUserStatusQueryConfig{UserIDs=" + UserIDs + ",IsNullFromJava=" + IsNullFromJava + "}";
    }

    public ZIMGenSubscribedUserStatusQueryConfig(ArrayList<String> UserIDs, boolean IsNullFromJava) {
        this.UserIDs = UserIDs;
        this.IsNullFromJava = IsNullFromJava;
    }

}
