package standin.cloud;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the cloud HTTP API and the account server: a local server (JDK HttpServer) on a
 * free port of this machine. It keeps its state in memory (users, the SMS codes it issues, tokens,
 * devices, groups, rooms, files, feedback, orders), answers in the {code, message, data} envelope,
 * checks each request's uid/token (code 1121 for a token that is not the current one) and serves
 * the static resource files (rc/...data) and the agreement pages. Orders it creates are never paid.
 * It does not check signatures.
 */
public final class CloudServer {

    private static CloudServer instance;
    /** The long link's device server (the newest started): the cloud's pushes to the apps go through it. */
    private static volatile stubs.device.DeviceServer devices;

    /** Called by each device server as it starts. */
    public static void linkDevices(stubs.device.DeviceServer deviceServer) {
        devices = deviceServer;
    }

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final AtomicLong ids = new AtomicLong(1000);
    private final HttpServer server;
    /** viptype: 1 a discounted product, 0 not; googlepid: its product in the app store (overseas) */
    private static final List<Map<String, Object>> PRODUCTS = List.of(
            map("productid", 1, "productname", "VIP 30", "price", 3000, "actualprice", 3000, "period", 30, "periodunit", "day", "viptype", 0, "googlepid", "vip.30d"),
            map("productid", 2, "productname", "VIP 365", "price", 36000, "actualprice", 29800, "period", 1, "periodunit", "year", "viptype", 1, "googlepid", "vip.365d"),
            map("productid", 3, "productname", "VIP monthly", "price", 2500, "actualprice", 2500, "period", 30, "periodunit", "day", "viptype", 0, "pType", 2, "googlepid", "vip.monthly"));

    /** analytics events uploaded to collection/upload, in order */
    private final List<Map<String, Object>> events = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** spell groups (friends sharing a membership ticket) by owner uid */
    private final Map<String, Map<String, Object>> spellGroups = new ConcurrentHashMap<>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Map<String, String> smsTypes = new ConcurrentHashMap<>(); // what each phone's code was sent for
    /** voice rooms by id: owner, members with their rights, nicknames and join times, invitation code, lock and modes */
    private final Map<String, Map<String, Object>> rooms = new ConcurrentHashMap<>();
    /** redeem codes and the VIP days each gives; a code is used once */
    /** files uploaded under upload/ by path */
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final Map<String, Integer> cdkeys = new ConcurrentHashMap<>();
    /** the PC login QR codes by code: the PC (channel, rcmac, devicename) and what the app last did with it (state: shown, scan, confirm, cancel) */
    private final Map<String, Map<String, Object>> qrCodes = new ConcurrentHashMap<>();
    /** users by uid: phone, username, password, token, sourceid, switches ... */
    private final Map<String, Map<String, Object>> users = new ConcurrentHashMap<>();
    /** per uid: devices, groups, rooms, files, feedback, orders */
    private final Map<String, Map<String, List<Map<String, Object>>>> stores = new ConcurrentHashMap<>();

