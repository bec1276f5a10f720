/*
 * Stand-in for the app's REST backend: accounts. Users with PBKDF2-hashed passwords, the SMS
 * codes it issues (printed on stdout) and checks, login tokens and their session codes, profiles
 * and uploaded images, friends, system messages (also sent by the operators: POST
 * /stub/message/notify, stand-in only) and feedback. All in memory.
 */
package stubs.backend;

import static stubs.backend.BackendServer.BAD_PARAM;
import static stubs.backend.BackendServer.obj;
import static stubs.backend.BackendServer.page;

import stubs.backend.BackendServer.Call;
import stubs.backend.BackendServer.Fail;
import stubs.backend.BackendServer.Guard;

import java.security.SecureRandom;
import java.security.spec.KeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * Registers its handlers on the shared BackendServer in addRoutes; each handler reads a Call's
 * parameters and either returns the reply body or throws Fail with a code and Chinese and English
 * text. authenticate turns an Auth-Token into c.user and c.token, and each login moves that user's
 * earlier tokens into the replaced map, so they answer TOKEN_REPLACED rather than TOKEN_UNKNOWN.
 * SMS codes are used up by register and resetPassword, and are bound to the phone and bizCode they
 * were sent for. One counter, nextId, numbers users, messages and uploaded image names alike.
 * Cancelling an account also has server.devices and server.shop forget the user, and removes the
 * user from friend lists, sessions, control tokens and messages.
 */
class Accounts {

    static final int USER_EXISTS = 101001, USER_UNKNOWN = 101002, BAD_LOGIN = 101003, BAD_SMS = 101004,
            FRIEND_EXISTS = 101005, FRIEND_UNKNOWN = 101006, MESSAGE_UNKNOWN = 101007, EMAIL_TAKEN = 101008;
    static final long SMS_TTL = 5 * 60_000L;
    static final long TOKEN_TTL = Long.getLong("stub.token.ttl.ms", 30L * 24 * 3600_000L);
    private static final Pattern PHONE = Pattern.compile("1\\d{10}");
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

    static class User {
        long id;
        String username, phone, nickname, imgUrl, email;
        byte[] salt, hash;
        final Map<Long, String> friends = new LinkedHashMap<>();    // friend's user id -> alias
    }

    record Session(long userId, long issued) {
    }

    record SmsCode(String code, String bizCode, long issued) {
    }

    static class Message {
        long id, userId, created;
        String title, content, type, readState = "unread";
    }

    private final BackendServer server;
    private final SecureRandom random = new SecureRandom();
    final Map<Long, User> users = new LinkedHashMap<>();
    private final Map<String, SmsCode> smsCodes = new HashMap<>();      // phone -> last code
    private final Map<String, Session> sessions = new HashMap<>();      // Auth-Token -> session
    private final Map<String, Long> replaced = new HashMap<>();         // tokens ended by a later login
    final Map<String, Long> controlTokens = new HashMap<>();            // IoT control token -> user id
    private final List<Message> messages = new ArrayList<>();
    final List<Map<String, Object>> feedback = new ArrayList<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private long nextId = 1;

    Accounts(BackendServer server) {
        this.server = server;
    }

