/*
 * Stand-in for the app's REST backend: devices. Device types, binding tokens that a camera
 * answers by registering (POST /stub/device/register, for a camera stand-in), binding and
 * unbinding, aliases, online state, shares to friends and by QR token, the IoT control token and
 * firmware upgrades. All in memory.
 */
package stubs.backend;

import static stubs.backend.BackendServer.obj;
import static stubs.backend.BackendServer.page;

import stubs.backend.Accounts.User;
import stubs.backend.BackendServer.Call;
import stubs.backend.BackendServer.Fail;
import stubs.backend.BackendServer.Guard;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

class Devices {

    /** Codes the bind, scan and share screens check. */
    static final int DEVICE_UNKNOWN = 102001, BIND_TOKEN_UNKNOWN = 102002, BIND_WAITING = 102003,
            BOUND_BY_OTHER = 102007, NOT_OWNER = 102009, SHARE_TOKEN_OVERDUE = 102020, ALREADY_YOURS = 102026,
            SHARE_EXISTS = 102021, SHARE_FULL = 102022, SHARE_UNKNOWN = 102023, UPGRADE_UNKNOWN = 102030;
    static final long BIND_TOKEN_TTL = 10 * 60_000L, SHARE_TOKEN_TTL = 10 * 60_000L;
    static final int SHARE_MAX = 5;
    /** Key of the AES (ECB, PKCS5, Base64) that thirdCloudInfo is sealed with; utils/AESUtils opens it. */
    static final String AES_KEY = System.getProperty("stub.aes.key", "AES_KEY_16_BYTES");
    static final String LATEST_FIRMWARE = System.getProperty("stub.firmware.latest", "1.1.0");

    /** Device types: level 1 (kinds), level 2 (models, whose tpCode a camera reports). */
    record Type1(long id, String name) {
    }

    record Type2(long id, long type1Id, String name, String tpCode) {
    }

    static final List<Type1> TYPE1 = List.of(new Type1(1, "摄像机"), new Type1(2, "门铃"));
    static final List<Type2> TYPE2 = List.of(new Type2(11, 1, "室内摄像机 C1", "QC_C1"),
            new Type2(12, 1, "云台摄像机 P1", "QC_P1"), new Type2(21, 2, "可视门铃 D1", "QC_D1"));

    static class Device {
        long id, typeId;
        String sn, tpCode, name, productKey, deviceName, alias, onlineState = "online";
        String currentVersion = "1.0.0";
        Long ownerId;
        long bindTime;
    }

    static class Share {
        long id, deviceId, ownerId, friendId, created;
        String shareLevel = "view";
    }

    record BindToken(long userId, long issued, Long deviceId) {
    }

    record ShareToken(long deviceId, long ownerId, long issued) {
    }

    static class Upgrade {
        long id, deviceId, started;
        String target, channel;
    }

    private final BackendServer server;
    private final SecureRandom random = new SecureRandom();
    final Map<Long, Device> devices = new LinkedHashMap<>();
    final List<Share> shares = new ArrayList<>();
    private final Map<String, BindToken> bindTokens = new HashMap<>();
    private final Map<String, ShareToken> shareTokens = new HashMap<>();
    private final Map<Long, Upgrade> upgrades = new HashMap<>();
    private long nextId = 1;

    Devices(BackendServer server) {
        this.server = server;
    }