    private CloudServer() throws IOException {
        // the port of the setting "app.server" when it is set before the app reads it (the test JVM sets it), else a free one
        String configured = System.getProperty("app.server");
        int port = configured == null ? 0 : java.net.URI.create(configured).getPort();
        HttpServer bound;
        try {
            bound = HttpServer.create(new InetSocketAddress("127.0.0.1", Math.max(port, 0)), 0);
        } catch (java.net.BindException inUse) {
            // another run on this machine holds the port: take a free one (the setting follows in start())
            bound = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        }
        server = bound;
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server once and points the app's setting "app.server" at it. */
    public static synchronized CloudServer start() throws IOException {
        if (instance == null) {
            instance = new CloudServer();
            System.setProperty("app.server", instance.baseUrl());
        }
        return instance;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The last SMS code issued to a phone (a person reads it from the phone). */
    public String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** The analytics events uploaded so far (each with its eventKey and properties). */
    public List<Map<String, Object>> events() {
        return events;
    }

    /** What the server keeps for a user under a kind (e.g. "studylooks": the guide videos watched). */
    public List<Map<String, Object>> stored(String uid, String kind) {
        return store(uid, kind);
    }

    /** Adds a computer to a user's list (as the long link's device server knows it); returns its record. */
    public Map<String, Object> addDevice(String uid, String channel, String rcmac, String devicename) {
        Map<String, Object> device = map("channel", channel, "devicename", devicename, "devicetype", 1, "rcmac", rcmac,
                "pcid", (int) ids.incrementAndGet(), "deviceUID", uid);
        store(uid, "devices").add(device);
        return device;
    }

    /** A PC client asks for a login QR code: the server keeps the code for that PC and gives the text its QR code shows. */
    public String pcLoginCode(String channel, String rcmac, String devicename) {
        String code = UUID.randomUUID().toString().replace("-", "");
        qrCodes.put(code, map("channel", channel, "rcmac", rcmac, "devicename", devicename, "state", "shown"));
        return baseUrl() + "/pc/login?ldScanLogin=" + gson.toJson(map("qrcode", code, "gameId", "12345"));
    }

    /** The event-game submissions of a user. */
    public List<Map<String, Object>> gameJoins(String uid) {
        return store(uid, "gamejoins");
    }

    /** The stored feedback entries of a user. */
    public List<Map<String, Object>> feedback(String uid) {
        return store(uid, "feedback");
    }

    /** A user's record (switches, cutofftime ...), or null. */
    public Map<String, Object> user(String uid) {
        return users.get(uid);
    }

    /** The app store purchases the app reported for a user (pay/googlePay/notify). */
    public List<Map<String, Object>> storePurchases(String uid) {
        return store(uid, "storepurchases");
    }

    /** The orders a user has created (none is ever paid here). */
    public List<Map<String, Object>> orders(String uid) {
        return store(uid, "orders");
    }

    /** A file uploaded under upload/, or null. */
    public byte[] upload(String path) {
        return uploads.get(path);
    }

    /** Seconds of phone-to-phone control the server grants a user without VIP (rcmnq/init). */
    public int noVipApp2appUse = 300;
    /** The key the app encrypts a computer's lock password with, which the computers share (rcmnq/init). */
    public final String oneKeyUnlockKey = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
    /** The games' QQ group (rcmnq/init). */
    public String gameQQ = "612345678";
    /** The version code of the newest app release. */
    public int appRelease = 1;
    /** The pay page's lottery activity (activityid, activitymark, pay_lottery_off, "coupons": the coupons it draws from); none when null. */
    public Map<String, Object> payActivity;
    /** The running game event's game (gameactivid, gamename, gamepagename, fixedimgurl, enddate in seconds ...); none when null. */
    public Map<String, Object> gameActivity;
    /** The ad games the overseas ad center offers (getAdJoinInfoV2's gamelist); their icons and download pages are served under adgame/. */
    public List<Map<String, Object>> adGames = List.of(map("unitegameid", 1, "gamename", "Star Runner", "gamepagename", "com.example.adgame", "jumptype", 1));

    /** The risk the server assesses for a device that asks to control a phone (rcmnq/assessDevice), by device id. */
    public final Map<String, Map<String, Object>> deviceRisks = new ConcurrentHashMap<>();
    /** The audio-pairing risk of a controlling device (rcmnq/teldeRoRisk), by device id; none when unset. */
    public final Map<String, Integer> audioRisks = new ConcurrentHashMap<>();
    /** Audio-pairing signs issued, by device id, and whether the controlling device heard them (mirrorAudioScan). */
    private final Map<String, String> pairSigns = new ConcurrentHashMap<>();
    private final Map<String, Boolean> pairHeard = new ConcurrentHashMap<>();

    /** Issues a redeem code worth the given VIP days (codes are made outside the app). */
    public void addCdkey(String code, int days) {
        cdkeys.put(code, days);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        try {
            if (path.startsWith("agreement/")) {
                send(exchange, 200, "text/html", "<html><body><h1>" + path.substring(10).replace(".html", "") + "</h1></body></html>");
            } else if (path.startsWith("rc/medal/") || path.startsWith("rcmnq/medal/")) {
                String id = path.substring(path.lastIndexOf('/') + 1);
                boolean known = id.startsWith("medalList") || id.endsWith("zh_CN") || id.endsWith("en_US");
                // the PC tutorial's study: one video, served below
                Object list = id.startsWith("studyList-10-") ? List.of(map("studyid", 1, "videotype", 1, "videourl", baseUrl() + "/video/study1.wav",
                        "medaltype", "10", "languagecode", id.substring(13)))
                        // the exam: one question of the tutorial's (the right button), taught by that study
                        : id.startsWith("examList-10-") ? List.of(map("question", 1, "questiontitle", "Open the right-button menu", "studyid", 1))
                        : new ArrayList<>();
                send(exchange, known ? 200 : 403, "application/json", known ? gson.toJson(ok(list)) : "{}");
            } else if (path.startsWith("upload/")) { // the file store (logs, images): PUT stores, GET reads
                if ("PUT".equals(exchange.getRequestMethod())) uploads.put(path, exchange.getRequestBody().readAllBytes());
                byte[] file = uploads.get(path); // served as stored: a picture's bytes are no UTF-8 text
                exchange.sendResponseHeaders(file == null ? 404 : 200, file == null ? -1 : file.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    if (file != null) out.write(file);
                }
            } else if (path.startsWith("video/")) {
                // the guide videos: one short silent clip, made here (16-bit mono PCM in a WAV file)
                byte[] clip = silentWav(8000, 4000);
                exchange.getResponseHeaders().set("Content-Type", "audio/wav");
                exchange.sendResponseHeaders(200, clip.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(clip);
                }
            } else if (path.startsWith("adgame/")) { // an ad game's icon (a plain green square) and its download page
                byte[] file = path.endsWith(".png") ? adGameIcon() : ("<html><body><h1>" + path.substring(7) + "</h1></body></html>").getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", path.endsWith(".png") ? "image/png" : "text/html; charset=utf-8");
                exchange.sendResponseHeaders(200, file.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(file);
                }
            } else if (path.startsWith("rc/")) {
                send(exchange, 200, "text/plain", path.endsWith("appTempParam.data") ? "{}" : "");
            } else {
                JsonElement json = gson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonElement.class);
                JsonObject body = json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
                String query = exchange.getRequestURI().getRawQuery();
                for (String pair : query == null ? new String[0] : query.split("&")) {
                    String[] kv = pair.split("=", 2);
                    body.addProperty(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
                }
                if (path.equals("collection/upload") && json != null && json.isJsonArray()) {
                    json.getAsJsonArray().forEach(e -> events.add(gson.fromJson(e, Map.class)));
                }
                Object answer = path.startsWith("collection/") ? ok(null) // analytics collection: no user session
                        : path.startsWith("account/") ? account(path.substring(8), body) : api(path, body);
                send(exchange, 200, "application/json", gson.toJson(answer));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e));
        }
    }

    private Object account(String route, JsonObject in) {
        String phone = str(in, "phone");
        switch (route) {
            case "sendSms":
                if (phone.length() < 11) return fail(2102, "invalid phone");
                smsCodes.put(phone, String.format("%06d", random.nextInt(1000000)));
                smsTypes.put(phone, str(in, "type"));
                return ok(null);
            case "verifySms":
                if ("modifyphone".equals(str(in, "action"))) break; // binds the phone for the signed-in user, below
                return codeMatches(phone, str(in, "code")) ? ok(null) : fail(2109, "wrong code");
            case "init":
                return ok(map("oneClickPhoneSecretAndroid", ""));
            case "login":
                return login(in);
            case "resetPassword": {
                Map<String, Object> user = byField("phone", phone);
                if (user == null || !codeMatches(phone, str(in, "code"))) return fail(2109, "wrong code or phone");
                user.put("password", str(in, "password"));
                return ok(null);
            }
            default:
                break;
        }
        Map<String, Object> user = users.get(str(in, "uid"));
        if (user == null || !in.has("token") && !"unbindPhone".equals(route)
                || in.has("token") && !str(in, "token").equals(user.get("token"))) {
            return fail(1121, "token invalid");
        }
        switch (route) {
            case "userInfo":
                return ok(userData(user, 0));
            case "updateUsername":
                user.put("username", str(in, "username"));
                return ok(null);
            case "updateProfile":
                user.put("portraiturl", str(in, "portrait"));
                return ok(null);
            case "verifySms":
                if (!codeMatches(phone, str(in, "code"))) return fail(2109, "wrong code");
                user.put("phone", phone);
                return ok(null);
            case "bindPhone":
            case "unbindPhone":
            case "changePhone":
                if (!codeMatches(phone, str(in, "code"))) return fail(2109, "wrong code");
                user.put("phone", "unbindPhone".equals(route) ? "" : phone);
                return ok(null);
            case "cancelAccount": // the account is voided with a code texted to its own phone to cancel it ("tovoid")
                if (!codeMatches(phone, str(in, "code")) || !"tovoid".equals(smsTypes.get(phone)) || !phone.equals(user.get("phone"))) {
                    return fail(2109, "wrong code");
                }
                users.remove(str(in, "uid"));
                return ok(null);
            case "switch":
                // the push switch answers as "pushswitch" (PushSwitchItem), the others as "saveflowswitch" (FlowSwitchItem)
                user.put(str(in, "name"), in.get("value").getAsInt());
                return ok(map(str(in, "name").equals("pushswitch") ? "pushswitch" : "saveflowswitch", user.get(str(in, "name"))));
            case "getSpellGroupInfo": {
                // one group per user, the user first; friends join it with its code from their own app
                Map<String, Object> group = spellGroups.computeIfAbsent(str(in, "uid"), k -> map("spellGroupCode",
                        String.valueOf(100000 + random.nextInt(900000)), "groupTotalNum", 3, "spellGroupDetailList",
                        new ArrayList<>(List.of(map("username", user.get("username"), "headPortraitUrl", user.getOrDefault("portraiturl", ""))))));
                return ok(group);
            }
            case "qrLogin": { // action scan, confirm or cancel; an approved or cancelled code is used up
                Map<String, Object> code = qrCodes.get(str(in, "qrcode"));
                if (code == null || List.of("confirm", "cancel").contains(code.get("state"))) return fail(20, "unknown or used qr code");
                code.put("state", str(in, "action"));
                if (!"confirm".equals(str(in, "action"))) return ok(null);
                // the PC logs in as this user: it joins the user's computers and comes online on the long link
                addDevice(str(in, "uid"), (String) code.get("channel"), (String) code.get("rcmac"), (String) code.get("devicename"));
                if (devices != null) devices.bringOnline((String) code.get("channel"));
                return map("code", 21, "message", "ok");
            }
            default:
                return fail(404, "no route account/" + route);
        }
    }

    private Object login(JsonObject in) {
        String mode = str(in, "loginmode");
        Map<String, Object> user;
        int first = 0;
        if ("phone".equals(mode)) {
            String phone = str(in, "phone");
            if (!codeMatches(phone, str(in, "auth"))) return fail(2109, "wrong code");
            smsCodes.remove(phone);
            user = byField("phone", phone);
            if (user == null) {
                user = newUser(phone, "user" + phone.substring(phone.length() - 4), "");
                first = 1;
            }
        } else if ("username".equals(mode)) {
            user = byField("username", str(in, "username"));
            if (user == null || !str(in, "password").equals(user.get("password"))) return fail(2101, "wrong user name or password");
        } else if ("auto".equals(mode)) {
            user = users.get(str(in, "uid"));
            if (user == null || !str(in, "auth").equals(user.get("token"))) return fail(1121, "token invalid");
        } else if ("oneclickphone".equals(mode) && !str(in, "auth").isEmpty()) {
            user = newUser("", "oneclick" + ids.incrementAndGet(), "");
            first = 1;
        } else {
            return fail(400, "unknown login mode");
        }
        user.put("token", UUID.randomUUID().toString().replace("-", ""));
        return map("code", 200, "message", "ok", "data", userData(user, first));
    }

    private Object api(String path, JsonObject in) {
        String uid = str(in, "uid");
        Map<String, Object> user = users.get(uid);
        if (path.equals("log/connect/getNow")) { // the server time, asked without a session
            return ok(map("nowtime", System.currentTimeMillis() / 1000));
        }
        // the upload metadata routes (file/...), the signed usage log (log/connect/report) and the store's purchase notice (its token is the purchase's) come without the session token
        if (user == null || !path.startsWith("file/") && !path.equals("log/connect/report") && !path.equals("pay/googlePay/notify") && !str(in, "token").equals(user.get("token"))) {
            return fail(1121, "token invalid");
        }
        String route = path.startsWith("pay/alipay/") ? "alipay" : path.substring(path.lastIndexOf('/') + 1);
        switch (route) {
            case "assessDevice":
                return ok(deviceRisks.getOrDefault(str(in, "csourceid"), map("risk", 0, "risk2", 0, "risk3", 0, "username", "")));
            case "teldeRoRisk":
            case "mirrorAudio": { // a new sign for the controlled phone to play to the controlling one
                String sign = UUID.randomUUID().toString().replace("-", "");
                pairSigns.put(str(in, "csourceid"), sign);
                pairHeard.remove(str(in, "csourceid"));
                return ok(map("risk", audioRisks.getOrDefault(str(in, "csourceid"), 0), "sign", sign, "aduseful", 30,
                        "mirrorid", ids.incrementAndGet(), "sourceid", str(in, "csourceid")));
            }
            case "mirrorAudioScan": // the controlling device decoded the sign it heard
                pairHeard.put(str(in, "csourceid"), str(in, "sign").equals(pairSigns.get(str(in, "csourceid"))));
                return ok(pairHeard.get(str(in, "csourceid")));
            case "mirrorQRcodeScan": // a scanned mirroring code: only a sign that this server issued (mirrorAudio) is known
                return pairSigns.containsValue(str(in, "sign")) ? ok(null) : fail(41, "unknown sign");
            case "share": { // a phone shared with a user: kept on the phone, answered with the phone's shares
                Map<String, Object> friend = byField("username", str(in, "shareuname"));
                if (friend == null) return fail(2102, "not a user");
                String phone = str(in, "rcmac") + "/" + str(in, "mnqsid");
                store(uid, "shares").removeIf(s -> s.get("phone").equals(phone) && s.get("uid").equals(friend.get("uid")));
                store(uid, "shares").add(map("phone", phone, "uid", friend.get("uid"), "username", friend.get("username"), "optionauth", in.get("optionauth").getAsInt()));
                return ok(map("userShareList", store(uid, "shares").stream().filter(s -> s.get("phone").equals(phone)).toArray()));
            }
            case "mirrorAudioVerify":
                return Boolean.TRUE.equals(pairHeard.get(str(in, "csourceid"))) && str(in, "sign").equals(pairSigns.get(str(in, "csourceid")))
                        ? ok(map("state", 1)) : fail(2201, "not paired yet");
            case "reportDeviceSerialno": // the computer found this phone over ADB
                store(uid, "serials").add(map("serialno", str(in, "serialno"), "sourceid", str(in, "sourceid")));
                return ok(null);
            case "regDevice": {
                user.put("sourceid", String.valueOf(ids.incrementAndGet()));
                store(uid, "phones").removeIf(p -> p.get("rcmac").equals(str(in, "deviceid")));
                // a phone is listed under its user's id (the app tells its own phone so) and has its own pcid (deleted by it)
                store(uid, "phones").add(map("channel", uid, "devicename", str(in, "devicename"), "devicetype", 1,
                        "rcmac", str(in, "deviceid"), "pcid", (int) ids.incrementAndGet(), "deviceUID", uid));
                return ok(map("sourceid", user.get("sourceid")));
            }
            case "alllist":
                store(uid, "groups").forEach(g -> g.put("num", members(uid, g.get("groupid")).size()));
                return ok(map("deviceList", store(uid, "devices"), "groupList", store(uid, "groups"), "phonelist", store(uid, "phones")));
            case "list":
                return ok(members(uid, str(in, "groupid")));
            case "createGroup": {
                Map<String, Object> group = map("groupid", ids.incrementAndGet(), "groupname", str(in, "groupname"), "num", 0);
                store(uid, "groups").add(group);
                return ok(group);
            }
            case "modifyGroup": // answers with the renamed group
            {
                Map<String, Object> group = byId(uid, "groups", "groupid", in, false, "groupname");
                return group != null ? ok(group) : fail(404, "no such group");
            }
            case "removeGroup":
                return byId(uid, "groups", "groupid", in, "removeGroup".equals(route), "groupname") != null ? ok(null) : fail(404, "no such group");
            case "addGroupMnq": // the app sends the group's whole new list
                members(uid, str(in, "groupid")).clear();
                in.getAsJsonArray("rcmnqlist").forEach(e -> members(uid, str(in, "groupid")).add(map("channelid", str(e.getAsJsonObject(), "channelid"),
                        "msid", e.getAsJsonObject().get("msid").getAsInt(), "mnqid", ids.incrementAndGet(),
                        "mnqname", str(e.getAsJsonObject(), "mnqname"), "rcmac", str(e.getAsJsonObject(), "rcmac"))));
                return ok(members(uid, str(in, "groupid")));
            case "removeGroupMnq":
                members(uid, str(in, "groupid")).removeIf(m -> m.get("rcmac").equals(str(in, "rcmac")) && String.valueOf(m.get("msid")).equals(str(in, "mnqsid")));
                return ok(members(uid, str(in, "groupid")));
            case "modify":
            case "delDevice":
                return byId(uid, "devices", "rcmac", in, "delDevice".equals(route), "devicename") != null
                        || byId(uid, "phones", "delDevice".equals(route) ? "pcid" : "rcmac", in, "delDevice".equals(route), "devicename") != null ? ok(map("rcmac", str(in, "rcmac"))) : fail(404, "no such device");
            case "getVipProductInfoV11":
            case "getVipProductInfoV22": // each product with its prices in yuan (from its prices in fen), its name on the card, the price a full-reduction coupon
                // is taken off (origactualprice, in fen) and its tag (subtitle: JSON whose turl is the tag's picture; none here)
                return ok(PRODUCTS.stream().map(p -> {
                    Map<String, Object> item = new LinkedHashMap<>(p);
                    item.putAll(map("priceyuan", (Integer) p.get("price") / 100f, "actualpriceyuan", (Integer) p.get("actualprice") / 100f, "cardtitle", p.get("productname"),
                            "origactualprice", p.get("actualprice"), "subtitle", "{\"turl\":\"\"}"));
                    return item;
                }).toArray());
            case "createVipOrder":
            case "createCouponVipOrder": {
                Map<String, Object> product = PRODUCTS.stream().filter(p -> String.valueOf(p.get("productid")).equals(str(in, "productId")))
                        .findFirst().orElse(null);
                if (product == null) return fail(404, "no such product");
                com.google.gson.JsonArray used = in.has("usercouponidlist") ? in.getAsJsonArray("usercouponidlist") : new com.google.gson.JsonArray();
                int off = store(uid, "coupons").stream().filter(c -> used.contains(new com.google.gson.JsonPrimitive((Number) c.get("usercouponid"))))
                        .mapToInt(c -> ((Number) c.get("couponRight")).intValue()).sum(); // the user's coupons the order takes off its price
                Map<String, Object> order = map("orderno", "NO" + ids.incrementAndGet(), "productid", product.get("productid"),
                        "productname", product.get("productname"), "payment", Math.max(0, (Integer) product.get("actualprice") - off), "signed", 0, "otherproductid", str(in, "otherProductId"));
                store(uid, "orders").add(order);
                return ok(order);
            }
            case "newcreate":
                return ok(map("result", map("prepayid", "WX" + str(in, "orderId"))));
            case "create":
            case "newCreate": {
                Map<String, Object> order = store(uid, "orders").stream().filter(o -> o.get("orderno").equals(str(in, "appOrderId")))
                        .findFirst().orElse(null);
                if (order == null) return fail(404, "no such order");
                order.put("id", ids.incrementAndGet());
                return ok(map("id", order.get("id"), "appOrderId", order.get("orderno"), "realAmount", order.get("payment")));
            }
            case "alipay":
                return ok("app_id=1001&biz_content={\"out_trade_no\":\"" + str(in, "orderId") + "\"}");
            case "notify": // a purchase the app store reports paid (the order stays unpaid here: no store confirms it)
                store(uid, "storepurchases").add(gson.fromJson(in, Map.class));
                return ok(null);
            case "query":
                // the billing stand-in: an order is never paid here
                return ok(map("orderId", str(in, "orderId"), "notifyStatus", "WAIT_PAY"));
            case "querySuccVipOrder":
                return ok(new ArrayList<>());
            case "cdkey":
            case "promocode": {
                Integer days = cdkeys.get(str(in, "cdkey"));
                if (days == null) return fail(1001, "invalid cdkey");
                if ("promocode".equals(route)) return ok(true);
                cdkeys.remove(str(in, "cdkey"));
                long now = System.currentTimeMillis() / 1000;
                long from = Math.max(now, ((Number) user.getOrDefault("cutofftime", 0L)).longValue());
                user.put("cutofftime", from + days * 86400L);
                return ok(map("days", days, "cutofftime", user.get("cutofftime")));
            }
            case "verifyIDcard": {
                if (Integer.valueOf(1).equals(user.get("isrealname"))) return fail(7, "already verified");
                boolean valid = str(in, "cardid").matches("\\d{17}[\\dXx]") && !str(in, "realname").isEmpty();
                if (valid) {
                    user.put("isrealname", 1);
                    user.put("realname", str(in, "realname"));
                }
                return ok(map("authstatus", valid ? 1 : 3));
            }
            case "getUserIDcardInfo":
                return ok(map("isrealname", user.getOrDefault("isrealname", 0), "realname", user.getOrDefault("realname", "")));
            case "checkVersion": // the newest app this server offers, shown on a manual check
                return ok(map("version_code", appRelease, "version_name", appRelease + ".0", "update_type", 3, "update_content", "",
                        "download_url", baseUrl() + "/upload/app.apk"));
            case "getNow":
                return ok(map("nowtime", System.currentTimeMillis() / 1000));
            case "report":
                // phone-to-phone usage: who watched or controlled this phone, at which server time
                store(uid, "p2plogs").add(gson.fromJson(in, Map.class));
                return ok(null);
            case "reportDyeLogInfo":
                // the stage codes of a stream session (login, pull, first frame, sei, pc notice)
                store(uid, "dyelogs").add(gson.fromJson(in, Map.class));
                return ok(null);
            case "reportMedaltProgress": { // the PC guide's exam done: its medal is earned once answers were given
                Map<String, Object> medal = map("id", Integer.parseInt(str(in, "medaltype")), "status", Integer.parseInt(str(in, "answernum")) > 0 ? 1 : 0, "award", 0);
                store(uid, "exams").add(map("medaltype", str(in, "medaltype"), "medallanguage", str(in, "medallanguage"), "answernum", str(in, "answernum")));
                user.put("medallist", gson.toJson(List.of(medal)));
                return ok(medal);
            }
            case "reportMSLook":
                // a guide video watched: its medal type, language and study id
                store(uid, "studylooks").add(map("medaltype", str(in, "medaltype"), "medallanguage", str(in, "medallanguage"),
                        "studyid", str(in, "studyid")));
                return ok(null);
            case "getAdJoinInfoV2": // the ad rewards (overseas): minutes a video gives, three a day, ten minutes apart; the ad games with their icons and download pages
                return ok(map("videomin", 30, "videothreshold", 3, "gamemin", 120, "gamethreshold", 1, "videointerval", 10, "gamelist", adGames.stream().map(g -> {
                    Map<String, Object> game = new LinkedHashMap<>(g);
                    game.putAll(map("gameicon", baseUrl() + "/adgame/" + g.get("gamepagename") + ".png", "jumppath", baseUrl() + "/adgame/" + g.get("gamepagename")));
                    return game;
                }).toArray()));
            case "adUniteGameAcquireTime": // an ad game played: 120 minutes of ad VIP once a day (getAdJoinInfoV2's gamemin, gamethreshold)
            case "getVipRewardInfo": { // a watched video's reward: 30 minutes of ad VIP (viptype 11), refused (351) past three a day
                boolean game = "adUniteGameAcquireTime".equals(route);
                int minutes = game ? 120 : 30;
                List<Map<String, Object>> rewards = store(uid, game ? "gamerewards" : "videorewards");
                String today = java.time.LocalDate.now().toString();
                if (rewards.stream().filter(r -> today.equals(r.get("day"))).count() >= (game ? 1 : 3)) return fail(351, "daily limit reached");
                rewards.add(map("day", today));
                long end = Math.max(System.currentTimeMillis() / 1000, ((Number) user.getOrDefault("cutofftime", 0L)).longValue()) + minutes * 60;
                user.put("cutofftime", end);
                user.put("viplist", gson.toJson(List.of(map("viptype", 11, "cutofftime", end, "minctime", end, "astrict", 0))));
                return ok(map("addTime", minutes * 60));
            }
            case "getUsableCouponList": // with the server's time now, from which the app counts each coupon's time left
                store(uid, "coupons").forEach(c -> c.put("nowtime", System.currentTimeMillis() / 1000));
                return ok(store(uid, "coupons"));
            case "getPayActivityInfo":
                return ok(payActivity);
            case "getGameActivInfo": // the running game event, its times in the server's seconds
                return ok(gameActivity == null ? null : map("activitytype", 0, "nowtime", System.currentTimeMillis() / 1000,
                        "enddate", gameActivity.get("enddate"), "gameinfo", gameActivity));
            case "editUserRonPushwitch":
                user.put("ronpushwitch", Integer.parseInt(str(in, "ronpushwitch")));
                return ok(null);
            case "payActivityLottery": { // draws one of the activity's coupons; it becomes the user's, usable for a day
                if (payActivity == null || !String.valueOf(payActivity.get("activityid")).equals(str(in, "activityid"))) return fail(404, "no such activity");
                List<Map<String, Object>> prizes = (List<Map<String, Object>>) payActivity.get("coupons");
                Map<String, Object> coupon = new LinkedHashMap<>(prizes.get(random.nextInt(prizes.size())));
                long now = System.currentTimeMillis() / 1000;
                coupon.putAll(map("usercouponid", ids.incrementAndGet(), "effectStarttime", now, "effectEndtime", now + 86400, "nowtime", now));
                store(uid, "coupons").add(coupon);
                return ok(coupon);
            }
            case "getAllUserVipInfo":
                return ok(List.of(userData(user, 0)));
            case "feedbacklog":
                store(uid, "feedback").add(gson.fromJson(in, Map.class));
                return ok(null);
            case "getGameJoinRank": // the event's rank: how many users have sent a screenshot for it
                return ok(map("rank", stores.values().stream().filter(s -> s.getOrDefault("gamejoins", List.of()).stream()
                        .anyMatch(j -> str(in, "activityid").equals(j.get("activityid")))).count()));
            case "submitGameJoinInfo": // an event game's screenshot with its download, install and launch times
                store(uid, "gamejoins").add(gson.fromJson(in, Map.class));
                return ok(true);
            case "createRoom": {
                Map<String, Object> room = map("wjroomid", ids.incrementAndGet(), "wjroomname", str(in, "wjroomname"), "ownuid", uid,
                        "roominvitecode", String.valueOf(100000 + random.nextInt(900000)), "members", new ArrayList<>(List.of(uid)),
                        "powers", new ConcurrentHashMap<String, Integer>(), "nicknames", new ConcurrentHashMap<String, String>(),
                        "jointimes", new ConcurrentHashMap<>(Map.of(uid, System.currentTimeMillis() / 1000)), "lockstatus", 0, "model", 1, "m2_set", 0, "devices", new ArrayList<>());
                rooms.put(String.valueOf(room.get("wjroomid")), room);
                return ok(roomItem(room));
            }
            case "getUserRoomListInfo":
            case "getUserRoomListInfoHasDetail2":
                return ok(map("createroomlist", rooms.values().stream().filter(r -> uid.equals(r.get("ownuid"))).map(this::roomItem).toArray(),
                        "joinroomlist", rooms.values().stream().filter(r -> !uid.equals(r.get("ownuid")) && members(r).contains(uid)).map(this::roomItem).toArray()));
            case "getRoomInfoByCode":
            case "inRoomByCode": {
                Map<String, Object> room = rooms.values().stream().filter(r -> r.get("roominvitecode").equals(str(in, "roominvitecode"))).findFirst().orElse(null);
                if (room == null) return fail(404, "no room with this code");
                if ("inRoomByCode".equals(route) && !members(room).contains(uid)) {
                    if (Integer.valueOf(1).equals(room.get("lockstatus"))) return fail(2110, "the room is locked");
                    join(room, uid);
                    pushJoined(room, uid);
                }
                return ok(roomItem(room));
            }
            case "getRoomOnlineUserNum": { // members who are logged in
                Map<String, Integer> online = new LinkedHashMap<>();
                for (com.google.gson.JsonElement id : in.getAsJsonArray("roomIdList")) {
                    Map<String, Object> room = rooms.get(id.getAsString());
                    if (room != null) online.put(id.getAsString(), (int) members(room).stream().filter(m -> users.get(m).get("token") != null).count());
                }
                return ok(online);
            }
            case "getMsgRoomInviteLists":
                return ok(store(uid, "invites"));
            case "handleRoomMsg": { // an invitee's answer
                Map<String, Object> invite = store(uid, "invites").stream().filter(i -> String.valueOf(i.get("id")).equals(str(in, "roommsgid"))).findFirst().orElse(null);
                if (invite == null) return fail(404, "no such invite");
                store(uid, "invites").remove(invite);
                Map<String, Object> room = rooms.get(String.valueOf(invite.get("wjroomid")));
                if (room == null) return fail(404, "no such room");
                if ("1".equals(str(in, "isaccept"))) {
                    join(room, uid);
                    pushJoined(room, uid);
                }
                return ok(String.valueOf(room.get("wjroomid")));
            }
            case "getMsgRoomIn2List": // the operate rights granted or revoked to this user in a room
                return ok(store(uid, "roomperms").stream().filter(m -> String.valueOf(m.get("wjroomid")).equals(str(in, "wjroomId"))).toArray());
            case "ackMsgRoomIn2":
                store(uid, "roomperms").removeIf(m -> String.valueOf(m.get("id")).equals(str(in, "roommsgid")));
                return ok(null);
            case "userDeviceInRoom": { // a member shares players of the computers the server knows as theirs
                Map<String, Object> room = rooms.get(str(in, "wjroomid"));
                if (room == null || !members(room).contains(uid)) return fail(404, "no such room");
                for (com.google.gson.JsonElement e : in.getAsJsonArray("rcmnqlist")) {
                    Map<String, Object> pc = store(uid, "devices").stream().filter(d -> d.get("rcmac").equals(str(e.getAsJsonObject(), "rcmac"))).findFirst().orElse(null);
                    if (pc == null) return fail(404, "not your device");
                    ((List<Map<String, Object>>) room.get("devices")).add(map("channelid", pc.get("channel"), "sourceid", pc.get("channel"),
                            "msid", e.getAsJsonObject().get("msid").getAsInt(), "mnqid", (int) ids.incrementAndGet(), "rcmac", pc.get("rcmac"),
                            "roomId", String.valueOf(room.get("wjroomid")), "optionauth", in.get("optionauth").getAsInt(),
                            "shareruid", uid, "sharername", user.get("username")));
                }
                return ok(null);
            }
            case "modifyOptionauth2": { // the sharer lets the room's members operate a player or not
                Map<String, Object> room = rooms.get(str(in, "wjroomId"));
                Map<String, Object> device = room == null ? null : ((List<Map<String, Object>>) room.get("devices")).stream()
                        .filter(d -> String.valueOf(d.get("mnqid")).equals(str(in, "roomdeviceid")) && uid.equals(d.get("shareruid"))).findFirst().orElse(null);
                if (device == null) return fail(404, "not your device in this room");
                device.put("optionauth", in.get("optionauth").getAsInt());
                return ok(null);
            }
            case "getOneRoomDetailInfo2":
            case "getRoomInvitationCode":
            case "modifyName":
            case "dissolveRoom":
            case "inviteOutRoom":
            case "inviteInRoom":
            case "cutRoomSet":
            case "onOffRoomLock": {
                Map<String, Object> room = rooms.get(str(in, "wjroomid").isEmpty() ? str(in, "wjroomId") : str(in, "wjroomid"));
                if (room == null || !members(room).contains(uid)) return fail(404, "no such room");
                boolean owner = uid.equals(room.get("ownuid"));
                if ("getRoomInvitationCode".equals(route)) return ok(map("invitationCode", room.get("roominvitecode"), "codevalidhour", 24));
                if ("getOneRoomDetailInfo2".equals(route)) return ok(roomItem(room));
                if ("modifyName".equals(route) && "nickname".equals(str(in, "optype"))) {
                    ((Map<String, String>) room.get("nicknames")).put(uid, str(in, "newname"));
                    return ok(null);
                }
                boolean quits = "inviteOutRoom".equals(route) && uid.equals(str(in, "outuid"));
                if (!owner && !quits) return fail(2109, "only the owner may do this");
                switch (route) {
                    case "modifyName":
                        room.put("wjroomname", str(in, "newname"));
                        break;
                    case "dissolveRoom":
                        rooms.remove(String.valueOf(room.get("wjroomid")));
                        pushRoom(members(room), 10005, roomChange(room, 6, "delete", null, null));
                        break;
                    case "inviteOutRoom":
                        if (owner && quits) return fail(400, "the owner disbands the room");
                        members(room).remove(str(in, "outuid"));
                        ((Map<?, ?>) room.get("powers")).remove(str(in, "outuid"));
                        // the one who left is told how (quit or removed), the others that the room changed
                        pushRoom(List.of(str(in, "outuid")), 10005, roomChange(room, 6, "delete", str(in, "outuid"), quits ? "deleteoutme" : "deleteouthe"));
                        pushRoom(members(room), 10005, roomChange(room, 6, "update", str(in, "outuid"), null));
                        break;
                    case "onOffRoomLock":
                        room.put("lockstatus", in.get("optionauth").getAsInt());
                        break;
                    case "inviteInRoom": {
                        Map<String, Object> friend = byField("username", str(in, "inviteuname"));
                        if (friend == null) return fail(2102, "not a user");
                        if (members(room).contains(friend.get("uid"))) return fail(400, "already in the room");
                        Map<String, Object> invite = map("id", (int) ids.incrementAndGet(), "status", 1, "msgcode", 1,
                                "wjroomid", room.get("wjroomid"), "msgcontent", gson.toJson(map("uname", user.get("username"), "roomname", room.get("wjroomname"))));
                        store((String) friend.get("uid"), "invites").add(invite);
                        pushRoom(List.of((String) friend.get("uid")), 10003, map("msgType", 2, "type", 1, "msgid", invite.get("id"), "contentjson", invite.get("msgcontent")));
                        break;
                    }
                    default: { // cutRoomSet
                        String optype = str(in, "optype");
                        if ("model".equals(optype)) room.put("model", in.get("model").getAsInt());
                        else if ("m2_set".equals(optype)) room.put("m2_set", in.get("optionauth").getAsInt());
                        else if ("m2_userpower".equals(optype)) {
                            String member = str(in, "outuid");
                            if (!members(room).contains(member)) return fail(404, "not a member");
                            int power = in.get("optionauth").getAsInt();
                            ((Map<String, Integer>) room.get("powers")).put(member, power);
                            store(member, "roomperms").add(map("id", (int) ids.incrementAndGet(), "mtype", 2, "msgcode", power == 2 ? 11 : 12,
                                    "wjroomid", room.get("wjroomid")));
                            pushRoom(members(room), 10005, roomChange(room, 11, "update", member, null));
                        }
                    }
                }
                return ok(roomItem(room));
            }
            case "add": {
                Map<String, Object> file = gson.fromJson(in, Map.class);
                file.put("id", ids.incrementAndGet());
                store(uid, "files").add(file);
                return ok(file);
            }
            case "get":
                return ok(store(uid, "files").stream().filter(f -> str(in, "fileMd5").equals(f.get("fileMd5"))).findFirst().orElse(null));
            case "all_file":
                return ok(store(uid, "files"));
            case "init": // rcmnq/init: the free phone-to-phone seconds of a user without VIP
                return ok(map("noVipApp2appUse", noVipApp2appUse, "oneKeyUnlockKey", oneKeyUnlockKey, "gameQQ", gameQQ));
            case "reportApp2AppTime": {
                int used = ((Number) user.getOrDefault("controlapp2apptime", 0)).intValue() + Integer.parseInt(str(in, "duration"));
                user.put("controlapp2apptime", used);
                return ok(map("controlapp2apptime", used));
            }
            case "del":
                store(uid, "files").removeIf(f -> String.valueOf(f.get("id")).equals(str(in, "ids")));
                return ok(null);
            default: // the reports and log uploads: a plain success
                return ok(null);
        }
    }

    @SuppressWarnings("unchecked")
    private static List<String> members(Map<String, Object> room) {
        return (List<String>) room.get("members");
    }

    @SuppressWarnings("unchecked")
    private static void join(Map<String, Object> room, String uid) {
        members(room).add(uid);
        ((Map<String, Object>) room.get("jointimes")).put(uid, System.currentTimeMillis() / 1000);
    }

    /** The joiner's rooms gained one; the other members' room changed. */
    private void pushJoined(Map<String, Object> room, String uid) {
        pushRoom(List.of(uid), 10005, roomChange(room, 6, "add", uid, null));
        pushRoom(members(room).stream().filter(m -> !m.equals(uid)).collect(java.util.stream.Collectors.toList()), 10005,
                roomChange(room, 6, "update", uid, null));
    }

    /** A room change as the app reads it (ChangeResponseBody): 6 the user's rooms, 11 a member's operate right. */
    private static Map<String, Object> roomChange(Map<String, Object> room, int changeType, String operate, String detailid, String replenish) {
        return map("changeType", changeType, "listId", String.valueOf(room.get("wjroomid")), "operate", operate, "detailid", detailid, "replenish", replenish);
    }

    /** Pushes a notification over the long link to these users' apps (none while no device server runs). */
    private void pushRoom(List<String> uids, int msgType, Map<String, Object> body) {
        stubs.device.DeviceServer link = devices;
        if (link == null) return;
        for (String uid : uids) {
            try {
                link.pushNotify(uid, msgType, gson.toJson(body));
            } catch (IOException lost) { // a session that closed meanwhile gets nothing
            }
        }
    }

    /** A room as the app reads it: its members with their names and rights (1 owner, 2 operate, 0 view) and the players shared in it. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> roomItem(Map<String, Object> room) {
        List<Map<String, Object>> userlist = new ArrayList<>();
        for (String member : members(room)) {
            int type = member.equals(room.get("ownuid")) ? 1 : ((Map<String, Integer>) room.get("powers")).getOrDefault(member, 0);
            userlist.add(map("uid", member, "name", users.get(member).get("username"), "memberType", type,
                    "nickname", ((Map<String, String>) room.get("nicknames")).get(member),
                    "jointime", ((Map<String, Object>) room.get("jointimes")).get(member)));
        }
        Map<String, Object> item = new LinkedHashMap<>(room);
        item.keySet().removeAll(List.of("members", "powers", "nicknames", "jointimes", "devices"));
        item.put("rcmnqlist", room.get("devices"));
        item.put("userlist", userlist);
        return item;
    }

    private List<Map<String, Object>> members(String uid, Object groupId) {
        return store(uid, "group" + groupId);
    }

    /** Renames (nameKey from the request) or removes the item whose key matches the request's. */
    /** The item of that kind whose key matches the request's, removed or renamed; null when there is none. */
    private Map<String, Object> byId(String uid, String kind, String key, JsonObject in, boolean remove, String nameKey) {
        for (Map<String, Object> item : store(uid, kind)) {
            if (String.valueOf(item.get(key)).equals(str(in, key).replaceFirst("\\.0$", ""))) {
                if (remove) store(uid, kind).remove(item);
                else item.put(nameKey, str(in, nameKey));
                return item;
            }
        }
        return null;
    }

    private boolean codeMatches(String phone, String code) {
        return !code.isEmpty() && code.equals(smsCodes.get(phone));
    }

    private Map<String, Object> newUser(String phone, String username, String password) {
        String uid = String.valueOf(ids.incrementAndGet());
        Map<String, Object> user = map("uid", uid, "phone", phone, "username", username, "password", password,
                "regtime", System.currentTimeMillis() / 1000, "pushswitch", 1, "saveflowswitch", 0, "newgamepushwitch", 1, "medallist", "[]");
        users.put(uid, user);
        return user;
    }

    private Map<String, Object> userData(Map<String, Object> user, int first) {
        Map<String, Object> data = new LinkedHashMap<>(user);
        data.remove("password");
        data.put("firstlogin", first);
        data.put("nowtime", System.currentTimeMillis() / 1000);
        return data;
    }

    private Map<String, Object> byField(String key, String value) {
        return users.values().stream().filter(u -> value.equals(u.get(key))).findFirst().orElse(null);
    }

    private List<Map<String, Object>> store(String uid, String kind) {
        return stores.computeIfAbsent(uid, k -> new ConcurrentHashMap<>()).computeIfAbsent(kind, k -> new ArrayList<>());
    }

    private static Map<String, Object> ok(Object data) {
        return map("code", 200, "message", "ok", "data", data);
    }

    private static Map<String, Object> fail(int code, String message) {
        return map("code", code, "message", message);
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static String str(JsonObject in, String key) {
        return in.has(key) && !in.get(key).isJsonNull() ? in.get(key).getAsString() : "";
    }

    private static byte[] silentWav(int sampleRate, int samples) {
        java.nio.ByteBuffer wav = java.nio.ByteBuffer.allocate(44 + samples * 2).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples * 2).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(sampleRate).putInt(sampleRate * 2)
                .putShort((short) 2).putShort((short) 16).put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples * 2);
        return wav.array();
    }

    /** An ad game's icon: a plain green square (PNG). */
    private static byte[] adGameIcon() throws IOException {
        java.awt.image.BufferedImage icon = new java.awt.image.BufferedImage(96, 96, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 96 * 96; i++) icon.setRGB(i % 96, i / 96, 0x2E9E5B);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(icon, "png", png);
        return png.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