    void addRoutes() {
        String v = "cloud-app/v1/app/";
        server.on("POST", v + "sms/send", Guard.SIGNED, this::sendSms);
        server.on("POST", v + "user/isexist", Guard.SIGNED, c -> c.opt("username") != null && findUser(c.opt("username")) != null);
        server.on("POST", v + "ac/register", Guard.SIGNED, this::register);
        server.on("POST", v + "ac/login", Guard.SIGNED, this::login);
        server.on("POST", v + "ac/resetpass", Guard.SIGNED, this::resetPassword);
        server.on("POST", v + "ac/logout", Guard.AUTH, c -> {
            sessions.remove(c.token);
            return null;
        });
        server.on("POST", v + "ac/cancel", Guard.AUTH, this::cancelAccount);
        server.on("GET", v + "user/info", Guard.AUTH, c -> profile(c.user));
        server.on("PUT", v + "user/nickname", Guard.AUTH, this::nickname);
        server.on("PUT", v + "user/headimg", Guard.AUTH, c -> {
            c.user.imgUrl = c.need("imgUrl");
            return null;
        });
        server.on("POST", v + "user/bindemail", Guard.AUTH, this::bindEmail);
        server.on("POST", v + "user/feedback", Guard.AUTH, c -> {
            feedback.add(obj("userId", c.user.id, "content", c.need("content"), "urls", c.opt("urls"),
                    "created", System.currentTimeMillis()));
            return null;
        });
        server.on("GET", v + "user/search", Guard.AUTH, c -> profile(existing(c, c.need("username"))));
        server.on("POST", v + "user/friend/add", Guard.AUTH, this::addFriend);
        server.on("PUT", v + "user/friend/alias", Guard.AUTH, c -> {
            c.user.friends.put(friend(c).id, c.need("friendAlias"));
            return null;
        });
        server.on("PUT", v + "user/friend/delete", Guard.AUTH, c -> {
            User friend = friend(c);
            c.user.friends.remove(friend.id);
            server.devices.unshareAll(c.user.id, friend.id);
            return null;
        });
        server.on("GET", v + "user/friend/page", Guard.AUTH, this::friendPage);
        server.on("GET", v + "message/page", Guard.AUTH, this::messagePage);
        server.on("GET", v + "message/details", Guard.AUTH, c -> messageView(message(c)));
        server.on("POST", v + "message/read", Guard.AUTH, c -> {
            message(c).readState = "read";
            return null;
        });
        server.on("POST", v + "message/delete", Guard.AUTH, c -> {
            messages.remove(message(c));
            return null;
        });
        server.on("GET", v + "message/countreadstate", Guard.AUTH, c -> {
            long unread = messages.stream().filter(m -> m.userId == c.user.id && "unread".equals(m.readState)).count();
            long all = messages.stream().filter(m -> m.userId == c.user.id).count();
            return obj("unread", unread, "read", all - unread);
        });
        // stand-in only: a notice the operators send to one user {username, title, content}
        server.on("POST", "stub/message/notify", Guard.OPEN, c -> {
            message(existing(c, c.need("username")).id, c.need("title"), c.need("content"));
            return null;
        });
        server.on("POST", "cloud-app/common/up/img", Guard.AUTH, this::upload);
        server.on("GET", "cloud-app/common/img/*", Guard.OPEN, this::image);
    }

    // ---------------------------------------------------------------- sessions

    /** Sets c.user from the Auth-Token, or refuses with the session code the screens handle. */
    void authenticate(String token, Call c) throws Fail {
        if (token == null || token.isEmpty()) {
            throw new Fail(BackendServer.TOKEN_MISSING, "请先登录", "please log in");
        }
        if (replaced.containsKey(token)) {
            throw new Fail(BackendServer.TOKEN_REPLACED, "账号已在别处登录", "the account logged in elsewhere");
        }
        Session s = sessions.get(token);
        if (s == null || !users.containsKey(s.userId())) {
            throw new Fail(BackendServer.TOKEN_UNKNOWN, "登录已失效", "the login token is not valid");
        }
        if (System.currentTimeMillis() - s.issued() > TOKEN_TTL) {
            sessions.remove(token);
            throw new Fail(BackendServer.TOKEN_EXPIRED, "登录已过期", "the login token has expired");
        }
        c.user = users.get(s.userId());
        c.token = token;
    }

    private Object login(Call c) throws Fail {
        User u = findUser(c.need("username"));
        if (u == null || !matches(u, c.need("password"))) {
            throw new Fail(BAD_LOGIN, "用户名或密码错误", "wrong user name or password");
        }
        // One login at a time: the user's earlier tokens now answer "logged in elsewhere".
        sessions.entrySet().removeIf(e -> {
            if (e.getValue().userId() == u.id) {
                replaced.put(e.getKey(), u.id);
                return true;
            }
            return false;
        });
        String token = newToken();
        sessions.put(token, new Session(u.id, System.currentTimeMillis()));
        c.replyHeaders.put("Auth-Token", token);
        return profile(u);
    }

    /** The IoT control token (applycontroltoken): a new one per call, kept for the device side. */
    String controlToken(User u) {
        controlTokens.values().removeIf(id -> id == u.id);
        String token = newToken();
        controlTokens.put(token, u.id);
        return token;
    }