    void addRoutes() {
        String d = "cloud-app/v1/app/device/";
        server.on("GET", d + "devicetype1s", Guard.AUTH, c -> TYPE1.stream().map(t -> obj("id", t.id(), "name", t.name())).toList());
        server.on("GET", d + "devicetype2s", Guard.AUTH, c -> {
            long type1 = c.needLong("type1Id");
            return TYPE2.stream().filter(t -> t.type1Id() == type1)
                    .map(t -> obj("id", t.id(), "name", t.name(), "tpCode", t.tpCode(), "iconUrl", icon(c, t.id()))).toList();
        });
        server.on("POST", d + "applybindtoken", Guard.AUTH, c -> {
            String token = token();
            bindTokens.put(token, new BindToken(c.user.id, System.currentTimeMillis(), null));
            return obj("bindToken", token);
        });
        server.on("GET", d + "checkanswer", Guard.AUTH, this::checkAnswer);
        server.on("POST", d + "bind", Guard.AUTH, this::bind);
        server.on("POST", d + "qrcode", Guard.AUTH, c -> {
            Device dev = free(c, device(c.need("sn"), c.need("tp")));
            return obj("id", dev.id, "name", dev.name, "sn", dev.sn, "tpCode", dev.tpCode, "iconUrl", icon(c, dev.typeId));
        });
        server.on("POST", d + "unbind", Guard.AUTH, c -> {
            Device dev = owned(c, device(c.need("sn"), c.need("tp")));
            dev.ownerId = null;
            dev.alias = null;
            shares.removeIf(s -> s.deviceId == dev.id);
            return null;
        });
        server.on("POST", d + "thirddevicestate", Guard.AUTH, c -> obj("status", device(c.need("sn"), c.need("tp")).onlineState));
        server.on("PUT", d + "devicealias", Guard.AUTH, c -> {
            Device dev = owned(c, byId(c.needLong("deviceId")));
            String alias = c.need("deviceAlias").trim();
            if (alias.length() > 20) {
                throw Accounts.invalid("deviceAlias", "设备名称不能超过20位", "the device name can have at most 20 characters");
            }
            dev.alias = alias;
            return null;
        });
        server.on("GET", d + "page", Guard.AUTH, this::devicePage);
        server.on("GET", d + "details", Guard.AUTH, c -> record(c, visible(c, byId(c.needLong("deviceId")))));
        server.on("POST", d + "applycontroltoken", Guard.AUTH, c -> obj("controlToken", server.accounts.controlToken(c.user)));
        server.on("POST", d + "share", Guard.AUTH, this::share);
        server.on("GET", d + "applysharetoken", Guard.AUTH, c -> {
            Device dev = owned(c, byId(c.needLong("deviceId")));
            String token = token();
            shareTokens.put(token, new ShareToken(dev.id, c.user.id, System.currentTimeMillis()));
            return obj("token", token);
        });
        server.on("POST", d + "qrcodeshare", Guard.AUTH, this::qrCodeShare);
        server.on("POST", d + "cancelshare", Guard.AUTH, c -> {
            long id = c.needLong("shareRecordId");
            if (!shares.removeIf(s -> s.id == id && s.ownerId == c.user.id)) {
                throw new Fail(SHARE_UNKNOWN, "分享记录不存在", "no such share");
            }
            return null;
        });
        server.on("GET", d + "outshare", Guard.AUTH, c -> {
            long deviceId = c.needLong("deviceId");
            if (!shares.removeIf(s -> s.deviceId == deviceId && s.friendId == c.user.id)) {
                throw new Fail(SHARE_UNKNOWN, "分享记录不存在", "no such share");
            }
            return null;
        });
        server.on("GET", d + "sharedetails", Guard.AUTH, c -> {
            Device dev = owned(c, byId(c.needLong("deviceId")));
            List<Map<String, Object>> rows = shares.stream().filter(s -> s.deviceId == dev.id).map(s -> shareRow(c, s)).toList();
            return obj("shareRecordVoPage", page(rows, c.intOr("pageNum", 1), c.intOr("pageSize", 20)));
        });
        server.on("GET", d + "devicesharelist", Guard.AUTH, c -> devices.values().stream()
                .filter(dev -> Objects.equals(dev.ownerId, c.user.id)).map(dev -> {
                    Map<String, Object> row = record(c, dev);
                    row.put("currentShareCount", shares.stream().filter(s -> s.deviceId == dev.id).count());
                    row.put("shareMaxNum", SHARE_MAX);
                    return row;
                }).toList());
        server.on("GET", d + "friendsharelist", Guard.AUTH, c -> {
            User friend = server.accounts.friend(c);
            return shares.stream().filter(s -> s.ownerId == c.user.id && s.friendId == friend.id).map(s -> shareRow(c, s)).toList();
        });
        String u = "cloud-app/v1/app/upgrade/";
        server.on("GET", u + "devicecheck", Guard.AUTH, this::deviceCheck);
        server.on("POST", u + "deviceready", Guard.AUTH, this::deviceReady);
        server.on("GET", u + "deviceprogress", Guard.AUTH, this::deviceProgress);
        server.on("POST", "stub/device/register", Guard.OPEN, this::register);
    }

