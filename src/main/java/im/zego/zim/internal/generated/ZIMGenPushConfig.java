/*
 * Holds offline push settings as plain mutable fields: four strings, two nested config objects,
 * four booleans and one int count. Values go in through the empty constructor and then setters, or
 * all at once through the positional constructor. They come out through the getters, or by direct
 * field access from classes in the same package, since the fields have no access modifier. No
 * method checks, copies or links values, so each field holds exactly what was last assigned to it.
 */
package im.zego.zim.internal.generated;

final class ZIMGenPushConfig {
    String OfflinePushTitle;
    String OfflinePushContent;
    String OfflineExtendedData;
    String OfflinePushResourceId;
    ZIMGenVoIPConfig OfflinePushVoIPConfig;
    ZIMGenOfflinePushPrivateMessageTemplate PrivateMessageTemplate;
    /**
     * EnableBadgeIncrement and BadgeIncrement are stored independently. Setting one never changes
     * the other, so a nonzero BadgeIncrement with EnableBadgeIncrement false is kept as given.
     */
    boolean EnableBadgeIncrement;
    int BadgeIncrement;
    /**
     * Like the badge pair, EnableVoIPPush and EnablePrivateMessageTemplate are separate from the
     * OfflinePushVoIPConfig and PrivateMessageTemplate objects. A true flag with a null object, or
     * a false flag with an object, is accepted without complaint.
     */
    boolean EnableVoIPPush;
    boolean EnablePrivateMessageTemplate;
    boolean IsNullFromJava;

    /**
     * Leaves every field at its Java default: the strings and both nested objects are null, every
     * boolean is false and BadgeIncrement is 0.
     */
    public ZIMGenPushConfig() {}

    public int getBadgeIncrement() {
        return BadgeIncrement;
    }

    public boolean getEnableBadgeIncrement() {
        return EnableBadgeIncrement;
    }

    public boolean getEnablePrivateMessageTemplate() {
        return EnablePrivateMessageTemplate;
    }

    public boolean getEnableVoIPPush() {
        return EnableVoIPPush;
    }

    public boolean getIsNullFromJava() {
        return IsNullFromJava;
    }

    public String getOfflineExtendedData() {
        return OfflineExtendedData;
    }

    public String getOfflinePushContent() {
        return OfflinePushContent;
    }

    public String getOfflinePushResourceId() {
        return OfflinePushResourceId;
    }

    public String getOfflinePushTitle() {
        return OfflinePushTitle;
    }

    public ZIMGenVoIPConfig getOfflinePushVoIPConfig() {
        return OfflinePushVoIPConfig;
    }

    public ZIMGenOfflinePushPrivateMessageTemplate getPrivateMessageTemplate() {
        return PrivateMessageTemplate;
    }

    /**
     * Accepts any int, including zero and negatives, with no range check.
     */
    public void setBadgeIncrement(int BadgeIncrement) {
        this.BadgeIncrement = BadgeIncrement;
    }

    public void setEnableBadgeIncrement(boolean EnableBadgeIncrement) {
        this.EnableBadgeIncrement = EnableBadgeIncrement;
    }

    public void setEnablePrivateMessageTemplate(boolean EnablePrivateMessageTemplate) {
        this.EnablePrivateMessageTemplate = EnablePrivateMessageTemplate;
    }

    public void setEnableVoIPPush(boolean EnableVoIPPush) {
        this.EnableVoIPPush = EnableVoIPPush;
    }

    public void setIsNullFromJava(boolean IsNullFromJava) {
        this.IsNullFromJava = IsNullFromJava;
    }

    public void setOfflineExtendedData(String OfflineExtendedData) {
        this.OfflineExtendedData = OfflineExtendedData;
    }

    public void setOfflinePushContent(String OfflinePushContent) {
        this.OfflinePushContent = OfflinePushContent;
    }

    public void setOfflinePushResourceId(String OfflinePushResourceId) {
        this.OfflinePushResourceId = OfflinePushResourceId;
    }

    public void setOfflinePushTitle(String OfflinePushTitle) {
        this.OfflinePushTitle = OfflinePushTitle;
    }

    /**
     * Stores the caller's reference rather than a copy, so later changes made through that
     * reference show up here.
     */
    public void setOfflinePushVoIPConfig(ZIMGenVoIPConfig OfflinePushVoIPConfig) {
        this.OfflinePushVoIPConfig = OfflinePushVoIPConfig;
    }

    public void setPrivateMessageTemplate(ZIMGenOfflinePushPrivateMessageTemplate PrivateMessageTemplate) {
        this.PrivateMessageTemplate = PrivateMessageTemplate;
    }

    /**
     * Builds the text by string concatenation. A null string or nested object appears as the word
     * null, and each nested object is rendered through its own toString.
     */
    public String toString() {
        return "ZIMGenPushConfig{OfflinePushTitle=" + OfflinePushTitle + ",OfflinePushContent=" + OfflinePushContent + ",OfflineExtendedData=" + OfflineExtendedData + ",OfflinePushResourceId=" + OfflinePushResourceId + ",OfflinePushVoIPConfig=" + OfflinePushVoIPConfig + ",PrivateMessageTemplate=" + PrivateMessageTemplate + ",EnableBadgeIncrement=" + EnableBadgeIncrement + ",BadgeIncrement=" + BadgeIncrement + ",EnableVoIPPush=" + EnableVoIPPush + ",EnablePrivateMessageTemplate=" + EnablePrivateMessageTemplate + ",IsNullFromJava=" + IsNullFromJava + "}";
    }

    /**
     * Arguments are assigned by position in field order. The four strings share a type, as do
     * three of the booleans, so swapping two of them still compiles and stores the values in the
     * wrong fields.
     */
    public ZIMGenPushConfig(String OfflinePushTitle, String OfflinePushContent, String OfflineExtendedData, String OfflinePushResourceId, ZIMGenVoIPConfig OfflinePushVoIPConfig, ZIMGenOfflinePushPrivateMessageTemplate PrivateMessageTemplate, boolean EnableBadgeIncrement, int BadgeIncrement, boolean EnableVoIPPush, boolean EnablePrivateMessageTemplate, boolean IsNullFromJava) {
        this.OfflinePushTitle = OfflinePushTitle;
        this.OfflinePushContent = OfflinePushContent;
        this.OfflineExtendedData = OfflineExtendedData;
        this.OfflinePushResourceId = OfflinePushResourceId;
        this.OfflinePushVoIPConfig = OfflinePushVoIPConfig;
        this.PrivateMessageTemplate = PrivateMessageTemplate;
        this.EnableBadgeIncrement = EnableBadgeIncrement;
        this.BadgeIncrement = BadgeIncrement;
        this.EnableVoIPPush = EnableVoIPPush;
        this.EnablePrivateMessageTemplate = EnablePrivateMessageTemplate;
        this.IsNullFromJava = IsNullFromJava;
    }

}
