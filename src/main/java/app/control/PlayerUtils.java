/*
 * Helper functions over Player lists and DeviceGroup/DeviceItem data for the preview screens. They
 * split players into grid rows, find rows or groups that contain players of a given status, build
 * display names and monitor titles, and check a player's position against the non-VIP limit from
 * AppConfig. The name builders branch on isMyPlayer, using the owner's user name for other users'
 * players and the linked device name for the user's own. The limit checks look the player up in
 * the DeviceManager by deviceId.
 */
package app.control;

import com.ld.playstream.R;
import com.prinono.cloud.core.AppConfig;
import com.prinono.cloud.core.device.HardwareInfo;
import com.prinono.cloud.core.device.Player;

import app.AppContext;
import video.OrientationMapper;
import app.listener.DeviceGroup;
import devices.DeviceItem;
import app.util.ResourceUtils;
import cloud.alvanex.CloudLog;

import java.util.ArrayList;
import java.util.List;

public class PlayerUtils {

    /**
     * Splits players into rows of count items, with the remainder in the last row. Example: 7
     * players with count 3 give ceil(7/3)=3 rows, [0,1,2], [3,4,5] and [6]; 2 players with count 3
     * give one row of 2; an empty list gives no rows. count must be positive, since zero throws
     * ArithmeticException at the modulo.
     */
    public static List<List<Player>> partition(List<Player> players, int count) {
        if (players.isEmpty()) {
            return new ArrayList<>(0);
        }
        List<List<Player>> rows = new ArrayList<>();
        int size = players.size() >= count ? (players.size() % count == 0 ? players.size() / count : 1 + (players.size() / count)) : 1;
        for (int row = 0; row < size; ++row) {
            List<Player> columns = new ArrayList<>(count);
            for (int col = 0; col < count; ++col) {
                int index = row * count + col;
                if (index < players.size()) {
                    columns.add(players.get(index));
                }
            }
            rows.add(columns);
        }
        return rows;
    }

    /**
     * Scans rows in order and returns the index of the first row that holds any player whose
     * playerStatus is 3, or defaultValue if none does. indexOfStatus4 does the same for status 4.
     */
    public static int indexOfStatus3(List<List<Player>> rows, int defaultValue) {
        int size = rows.size();
        for (int pos = 0; pos < size; pos++) {
            List<Player> columns = rows.get(pos);
            for (Player player : columns) {
                if (player.playerStatus == 3) {
                    return pos;
                }
            }
        }
        return defaultValue;
    }

    public static int indexOfStatus4(List<List<Player>> rows, int defaultValue) {
        int size = rows.size();
        for (int pos = 0; pos < size; pos++) {
            List<Player> columns = rows.get(pos);
            for (Player player : columns) {
                if (player.playerStatus == 4) {
                    return pos;
                }
            }
        }
        return defaultValue;
    }

    public static String buildName(Player player) {
        return buildNameWithDevice(player, false);
    }

    /**
     根据当前页面设备数量,获取应该显示的名称
     * 单设备模式 获取名称无需后面名称（因为相同） 例如 1，2，3，4
     * 多设备模式 获取名称需要带上后面名称（因为存在不同） 例如 1-小米，1-VIVO
     */
    public static String buildNameForCurrentMode(Player player) {
        // A null selected group gives an empty string rather than a name.
        DeviceGroup group = AppContext.getInstance().getDeviceManager().getSelectedDevice();
        if (null == group) {
            return "";
        }
        if (group.isSingleDevice()) {//单设备
            return player.disPlayName();
        } else {//多设备
            return buildDeviceName(player);
        }
    }

    public static String buildDeviceName(Player player) {
        return buildNameWithDevice(player, true);
    }

    /**
     * Maps the hardware width, height and rotation through OrientationMapper and collapses the
     * result to two values: 0 when the mapper returns 1, 3, 6 or 8, and 1 for anything else.
     */
    public static int getDisplayOrientation(Player player) {
        HardwareInfo hwInfo = player.hwInfo;
        int previewOrientation = OrientationMapper.getOrientation(hwInfo.width, hwInfo.height, hwInfo.rotation);
        return (previewOrientation == 1 ||
                previewOrientation == 3 ||
                previewOrientation == 6 ||
                previewOrientation == 8) ? 0 : 1;
    }

    /**
     * For another user's player the owner's name is always appended and hasDevice is ignored,
     * giving for example name - owner. For the user's own player the link device name is appended
     * only when hasDevice is true.
     */
    public static String buildNameWithDevice(Player player, boolean hasDevice) {
        if (!player.isMyPlayer()) {
            return player.disPlayName() + " - " + player.user.name;
        }
        return hasDevice ? player.disPlayName() + " - " + player.link.deviceName : player.disPlayName();
    }

    /**
     * Works like buildNameWithDevice, except that a null display name is replaced by the
     * computer_desktop string in the joined forms. The branch for the user's own player with
     * deviceNameFirst false returns disPlayName as it is, including null.
     */
    public static String buildDisplayTitle(Player player, boolean deviceNameFirst) {
        if (!player.isMyPlayer()) {
            return (player.disPlayName() == null ? ResourceUtils.getString(R.string.computer_desktop) : player.disPlayName()) + " - " + player.user.name;
        }
        return deviceNameFirst ? (player.disPlayName() == null ? ResourceUtils.getString(R.string.computer_desktop) : player.disPlayName()) + " - " + player.link.deviceName : player.disPlayName();
    }