    private String newToken() {
        byte[] b = new byte[24];
        random.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    // ---------------------------------------------------------------- accounts

    private Object sendSms(Call c) throws Fail {
        String phone = c.need("phone"), bizCode = c.need("bizCode");
        if (!PHONE.matcher(phone).matches()) {
            throw invalid("phone", "手机号格式错误", "bad phone number");
        }
        boolean exists = findUser(phone) != null;
        if ("SC_USER_REGISTER".equals(bizCode) && exists) {
            throw new Fail(USER_EXISTS, "该手机号已注册", "this phone is already registered");
        }
        if ("SC_PASS_RESET".equals(bizCode) && !exists) {
            throw new Fail(USER_UNKNOWN, "用户不存在", "no such user");
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(phone, new SmsCode(code, bizCode, System.currentTimeMillis()));
        System.out.println("[backend] SMS " + bizCode + " to " + phone + ": " + code);
        return null;
    }

    String lastCode(String phone) {
        synchronized (server) {
            SmsCode s = smsCodes.get(phone);
            return s == null ? null : s.code();
        }
    }

    /** Checks and uses up the code last sent to the phone for this purpose. */
    private void useSms(String phone, String bizCode, String code) throws Fail {
        SmsCode s = smsCodes.get(phone);
        if (s == null || !s.bizCode().equals(bizCode) || !s.code().equals(code)
                || System.currentTimeMillis() - s.issued() > SMS_TTL) {
            throw new Fail(BAD_SMS, "验证码错误或已过期", "wrong or expired SMS code");
        }
        smsCodes.remove(phone);
    }

    private Object register(Call c) throws Fail {
        String phone = c.need("username"), password = c.need("password");
        if (findUser(phone) != null) {
            throw new Fail(USER_EXISTS, "该手机号已注册", "this phone is already registered");
        }
        checkPassword(password);
        useSms(phone, "SC_USER_REGISTER", c.need("smsCode"));
        User u = new User();
        u.id = nextId++;
        u.username = u.phone = phone;
        u.nickname = "用户" + phone.substring(phone.length() - 4);
        setPassword(u, password);
        users.put(u.id, u);
        message(u.id, "欢迎", "欢迎使用，添加一台摄像机开始看护吧。");
        return null;
    }

    private Object resetPassword(Call c) throws Fail {
        User u = existing(c, c.need("username"));
        String password = c.need("password");
        checkPassword(password);
        useSms(u.phone, "SC_PASS_RESET", c.need("smsCode"));
        setPassword(u, password);
        // Sessions stay: a logged-in app logs itself out with its token right after (PassWordFragment).
        return null;
    }

    private Object cancelAccount(Call c) {
        long id = c.user.id;
        server.devices.forget(id);
        server.shop.forget(id);
        users.remove(id);
        users.values().forEach(u -> u.friends.remove(id));
        sessions.values().removeIf(s -> s.userId() == id);
        controlTokens.values().removeIf(v -> v == id);
        messages.removeIf(m -> m.userId == id);
        return null;
    }

    private void checkPassword(String password) throws Fail {
        if (password.length() < 6 || password.length() > 20) {
            throw invalid("password", "密码长度应为6-20位", "the password must have 6 to 20 characters");
        }
    }

    private void setPassword(User u, String password) {
        u.salt = new byte[16];
        random.nextBytes(u.salt);
        u.hash = pbkdf2(password, u.salt);
    }

    private static boolean matches(User u, String password) {
        return java.security.MessageDigest.isEqual(u.hash, pbkdf2(password, u.salt));
    }

    private static byte[] pbkdf2(String password, byte[] salt) {
        try {
            KeySpec spec = new PBEKeySpec(password.toCharArray(), salt, 10_000, 256);
            return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    User findUser(String username) {
        return users.values().stream().filter(u -> u.username.equals(username)).findFirst().orElse(null);
    }

    private User existing(Call c, String username) throws Fail {
        User u = findUser(username);
        if (u == null) {
            throw new Fail(USER_UNKNOWN, "用户不存在", "no such user");
        }
        return u;
    }

    static Fail invalid(String field, String zh, String en) {
        return new Fail(BAD_PARAM, zh, en, List.of(obj("field", field, "desc", zh)));
    }

    /** A phone shown to others: 138****5678. */
    static String masked(String phone) {
        return phone.length() < 8 ? phone : phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    // ---------------------------------------------------------------- profile and images

    static Map<String, Object> profile(User u) {
        return obj("id", u.id, "username", u.username, "nickname", u.nickname, "imgUrl", u.imgUrl,
                "phone", u.phone, "email", u.email);
    }

    private Object nickname(Call c) throws Fail {
        String name = c.need("nickname").trim();
        if (name.isEmpty() || name.length() > 20) {
            throw invalid("nickname", "昵称长度应为1-20位", "the nickname must have 1 to 20 characters");
        }
        c.user.nickname = name;
        return null;
    }

    private Object bindEmail(Call c) throws Fail {
        String email = c.need("email");
        if (!EMAIL.matcher(email).matches()) {
            throw invalid("email", "邮箱格式错误", "bad e-mail address");
        }
        if (users.values().stream().anyMatch(u -> u != c.user && email.equalsIgnoreCase(u.email))) {
            throw new Fail(EMAIL_TAKEN, "该邮箱已被绑定", "this e-mail is bound to another account");
        }
        c.user.email = email;
        return null;
    }

    /** Stores the uploaded bytes and answers the URL that serves them back. */
    private Object upload(Call c) throws Fail {
        if (c.file == null || c.file.length == 0) {
            throw invalid("file", "没有上传文件", "no file uploaded");
        }
        String name = c.need("bizCode").toLowerCase() + "/" + c.user.id + "-" + (nextId++) + ".jpg";
        images.put(name, c.file);
        return c.baseUrl + "cloud-app/common/img/" + name;
    }

    private Object image(Call c) throws Fail {
        byte[] bytes = images.get(c.path.substring("cloud-app/common/img/".length()));
        if (bytes == null) {
            throw new Fail(BackendServer.NOT_FOUND, "图片不存在", "no such image");
        }
        c.rawReply = bytes;
        c.rawType = "image/jpeg";
        return null;
    }

    // ---------------------------------------------------------------- friends

    private Object addFriend(Call c) throws Fail {
        User friend = existing(c, c.need("friendUsername"));
        if (friend == c.user) {
            throw new Fail(FRIEND_EXISTS, "不能添加自己为好友", "you can't add yourself");
        }
        if (c.user.friends.containsKey(friend.id)) {
            throw new Fail(FRIEND_EXISTS, "该用户已是好友", "already a friend");
        }
        c.user.friends.put(friend.id, c.opt("friendAlias"));
        return null;
    }

    /** The caller's friend named by friendId (the friend's user id). */
    User friend(Call c) throws Fail {
        long id = c.needLong("friendId");
        if (!c.user.friends.containsKey(id) || !users.containsKey(id)) {
            throw new Fail(FRIEND_UNKNOWN, "好友不存在", "no such friend");
        }
        return users.get(id);
    }

    private Object friendPage(Call c) {
        String filter = c.opt("username");
        List<Map<String, Object>> rows = new ArrayList<>();
        c.user.friends.forEach((id, alias) -> {
            User f = users.get(id);
            if (f != null && (filter == null || f.username.contains(filter))) {
                List<Long> shared = server.devices.sharedTo(c.user.id, id);
                rows.add(obj("friendId", id, "friendAlias", alias, "username", f.username, "nickname", f.nickname,
                        "phone", f.phone, "imgUrl", f.imgUrl, "shareNum", shared.size(),
                        "deviceArray", shared.isEmpty() ? null : String.join(",", shared.stream().map(String::valueOf).toList())));
            }
        });
        return page(rows, c.intOr("pageNum", 1), c.intOr("pageSize", 20));
    }

    // ---------------------------------------------------------------- system messages

    /** Adds a system message for a user (registration, binding, sharing, payment). */
    void message(long userId, String title, String content) {
        Message m = new Message();
        m.id = nextId++;
        m.userId = userId;
        m.title = title;
        m.content = content;
        m.type = "notify";
        m.created = System.currentTimeMillis();
        messages.add(m);
    }

    private Message message(Call c) throws Fail {
        long id = c.needLong("id");
        return messages.stream().filter(m -> m.id == id && m.userId == c.user.id).findFirst()
                .orElseThrow(() -> new Fail(MESSAGE_UNKNOWN, "消息不存在", "no such message"));
    }

    private static Map<String, Object> messageView(Message m) {
        return obj("id", m.id, "title", m.title, "content", m.content, "created", m.created,
                "readState", m.readState, "type", m.type);
    }

    private Object messagePage(Call c) {
        String type = c.opt("type");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = messages.size() - 1; i >= 0; i--) {          // newest first
            Message m = messages.get(i);
            if (m.userId == c.user.id && (type == null || type.equals(m.type))) {
                rows.add(messageView(m));
            }
        }
        return page(rows, c.intOr("pageNum", 1), c.intOr("pageSize", 10));
    }
}