    // ---------------------------------------------------------------- lookups

    private String token() {
        byte[] b = new byte[12];
        random.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    private static String icon(Call c, long typeId) {
        return c.baseUrl + "cloud-app/common/pic/type" + typeId + ".png";
    }

    Device device(String sn, String tp) throws Fail {
        return devices.values().stream().filter(d -> d.sn.equals(sn) && d.tpCode.equals(tp)).findFirst()
                .orElseThrow(() -> new Fail(DEVICE_UNKNOWN, "设备不存在或尚未联网", "the device is unknown or has not come online"));
    }

    Device byId(long id) throws Fail {
        Device d = devices.get(id);
        if (d == null) {
            throw new Fail(DEVICE_UNKNOWN, "设备不存在", "no such device");
        }
        return d;
    }

    private Device owned(Call c, Device d) throws Fail {
        if (!Objects.equals(d.ownerId, c.user.id)) {
            throw new Fail(NOT_OWNER, "您不是该设备的主人", "you don't own this device");
        }
        return d;
    }

    /** A device the caller owns or was shared. */
    Device visible(Call c, Device d) throws Fail {
        if (!Objects.equals(d.ownerId, c.user.id) && shares.stream().noneMatch(s -> s.deviceId == d.id && s.friendId == c.user.id)) {
            throw new Fail(NOT_OWNER, "无权访问该设备", "you have no access to this device");
        }
        return d;
    }

    /** A device the caller may bind: 102007 (with the owner's phone) or 102026 when it is taken. */
    private Device free(Call c, Device d) throws Fail {
        if (Objects.equals(d.ownerId, c.user.id)) {
            throw new Fail(ALREADY_YOURS, "您已绑定该设备", "you have already bound this device");
        }
        if (d.ownerId != null) {
            User owner = server.accounts.users.get(d.ownerId);
            throw new Fail(BOUND_BY_OTHER, "设备已被其他用户绑定", "the device is bound by another user",
                    owner == null ? "" : Accounts.masked(owner.phone));
        }
        return d;
    }

    /** A device as the device page lists it (DevicePageEntity.DataDTO.RecordsDTO). */
    private Map<String, Object> record(Call c, Device d) {
        return obj("id", d.id, "name", d.name, "deviceAlias", d.alias, "sn", d.sn, "tpCode", d.tpCode,
                "typeId", d.typeId, "iconUrl", icon(c, d.typeId), "onlineState", d.onlineState,
                "currentVersion", d.currentVersion, "bindWay", Objects.equals(d.ownerId, c.user.id) ? "bind" : "share",
                "thirdCloudInfo", seal(server.gson.toJson(obj("thirdCloudProductKey", d.productKey, "thirdCloudDeviceName", d.deviceName))),
                "thirdCloudProductKey", d.productKey, "thirdCloudDeviceName", d.deviceName);
    }

    static String seal(String json) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            return Base64.getEncoder().encodeToString(cipher.doFinal(json.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private Map<String, Object> shareRow(Call c, Share s) {
        Device d = devices.get(s.deviceId);
        User friend = server.accounts.users.get(s.friendId);
        return obj("id", s.id, "deviceId", s.deviceId, "deviceName", d.name, "deviceAlias", d.alias,
                "friendId", s.friendId, "friendAlias", c.user.friends.get(s.friendId),
                "phone", friend == null ? null : friend.phone, "shareLevel", s.shareLevel, "created", s.created);
    }

    /** Ids of the caller's devices shared to one friend (friend page: shareNum, deviceArray). */
    List<Long> sharedTo(long ownerId, long friendId) {
        return shares.stream().filter(s -> s.ownerId == ownerId && s.friendId == friendId).map(s -> s.deviceId).toList();
    }

    void unshareAll(long ownerId, long friendId) {
        shares.removeIf(s -> s.ownerId == ownerId && s.friendId == friendId);
    }

    /** A cancelled account: its devices are unbound and its shares, both ways, end. */
    void forget(long userId) {
        devices.values().stream().filter(d -> Objects.equals(d.ownerId, userId)).forEach(d -> {
            d.ownerId = null;
            d.alias = null;
        });
        shares.removeIf(s -> s.ownerId == userId || s.friendId == userId);
    }

    // ---------------------------------------------------------------- binding

    /**
     * The camera's side (for a camera stand-in): POST /stub/device/register {sn, tp, bindToken?,
     * productKey?, deviceName?, onlineState?}. It makes the device known and online and, with a bind
     * token, answers that token so checkanswer can name the device.
     */
    private Object register(Call c) throws Fail {
        String sn = c.need("sn"), tp = c.need("tp");
        Type2 type = TYPE2.stream().filter(t -> t.tpCode().equals(tp)).findFirst()
                .orElseThrow(() -> new Fail(DEVICE_UNKNOWN, "未知的设备型号", "unknown device model " + tp));
        Device d = devices.values().stream().filter(x -> x.sn.equals(sn) && x.tpCode.equals(tp)).findFirst().orElse(null);
        if (d == null) {
            d = new Device();
            d.id = nextId++;
            d.sn = sn;
            d.tpCode = tp;
            d.typeId = type.id();
            d.name = type.name();
            devices.put(d.id, d);
        }
        d.productKey = c.opt("productKey") != null ? c.opt("productKey") : tp;
        d.deviceName = c.opt("deviceName") != null ? c.opt("deviceName") : sn;
        d.onlineState = c.opt("onlineState") != null ? c.opt("onlineState") : "online";
        String bindToken = c.opt("bindToken");
        if (bindToken != null) {
            BindToken t = liveBindToken(bindToken);
            if (t == null) {
                throw new Fail(BIND_TOKEN_UNKNOWN, "绑定码不存在或已过期", "unknown or expired bind token");
            }
            bindTokens.put(bindToken, new BindToken(t.userId(), t.issued(), d.id));
        }
        return obj("id", d.id, "productKey", d.productKey, "deviceName", d.deviceName);
    }

    private BindToken liveBindToken(String token) {
        BindToken t = bindTokens.get(token);
        return t == null || System.currentTimeMillis() - t.issued() > BIND_TOKEN_TTL ? null : t;
    }

    /** Polled while the camera joins: 102002 unknown token, 102003 not answered yet, then the device. */
    private Object checkAnswer(Call c) throws Fail {
        BindToken t = liveBindToken(c.need("bindToken"));
        if (t == null || t.userId() != c.user.id) {
            throw new Fail(BIND_TOKEN_UNKNOWN, "没有找到绑定码", "bind token not found");
        }
        if (t.deviceId() == null) {
            throw new Fail(BIND_WAITING, "等待设备联网", "waiting for the device");
        }
        Device d = devices.get(t.deviceId());
        if (d.ownerId != null && !Objects.equals(d.ownerId, c.user.id)) {
            free(c, d);
        }
        return obj("deviceVo", obj("id", d.id, "name", d.name, "sn", d.sn, "tpCode", d.tpCode, "iconUrl", icon(c, d.typeId)));
    }

    private Object bind(Call c) throws Fail {
        Device d = free(c, device(c.need("sn"), c.need("tp")));
        d.ownerId = c.user.id;
        d.bindTime = System.currentTimeMillis();
        server.accounts.message(c.user.id, "设备绑定", "设备 " + d.name + " 已绑定到您的账号。");
        return null;
    }

    private Object devicePage(Call c) {
        String typeId = c.opt("typeId"), name = c.opt("name");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Device d : devices.values()) {
            boolean mine = Objects.equals(d.ownerId, c.user.id);
            boolean shared = shares.stream().anyMatch(s -> s.deviceId == d.id && s.friendId == c.user.id);
            if ((mine || shared) && (typeId == null || typeId.equals(String.valueOf(d.typeId)))
                    && (name == null || d.name.contains(name) || (d.alias != null && d.alias.contains(name)))) {
                rows.add(record(c, d));
            }
        }
        return page(rows, c.intOr("pageNum", 1), c.intOr("pageSize", 10));
    }

    // ---------------------------------------------------------------- sharing

    private Object share(Call c) throws Fail {
        Device d = owned(c, byId(c.needLong("deviceId")));
        User friend = server.accounts.friend(c);
        addShare(d, c.user.id, friend.id);
        return null;
    }

    private void addShare(Device d, long ownerId, long friendId) throws Fail {
        if (shares.stream().anyMatch(s -> s.deviceId == d.id && s.friendId == friendId)) {
            throw new Fail(SHARE_EXISTS, "已分享给该用户", "already shared with this user");
        }
        if (shares.stream().filter(s -> s.deviceId == d.id).count() >= SHARE_MAX) {
            throw new Fail(SHARE_FULL, "分享人数已达上限", "this device is shared with the most users allowed");
        }
        Share s = new Share();
        s.id = nextId++;
        s.deviceId = d.id;
        s.ownerId = ownerId;
        s.friendId = friendId;
        s.created = System.currentTimeMillis();
        shares.add(s);
        server.accounts.message(friendId, "设备分享", "有用户向您分享了设备 " + (d.alias != null ? d.alias : d.name) + "。");
    }

    /** The friend scans the owner's share QR: the token (10 min, once) shares the device with the scanner. */
    private Object qrCodeShare(Call c) throws Fail {
        ShareToken t = shareTokens.remove(c.need("token"));
        if (t == null || System.currentTimeMillis() - t.issued() > SHARE_TOKEN_TTL) {
            throw new Fail(SHARE_TOKEN_OVERDUE, "二维码已过期", "the QR code has expired");
        }
        if (t.ownerId() == c.user.id) {
            throw new Fail(ALREADY_YOURS, "您已绑定该设备", "you have already bound this device");
        }
        addShare(byId(t.deviceId()), t.ownerId(), c.user.id);
        return null;
    }

    // ---------------------------------------------------------------- firmware upgrade

    private Object deviceCheck(Call c) throws Fail {
        Device d = visible(c, byId(c.needLong("deviceId")));
        return obj("currentVersion", d.currentVersion, "shortCurrentVersion", d.currentVersion,
                "latestVersion", LATEST_FIRMWARE, "shortLatestVersion", LATEST_FIRMWARE,
                "update", !LATEST_FIRMWARE.equals(d.currentVersion), "updateLevel", "normal",
                "updateDescription", "修复已知问题，提升稳定性", "downUrl", c.baseUrl + "cloud-app/common/firmware/" + LATEST_FIRMWARE + ".bin",
                "installPackMd5", "", "installPackSize", 0,
                "deviceUpChannelVoList", List.of(obj("id", 1, "deviceId", d.id, "code", "ota", "name", "OTA",
                        "enableState", "enable", "recommendationState", "yes")));
    }

    private Object deviceReady(Call c) throws Fail {
        Device d = owned(c, byId(c.needLong("deviceId")));
        Upgrade running = upgrades.values().stream().filter(u -> u.deviceId == d.id && stage(u) < 6).findFirst().orElse(null);
        Upgrade u = running;
        if (u == null) {
            u = new Upgrade();
            u.id = nextId++;
            u.deviceId = d.id;
            u.target = c.need("targetVersion");
            u.channel = c.need("upChannelCode");
            u.started = System.currentTimeMillis();
            upgrades.put(u.id, u);
        }
        return obj("upRecordId", String.valueOf(u.id), "upState", running != null ? "uping" : "waiting",
                "currentVersion", d.currentVersion, "latestVersion", u.target, "downUrl", "", "installPackMd5", "",
                "installPackSize", 0, "updateLevel", "normal", "updateDescription", "");
    }

    /** Every 2 s one step: waiting, then uping at 15%..95%, then success (the device takes the version). */
    private static int stage(Upgrade u) {
        return (int) ((System.currentTimeMillis() - u.started) / 2000);
    }

    private Object deviceProgress(Call c) throws Fail {
        Upgrade u = upgrades.get(c.needLong("upRecordId"));
        if (u == null) {
            throw new Fail(UPGRADE_UNKNOWN, "升级记录不存在", "no such upgrade");
        }
        int stage = stage(u);
        if (stage == 0) {
            return obj("upRecordId", String.valueOf(u.id), "upState", "waiting");
        }
        if (stage < 6) {
            return obj("upRecordId", String.valueOf(u.id), "upState", "uping",
                    "upProgress", obj("progress", (15 + 20 * (stage - 1)) / 100.0, "networkState", "good"));
        }
        Device d = devices.get(u.deviceId);
        if (d != null) {
            d.currentVersion = u.target;
        }
        return obj("upRecordId", String.valueOf(u.id), "upState", "success", "upProgress", obj("progress", 1.0));
    }
}
