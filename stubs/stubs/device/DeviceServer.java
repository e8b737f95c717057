package stubs.device;

import com.ld.cloud.core.LdMessage;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the long-link device server: it speaks the app's framing on a free local port
 * (see TCPResponse) and plays the computers it is given. It opens app sessions (OnlineNotify),
 * answers heartbeats, speed-test probes, OnlineNotify, "list3" player queries (the phones, then the computer's desktop) and cloud-phone console commands, device commands (each *Req with its
 * *Rsp; UpgradeLDRemoteReq also updates the client to the app's version) and AirControlConnectReq; a device it does not hold answers error 105 (offline). It can
 * push a connect request, status notifications and JSON notifications to the app. A session
 * silent for 45 s is dropped. Every computer has all Android images installed; a phone it adds is
 * "Creating" for CREATE_MILLIS; one it quits is closed until launched.
 */
public class DeviceServer {
    private static final int MSG_TYPE_LD = 10001;
    private static final int ERROR_OFFLINE = 105;
    private static final long CREATE_MILLIS = 5000;
    private static final int DESKTOP = 99999;

    private final ServerSocket serverSocket;
    private final List<Socket> sessions = new CopyOnWriteArrayList<>();
    /** The user each app session opened with (the uid of its OnlineNotify). */
    private final Map<Socket, String> sessionUsers = new java.util.concurrent.ConcurrentHashMap<>();
    private final Map<Long, List<String>> devices = new LinkedHashMap<>();
    private final AtomicInteger seq = new AtomicInteger();
    private final AtomicInteger rooms = new AtomicInteger(1000);
    private final List<LdMessage.Msg> received = new CopyOnWriteArrayList<>();
    private String unlockPassword;
    private String unlockKey;
    private final Map<Integer, String> games = new LinkedHashMap<>();
    private int clientVersion;
    private int clientMinAppVersion;
    /** When the newest phone each computer adds is ready. */
    private final Map<Long, Long> creating = new java.util.concurrent.ConcurrentHashMap<>();
    /** The phones shut down ("quit") on each computer, closed until launched again. */
    private final Map<Long, java.util.Set<Integer>> closed = new java.util.concurrent.ConcurrentHashMap<>();

    public DeviceServer() throws IOException {
        serverSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(this::acceptLoop, "device-server");
        acceptor.setDaemon(true);
        acceptor.start();
        standin.cloud.CloudServer.linkDevices(this);
    }

    /**
     * The value for NettyTcpClientImpl.serverAddress.
     */
    public String getAddress() {
        return "127.0.0.1:" + serverSocket.getLocalPort();
    }

    /**
     * The online computers by device id (digits), each with its players' names; player i has
     * index i. Devices not given here are offline.
     */
    public synchronized void setDevices(Map<String, List<String>> playersByDevice) {
        devices.clear();
        playersByDevice.forEach((id, players) -> devices.put(Long.parseLong(id), new ArrayList<>(players)));
    }

    /**
     * A computer that logged in (its user approved its QR code) comes online with no phones and announces itself.
     */
    public void bringOnline(String deviceId) {
        synchronized (this) {
            devices.putIfAbsent(Long.parseLong(deviceId), new ArrayList<>());
        }
        try {
            pushMsg(deviceId, LdMessage.Msg.newBuilder().setType(LdMessage.Msg.Type.OnlineNotify).setDeviceID(deviceId).build());
        } catch (IOException lost) { // a session lost meanwhile misses it
        }
    }

    /**
     * The messages the app sent to online devices, oldest first.
     */
    public List<LdMessage.Msg> getReceived() {
        return received;
    }

    /**
     * The computers' lock password; the app sends it encrypted with key (AES/ECB, Base64).
     * Without one, every unlock succeeds.
     */
    public void setUnlockPassword(String password, String key) {
        unlockPassword = password;
        unlockKey = key;
    }

    /**
     * The games on every computer, by gameId; a DeleteGameNotify removes one.
     */
    public void setGames(Map<Integer, String> namesById) {
        games.clear();
        games.putAll(namesById);
    }

    /**
     * The computers' client version and the oldest app version it works with (0: the same as the
     * app's).
     */
    public void setClientVersion(int version, int minAppVersion) {
        clientVersion = version;
        clientMinAppVersion = minAppVersion;
    }

    public int getSessionCount() {
        return sessions.size();
    }

    /**
     * Closes every app session, as a lost link.
     */
    public void dropSessions() throws IOException {
        for (Socket socket : sessions) {
            socket.close();
        }
    }

    public void stop() throws IOException {
        serverSocket.close();
        dropSessions();
    }

    /**
     * A phone or computer asks the app to be controlled.
     */
    public void pushConnectRequest(String fromDeviceId, String deviceName, LdMessage.DevicesType type) throws IOException {
        pushMsg(fromDeviceId, LdMessage.Msg.newBuilder().setType(LdMessage.Msg.Type.AirControlConnectReq)
                .setDeviceID(fromDeviceId).setUniIndexEmu(-1)
                .setAirControlConnectReq(LdMessage.AirControlConnectReq.newBuilder().setDeviceID(fromDeviceId)
                        .setDeviceName(deviceName).setDevicesType(type).setClientType("android")
                        .setClientVersion("1040000").setWjUid(fromDeviceId).setVipType(1).setProxy(2))
                .build());
    }

    /**
     * A notification from a device, e.g. EmulatorStatusNotify or GameStatusChangeNotify.
     */
    public void pushMsg(String fromDeviceId, LdMessage.Msg msg) throws IOException {
        push(null, MSG_TYPE_LD, Long.parseLong(fromDeviceId), 0, msg.toByteArray());
    }

    /**
     * A server notification: msgType 10003-10007 with a JSON body, or 1 with an account error.
     */
    public void pushNotify(int msgType, int error, String json) throws IOException {
        push(null, msgType, 0, error, json.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * A server notification (msgType 10003-10007, JSON body) to the apps whose session opened as
     * this user.
     */
    public void pushNotify(String uid, int msgType, String json) throws IOException {
        push(uid, msgType, 0, 0, json.getBytes(StandardCharsets.UTF_8));
    }

    /** To every app session, or only to those of uid when it is given. */
    private void push(String uid, int msgType, long sourceId, int error, byte[] body) throws IOException {
        for (Socket socket : sessions) {
            if (uid == null || uid.equals(sessionUsers.get(socket))) {
                write(socket, msgType, sourceId, seq.incrementAndGet(), 0, error, body);
            }
        }
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                socket.setSoTimeout(45000);
                Thread reader = new Thread(() -> serve(socket), "device-session");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException ignored) {
            }
        }
    }

    private void serve(Socket socket) {
        try (DataInputStream in = new DataInputStream(socket.getInputStream())) {
            while (true) {
                byte[] body = new byte[in.readInt() - 24];
                int msgType = in.readInt();
                long target = in.readLong();
                int requestSeqId = in.readInt();
                in.readInt();
                in.readInt();
                in.readFully(body);
                if (msgType == MSG_TYPE_LD) {
                    answer(socket, target, requestSeqId, LdMessage.Msg.parseFrom(body));
                }
            }
        } catch (IOException ignored) {
        } finally {
            sessions.remove(socket);
            sessionUsers.remove(socket);
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void answer(Socket socket, long target, int requestSeqId, LdMessage.Msg msg) throws IOException {
        LdMessage.Msg.Builder reply = LdMessage.Msg.newBuilder().setUniIndexEmu(msg.getUniIndexEmu());
        List<String> players;
        synchronized (this) {
            players = devices.get(target);
        }
        if (target == 0) {
            if (msg.getType() == LdMessage.Msg.Type.OnlineNotify) {
                sessions.add(socket);
                sessionUsers.put(socket, msg.getUid());
                reply.setType(LdMessage.Msg.Type.OnlineNotifyRsp);
            } else if (msg.getType() == LdMessage.Msg.Type.SpeedTestReq) { // a speed test's start, stop or probe
                reply.setType(LdMessage.Msg.Type.SpeedTestRsp).setSpeedTestRsp(LdMessage.SpeedTestRsp.newBuilder()
                        .setReceived(msg.getSpeedTestReq().getProbe().size()));
            } else {
                reply.setType(LdMessage.Msg.Type.HeartBeat);
            }
            write(socket, MSG_TYPE_LD, 0, 0, requestSeqId, 0, reply.build().toByteArray());
            return;
        }
        if (players == null) {
            write(socket, MSG_TYPE_LD, target, 0, requestSeqId, ERROR_OFFLINE, new byte[0]);
            return;
        }
        received.add(msg);
        reply.setDeviceID(String.valueOf(target));
        String type = msg.getType().name();
        if (msg.getType() == LdMessage.Msg.Type.HeartBeat) {
            // The computer's own heartbeat: the app takes it as a sign of life, not as a reply.
            reply.setType(LdMessage.Msg.Type.HeartBeat);
            write(socket, MSG_TYPE_LD, target, seq.incrementAndGet(), 0, 0, reply.build().toByteArray());
            return;
        } else if (msg.getType() == LdMessage.Msg.Type.OnlineNotify) {
            reply.setType(LdMessage.Msg.Type.OnlineNotifyRsp).setAppVersion(LdMessage.AppVersion.newBuilder()
                    .setType(LdMessage.AppVersion.Type.Windows).setVersion(clientVersion != 0 ? clientVersion : msg.getAppVersion().getVersion())
                    .setMinVersion(clientVersion == 0 ? msg.getAppVersion().getMinVersion() : clientMinAppVersion != 0 ? clientMinAppVersion : msg.getAppVersion().getVersion())
                    .addAllEmulatorType(Arrays.stream(LdMessage.AppVersion.EmulatorType.values())
                            .filter(t -> t != LdMessage.AppVersion.EmulatorType.UNRECOGNIZED).collect(java.util.stream.Collectors.toList())));
        } else if (msg.getType() == LdMessage.Msg.Type.CommandReq) {
            String command = msg.getCommandReq().getParameter();
            boolean lastCreating = creating.getOrDefault(target, 0L) > System.currentTimeMillis();
            java.util.Set<Integer> off = closed.computeIfAbsent(target, t -> java.util.concurrent.ConcurrentHashMap.newKeySet());
            reply.setType(LdMessage.Msg.Type.CommandRsp).setCommandRsp(command.startsWith("list3") ? list(command, players, lastCreating, off)
                    : LdMessage.CommandRsp.getDefaultInstance());
            if (!command.startsWith("list3") && !apply(command, players)) {
                reply.setErrorCode(LdMessage.ErrorCode.ERR_DeviceNotExist);
            } else if (command.startsWith("add")) {
                creating.put(target, System.currentTimeMillis() + CREATE_MILLIS);
            } else if (command.startsWith("quit") || command.startsWith("launch")) {
                int index = Integer.parseInt(command.trim().split("\\s+")[2]);
                if (command.startsWith("quit")) off.add(index); else off.remove(index);
            }
        } else if (type.startsWith("AirControlConnectReq")) {
            reply.setType(LdMessage.Msg.Type.AirControlConnectRes).setAirControlConnectRes(connect(target, msg));
        } else if (type.endsWith("Req") && hasType(type.substring(0, type.length() - 3) + "Rsp")) {
            reply.setType(LdMessage.Msg.Type.valueOf(type.substring(0, type.length() - 3) + "Rsp"));
            if (msg.hasAddGameReq()) {
                reply.setAddGameRsp(LdMessage.AddGameRsp.newBuilder().setSuccess(!msg.getAddGameReq().getGameName().isEmpty()));
            } else if (msg.hasGameInfoReq()) {
                LdMessage.GameInfoRsp.Builder rsp = LdMessage.GameInfoRsp.newBuilder();
                games.forEach((id, name) -> rsp.addGames(LdMessage.GameInfo.newBuilder().setGameId(id).setName(name)));
                reply.setGameInfoRsp(rsp);
            } else if (msg.hasUnlockComputerReq()) {
                reply.setUnlockComputerRsp(unlock(msg.getUnlockComputerReq()));
            } else if (msg.hasQueGameWndInfoReq()) {
                reply.setQueGameWndInfoRsp(LdMessage.QueGameWndInfoRsp.newBuilder().setHwnd(msg.getQueGameWndInfoReq().getHwnd()));
            }
        } else if (msg.hasDeleteGameNotify()) { // the computer removes the game and answers with it
            games.remove(msg.getDeleteGameNotify().getGameId());
            reply.setType(LdMessage.Msg.Type.DeleteGameNotify).setDeleteGameNotify(msg.getDeleteGameNotify());
        } else {
            return;
        }
        write(socket, MSG_TYPE_LD, target, 0, requestSeqId, 0, reply.build().toByteArray());
        if (msg.getType() == LdMessage.Msg.Type.UpgradeLDRemoteReq) { // the client installs the app's version and comes back online
            clientVersion = msg.getAppVersion().getVersion();
            pushMsg(String.valueOf(target), LdMessage.Msg.newBuilder().setType(LdMessage.Msg.Type.OnlineNotify).setDeviceID(String.valueOf(target)).build());
        }
    }

    /**
     * "list3", "list3 --sort N" (1: by name) or "list3 --index a,b"; the last player may be still
     * being created, a closed one is shut down.
     */
    private static LdMessage.CommandRsp list(String command, List<String> players, boolean lastCreating, java.util.Set<Integer> closed) {
        List<Integer> indexes = new ArrayList<>();
        String[] words = command.trim().split("\\s+");
        for (int i = 0; i < players.size(); i++) {
            indexes.add(i);
        }
        if (words.length > 2 && words[1].equals("--index")) {
            indexes.clear();
            for (String index : words[2].split(",")) {
                int i = Integer.parseInt(index);
                if (i >= 0 && i < players.size()) {
                    indexes.add(i);
                }
            }
        } else if (words.length > 2 && words[1].equals("--sort") && words[2].equals("1")) {
            indexes.sort((a, b) -> players.get(a).compareTo(players.get(b)));
        }
        LdMessage.CommandRsp.Builder rsp = LdMessage.CommandRsp.newBuilder();
        for (int i : indexes) {
            rsp.addEmulator(LdMessage.Emulator.newBuilder().setIndex(i).setName(players.get(i))
                    .setStatus(lastCreating && i == players.size() - 1 ? LdMessage.Emulator.Status.Creating
                            : closed.contains(i) ? LdMessage.Emulator.Status.Close : LdMessage.Emulator.Status.Open));
        }
        if (words.length < 2 || !words[1].equals("--index")) { // the whole list ends with the computer's own desktop
            rsp.addEmulator(LdMessage.Emulator.newBuilder().setIndex(DESKTOP).setName("Desktop").setStatus(LdMessage.Emulator.Status.Open));
        }
        return rsp.build();
    }

    /**
     * An empty password asks for one again (10001), a wrong one asks to retry (10003).
     */
    private LdMessage.UnlockComputerRsp unlock(LdMessage.UnlockComputerReq req) {
        LdMessage.UnlockComputerRsp.Builder rsp = LdMessage.UnlockComputerRsp.newBuilder();
        if (unlockPassword == null || !req.getUsePwd()) {
            return rsp.setSuccess(true).build();
        }
        try {
            // Trying a password on the computer takes a moment.
            Thread.sleep(500);
        } catch (InterruptedException ignored) {
        }
        if (req.getPwd().isEmpty()) {
            return rsp.setCode(10001).build();
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(unlockKey.getBytes(StandardCharsets.UTF_8), "AES"));
            String pwd = new String(cipher.doFinal(Base64.getDecoder().decode(req.getPwd())), StandardCharsets.UTF_8);
            return pwd.equals(unlockPassword) ? rsp.setSuccess(true).build() : rsp.setCode(10003).build();
        } catch (Exception e) {
            return rsp.setCode(10003).build();
        }
    }

    /**
     * The cloud-phone console commands: "launch|quit|reboot --index i", "copy --from i",
     * "remove --index i", "rename --index i --title name", "add --type t", "modify --index i ...". False for an unknown
     * player index or command.
     */
    private static boolean apply(String command, List<String> players) {
        String[] words = command.trim().split("\\s+", 5);
        int index = words.length > 2 && !words[0].equals("add") ? Integer.parseInt(words[2]) : -1;
        if (!words[0].equals("add") && (index < 0 || index >= players.size())) {
            return false;
        }
        switch (words[0]) {
            case "launch":
            case "modify":
            case "quit":
            case "reboot":
            case "push": // a file pushed to the player: "push --index N <url> <name>"
                return true;
            case "copy":
                players.add(players.get(index) + "-copy");
                return true;
            case "remove":
                players.remove(index);
                return true;
            case "rename":
                players.set(index, words.length > 4 ? words[4] : "");
                return true;
            case "add":
                players.add("Android-" + (words.length > 2 ? words[2] : "0"));
                return true;
            default:
                return false;
        }
    }

    private LdMessage.AirControlConnectRes connect(long target, LdMessage.Msg msg) {
        String streams = target + "-" + msg.getAirControlConnectReq().getDeviceID();
        int maxSize = msg.getAirControlConnectReq().getMaxSize();
        return LdMessage.AirControlConnectRes.newBuilder().setRoomId(rooms.incrementAndGet())
                .setStreamId("video-" + streams).setControlStreamID("control-" + streams).setMsgStreamId("msg-" + streams)
                .setPhoneScreenWidth(maxSize * 9 / 16).setPhoneScreenHeight(maxSize).setIsScreenOn(1).build();
    }

    private static boolean hasType(String name) {
        return Arrays.stream(LdMessage.Msg.Type.values()).anyMatch(t -> t.name().equals(name));
    }

    private static void write(Socket socket, int msgType, long sourceId, int requestSeqId, int responseSeqId, int error,
                              byte[] body) throws IOException {
        DataOutputStream out = new DataOutputStream(socket.getOutputStream());
        synchronized (socket) {
            out.writeInt(24 + body.length);
            out.writeInt(msgType);
            out.writeLong(sourceId);
            out.writeInt(requestSeqId);
            out.writeInt(responseSeqId);
            out.writeInt(error);
            out.write(body);
            out.flush();
        }
    }
}