    /**
     * name is the owner's user name for other users' players and the display name for the user's
     * own. With playerIndex 99999 and no monitors, the title stays the desktop string for other
     * users' players. For own players it becomes the device name when deviceName is true, or null
     * otherwise, in which case only name is returned. With monitors the title is monitor 1. Any
     * other index counts from 99998, so 100001 gives monitor 3. The result is name - title, or
     * just title when name is null.
     */
    public static String buildTitleWithMonitor(Player player, boolean deviceName) {
        String name = null;
        if (!player.isMyPlayer()) {
            name = player.user.name;
        } else {
            name = player.disPlayName();
        }
        String monitorStr = ResourceUtils.getString(R.string.computer_monitor);
        String title = ResourceUtils.getString(R.string.computer_desktop);
        // 99999 表示桌面（有显示器时为第一个显示器），其后的索引依次对应其他显示器
        if (player.playerIndex == 99999) {
            if (player.monitors.isEmpty()) {
                if (player.isMyPlayer()) {
                    if (deviceName) {
                        title = player.link.deviceName;
                    } else {
                        title = null;
                    }
                }
            } else {
                title = monitorStr+"1";
            }
        } else {
            title = monitorStr+String.valueOf(player.playerIndex - 99998);
        }
        if (title != null) {
            if (name != null) {
                title = name + " - " + title;
            }
        }else {
            title = name;
        }
        return title;
    }

    /**
     * Starts from the link device name (empty when the own player has no link) or from the owner's
     * name. It then appends the monitor number under the same 99999 rule as buildTitleWithMonitor:
     * index 100000 gives deviceName - monitor 2, while 99999 with no monitors adds nothing.
     */
    public static String buildDeviceTitle(Player player) {

        String deviceName = "";
        if (player.isMyPlayer()) {
            if (player.link != null) {
                deviceName = player.link.deviceName;
            }

        } else {
            deviceName = player.user.name;
        }
        String monitorStr = ResourceUtils.getString(R.string.computer_monitor);
        if ((player.playerIndex == 99999)) {
            if (!player.monitors.isEmpty()) {
                deviceName += " - " + monitorStr + "1";
            }
        } else {
            deviceName += " - " + monitorStr + String.valueOf(player.playerIndex - 99998);
        }

        return deviceName;
    }

    /**
     * Always starts from the desktop string; for example, 99999 with monitors gives desktop -
     * monitor 1.
     */
    public static String buildMonitorLabel(Player player) {
        String title = ResourceUtils.getString(R.string.computer_desktop);
        String monitorStr = ResourceUtils.getString(R.string.computer_monitor);
        if ((player.playerIndex == 99999)) {
            if (!player.monitors.isEmpty()) {
                title = title + " - " + monitorStr + "1";
            }
        } else {
            title = title + " - " + monitorStr + String.valueOf(player.playerIndex - 99998);
        }
        return title;
    }

    /**
     * A null group gives false; otherwise the result is true as soon as any player in
     * group.players has playerStatus 3. hasStatus4Player makes the same check for status 4.
     */
    public static boolean hasStatus3Player(DeviceGroup group) {
        if (group == null) {
            return false;
        }
        for (Player player : group.players.values()) {
            if (player.playerStatus == 3) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasStatus4Player(DeviceGroup group) {
        if (group == null) {
            return false;
        }
        for (Player player : group.players.values()) {
            if (player.playerStatus == 4) {
                return true;
            }
        }
        return false;
    }

    /**
     * Applies only to the user's own non-Windows players. The player's position in its device's
     * player list is compared with getNonVipLimitPlayerNum: with a limit of 2, positions 0 and 1
     * give false and position 2 onward gives true. A null player, an unknown device, or a player
     * that indexOf does not find gives false.
     */
    public static boolean isOverVipLimit(Player player) {
        if (player != null && !player.isWindows() && player.isMyPlayer()) {
            DeviceItem group = AppContext.getInstance().getDeviceManager().findDevice(player.deviceId);
            if (group != null) {

                int index = group.getPlayerList().indexOf(player);
                CloudLog.info("Preview---PreviewPageView:", "isGlobalVIPLimitPlayer index ==> " + index);
                if (index != -1) {
                    if (index >= AppConfig.config.getNonVipLimitPlayerNum()){
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static boolean isLimitPlayer(Player player) {
        if (player != null && !player.isWindows() && player.isMyPlayer()) {
            DeviceItem group = AppContext.getInstance().getDeviceManager().findDevice(player.deviceId);
            if (group != null) {
                int index = group.getPlayerList().indexOf(player);
                CloudLog.info("Preview---PreviewPageView:","isLimitPlayer index: %s limit: %s", index, AppConfig.config.getNonVipLimitPlayerNum());
                if (index != -1) {
                    if (index >= AppConfig.config.getNonVipLimitPlayerNum()){
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Uses the same lookup as isLimitPlayer, but returns true only for the player at position 1 of
     * its device's list, whatever the limit is.
     */
    public static boolean isSecondPlayer(Player player) {
        if (player != null && !player.isWindows() && player.isMyPlayer()) {
            DeviceItem group = AppContext.getInstance().getDeviceManager().findDevice(player.deviceId);
            if (group != null) {
                int index = group.getPlayerList().indexOf(player);
                CloudLog.info("Preview---PreviewPageView:","isLimitPlayer index: %s limit: %s", index, AppConfig.config.getNonVipLimitPlayerNum());
                if (index != -1) {
                    if (index == 1){
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
