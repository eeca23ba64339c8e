// Stand-in for EHA's REST backend ("http://server.example") and Qiniu's upload host, which cannot be had here:
// an in-memory HTTP server on 127.0.0.1 and a free port. It answers the ApiService paths with the envelope
// {status: 1|0, code, message, data} and the error codes ApiResponseSubscriber handles; Qiniu's form upload is
// taken at "/" and the uploads (and the QR codes it draws) are served on GET "/<key>", the user agreement at
// "/app.php/Public/protocol", Baidu's place suggestion query at "/place/v2/suggestion". Runs and tests point the app at it with
// the system property "eha.server" (see url()).
package com.synetra.ehar.backend;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public class Backend {

    /** A request's form fields in, the envelope's data out; throw Failure for an error code. */
    public interface Endpoint {
        Object handle(Map<String, String> params) throws Failure;
    }

    public static class Failure extends Exception {
        final String code;

        public Failure(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A registered account; Gson writes the UserInfo fields the app reads, never the password. */
    public static class User {
        public int uid;
        public String account, avatar, display_name, token, introduction, qrcode, chat_id, chat_password;
        public int gender;
        public long birthday;
        public String country, province, city, mobile_prefix, mobile, email, role;
        public String tags;
        public int country_id, province_id, city_id;
        public transient String password;
        /** The feedback texts this user sent (user/feedback). */
        public final transient List<String> feedbacks = new ArrayList<>();
    }

    /** A country (pid 0) or one of its regions: the District fields. */
    public static class District {
        final int id;
        final transient int pid;
        final String name_cn, name_en, mobile_prefix;

        District(int id, int pid, String nameCn, String nameEn, String mobilePrefix) {
            this.id = id;
            this.pid = pid;
            this.name_cn = nameCn;
            this.name_en = nameEn;
            this.mobile_prefix = mobilePrefix;
        }
    }

    public static final String SETTING = "eha.server";
    /** The user agreement page (app.php/Public/protocol). */
    static final String AGREEMENT = "<html><body><h3>EHA user agreement</h3><p>Use EHA lawfully and respect the other"
            + " members of your tour. What you post may be seen by your friends and tour mates.</p></body></html>";

    final Gson gson = new Gson();
    final Random random = new Random();
    private final HttpServer http;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    final Map<Integer, User> users = new ConcurrentHashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, String> codeTokens = new ConcurrentHashMap<>();
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final List<District> districts = new ArrayList<>();
    private final List<Map<String, String>> configItems = new ArrayList<>();
    /** Friendships, each the pair of uids (smaller first) that pair() makes. */
    final Set<List<Integer>> friends = new HashSet<>();
    /** Each user's blacklist: uid -> the uids put on it. */
    final Map<Integer, Set<Integer>> blacklists = new HashMap<>();

    /** A friend request from one uid to another; status "0" pending, "1" added, "2" refused. */
    static class Apply {
        int id, from, to;
        String status = "0";
    }

    final List<Apply> applies = new ArrayList<>();
    private int lastApplyId;

    /** A tour group; status "1" new, "2" started, "3" ended; open_id is its IM group id. */
    public static class Tour {
        public int id, owner;
        public String open_id, date, name, description, qrcode, status = "1";
        /** Member uid -> "2" (the tour's members listed among his old tour mates) or "1" (taken off); the guide is a member. */
        public final Map<Integer, String> members = new LinkedHashMap<>();
        public final List<TourApply> applies = new ArrayList<>();
        /** The guide's clocks {content, countdown} and notices {content}. */
        public final List<Map<String, String>> clocks = new ArrayList<>(), notices = new ArrayList<>();
    }

    /** An application to join a tour; status "1" pending, "2" joined, "3" refused. */
    public static class TourApply {
        public int id, uid;
        public String introduction, status = "1";
    }

    final Map<Integer, Tour> tours = new LinkedHashMap<>();
    private int lastTourApplyId;
    /** City -> {txt, tmp, code}. */
    private final Map<String, String[]> weather = new HashMap<>();

    public Backend() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        addDistricts();
        addAccountEndpoints();
        addFriendEndpoints();
        addRequestEndpoints();
        addGroupEndpoints();
        addLocationEndpoints();
        addDynamicEndpoints();
    }

    /** Starts a backend and points the app's setting at it. */
    public static Backend start() throws IOException {
        Backend backend = new Backend();
        backend.http.start();
        System.setProperty(SETTING, backend.url());
        return backend;
    }

    public void stop() {
        http.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** The verification code last sent to this mobile number or e-mail address, as the user reads it. */
    public String codeSentTo(String mobile) {
        for (Map.Entry<String, String> entry : codes.entrySet()) {
            if (entry.getKey().endsWith("|" + mobile)) {
                return entry.getValue();
            }
        }
        return null;
    }

    /** Registers an account directly, as if it had gone through the registration steps. */
    public User addUser(String mobilePrefix, String mobile, String password, String name) {
        User user = new User();
        user.uid = users.size() + 1;
        user.account = mobile;
        user.mobile_prefix = mobilePrefix;
        user.mobile = mobile;
        user.password = password;
        user.display_name = name;
        user.chat_id = "eha" + user.uid;
        user.chat_password = Long.toHexString(random.nextLong());
        EMClient.getInstance().createAccount(user.chat_id, user.chat_password);
        user.qrcode = qrcode("qrcode/user/" + user.uid + ".png", "{\"type\":\"user\",\"target\":\"" + user.chat_id + "\"}");
        user.role = "1";
        users.put(user.uid, user);
        return user;
    }

    /** Delivers a text message from one user to another through Easemob, as if he had sent it from his phone. */
    public void say(User from, User to, String text) {
        EMMessage message = EMMessage.createTxtSendMessage(text, to.chat_id);
        message.setFrom(from.chat_id);
        EMClient.getInstance().chatManager().deliver(message);
    }

    public User findUser(String mobile) {
        for (User user : users.values()) {
            if (mobile.equals(user.mobile)) {
                return user;
            }
        }
        return null;
    }

    /** Adds a row (code -> image URL) to the system config table that public/get_system_config_item lists. */
    public synchronized void addConfigItem(String code, String value) {
        Map<String, String> item = new LinkedHashMap<>();
        item.put("code", code);
        item.put("value", value);
        configItems.add(item);
    }

    /** Makes two users friends of each other. */
    public synchronized void befriend(User a, User b) {
        friends.add(pair(a, b));
    }

    public synchronized boolean areFriends(User a, User b) {
        return friends.contains(pair(a, b));
    }

    /** Whether user has put other on his blacklist. */
    public synchronized boolean hasBlacklisted(User user, User other) {
        return blacklist(user).contains(other.uid);
    }

    static List<Integer> pair(User a, User b) {
        return Arrays.asList(Math.min(a.uid, b.uid), Math.max(a.uid, b.uid));
    }

    /** The user the param fuid names, or 10004. */
    User fuid(Map<String, String> p) throws Failure {
        User other = users.get(Integer.valueOf(need(p, "fuid")));
        if (other == null) {
            throw new Failure("10004", "no such user");
        }
        return other;
    }

    Set<Integer> blacklist(User user) {
        return blacklists.computeIfAbsent(user.uid, uid -> new HashSet<>());
    }

    /** One page of rows: params page (from 0) and size (defaultSize when not sent). */
    static <T> List<T> page(List<T> rows, Map<String, String> p, int defaultSize) {
        int size = Integer.parseInt(p.getOrDefault("size", String.valueOf(defaultSize)));
        int from = Math.min(rows.size(), Integer.parseInt(p.getOrDefault("page", "0")) * size);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    /** Serves the path with the endpoint; returns the one it replaces (null when none). */
    public Endpoint on(String path, Endpoint endpoint) {
        return endpoints.put(path, endpoint);
    }

    /** The logged-in user the request's token names, or 99002. */
    User user(Map<String, String> params) throws Failure {
        String token = params.get("token");
        for (User user : users.values()) {
            if (token != null && token.equals(user.token)) {
                return user;
            }
        }
        throw new Failure("99002", "not logged in");
    }

    static String need(Map<String, String> params, String key) throws Failure {
        String value = params.get(key);
        if (value == null || value.isEmpty()) {
            throw new Failure("10004", "missing " + key);
        }
        return value;
    }

    private void addAccountEndpoints() {
        on("account/send_mobile_code", p -> {
            String mobile = need(p, "mobile");
            boolean registered = findUser(mobile) != null;
            if ("2".equals(p.get("type")) && !registered) {
                throw new Failure("10002", "not registered");
            }
            codes.put(p.get("type") + "|" + p.get("mobile_prefix") + "|" + mobile, String.format("%06d", random.nextInt(1000000)));
            return null;
        });
        on("account/check_mobile_code", p -> {
            String key = p.get("type") + "|" + p.get("mobile_prefix") + "|" + need(p, "mobile");
            if (!need(p, "verify_code").equals(codes.get(key))) {
                throw new Failure("10007", "wrong code");
            }
            codes.remove(key);
            String token = Long.toHexString(random.nextLong());
            codeTokens.put(token, p.get("mobile"));
            Map<String, String> data = new HashMap<>();
            data.put("verify_code_token", token);
            return data;
        });
        on("account/register", p -> {
            String mobile = need(p, "mobile");
            checkCodeToken(p, mobile);
            if (findUser(mobile) != null) {
                throw new Failure("10005", "already registered");
            }
            String password = checkPassword(need(p, "password"));
            User user = addUser(p.get("mobile_prefix"), mobile, password, p.get("display_name"));
            user.avatar = p.get("avatar");
            user.country = p.get("country");
            user.country_id = Integer.parseInt(p.getOrDefault("country_id", "0"));
            user.role = p.get("role");
            return logIn(user);
        });
        on("account/login", p -> {
            User user = findUser(need(p, "mobile"));
            if (user == null) {
                throw new Failure("10002", "not registered");
            }
            if (!user.password.equals(p.get("password"))) {
                throw new Failure("10001", "wrong password");
            }
            return logIn(user);
        });
        on("account/forget_password", p -> {
            String mobile = need(p, "mobile");
            checkCodeToken(p, mobile);
            User user = findUser(mobile);
            if (user == null) {
                throw new Failure("10002", "not registered");
            }
            user.password = checkPassword(need(p, "new_password"));
            user.token = null;
            return null;
        });
        on("account/reset_password", p -> {
            User user = user(p);
            if (!user.password.equals(p.get("old_password"))) {
                throw new Failure("10009", "wrong old password");
            }
            user.password = checkPassword(need(p, "new_password"));
            return null;
        });
        on("account/bind_mobile", p -> {
            User user = user(p);
            String mobile = need(p, "mobile");
            checkCodeToken(p, mobile);
            User other = findUser(mobile);
            if (other != null && other != user) {
                throw new Failure("10005", "mobile bound to another account");
            }
            if (p.get("password") != null) {
                user.password = checkPassword(p.get("password"));
            }
            user.mobile_prefix = need(p, "mobile_prefix");
            user.mobile = mobile;
            user.account = mobile;
            return null;
        });
        on("account/send_email_code", p -> {
            String email = need(p, "email");
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                throw new Failure("10004", "invalid email");
            }
            codes.put("email|" + email, String.format("%06d", random.nextInt(1000000)));
            return null;
        });
        on("account/check_email_code", p -> {
            User user = user(p);
            String email = need(p, "email");
            if (!need(p, "verify_code").equals(codes.get("email|" + email))) {
                throw new Failure("10007", "wrong code");
            }
            codes.remove("email|" + email);
            user.email = email;
            return null;
        });
        on("public/get_district", p -> {
            int pid = Integer.parseInt(p.getOrDefault("pid", "0"));
            String keyword = p.getOrDefault("keyword", "");
            List<District> found = new ArrayList<>();
            for (District district : districts) {
                if (district.pid == pid && (district.name_cn.contains(keyword)
                        || district.name_en.toLowerCase().contains(keyword.toLowerCase()))) {
                    found.add(district);
                }
            }
            return found;
        });
        on("public/get_upload_token", p -> {
            // no login needed: the registration page asks for one before the account exists (token "-1")
            String policy = "{\"scope\":\"eha\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 3600) + "}";
            Map<String, String> data = new HashMap<>();
            data.put("token", "eha:" + Long.toHexString(random.nextLong()) + ":"
                    + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8)));
            return data;
        });
    }

    private void addFriendEndpoints() {
        on("public/get_system_config_item", p -> {
            // one page (10 rows unless size is sent); total counts the rows sent
            List<Map<String, String>> rows = page(configItems, p, 10);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("total", rows.size());
            data.put("data", rows);
            return data;
        });
        on("friend/delete", p -> {
            friends.remove(pair(user(p), fuid(p)));
            return null;
        });
        on("friend/add_black", p -> {
            blacklist(user(p)).add(fuid(p).uid);
            return null;
        });
        on("friend/delete_black", p -> {
            blacklist(user(p)).remove(fuid(p).uid);
            return null;
        });
        on("friend/lists", p -> {
            User me = user(p);
            List<Map<String, Object>> found = new ArrayList<>();
            for (User other : new TreeMap<>(users).values()) {
                if (friends.contains(pair(me, other))) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("uid", String.valueOf(other.uid));
                    item.put("chat_id", other.chat_id);
                    item.put("display_name", other.display_name);
                    item.put("avatar", other.avatar);
                    item.put("relation", 1);
                    found.add(item);
                }
            }
            return page(found, p, 1000);
        });
    }

    /** user/search, user/get_user_info and the friend requests: friend/apply, apply_lists, confirm, refuse, delete_apply. */
    private void addRequestEndpoints() {
        on("user/search", p -> {
            User me = user(p);
            String mobile = need(p, "mobile");
            List<Map<String, Object>> found = new ArrayList<>();
            for (User other : new TreeMap<>(users).values()) {
                if (mobile.equals(other.mobile)) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("uid", String.valueOf(other.uid));
                    item.put("chat_id", other.chat_id);
                    item.put("display_name", other.display_name);
                    item.put("avatar", other.avatar);
                    item.put("relation", friends.contains(pair(me, other)) ? 1 : 0);
                    found.add(item);
                }
            }
            return found;
        });
        on("user/get_user_info", p -> {
            // {open_id} (a scanned user code: the IM id), else {uid}, else the caller
            User me = user(p);
            User other = me;
            if (p.get("open_id") != null) {
                other = null;
                for (User user : users.values()) {
                    if (p.get("open_id").equals(user.chat_id)) {
                        other = user;
                    }
                }
            } else if (p.get("uid") != null) {
                other = users.get(Integer.parseInt(p.get("uid")));
            }
            if (other == null) {
                throw new Failure("10002", "no such user");
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("uid", other.uid);
            info.put("chat_id", other.chat_id);
            info.put("display_name", other.display_name);
            info.put("avatar", other.avatar);
            info.put("introduction", other.introduction);
            info.put("country", other.country);
            info.put("province", other.province);
            info.put("city", other.city);
            info.put("tags", other.tags);
            info.put("birthday", other.birthday);
            info.put("gender", other.gender);
            info.put("relation", friends.contains(pair(me, other)) ? 1 : 0);
            return info;
        });
        on("user/feedback", p -> {
            User user = user(p);
            synchronized (user.feedbacks) {
                user.feedbacks.add(need(p, "content"));
            }
            return null;
        });
        on("user/edit_user_info", p -> {
            // any of the profile fields the editor sends; answers the whole profile (birthday as a string)
            User me = user(p);
            if (p.get("avatar") != null) me.avatar = p.get("avatar");
            if (p.get("display_name") != null) me.display_name = p.get("display_name");
            if (p.get("introduction") != null) me.introduction = p.get("introduction");
            if (p.get("tags") != null) me.tags = p.get("tags");
            if (p.get("birthday") != null) me.birthday = Long.parseLong(p.get("birthday"));
            if (p.get("gender") != null) me.gender = Integer.parseInt(p.get("gender"));
            if (p.get("country") != null) me.country = p.get("country");
            if (p.get("country_id") != null) me.country_id = Integer.parseInt(p.get("country_id"));
            if (p.get("province") != null) me.province = p.get("province");
            if (p.get("province_id") != null) me.province_id = Integer.parseInt(p.get("province_id"));
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("display_name", me.display_name);
            info.put("introduction", me.introduction);
            info.put("tags", me.tags);
            info.put("country", me.country);
            info.put("province", me.province);
            info.put("birthday", String.valueOf(me.birthday));
            info.put("gender", me.gender);
            return info;
        });
        on("friend/apply", p -> {
            User me = user(p);
            User other = fuid(p);
            if (friends.contains(pair(me, other))) {
                throw new Failure("20001", "already friends");
            }
            if (hasBlacklisted(other, me) || hasBlacklisted(me, other)) {
                throw new Failure("20003", "blacklisted");
            }
            for (Apply apply : applies) {
                if (apply.from == me.uid && apply.to == other.uid && "0".equals(apply.status)) {
                    throw new Failure("20000", "already applied");
                }
            }
            requestFriend(me, other);
            return null;
        });
        on("friend/apply_lists", p -> {
            User me = user(p);
            List<Map<String, Object>> found = new ArrayList<>();
            for (Apply apply : applies) {
                if (apply.to == me.uid) {
                    User from = users.get(apply.from);
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("id", String.valueOf(apply.id));
                    item.put("uid", String.valueOf(from.uid));
                    item.put("chat_id", from.chat_id);
                    item.put("avatar", from.avatar);
                    item.put("display_name", from.display_name);
                    item.put("status", apply.status);
                    found.add(0, item);
                }
            }
            return page(found, p, 1000);
        });
        on("friend/confirm", p -> {
            Apply apply = pendingTo(user(p), need(p, "id"));
            apply.status = "1";
            friends.add(pair(users.get(apply.from), users.get(apply.to)));
            return null;
        });
        on("friend/refuse", p -> {
            pendingTo(user(p), need(p, "id")).status = "2";
            return null;
        });
        on("friend/delete_apply", p -> {
            User me = user(p);
            applies.removeIf(apply -> apply.to == me.uid);
            return null;
        });
    }

    /** The group/* endpoints over the tours, and public/get_weather over the weather table. */
    private void addGroupEndpoints() {
        on("group/add", p -> {
            // a new tour led by the caller, or (id) his tour edited
            User me = user(p);
            Tour tour = p.get("id") == null ? addTour(me, need(p, "name"), Long.parseLong(need(p, "date"))) : owned(me, p);
            tour.name = need(p, "name");
            tour.date = need(p, "date");
            tour.description = p.get("description");
            return teamDo(tour);
        });
        on("group/detail", p -> teamDo(tour(p)));
        on("group/like_groups", p -> {
            // the tours I lead or joined whose status is in the list sent
            User me = user(p);
            List<String> statuses = Arrays.asList(p.getOrDefault("status", "1,2,3").split(","));
            List<Map<String, Object>> found = new ArrayList<>();
            for (Tour tour : tours.values()) {
                if (tour.members.containsKey(me.uid) && statuses.contains(tour.status)) {
                    found.add(teamDo(tour));
                }
            }
            return page(found, p, 1000);
        });
        on("group/join_lists", p -> {
            // the tours whose members I keep among my old tour mates
            User me = user(p);
            List<Map<String, Object>> found = new ArrayList<>();
            for (Tour tour : tours.values()) {
                if ("2".equals(tour.members.get(me.uid))) {
                    found.add(teamDo(tour));
                }
            }
            return page(found, p, 1000);
        });
        on("group/add_lists", p -> {
            // tours not ended that I am not in
            User me = user(p);
            List<Map<String, Object>> found = new ArrayList<>();
            for (Tour tour : tours.values()) {
                if (!tour.members.containsKey(me.uid) && !"3".equals(tour.status)) {
                    found.add(teamDo(tour));
                }
            }
            return page(found, p, 1000);
        });
        on("group/set_status", p -> {
            Tour tour = owned(user(p), p);
            String status = need(p, "status");
            for (Tour other : tours.values()) {
                if ("2".equals(status) && other != tour && "2".equals(other.status) && other.members.containsKey(tour.owner)) {
                    throw new Failure("40000", "already on a current tour");
                }
            }
            tour.status = status;
            return null;
        });
        on("group/members", p -> {
            List<Map<String, Object>> found = new ArrayList<>();
            for (int uid : tour(p).members.keySet()) {
                User member = users.get(uid);
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("uid", String.valueOf(uid));
                item.put("avatar", member.avatar);
                item.put("display_name", member.display_name);
                item.put("description", member.introduction);
                found.add(item);
            }
            return found;
        });
        on("group/apply_lists", p -> {
            List<Map<String, Object>> found = new ArrayList<>();
            for (TourApply apply : owned(user(p), p).applies) {
                User from = users.get(apply.uid);
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", String.valueOf(apply.id));
                item.put("uid", String.valueOf(from.uid));
                item.put("avatar", from.avatar);
                item.put("display_name", from.display_name);
                item.put("introduction", apply.introduction);
                item.put("status", apply.status);
                found.add(0, item);
            }
            return page(found, p, 1000);
        });
        on("group/set_apply_status", p -> {
            // the guide answers an application (id): "2" puts the applicant on the tour, "3" refuses
            User me = user(p);
            for (Tour tour : tours.values()) {
                for (TourApply apply : tour.applies) {
                    if (String.valueOf(apply.id).equals(need(p, "id"))) {
                        if (tour.owner != me.uid) {
                            throw new Failure("99010", "not the guide");
                        }
                        apply.status = need(p, "status");
                        if ("2".equals(apply.status) && !tour.members.containsKey(apply.uid)) {
                            join(tour, users.get(apply.uid));
                        }
                        return null;
                    }
                }
            }
            throw new Failure("10004", "no such application");
        });
        on("group/join", p -> {
            // the guide puts a user (uid) on his tour
            Tour tour = owned(user(p), p);
            User other = users.get(Integer.valueOf(need(p, "uid")));
            if (other == null) {
                throw new Failure("10004", "no such user");
            }
            if (tour.members.containsKey(other.uid)) {
                throw new Failure("40001", "already on the tour");
            }
            join(tour, other);
            return null;
        });
        on("group/set_member_status", p -> {
            // my own entry on the tour: "2" lists its members among my old tour mates, "1" takes them off
            User me = user(p);
            Tour tour = tour(p);
            if (!tour.members.containsKey(me.uid)) {
                throw new Failure("10004", "not on the tour");
            }
            tour.members.put(me.uid, need(p, "status"));
            return null;
        });
        on("group/quit", p -> {
            // the guide ends his tour; a member leaves it
            User me = user(p);
            Tour tour = tour(p);
            if (tour.owner == me.uid) {
                tour.status = "3";
            } else {
                tour.members.remove(me.uid);
                tellGroup(tour);
            }
            return null;
        });
        on("group/add_clock", p -> {
            Map<String, String> clock = new LinkedHashMap<>();
            clock.put("content", p.get("content"));
            clock.put("countdown", need(p, "countdown"));
            owned(user(p), p).clocks.add(clock);
            return null;
        });
        on("group/add_notice", p -> {
            owned(user(p), p).notices.add(Collections.singletonMap("content", need(p, "content")));
            return null;
        });
        on("public/get_weather", p -> {
            String city = need(p, "city");
            String[] row = weather.get(city);
            if (row == null) {
                throw new Failure("10004", "no weather for " + city);
            }
            Map<String, String> data = new LinkedHashMap<>();
            data.put("city", city);
            data.put("txt", row[0]);
            data.put("tmp", row[1]);
            data.put("code", row[2]);
            return data;
        });
    }

    /** Creates a new tour (status "1") led by owner, as if he had made it in the app. */
    public synchronized Tour addTour(User owner, String name, long date) {
        Tour tour = new Tour();
        tour.id = tours.size() + 1;
        tour.owner = owner.uid;
        tour.open_id = "tour" + tour.id;
        tour.qrcode = qrcode("qrcode/team/" + tour.id + ".png", "{\"type\":\"team\",\"target\":\"" + tour.id + "\"}");
        tour.name = name;
        tour.date = String.valueOf(date);
        tour.members.put(owner.uid, "2");
        tours.put(tour.id, tour);
        tellGroup(tour);
        return tour;
    }

    /** Puts a user on a tour, as the guide does in his app. */
    public synchronized void join(Tour tour, User user) {
        tour.members.put(user.uid, "2");
        tellGroup(tour);
    }

    /** Tells Easemob the members of the tour's group, as the app server does whenever they change. */
    private void tellGroup(Tour tour) {
        List<String> members = new ArrayList<>();
        for (int uid : tour.members.keySet()) {
            members.add(users.get(uid).chat_id);
        }
        EMClient.getInstance().setGroupMembers(tour.open_id, members);
    }

    /** Records a pending application of a user to a tour, as if he had applied from his app. */
    public synchronized TourApply applyTo(Tour tour, User user, String introduction) {
        TourApply apply = new TourApply();
        apply.id = ++lastTourApplyId;
        apply.uid = user.uid;
        apply.introduction = introduction;
        tour.applies.add(apply);
        return apply;
    }

    public synchronized Tour findTour(String id) {
        return tours.get(Integer.valueOf(id));
    }

    /** Puts a city's weather in the table public/get_weather reads; code is the weather code (100 sunny ...). */
    public synchronized void setWeather(String city, String txt, String tmp, String code) {
        weather.put(city, new String[]{txt, tmp, code});
    }

    /** The tour the param id names, or 10004. */
    private Tour tour(Map<String, String> p) throws Failure {
        Tour tour = tours.get(Integer.valueOf(need(p, "id")));
        if (tour == null) {
            throw new Failure("10004", "no such tour");
        }
        return tour;
    }

    /** The tour the param id names when I lead it, else 99010. */
    private Tour owned(User me, Map<String, String> p) throws Failure {
        Tour tour = tour(p);
        if (tour.owner != me.uid) {
            throw new Failure("99010", "not the guide");
        }
        return tour;
    }

    /** The TeamDo fields of a tour; display_name, avatar and account are the guide's. */
    private Map<String, Object> teamDo(Tour tour) {
        User guide = users.get(tour.owner);
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", String.valueOf(tour.id));
        item.put("uid", String.valueOf(tour.owner));
        item.put("open_id", tour.open_id);
        item.put("date", tour.date);
        item.put("name", tour.name);
        item.put("user_number", String.valueOf(tour.members.size()));
        item.put("description", tour.description);
        item.put("display_name", guide.display_name);
        item.put("avatar", guide.avatar);
        item.put("status", tour.status);
        item.put("account", guide.account);
        item.put("qrcode", tour.qrcode);
        return item;
    }

    /** Records a pending friend request, as if the first user had sent it from the app. */
    public synchronized void requestFriend(User from, User to) {
        Apply apply = new Apply();
        apply.id = ++lastApplyId;
        apply.from = from.uid;
        apply.to = to.uid;
        applies.add(apply);
    }

    /** My pending request with this id, or 20002 (that user has not asked to add me). */
    private Apply pendingTo(User me, String id) throws Failure {
        for (Apply apply : applies) {
            if (String.valueOf(apply.id).equals(id) && apply.to == me.uid && "0".equals(apply.status)) {
                return apply;
            }
        }
        throw new Failure("20002", "no such request");
    }

    private void checkCodeToken(Map<String, String> p, String mobile) throws Failure {
        if (!mobile.equals(codeTokens.remove(need(p, "verify_code_token")))) {
            throw new Failure("10007", "code not verified");
        }
    }

    private static String checkPassword(String password) throws Failure {
        if (password.length() < 6 || password.length() > 20) {
            throw new Failure("10003", "password length");
        }
        return password;
    }

    private User logIn(User user) {
        user.token = Long.toHexString(random.nextLong());
        return user;
    }

    private void addDistricts() {
        districts.add(new District(336, 0, "中国", "China", "86"));
        districts.add(new District(1, 0, "美国", "United States", "001"));
        districts.add(new District(2, 0, "日本", "Japan", "81"));
        districts.add(new District(3, 0, "英国", "United Kingdom", "44"));
        districts.add(new District(4, 0, "法国", "France", "33"));
        districts.add(new District(5, 0, "澳大利亚", "Australia", "61"));
        districts.add(new District(3361, 336, "北京", "Beijing", "86"));
        districts.add(new District(3362, 336, "上海", "Shanghai", "86"));
        districts.add(new District(3363, 336, "广东", "Guangdong", "86"));
        districts.add(new District(11, 1, "加利福尼亚", "California", "001"));
        districts.add(new District(12, 1, "纽约", "New York", "001"));
        districts.add(new District(21, 2, "东京", "Tokyo", "81"));
    }

    /** Each user's reported locations {latitude, longitude, type, action, time}, oldest first. */
    private final Map<Integer, List<Map<String, Object>>> locations = new HashMap<>();
    /** The place table of Baidu's place suggestion query: rows {name, city, district, location: {lat, lng}}. */
    private final List<Map<String, Object>> places = new ArrayList<>();

    /** user/update_location stores the caller's location; user/get_location_lists lists a user's (uid) or mine. */
    private void addLocationEndpoints() {
        on("user/update_location", p -> {
            User me = user(p);
            addLocation(me, Double.parseDouble(need(p, "latitude")), Double.parseDouble(need(p, "longitude")), p.get("type"), p.get("action"));
            return null;
        });
        on("user/get_location_lists", p -> {
            User me = user(p);
            User who = p.get("uid") == null ? me : users.get(Integer.valueOf(p.get("uid")));
            if (who == null) {
                throw new Failure("10004", "no such user");
            }
            return locationsOf(who);
        });
    }

    /** Stores a location a user reported (type "1" his fix, "2" a chosen place; action "2" a check-in), as from his app. */
    public synchronized void addLocation(User user, double latitude, double longitude, String type, String action) {
        Map<String, Object> location = new LinkedHashMap<>();
        location.put("latitude", latitude);
        location.put("longitude", longitude);
        location.put("type", type);
        location.put("action", action);
        location.put("time", System.currentTimeMillis());
        locations.computeIfAbsent(user.uid, uid -> new ArrayList<>()).add(location);
    }

    public synchronized List<Map<String, Object>> locationsOf(User user) {
        return new ArrayList<>(locations.getOrDefault(user.uid, Collections.emptyList()));
    }

    /** Adds a row to the place table that Baidu's place suggestion query searches. */
    public synchronized void addPlace(String name, String city, String district, double lat, double lng) {
        Map<String, Object> location = new LinkedHashMap<>();
        location.put("lat", lat);
        location.put("lng", lng);
        Map<String, Object> place = new LinkedHashMap<>();
        place.put("name", name);
        place.put("city", city);
        place.put("district", district);
        place.put("location", location);
        places.add(place);
    }

    /** Baidu's place/v2/suggestion answer (no envelope): status 0 and the places whose name holds q, or status 2 without q. */
    private synchronized byte[] suggestion(Map<String, String> p) {
        Map<String, Object> answer = new LinkedHashMap<>();
        String q = p.get("q");
        // Only q is checked here. Baidu's service also needs region and the ak key, and it answers
        // a non-zero status without them.
        if (q == null || q.isEmpty()) {
            answer.put("status", 2);
            answer.put("message", "Parameter Invalid");
        } else {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> place : places) {
                if (((String) place.get("name")).contains(q)) {
                    found.add(place);
                }
            }
            answer.put("status", 0);
            answer.put("message", "ok");
            answer.put("result", found);
        }
        return gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
    }

    /** A footprint post; its counts and has_like/has_collect are worked out for the asking user (see post()). */
    public static class Post {
        public int id, uid;
        public long create_time;
        public String description, pic, type, longitude, latitude, location;
        /** The uids that like it and that collect it. */
        public final Set<Integer> likes = new HashSet<>(), collects = new HashSet<>();
        /** Oldest first. */
        public final List<Comment> comments = new ArrayList<>();
    }

    /** A comment on a post; reply_comment_uid is the author of the comment it answers (0: not a reply). */
    public static class Comment {
        public int id, uid, reply_comment_uid;
        public long create_time;
        public String content;
    }

    /** The posts, newest first. */
    private final List<Post> posts = new ArrayList<>();
    private int lastPostId, lastCommentId;

    /** Adds a post with the given picture URLs and no location, as if the user had shared it from the app. */
    public synchronized Post addPost(User user, String text, String... pics) {
        Post post = new Post();
        post.id = ++lastPostId;
        post.uid = user.uid;
        post.create_time = System.currentTimeMillis();
        post.description = text;
        post.pic = pics.length == 0 ? null : String.join(",", pics);
        post.type = "0";
        posts.add(0, post);
        return post;
    }

    /** Adds a comment to a post (a reply when replyTo is not null), as if the user had written it in the app. */
    public synchronized Comment addComment(User user, Post post, String content, Comment replyTo) {
        Comment comment = new Comment();
        comment.id = ++lastCommentId;
        comment.uid = user.uid;
        comment.create_time = System.currentTimeMillis();
        comment.content = content;
        comment.reply_comment_uid = replyTo == null ? 0 : replyTo.uid;
        post.comments.add(comment);
        return comment;
    }

    /** Removes every post, so that a test starts from an empty footprint list. */
    public synchronized void clearPosts() {
        posts.clear();
    }

    /** A user's posts, newest first. */
    public synchronized List<Post> postsOf(User user) {
        List<Post> found = new ArrayList<>();
        for (Post post : posts) {
            if (post.uid == user.uid) {
                found.add(post);
            }
        }
        return found;
    }

    /** The post the param id names, or 10004. */
    private Post post(Map<String, String> p) throws Failure {
        for (Post post : posts) {
            if (String.valueOf(post.id).equals(need(p, "id"))) {
                return post;
            }
        }
        throw new Failure("10004", "no such post");
    }

    /** The FootprintItemDo fields of a post as the user me sees it. */
    private Map<String, Object> post(Post post, User me) {
        User author = users.get(post.uid);
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", post.id);
        item.put("uid", post.uid);
        item.put("avatar", author.avatar);
        item.put("display_name", author.display_name);
        item.put("create_time", post.create_time);
        item.put("description", post.description);
        item.put("pic", post.pic);
        item.put("type", post.type);
        item.put("longitude", post.longitude);
        item.put("latitude", post.latitude);
        item.put("location", post.location);
        item.put("like_count", post.likes.size());
        item.put("comment_count", post.comments.size());
        item.put("collect_count", post.collects.size());
        item.put("has_like", post.likes.contains(me.uid) ? 1 : 0);
        item.put("has_collect", post.collects.contains(me.uid) ? 1 : 0);
        return item;
    }

    /** The users who did an action on a post: type "2" like, "1" collect. */
    private static Set<Integer> actors(Post post, String type) throws Failure {
        if ("2".equals(type)) {
            return post.likes;
        } else if ("1".equals(type)) {
            return post.collects;
        }
        throw new Failure("10004", "no such action");
    }

    /** The dynamic/* endpoints: posts with pictures and location, likes and collects per user, comments with replies. */
    private void addDynamicEndpoints() {
        on("dynamic/lists", p -> {
            // uid -1: everybody's posts; another uid: his; none: mine
            User me = user(p);
            String uid = p.getOrDefault("uid", String.valueOf(me.uid));
            List<Map<String, Object>> found = new ArrayList<>();
            for (Post post : posts) {
                if ("-1".equals(uid) || uid.equals(String.valueOf(post.uid))) {
                    found.add(post(post, me));
                }
            }
            return page(found, p, 20);
        });
        on("dynamic/add", p -> {
            Post post = addPost(user(p), p.getOrDefault("description", ""));
            post.pic = p.get("pic");
            post.type = p.getOrDefault("type", "0");
            post.longitude = p.get("longitude");
            post.latitude = p.get("latitude");
            post.location = p.get("location");
            return null;
        });
        on("dynamic/delete", p -> {
            Post post = post(p);
            if (post.uid != user(p).uid) {
                throw new Failure("99010", "not the author");
            }
            posts.remove(post);
            return null;
        });
        on("dynamic/add_action", p -> {
            actors(post(p), need(p, "type")).add(user(p).uid);
            return null;
        });
        on("dynamic/delete_action", p -> {
            actors(post(p), need(p, "type")).remove(user(p).uid);
            return null;
        });
        on("dynamic/add_comment", p -> {
            User me = user(p);
            Post post = post(p);
            Comment replyTo = null;
            if (p.get("reply_comment_id") != null) {
                for (Comment comment : post.comments) {
                    if (String.valueOf(comment.id).equals(p.get("reply_comment_id"))) {
                        replyTo = comment;
                    }
                }
                if (replyTo == null) {
                    throw new Failure("10004", "no such comment");
                }
            }
            addComment(me, post, need(p, "content"), replyTo);
            return null;
        });
        on("dynamic/delete_comment", p -> {
            // only the comment's author deletes it
            User me = user(p);
            for (Post post : posts) {
                for (Comment comment : post.comments) {
                    if (String.valueOf(comment.id).equals(need(p, "id"))) {
                        if (comment.uid != me.uid) {
                            throw new Failure("99010", "not the author");
                        }
                        post.comments.remove(comment);
                        return null;
                    }
                }
            }
            throw new Failure("10004", "no such comment");
        });
        on("dynamic/comment_lists", p -> {
            user(p);
            List<Map<String, Object>> found = new ArrayList<>();
            for (Comment comment : post(p).comments) {
                User author = users.get(comment.uid);
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", comment.id);
                item.put("uid", comment.uid);
                item.put("avatar", author.avatar);
                item.put("display_name", author.display_name);
                item.put("create_time", comment.create_time);
                item.put("content", comment.content);
                item.put("reply_comment_uid", comment.reply_comment_uid);
                item.put("reply_comment_display_name", comment.reply_comment_uid == 0 ? null : users.get(comment.reply_comment_uid).display_name);
                found.add(item);
            }
            return page(found, p, 20);
        });
    }

    private void serve(HttpExchange exchange) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        byte[] answer;
        String answerType = "application/json; charset=utf-8";
        if ("GET".equals(exchange.getRequestMethod()) && uploads.containsKey(path)) {
            answer = uploads.get(path);
            answerType = "application/octet-stream";
        } else if (path.equals("app.php/Public/protocol")) {
            answer = AGREEMENT.getBytes(StandardCharsets.UTF_8);
            answerType = "text/html; charset=utf-8";
        } else if (path.isEmpty() && type.startsWith("multipart/form-data")) {
            answer = upload(body, type.substring(type.indexOf("boundary=") + 9));
        } else if (path.equals("place/v2/suggestion")) {
            answer = suggestion(parseForm(String.valueOf(exchange.getRequestURI().getRawQuery())));
        } else {
            answer = call(path, parseForm(new String(body, StandardCharsets.UTF_8)));
        }
        exchange.getResponseHeaders().set("Content-Type", answerType);
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private byte[] call(String path, Map<String, String> params) {
        Map<String, Object> envelope = new LinkedHashMap<>();
        Endpoint endpoint = endpoints.get(path);
        try {
            if (endpoint == null) {
                throw new Failure("404", "no such path: " + path);
            }
            Object data;
            synchronized (this) {
                data = endpoint.handle(params);
            }
            envelope.put("status", 1);
            envelope.put("code", "0");
            envelope.put("message", "ok");
            envelope.put("data", data);
        } catch (Failure failure) {
            envelope.put("status", 0);
            envelope.put("code", failure.code);
            envelope.put("message", failure.getMessage());
        }
        return gson.toJson(envelope).getBytes(StandardCharsets.UTF_8);
    }

    /** Qiniu's form upload: fields token, key (optional) and file; answers {key, hash}. */
    private byte[] upload(byte[] body, String boundary) throws IOException {
        Map<String, byte[]> parts = new HashMap<>();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (split < 0 || name < 0 || name > split) {
                continue;
            }
            String field = part.substring(name + 6, part.indexOf('"', name + 6));
            parts.put(field, part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
        }
        Map<String, String> answer = new HashMap<>();
        byte[] file = parts.get("file");
        // Any token passes here. Qiniu checks the token's signature and answers with an HTTP error
        // status, such as 401 for a bad token. This stub always answers 200, with an error field
        // when a part is missing.
        if (parts.get("token") == null || file == null) {
            answer.put("error", "token and file are needed");
        } else {
            // The hash here is the hex SHA-1 of the file. Qiniu's hash is its etag, written in
            // URL-safe Base64. When no key is sent, the key falls back to this hash.
            String hash = hash(file);
            String key = parts.containsKey("key") ? new String(parts.get("key"), StandardCharsets.UTF_8) : hash;
            uploads.put(key, file);
            answer.put("key", key);
            answer.put("hash", hash);
        }
        return gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
    }

    /** Draws the text as a QR code PNG, served like an upload under the key; answers its URL. */
    private String qrcode(String key, String text) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
            BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0 : 0xffffff);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            return store(key, png.toByteArray());
        } catch (WriterException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Stores a file as if it had been uploaded under the key; answers the URL it is served on. */
    public String store(String key, byte[] file) {
        uploads.put(key, file);
        return url() + "/" + key;
    }

    /** The bytes stored under an uploaded key, or null. */
    public byte[] uploaded(String key) {
        return uploads.get(key);
    }

    private static String hash(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(data)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> params = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
