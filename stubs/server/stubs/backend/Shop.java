/*
 * Stand-in for the app's REST backend: everything around the account and its devices. Adverts,
 * the app-version check, languages, the help and agreement pages, cloud-storage goods, pay types,
 * orders (a created order stays unpaid until a pay-result sync says paid) and the cloud service
 * they buy; also the small pictures the other answers point at. All in memory.
 */
package stubs.backend;

import static stubs.backend.BackendServer.obj;
import static stubs.backend.BackendServer.page;

import stubs.backend.BackendServer.Call;
import stubs.backend.BackendServer.Fail;
import stubs.backend.BackendServer.Guard;
import stubs.backend.Devices.Device;

import com.google.gson.JsonElement;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.imageio.ImageIO;

class Shop {

    static final int GOODS_UNKNOWN = 103001, ORDER_UNKNOWN = 103002, ORDER_STATE = 103003, TRIAL_USED = 103004,
            PAY_TYPE_UNKNOWN = 103005;
    static final String APP_LATEST = System.getProperty("stub.app.latest", "1.0.0");
    static final long DAY = 24 * 3600_000L;

    /** Cloud-storage packages; prices in cents. The trial is free and only offered once per device. */
    record Goods(long id, int storeDay, int serviceDay, String effectiveDesc, String effectiveEn, int price, int discountedPrice) {
        boolean trial() {
            return price == 0;
        }
    }

    static final List<Goods> GOODS = List.of(
            new Goods(1, 7, 7, "7天体验", "7-day trial", 0, 0),
            new Goods(2, 7, 30, "1个月", "1 month", 1500, 990),
            new Goods(3, 30, 30, "1个月", "1 month", 3000, 1990),
            new Goods(4, 30, 365, "1年", "1 year", 30000, 19900));
    static final List<String> PAY_PRODUCTS = List.of("WX_APP", "ZFB_APP");

    static class Order {
        long id, userId, deviceId, goodsId, created, modified;
        int amount;
        String orderNo, subject, productCode, payInfo, payState = "CREATE";
    }

    /** The cloud service a device has: it ends at endTime; isTrial while it came from the trial. */
    static class Service {
        int storeDay, productNum;
        long start, end;
        boolean trial;
    }

    private final BackendServer server;
    final List<Order> orders = new ArrayList<>();
    final Map<Long, Service> services = new HashMap<>();    // device id -> service
    private final Map<Long, Boolean> trialUsed = new HashMap<>();
    private final Map<String, byte[]> pictures = new HashMap<>();
    private long nextId = 1;

    Shop(BackendServer server) {
        this.server = server;
    }

    void addRoutes() {
        String v = "cloud-app/v1/app/";
        server.on("GET", v + "advert/list", Guard.AUTH, c -> List.of(
                obj("id", 1, "title", c.text("云存储限时优惠", "Cloud storage offer"), "img", c.baseUrl + "cloud-app/common/pic/advert1.png",
                        "link", helpUrl(c, "ossbuyexplain")),
                obj("id", 2, "title", c.text("添加设备指南", "How to add a camera"), "img", c.baseUrl + "cloud-app/common/pic/advert2.png",
                        "link", helpUrl(c, "aboutwifi"))));
        server.on("GET", v + "upgrade/check", Guard.AUTH, c -> {
            String current = c.need("currentVersion");
            boolean update = compareVersions(APP_LATEST, current) > 0;
            return obj("currentVersion", current, "latestVersion", APP_LATEST, "update", update,
                    "updateLevel", "normal", "updateDescription", update ? c.text("新版本可用", "A new version is available") : "",
                    "downUrl", update ? c.baseUrl + "cloud-app/common/app/" + c.need("appCode") + "-" + APP_LATEST + ".apk" : null,
                    "compatibleMinVersionId", 1);
        });
        server.on("GET", "cloud-app/common/i18nlanguages", Guard.SIGNED, c -> List.of(
                obj("languageCode", "zh-CN", "languageName", "简体中文"),
                obj("languageCode", "en-US", "languageName", "English")));
        server.on("GET", v + "device/devicecloudstoragelist", Guard.AUTH, this::cloudDevices);
        server.on("GET", v + "goods/cloudstoragepricelist", Guard.AUTH, c -> {
            owned(c, c.needLong("deviceId"));
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Goods g : GOODS) {
                if (!g.trial()) {
                    rows.add(obj("id", g.id(), "price", g.price(), "discountedPrice", g.discountedPrice(),
                            "storageDesc", c.text(g.storeDay() + "天循环存储", g.storeDay() + "-day rolling storage"),
                            "effectiveDesc", c.text(g.effectiveDesc(), g.effectiveEn()), "selected", rows.isEmpty()));
                }
            }
            return rows;
        });
        server.on("GET", v + "goods/trialcloudstorage", Guard.AUTH, c -> {
            Device d = owned(c, c.needLong("deviceId"));
            return trialUsed.containsKey(d.id) ? null : obj("goodsId", GOODS.get(0).id());
        });
        server.on("GET", v + "order/payproduct", Guard.AUTH, c -> PAY_PRODUCTS.stream().map(p -> obj("payProductCode", p)).toList());
        server.on("POST", v + "order/preorder", Guard.AUTH, this::preorder);
        server.on("POST", v + "order/synpayresult", Guard.AUTH, this::payResult);
        server.on("GET", v + "order/page", Guard.AUTH, this::orderPage);
        server.on("POST", v + "order/cancel", Guard.AUTH, c -> {
            Order o = order(c, c.needLong("id"));
            if (!"CREATE".equals(o.payState)) {
                throw new Fail(ORDER_STATE, "订单不能取消", "this order can't be cancelled");
            }
            o.payState = "CLOSED";
            o.modified = System.currentTimeMillis();
            return null;
        });
        server.on("POST", v + "order/delete", Guard.AUTH, c -> {
            Order o = order(c, c.needLong("id"));
            if (!"CLOSED".equals(o.payState)) {
                throw new Fail(ORDER_STATE, "只能删除已关闭的订单", "only closed orders can be deleted");
            }
            orders.remove(o);
            return null;
        });
        server.on("GET", "cloud-app/common/pic/*", Guard.OPEN, this::picture);
        server.on("GET", "cloud-app/common/QC/agreement/*", Guard.OPEN, this::helpPage);
        server.on("GET", "file/app/QC/app/html/*", Guard.OPEN, this::helpPage);
    }

    /** Cancelled account: its orders go. */
    void forget(long userId) {
        orders.removeIf(o -> o.userId == userId);
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0;
            int q = i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private Device owned(Call c, long deviceId) throws Fail {
        Device d = server.devices.byId(deviceId);
        if (!Objects.equals(d.ownerId, c.user.id)) {
            throw new Fail(Devices.NOT_OWNER, "您不是该设备的主人", "you don't own this device");
        }
        return d;
    }

    // ---------------------------------------------------------------- cloud storage

    private Object cloudDevices(Call c) throws Fail {
        List<Device> list = new ArrayList<>();
        if (c.opt("deviceId") != null) {
            list.add(owned(c, c.needLong("deviceId")));
        } else {
            server.devices.devices.values().stream().filter(d -> Objects.equals(d.ownerId, c.user.id)).forEach(list::add);
        }
        long now = System.currentTimeMillis();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Device d : list) {
            Service s = services.get(d.id);
            Map<String, Object> vo = s == null || s.end < now ? null : obj("storeDay", s.storeDay,
                    "serviceDay", (int) ((s.end - s.start) / DAY), "effectiveDay", (int) ((s.end - now + DAY - 1) / DAY),
                    "endTime", String.valueOf(s.end), "isTrial", s.trial ? "yes" : "no", "productNum", s.productNum);
            rows.add(obj("id", d.id, "name", d.name, "deviceAlias", d.alias, "sn", d.sn, "tpCode", d.tpCode, "typeId", d.typeId,
                    "iconUrl", c.baseUrl + "cloud-app/common/pic/type" + d.typeId + ".png", "onlineState", d.onlineState,
                    "activationState", "active", "cloudStorageServiceVo", vo));
        }
        return rows;
    }

    /** A paid (or trial) order adds its days to the device's service, after any time still left. */
    void activate(Order o) {
        Goods g = goods(o.goodsId);
        long now = System.currentTimeMillis();
        Service s = services.get(o.deviceId);
        if (s == null || s.end < now) {
            s = new Service();
            s.start = now;
            s.end = now;
            services.put(o.deviceId, s);
        }
        s.end += g.serviceDay() * DAY;
        s.storeDay = g.storeDay();
        s.trial = g.trial();
        s.productNum++;
        server.accounts.message(o.userId, "云存储", "订单 " + o.orderNo + " 已生效：" + o.subject + "。");
    }

    private static Goods goods(long id) {
        return GOODS.stream().filter(g -> g.id() == id).findFirst().orElse(null);
    }

    // ---------------------------------------------------------------- orders

    private Object preorder(Call c) throws Fail {
        Device d = owned(c, c.needLong("deviceId"));
        String productCode = c.need("productCode");
        if (!PAY_PRODUCTS.contains(productCode)) {
            throw new Fail(PAY_TYPE_UNKNOWN, "不支持的支付方式", "unknown pay type " + productCode);
        }
        JsonElement list = c.body.get("goodsPriceList");
        if (list == null || !list.isJsonArray() || list.getAsJsonArray().isEmpty()) {
            throw Accounts.invalid("goodsPriceList", "请选择套餐", "choose a package");
        }
        JsonElement first = list.getAsJsonArray().get(0);
        Goods g = first.isJsonObject() && first.getAsJsonObject().has("id") ? goods(first.getAsJsonObject().get("id").getAsLong()) : null;
        if (g == null) {
            throw new Fail(GOODS_UNKNOWN, "套餐不存在", "no such package");
        }
        int count = first.getAsJsonObject().has("goodsCount") ? Math.max(1, first.getAsJsonObject().get("goodsCount").getAsInt()) : 1;
        if (g.trial() && trialUsed.containsKey(d.id)) {
            throw new Fail(TRIAL_USED, "该设备已领取过体验套餐", "this device has had its trial");
        }
        Order o = new Order();
        o.id = nextId++;
        o.userId = c.user.id;
        o.deviceId = d.id;
        o.goodsId = g.id();
        o.amount = g.discountedPrice() * count;
        o.created = o.modified = System.currentTimeMillis();
        o.orderNo = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(o.created)) + String.format("%06d", o.id);
        o.subject = g.storeDay() + "天云存储 " + g.effectiveDesc();
        o.productCode = productCode;
        o.payInfo = payBody(o);
        orders.add(o);
        if (g.trial()) {                         // nothing to pay: the trial starts at once
            trialUsed.put(d.id, true);
            o.payState = "SUCCESS";
            activate(o);
        }
        return obj("orderNo", o.orderNo, "body", o.payInfo);
    }

    /** What the pay SDK is handed: WeChat's PayReq fields as JSON, or an Alipay order string. */
    private String payBody(Order o) {
        if ("WX_APP".equals(o.productCode)) {
            // The WeChat fields here are fixed or made up locally: partnerId is always
            // "stub-partner", prepayId is "wx" plus the order number, and sign is always
            // "stub-sign". In WeChat Pay, partnerId is the merchant's id, prepayId comes back from
            // WeChat's unified order call, and sign is a signature computed over the other fields.
            return server.gson.toJson(obj("partnerId", "stub-partner", "prepayId", "wx" + o.orderNo, "package", "Sign=WXPay",
                    "nonceStr", Long.toHexString(o.created), "timeStamp", String.valueOf(o.created / 1000), "sign", "stub-sign"));
        }
        // The Alipay string carries the fixed app_id "stub" and the fixed sign "stub-sign". A real
        // Alipay app-pay order string carries the merchant's app id and a signature computed over
        // its parameters with the merchant's key.
        return "app_id=stub&method=alipay.trade.app.pay&biz_content=" + server.gson.toJson(obj("out_trade_no", o.orderNo,
                "total_amount", String.format("%.2f", o.amount / 100.0), "subject", o.subject)) + "&sign=stub-sign";
    }

    private Object payResult(Call c) throws Fail {
        String orderNo = c.need("orderNo");
        Order o = orders.stream().filter(x -> x.orderNo.equals(orderNo) && x.userId == c.user.id).findFirst()
                .orElseThrow(() -> new Fail(ORDER_UNKNOWN, "订单不存在", "no such order"));
        if ("CLOSED".equals(o.payState)) {
            throw new Fail(ORDER_STATE, "订单已关闭", "this order is closed");
        }
        return null;                             // billing is stood in for: the app's word pays nothing, the order stays unpaid
    }

    private Order order(Call c, long id) throws Fail {
        return orders.stream().filter(o -> o.id == id && o.userId == c.user.id).findFirst()
                .orElseThrow(() -> new Fail(ORDER_UNKNOWN, "订单不存在", "no such order"));
    }

    private Object orderPage(Call c) {
        String state = c.opt("payState");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            Order o = orders.get(i);
            if (o.userId == c.user.id && (state == null || state.equals(o.payState))) {
                Device d = server.devices.devices.get(o.deviceId);
                Goods g = goods(o.goodsId);
                rows.add(obj("id", o.id, "orderNo", o.orderNo, "orderSubject", o.subject, "amount", o.amount,
                        "payState", o.payState, "productCode", o.productCode, "payInfo", o.payInfo,
                        "deviceId", o.deviceId, "deviceAlias", d == null ? null : d.alias, "deviceCode", d == null ? null : d.sn,
                        "deviceIconUrl", d == null ? null : c.baseUrl + "cloud-app/common/pic/type" + d.typeId + ".png",
                        "effectiveTimesList", List.of(g.storeDay() + "-day storage, " + g.effectiveEn()),
                        "created", String.valueOf(o.created), "modified", String.valueOf(o.modified)));
            }
        }
        return page(rows, c.intOr("pageNum", 1), c.intOr("pageSize", 20));
    }

    // ---------------------------------------------------------------- pictures and pages

    /** Small one-colour PNGs: device type icons (typeN.png) and advert pictures (advertN.png). */
    private Object picture(Call c) throws Fail {
        String name = c.path.substring(c.path.lastIndexOf('/') + 1);
        if (!name.matches("(type|advert)\\d+\\.png")) {
            throw new Fail(BackendServer.NOT_FOUND, "图片不存在", "no such picture");
        }
        c.rawReply = pictures.computeIfAbsent(name, n -> png(new Color(Math.abs(n.hashCode()) & 0xFFFFFF)));
        c.rawType = "image/png";
        return null;
    }

    private static byte[] png(Color color) {
        System.setProperty("java.awt.headless", "true");
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = image.getGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    static final Map<String, String[]> PAGES = new LinkedHashMap<>();

    static {
        PAGES.put("goodsdetails", new String[]{"云存储服务说明", "About cloud storage", "云存储将设备录像保存在云端，套餐到期前可随时回看。", "Cloud storage keeps the camera's recordings online for the days of your package."});
        PAGES.put("greenlightnotflash", new String[]{"指示灯不闪烁", "The light doesn't blink", "长按复位键5秒，等待指示灯闪烁后重试。", "Hold the reset button for 5 seconds, wait for the light to blink, then try again."});
        PAGES.put("aboutwifi", new String[]{"关于Wi-Fi", "About Wi-Fi", "设备仅支持2.4GHz Wi-Fi，请靠近路由器配网。", "The camera supports 2.4 GHz Wi-Fi only; set it up near the router."});
        PAGES.put("nosound", new String[]{"没有听到提示音", "No sound heard", "请确认设备已通电并调高手机音量。", "Check that the camera has power and turn the phone's volume up."});
        PAGES.put("nosoundwaves", new String[]{"设备未收到声波", "The camera didn't hear the sound", "请将手机靠近设备并保持安静环境。", "Hold the phone close to the camera in a quiet room."});
        PAGES.put("ossbuyagreement", new String[]{"云存储购买协议", "Cloud storage purchase agreement", "购买即表示同意云存储服务条款。", "Buying a package means you accept the cloud storage terms."});
        PAGES.put("personalprivacyagreement", new String[]{"隐私政策", "Privacy policy", "我们仅为提供服务收集必要的信息。", "We collect only what the service needs."});
        PAGES.put("serviceagreement", new String[]{"用户协议", "Terms of service", "使用本应用即表示同意本协议。", "Using the app means you accept these terms."});
        PAGES.put("ossbuyexplain", new String[]{"云存储购买说明", "Buying cloud storage", "套餐按设备购买，到期自动停止。", "Packages are bought per camera and stop when they end."});
        PAGES.put("nonetwork", new String[]{"设备离线", "The camera is offline", "请检查设备电源和网络。", "Check the camera's power and network."});
        PAGES.put("ossuseexplain", new String[]{"云存储使用说明", "Using cloud storage", "在回放页面选择云端录像观看。", "Choose cloud recordings on the playback screen."});
        PAGES.put("cancelaccount", new String[]{"注销账号须知", "Before closing your account", "注销后账号数据将被删除且无法恢复。", "Closing the account deletes its data for good."});
    }

    private static String helpUrl(Call c, String name) {
        return c.baseUrl + "cloud-app/common/QC/agreement/" + (c.english() ? "en-US" : "zh-CN") + "/" + name + ".html";
    }

    /** .../<language>/<page>.html: a plain page in that language. */
    private Object helpPage(Call c) throws Fail {
        String[] parts = c.path.split("/");
        String name = parts[parts.length - 1].replace(".html", "");
        String[] text = PAGES.get(name);
        if (text == null) {
            throw new Fail(BackendServer.NOT_FOUND, "页面不存在", "no such page");
        }
        int en = parts.length > 1 && parts[parts.length - 2].startsWith("en") ? 1 : 0;
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + text[en] + "</title></head><body><h1>"
                + text[en] + "</h1><p>" + text[2 + en] + "</p></body></html>";
        c.rawReply = html.getBytes(StandardCharsets.UTF_8);
        c.rawType = "text/html; charset=utf-8";
        return null;
    }
}
