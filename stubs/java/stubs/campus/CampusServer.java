/*
 * Stand-in for the school's portal server (the real one is not to be had), for runs and tests on this machine.
 */
package stubs.campus;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.interfaces.RSAKey;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.crypto.Cipher;

/**
 * Stand-in for the school's portal server: a local HTTP server on 127.0.0.1 at a free port that answers
 * every path of com.tortano.http.service. Its data is read from campus-data.json beside this file; what
 * it answers is computed from that data, the request and what earlier requests changed (sessions, read
 * messages, search history, favourites, module collects and common modules, uploads). Requests are read as
 * the app sends them: the form field "content" and the header "authorization-str" are RSA encrypted with
 * the app's public key, and decrypted here with the private key of the same pair. Answers are plain JSON in the envelope
 * {"flag":code,"message":text,"result":payload}: 0 success, 10013 login expired, others a failure.
 */
public final class CampusServer {

    public static final int CODE_OK = 0;
    public static final int CODE_BAD_REQUEST = 10001;
    public static final int CODE_WRONG_PASSWORD = 10010;
    public static final int CODE_TOKEN_INVALID = 10013;
    public static final int CODE_FORBIDDEN = 10403;
    public static final int CODE_NOT_FOUND = 10404;
    public static final int CODE_CONFLICT = 10409;
    public static final int CODE_INVALID = 10422;

    private static final String DATA_FILE = "stubs/java/stubs/campus/campus-data.json";
    private static final String WAP = "/ouchnapp/wap/";
    private static final String CERT_DOWNLOAD = WAP + "credentials/download";
    /** 回答中以 / 开头的这些字段前加上服务器地址 */
    private static final Set<String> URL_KEYS = new HashSet<>(Arrays.asList("redirect", "url", "more_url", "banner",
            "join_url", "live_addr", "paymentGatewayUrl", "billPic", "download", "cover", "img_url", "icon"));
    /** 只供本服务器筛选用的数据字段，不出现在回答中 */
    private static final Set<String> INTERNAL_KEYS = new HashSet<>(Arrays.asList("password", "person", "roles", "public",
            "students", "teachers", "recommend", "zhitc", "group", "host", "course", "degree", "state", "learnType"));
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer server;
    private final PrivateKey privateKey;
    private final JsonObject data;
    private final Map<String, Route> routes = new HashMap<>();

    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, Set<String>> readMessages = new HashMap<>();
    private final Map<String, LinkedList<String>> searchHistory = new HashMap<>();
    private final Map<String, Integer> hotSearches = new LinkedHashMap<>();
    private final Map<String, Set<String>> favourites = new HashMap<>();
    private final Map<String, Set<String>> moduleCollects = new HashMap<>();
    private final Map<String, List<String>> commonModules = new HashMap<>();
    private final Set<String> noDisturb = new HashSet<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final List<Map<String, String>> errors = new ArrayList<>();
    private final List<Map<String, String>> logs = new ArrayList<>();
    private final List<Map<String, String>> feedback = new ArrayList<>();
    private final List<Map<String, String>> installs = new ArrayList<>();

    private CampusServer(PrivateKey privateKey) throws IOException {
        this.privateKey = privateKey;
        this.data = readData();
        for (Map.Entry<String, JsonElement> e : obj(data, "searchHistory").entrySet()) {
            searchHistory.put(e.getKey(), new LinkedList<>(strings(e.getValue())));
        }
        for (JsonObject hot : list("hotSearches")) {
            hotSearches.put(str(hot, "word"), Integer.parseInt(str(hot, "times")));
        }
        for (Map.Entry<String, JsonElement> e : obj(data, "favourites").entrySet()) {
            favourites.put(e.getKey(), new HashSet<>(strings(e.getValue())));
        }
        for (Map.Entry<String, JsonElement> e : obj(data, "moduleCollects").entrySet()) {
            moduleCollects.put(e.getKey(), new HashSet<>(strings(e.getValue())));
        }
        for (Map.Entry<String, JsonElement> e : obj(data, "commonModules").entrySet()) {
            commonModules.put(e.getKey(), new ArrayList<>(strings(e.getValue())));
        }
        registerRoutes();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
    }

    /** Starts a server on a free port of 127.0.0.1 that decrypts requests with the private key of keys. */
    public static CampusServer start(KeyPair keys) throws IOException {
        CampusServer campus = new CampusServer(keys.getPrivate());
        campus.server.start();
        return campus;
    }

    /**
     * Makes a fresh RSA key pair, starts a server and sets the system properties the app reads:
     * tortano.host, tortano.rsa.publicKey (Base64 X.509) and tortano.rsa.privateKey (Base64 PKCS#8).
     */
    public static CampusServer startForApp() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair keys = generator.generateKeyPair();
        CampusServer campus = start(keys);
        System.setProperty("tortano.host", campus.getUrl());
        System.setProperty("tortano.rsa.publicKey", Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()));
        System.setProperty("tortano.rsa.privateKey", Base64.getEncoder().encodeToString(keys.getPrivate().getEncoded()));
        System.setProperty("tortano.md5Salt", campus.data.get("md5Salt").getAsString());
        return campus;
    }

    /** Starts the server for the app and prints its address and the properties to hand to the app. */
    public static void main(String[] args) throws Exception {
        CampusServer campus = startForApp();
        System.out.println("CampusServer running at " + campus.getUrl() + " (data: " + DATA_FILE + ")");
        for (String key : new String[]{"tortano.host", "tortano.rsa.publicKey", "tortano.rsa.privateKey", "tortano.md5Salt"}) {
            System.out.println("-D" + key + "=" + System.getProperty(key));
        }
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Lets every token given so far expire: the next request that carries one is answered with 10013. */
    public synchronized void expireTokens() {
        for (Session session : sessions.values()) {
            session.expiresAt = 0;
        }
    }

    /** Error reports received on /api/app/error, with their form fields. */
    public synchronized List<Map<String, String>> getErrors() {
        return new ArrayList<>(errors);
    }

    /** Page visits received on /api/app/log, one map per visit, with the reporting device and account. */
    public synchronized List<Map<String, String>> getLogs() {
        return new ArrayList<>(logs);
    }

    /** Feedback received: account, type, words and the comma-joined image urls. */
    public synchronized List<Map<String, String>> getFeedback() {
        return new ArrayList<>(feedback);
    }

    /** Installs counted: one per device (imei), with sid, mobile_type and account. */
    public synchronized List<Map<String, String>> getInstalls() {
        return new ArrayList<>(installs);
    }

    /** The bytes of an upload by the url its answer gave, or null. */
    public synchronized byte[] getUpload(String url) {
        return uploads.get(url.replace(getUrl(), ""));
    }

    // ---------------------------------------------------------------- routes

    private void registerRoutes() {
        // 用户
        post("app-login/index", false, this::login);
        post("app-login/check", true, r -> null);
        post("app-login/logout", true, r -> {
            sessions.remove(r.ticket);
            return null;
        });
        post("app-login/change-role", true, this::changeRole);
        post("order/index", true, r -> new JsonPrimitive(String.valueOf(orders(r, "").stream().filter(o -> "0".equals(str(o, "status"))).count())));
        post("order/list", true, r -> orderBean(r, ""));
        post("order/search", true, r -> orderBean(r, r.str("keyword")));
        post("credentials/info", true, r -> {
            JsonObject card = new JsonObject();
            JsonArray certs = certificates(r, "");
            card.addProperty("has_credentials", certs.size() > 0);
            card.add("list", certs);
            return card;
        });
        // 首页
        get(WAP + "images/nologin", r -> array(filter("banners", b -> bool(b, "public"))));
        get(WAP + "advert/nologin", r -> filter("adverts", a -> bool(a, "public")).stream().findFirst()
                .orElseThrow(() -> new ApiError(CODE_NOT_FOUND, "暂无广告")));
        get(WAP + "course/open-resource", r -> array(list("openCourses").stream().limit(4).map(c -> module(c, "url")).collect(Collectors.toList())));
        get(WAP + "news/classify", r -> newsHome());
        get(WAP + "news/index", r -> array(news(r.str("cid"), "").stream().limit(5).collect(Collectors.toList())));
        get(WAP + "news/lists-app", r -> array(page(news(r.str("cid"), r.str("keyword")), r)));
        post("news/tab", false, this::newsTabs);
        post("news/tab-list", false, this::newsTabList);
        post("notice/tab", false, r -> {
            JsonObject bean = new JsonObject();
            bean.add("list", obj(data, "notices").get("classifies"));
            return bean;
        });
        post("notice/list", false, r -> {
            JsonObject bean = new JsonObject();
            bean.add("list", array(page(filter(obj(data, "notices").getAsJsonArray("items"), n -> str(n, "cid").equals(r.str("cid"))
                    && visible(n, r.userOrNull())).stream().sorted(Comparator.comparing((JsonObject n) -> str(n, "date")).reversed())
                    .collect(Collectors.toList()), r)));
            return bean;
        });
        post("images/index", true, r -> array(filter("banners", b -> visible(b, r.user()))));
        post("advert/index", true, r -> array(filter("adverts", a -> visible(a, r.user()))));
        post("apps/index", true, r -> array(filter("apps", a -> bool(a, "recommend") && visible(a, r.user()))));
        post("todo/index", true, this::todos);
        post("weather/index", false, this::weather);
        post("term/index", false, r -> term());
        post("msg/index", true, r -> new JsonPrimitive(String.valueOf(messages(r, "").stream().filter(m -> "0".equals(str(m, "hasRead"))).count())));
        post("msg/list", true, r -> messagePage(r, ""));
        post("msg/search", true, r -> messagePage(r, r.str("keyword")));
        post("msg/read", true, this::readMessage);
        post("msg/read-all", true, r -> {
            for (JsonObject m : messages(r, "")) read(r).add(str(m, "logId"));
            return null;
        });
        post("credentials/index", true, r -> certificates(r, ""));
        post("credentials/index-list", true, r -> certificates(r, r.str("keyword")));
        post("default/search-history", true, this::searchHistory);
        post("default/search-add", true, this::addSearch);
        post("default/search-del", true, r -> {
            history(r).clear();
            return null;
        });
        post("course/student", true, r -> coursePage(r, "2", "students"));
        post("course/student-search", true, r -> coursePage(r, "2", "students"));
        post("course/teacher", true, r -> coursePage(r, "1", "teachers"));
        post("course/teacher-search", true, r -> coursePage(r, "1", "teachers"));
        // 系统
        post("/wap/install-stat/insert", false, this::install);
        post("/wap/install-stat/version", false, this::version);
        get(WAP + "default/setting", r -> setting());
        post("feed-back/save", true, this::feedback);
        get("/api/app/error", this::uploadError);
        get("/api/app/log", this::uploadLog);
        // 服务
        post("apps/all", false, this::appGroups);
        post("apps/search", false, r -> array(filter("apps", a -> visible(a, r.userOrNull()) && matches(a, r.str("keyword"), "name", "dsc"))
                .stream().map(a -> module(a, "redirect")).collect(Collectors.toList())));
        post("apps/module", true, this::allModules);
        post("apps/collect", true, this::collectModule);
        post("apps/no-disturb", true, r -> {
            noDisturb.add(str(r.user(), "account"));
            return null;
        });
        post("apps/module-save", true, this::saveModules);
        get(WAP + "todo/services-all-pc", r -> pageBean(filter("apps", a -> "2".equals(r.str("type")) && bool(a, "zhitc")), r));
        // 课程
        post("course/stat", true, this::courseStat);
        post("course/learning", true, r -> array(myCourses(r, c -> bool(c, "degree") && "learning".equals(str(c, "state"))
                && str(c, "learnType").equals(r.str("type")))));
        post("course/learned", true, r -> learned(r, ""));
        post("course/learned-search", true, r -> learned(r, r.str("keyword")));
        post("course/none-degree", false, r -> array(page(noDegree(r, ""), r)));
        post("course/none-degree-more", false, r -> array(page(noDegree(r, ""), r)));
        post("course/none-degree-search", false, r -> array(noDegree(r, r.str("keyword"))));
        post("course/live-list", true, this::courseLives);
        post("course/teacher-live-list", true, this::teacherLives);
        post("course/favorite", true, r -> array(page(favouriteCourses(r, ""), r)));
        post("course/favorite-list", true, r -> array(page(favouriteCourses(r, ""), r)));
        post("course/favorite-search", true, r -> array(favouriteCourses(r, r.str("keyword"))));
        // 发现
        post("course/broadcast", false, r -> array(page(findLives(true, ""), r)));
        post("course/live-all", false, r -> pageBean(findLives(false, ""), r));
        post("course/broadcast-search", false, r -> pageBean(findLives(false, r.str("keyword")), r));
        post("course/open", false, r -> array(page(openCourses(r, ""), r)));
        post("course/open-search", false, r -> array(openCourses(r, r.str("keyword"))));
        post("course/collect", true, r -> collect(r, true));
        post("course/un-collect", true, r -> collect(r, false));
    }

    /** A form POST whose field "content" and header "authorization-str" are encrypted. */
    private void post(String path, boolean needsLogin, Route route) {
        routes.put(path.startsWith("/") ? path : WAP + path, r -> {
            r.readEncrypted(!path.equals("app-login/index"));
            if (needsLogin) r.user();
            return route.answer(r);
        });
    }

    /** A GET or a form POST of plain fields. */
    private void get(String path, Route route) {
        routes.put(path, route);
    }

    // ---------------------------------------------------------------- 用户

    private JsonElement login(Req r) {
        String account = r.str("xgh");
        if (account.isEmpty() || r.str("password").isEmpty()) throw new ApiError(CODE_INVALID, "请输入账号和密码");
        JsonObject user = userByAccount(account);
        if (user == null || !str(user, "password").equals(r.str("password"))) {
            throw new ApiError(CODE_WRONG_PASSWORD, "账号或密码错误");
        }
        return newSession(user);
    }

    private JsonElement changeRole(Req r) {
        JsonObject target = userByAccount(r.str("acount"));
        if (target == null || !str(target, "person").equals(str(r.user(), "person"))) {
            throw new ApiError(CODE_FORBIDDEN, "没有可切换的该角色");
        }
        sessions.remove(r.ticket);
        return newSession(target);
    }

    private JsonObject newSession(JsonObject user) {
        Session session = new Session();
        session.account = str(user, "account");
        session.expiresAt = System.currentTimeMillis() + data.get("tokenTtlSeconds").getAsLong() * 1000;
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, session);
        JsonObject bean = new JsonObject();
        bean.addProperty("token", token);
        bean.addProperty("tokenId", UUID.randomUUID().toString().replace("-", ""));
        for (String key : new String[]{"account", "name", "depart", "role", "roleType", "zyci", "ysxzy"}) {
            bean.addProperty(key, str(user, key));
        }
        bean.addProperty("avatar", "");
        JsonArray roles = new JsonArray();
        List<JsonObject> same = filter("users", u -> str(u, "person").equals(str(user, "person")));
        if (same.size() > 1) {
            for (JsonObject u : same) {
                JsonObject role = new JsonObject();
                role.addProperty("account", str(u, "account"));
                role.addProperty("role", str(u, "role"));
                roles.add(role);
            }
        }
        bean.add("otherRole", roles);
        return bean;
    }

    private List<JsonObject> orders(Req r, String keyword) {
        return filter("orders", o -> owned(o, r.user()) && matches(o, keyword, "payTerm", "payItem"));
    }

    private JsonElement orderBean(Req r, String keyword) {
        List<JsonObject> orders = orders(r, keyword);
        JsonObject bean = new JsonObject();
        bean.add("list", array(orders.stream().filter(o -> "0".equals(str(o, "status"))).collect(Collectors.toList())));
        bean.add("history", array(orders.stream().filter(o -> !"0".equals(str(o, "status"))).collect(Collectors.toList())));
        return bean;
    }

    private JsonArray certificates(Req r, String keyword) {
        return array(filter("certificates", c -> owned(c, r.user()) && matches(c, keyword, "name", "number")).stream()
                .sorted(Comparator.comparing(c -> str(c, "expire"))).map(c -> {
                    JsonObject m = module(c, null);
                    m.addProperty("dsc", str(c, "number"));
                    m.addProperty("date", str(c, "expire"));
                    m.addProperty("redirect", CERT_DOWNLOAD + "?id=" + str(c, "id"));
                    return m;
                }).collect(Collectors.toList()));
    }

    // ---------------------------------------------------------------- 首页

    private List<JsonObject> news(String cid, String keyword) {
        return filter(obj(data, "news").getAsJsonArray("items"), n -> (cid.isEmpty() || cid.equals(str(n, "cid")))
                && matches(n, keyword, "title")).stream().sorted(Comparator.comparing((JsonObject n) -> str(n, "date")).reversed())
                .collect(Collectors.toList());
    }

    private JsonElement newsHome() {
        JsonObject source = obj(data, "news");
        JsonObject home = new JsonObject();
        home.add("more_url", source.get("more_url"));
        home.add("top", array(filter(source.getAsJsonArray("items"), n -> bool(n, "top"))));
        home.add("classifies", source.get("classifies"));
        home.add("list", array(news("", "").stream().limit(5).collect(Collectors.toList())));
        return home;
    }

    /** 栏目的新闻分类：订阅栏目(subscribe)为本人订阅的分类，其他栏目为它的 cids */
    private List<String> tabCids(JsonObject tab, JsonObject user) {
        JsonObject news = obj(data, "news");
        return "subscribe".equals(str(tab, "id")) ? strings(obj(news, "subscriptions").get(user == null ? "" : str(user, "account")))
                : strings(tab.get("cids"));
    }

    private JsonElement newsTabs(Req r) {
        JsonObject news = obj(data, "news");
        JsonArray tabs = new JsonArray();
        for (JsonObject tab : filter(news.getAsJsonArray("tabs"), t -> true)) {
            List<String> cids = tabCids(tab, r.userOrNull());
            JsonObject bean = new JsonObject();
            bean.addProperty("id", str(tab, "id"));
            bean.addProperty("name", str(tab, "name"));
            bean.add("children", array(filter(news.getAsJsonArray("classifies"), c -> cids.contains(str(c, "id")))));
            tabs.add(bean);
        }
        JsonObject bean = new JsonObject();
        bean.add("list", tabs);
        return bean;
    }

    /** 栏目的新闻，新的在前：置顶的只在第 1 页(top)，其余分页(list) */
    private JsonElement newsTabList(Req r) {
        JsonObject news = obj(data, "news");
        List<JsonObject> tabs = filter(news.getAsJsonArray("tabs"), t -> str(t, "id").equals(r.str("cid")));
        if (tabs.isEmpty()) throw new ApiError(CODE_NOT_FOUND, "栏目不存在");
        List<String> cids = tabCids(tabs.get(0), r.userOrNull());
        Map<String, String> names = new HashMap<>();
        for (JsonObject c : filter(news.getAsJsonArray("classifies"), c -> true)) names.put(str(c, "id"), str(c, "name"));
        List<JsonObject> items = news("", "").stream().filter(n -> cids.contains(str(n, "cid"))).collect(Collectors.toList());
        JsonObject bean = new JsonObject();
        bean.add("top", array(number(r.str("page"), 1) > 1 ? new ArrayList<>() : items.stream().filter(n -> bool(n, "top"))
                .map(n -> newsItem(n, names)).collect(Collectors.toList())));
        bean.add("list", array(page(items.stream().filter(n -> !bool(n, "top")).map(n -> newsItem(n, names)).collect(Collectors.toList()), r)));
        return bean;
    }

    private static JsonObject newsItem(JsonObject n, Map<String, String> names) {
        JsonObject item = new JsonObject();
        for (String key : new String[]{"id", "cid", "title", "url"}) item.addProperty(key, str(n, key));
        item.addProperty("site_name", names.get(str(n, "cid")));
        item.addProperty("publisher", names.get(str(n, "cid")));
        item.addProperty("publish_time", str(n, "date"));
        return item;
    }

    private JsonElement todos(Req r) {
        JsonObject bean = new JsonObject();
        for (String kind : new String[]{"apply", "approval"}) {
            bean.add(kind, pageBean(filter("todos", t -> owned(t, r.user()) && kind.equals(str(t, "kind"))).stream()
                    .map(t -> module(t, "redirect")).collect(Collectors.toList()), r));
        }
        return bean;
    }

    private JsonElement weather(Req r) {
        for (String key : new String[]{"city", "province"}) {
            for (JsonObject w : list("weather")) {
                if (!r.str(key).isEmpty() && r.str(key).equals(str(w, key))) return w;
            }
        }
        throw new ApiError(CODE_NOT_FOUND, "暂无该地区的天气");
    }

    private JsonElement term() {
        String today = LocalDate.now().toString();
        JsonObject current = list("terms").get(0);
        for (JsonObject t : list("terms")) {
            if (str(t, "start").compareTo(today) <= 0) current = t;
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("year", str(current, "year"));
        bean.addProperty("term", str(current, "term"));
        bean.addProperty("full_str", str(current, "year") + "学年" + str(current, "term"));
        return bean;
    }

    /** 用户的消息，新的在前，带已读状态 */
    private List<JsonObject> messages(Req r, String keyword) {
        String account = str(r.user(), "account");
        return filter("messages", m -> (strings(m.get("to")).contains("*") || strings(m.get("to")).contains(account))
                && matches(m, keyword, "content")).stream().sorted(Comparator.comparing((JsonObject m) -> str(m, "time")).reversed())
                .map(m -> {
                    JsonObject bean = new JsonObject();
                    bean.addProperty("logId", str(m, "id"));
                    bean.addProperty("content", str(m, "content"));
                    bean.addProperty("time", str(m, "time"));
                    bean.addProperty("url", str(m, "url"));
                    bean.addProperty("hasRead", read(r).contains(str(m, "id")) ? "1" : "0");
                    return bean;
                }).collect(Collectors.toList());
    }

    private Set<String> read(Req r) {
        return readMessages.computeIfAbsent(str(r.user(), "account"), k -> new HashSet<>());
    }

    private JsonElement messagePage(Req r, String keyword) {
        List<JsonObject> all = messages(r, keyword);
        JsonObject bean = new JsonObject();
        bean.addProperty("total", String.valueOf(all.size()));
        bean.addProperty("unread", String.valueOf(all.stream().filter(m -> "0".equals(str(m, "hasRead"))).count()));
        bean.add("list", array(page(all, r)));
        return bean;
    }

    private JsonElement readMessage(Req r) {
        if (messages(r, "").stream().noneMatch(m -> str(m, "logId").equals(r.str("id")))) {
            throw new ApiError(CODE_NOT_FOUND, "消息不存在");
        }
        read(r).add(r.str("id"));
        return null;
    }

    private LinkedList<String> history(Req r) {
        return searchHistory.computeIfAbsent(str(r.user(), "account"), k -> new LinkedList<>());
    }

    private JsonElement searchHistory(Req r) {
        JsonObject bean = new JsonObject();
        bean.add("nearest", GSON.toJsonTree(history(r)));
        JsonArray hot = new JsonArray();
        hotSearches.entrySet().stream().sorted(Map.Entry.<String, Integer>comparingByValue().reversed()).limit(10).forEach(e -> {
            JsonObject word = new JsonObject();
            word.addProperty("word", e.getKey());
            word.addProperty("times", String.valueOf(e.getValue()));
            hot.add(word);
        });
        bean.add("hot", hot);
        return bean;
    }

    private JsonElement addSearch(Req r) {
        String word = r.str("keyword").trim();
        if (word.isEmpty()) throw new ApiError(CODE_INVALID, "搜索词不能为空");
        LinkedList<String> history = history(r);
        history.remove(word);
        history.addFirst(word);
        while (history.size() > 10) history.removeLast();
        hotSearches.merge(word, 1, Integer::sum);
        return null;
    }

    /** 学生(roleType 2)或教师(roleType 1)本人在学的学历课程，可按关键词检索 */
    private JsonElement coursePage(Req r, String roleType, String members) {
        if (!roleType.equals(str(r.user(), "roleType"))) throw new ApiError(CODE_FORBIDDEN, "当前角色不能查看该课程");
        String account = str(r.user(), "account");
        return pageBean(filter("courses", c -> strings(c.get(members)).contains(account) && bool(c, "degree")
                && "learning".equals(str(c, "state")) && matches(c, r.str("keyword"), "title", "code", "teacher")), r);
    }

    // ---------------------------------------------------------------- 系统

    private JsonElement install(Req r) {
        String imei = r.str("imei");
        if (imei.isEmpty()) throw new ApiError(CODE_INVALID, "缺少设备号");
        if (installs.stream().noneMatch(i -> imei.equals(i.get("imei")))) {
            Map<String, String> install = new LinkedHashMap<>();
            install.put("imei", imei);
            install.put("sid", r.str("sid"));
            install.put("mobile_type", r.str("mobile_type"));
            install.put("account", r.userOrNull() == null ? "" : str(r.userOrNull(), "account"));
            installs.add(install);
        }
        return null;
    }

    /** 版本信息；请求方的版本(User-Agent 中的 /x.y.z)低于 minVersionName 时强制更新 */
    private JsonElement version(Req r) {
        JsonObject version = obj(data, "version").deepCopy();
        Matcher m = Pattern.compile("/(\\d+(?:\\.\\d+)+)").matcher(r.header("User-Agent"));
        String client = m.find() ? m.group(1) : "0";
        version.addProperty("isForced", compareVersions(client, str(version, "minVersionName")) < 0);
        version.remove("minVersionName");
        version.addProperty("md5", md5(releasePackage()));
        return version;
    }

    /** 新版本的安装包(download 地址)：由版本信息生成的内容 */
    private String releasePackage() {
        JsonObject version = obj(data, "version");
        return "portal " + str(version, "versionName") + " (" + str(version, "versionCode") + ")\n" + str(version, "content");
    }

    private JsonElement setting() {
        JsonObject setting = obj(data, "setting").deepCopy();
        JsonArray sourceApps = new JsonArray();
        for (JsonObject app : filter("apps", a -> a.has("fzr"))) {
            JsonObject source = new JsonObject();
            source.addProperty("url", str(app, "redirect"));
            source.addProperty("fzr", str(app, "fzr"));
            source.addProperty("contact", str(app, "contact"));
            source.addProperty("has_menus", app.has("menus"));
            if (app.has("menus")) source.add("menus", app.get("menus"));
            sourceApps.add(source);
        }
        setting.add("sourceApps", sourceApps);
        return setting;
    }

    private JsonElement feedback(Req r) {
        if (r.str("words").trim().isEmpty()) throw new ApiError(CODE_INVALID, "请填写反馈内容");
        for (String url : r.str("url").split(",")) {
            if (!url.isEmpty() && getUpload(url) == null) throw new ApiError(CODE_NOT_FOUND, "图片不存在：" + url);
        }
        Map<String, String> entry = new LinkedHashMap<>();
        entry.put("account", str(r.user(), "account"));
        entry.put("type", r.str("type"));
        entry.put("words", r.str("words"));
        entry.put("url", r.str("url"));
        feedback.add(entry);
        return null;
    }

    /** 错误日志：sign 须是 md5Salt 加盐的 MD5（同 app 的 EncryptionUtil） */
    private JsonElement uploadError(Req r) {
        String name = r.str("moduleName").isEmpty() ? r.str("moduleUrl") : r.str("moduleName");
        String signed = r.str("appVersion") + r.str("deviceId") + r.str("deviceType") + r.str("errorInfo") + r.str("errorType")
                + name + r.str("sysVersion") + r.str("moduleUrl") + r.str("errorTime") + r.str("account");
        String salt = md5(data.get("md5Salt").getAsString());
        if (!md5(salt + signed + salt).equals(r.str("sign"))) throw new ApiError(CODE_INVALID, "签名错误");
        errors.add(new LinkedHashMap<>(r.form));
        return null;
    }

    private JsonElement uploadLog(Req r) {
        JsonArray visits;
        try {
            visits = JsonParser.parseString(r.str("log")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new ApiError(CODE_INVALID, "日志格式错误");
        }
        for (JsonElement visit : visits) {
            Map<String, String> entry = new LinkedHashMap<>();
            entry.put("deviceId", r.str("deviceId"));
            entry.put("account", r.str("account"));
            for (Map.Entry<String, JsonElement> e : visit.getAsJsonObject().entrySet()) {
                entry.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            }
            logs.add(entry);
        }
        return null;
    }

    private void uploadFile(HttpExchange exchange, byte[] body) throws IOException {
        JsonObject answer = new JsonObject();
        Object[] part = multipart(body, exchange.getRequestHeaders().getFirst("Content-Type")).get("file");
        if (part == null || ((byte[]) part[1]).length == 0) {
            answer.addProperty("state", "ERROR");
        } else {
            String path = "/files/upload-" + (uploads.size() + 1) + "-" + ((String) part[0]).replaceAll("[^\\w.-]", "_");
            uploads.put(path, (byte[]) part[1]);
            answer.addProperty("state", "SUCCESS");
            answer.addProperty("url", getUrl() + path);
        }
        send(exchange, 200, "application/json;charset=UTF-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- 服务

    private JsonElement appGroups(Req r) {
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (JsonObject app : filter("apps", a -> visible(a, r.userOrNull()))) {
            groups.computeIfAbsent(str(app, "group"), k -> new JsonArray()).add(module(app, "redirect"));
        }
        JsonArray services = new JsonArray();
        groups.forEach((name, apps) -> {
            JsonObject service = new JsonObject();
            service.addProperty("name", name);
            service.add("moduleList", apps);
            services.add(service);
        });
        return services;
    }

    /**
     * 全部模块：本人可见的应用按 group 分类(cates)；每类的 apps 中有用到的标签(tags)、按标签分组的应用(tagapps)与
     * 按首字母(mcharact)分组的应用(characts)；modules 为本人的常用模块
     */
    private JsonElement allModules(Req r) {
        String account = str(r.user(), "account");
        Set<String> collected = moduleCollects.computeIfAbsent(account, k -> new HashSet<>());
        List<String> common = commonModules.computeIfAbsent(account, k -> new ArrayList<>());
        Map<String, List<JsonObject>> groups = new LinkedHashMap<>();
        Map<String, JsonObject> beans = new HashMap<>();
        for (JsonObject app : filter("apps", a -> visible(a, r.user()))) {
            groups.computeIfAbsent(str(app, "group"), k -> new ArrayList<>()).add(app);
            JsonObject bean = module(app, null);
            bean.addProperty("url", str(app, "redirect"));
            bean.add("tag", app.has("tag_ids") ? app.get("tag_ids") : new JsonArray());
            bean.addProperty("mcharact", str(app, "mcharact"));
            bean.addProperty("category_id", str(app, "group"));
            bean.addProperty("has_collect", collected.contains(str(app, "id")));
            bean.addProperty("is_module", common.contains(str(app, "id")));
            beans.put(str(app, "id"), bean);
        }
        JsonArray cates = new JsonArray();
        JsonObject appMap = new JsonObject();
        groups.forEach((group, apps) -> {
            JsonObject cate = new JsonObject();
            cate.addProperty("id", group);
            cate.addProperty("name", group);
            cates.add(cate);
            List<JsonObject> tags = filter("appTags", t -> apps.stream().anyMatch(a -> strings(a.get("tag_ids")).contains(str(t, "id"))));
            JsonArray tagApps = new JsonArray();
            for (JsonObject tag : tags) {
                tagApps.add(appGroup(str(tag, "id"), str(tag, "name"), apps.stream()
                        .filter(a -> strings(a.get("tag_ids")).contains(str(tag, "id"))).map(a -> beans.get(str(a, "id")))));
            }
            JsonArray characts = new JsonArray();
            apps.stream().map(a -> str(a, "mcharact")).distinct().sorted().forEach(c -> characts.add(appGroup(c, c,
                    apps.stream().filter(a -> c.equals(str(a, "mcharact"))).map(a -> beans.get(str(a, "id"))))));
            JsonObject entry = new JsonObject();
            entry.add("tags", array(tags));
            entry.add("tagapps", tagApps);
            entry.add("characts", characts);
            appMap.add(group, entry);
        });
        JsonObject bean = new JsonObject();
        bean.addProperty("no_disturb", noDisturb.contains(account));
        bean.add("cates", cates);
        bean.add("apps", appMap);
        bean.add("modules", array(common.stream().filter(beans::containsKey).map(beans::get).collect(Collectors.toList())));
        return bean;
    }

    private static JsonObject appGroup(String id, String name, Stream<JsonObject> apps) {
        JsonObject group = new JsonObject();
        group.addProperty("id", id);
        group.addProperty("name", name);
        group.add("apps", array(apps.collect(Collectors.toList())));
        return group;
    }

    private boolean visibleApp(Req r, String id) {
        return !filter("apps", a -> id.equals(str(a, "id")) && visible(a, r.user())).isEmpty();
    }

    /** 收藏(type 1)或取消收藏本人可见的应用 app_id */
    private JsonElement collectModule(Req r) {
        String id = r.str("app_id");
        if (!visibleApp(r, id)) throw new ApiError(CODE_NOT_FOUND, "模块不存在");
        Set<String> mine = moduleCollects.computeIfAbsent(str(r.user(), "account"), k -> new HashSet<>());
        boolean add = "1".equals(r.str("type"));
        if (add && !mine.add(id)) throw new ApiError(CODE_CONFLICT, "已收藏该模块");
        if (!add && !mine.remove(id)) throw new ApiError(CODE_NOT_FOUND, "未收藏该模块");
        return null;
    }

    /** 常用模块：ids 按顺序成为本人的 modules，回答的 message 说保存了几个 */
    private JsonElement saveModules(Req r) {
        List<String> ids = strings(r.params.get("ids")).stream().distinct().collect(Collectors.toList());
        for (String id : ids) {
            if (!visibleApp(r, id)) throw new ApiError(CODE_NOT_FOUND, "模块不存在：" + id);
        }
        commonModules.put(str(r.user(), "account"), ids);
        r.message = "已保存 " + ids.size() + " 个常用模块";
        return null;
    }

    // ---------------------------------------------------------------- 课程

    private List<JsonObject> myCourses(Req r, Predicate<JsonObject> test) {
        String account = str(r.user(), "account");
        return filter("courses", c -> (strings(c.get("students")).contains(account) || strings(c.get("teachers")).contains(account)) && test.test(c));
    }

    private JsonElement courseStat(Req r) {
        List<JsonObject> learning = myCourses(r, c -> bool(c, "degree") && "learning".equals(str(c, "state")));
        JsonObject bean = new JsonObject();
        bean.addProperty("num", String.valueOf(learning.stream().filter(c -> "1".equals(str(c, "learnType"))).count()));
        // 全部课程：学历课程中与 num 同类(learnType 1)的在学与已学，已学数为 total - num
        bean.addProperty("total", String.valueOf(myCourses(r, c -> bool(c, "degree") && "1".equals(str(c, "learnType"))).size()));
        bean.addProperty("count", String.valueOf(myCourses(r, c -> bool(c, "degree") && "learned".equals(str(c, "state"))).size()));
        return bean;
    }

    /** 已学课程按学期分组，新学期在前；分页按课程计 */
    private JsonElement learned(Req r, String keyword) {
        List<JsonObject> courses = myCourses(r, c -> bool(c, "degree") && "learned".equals(str(c, "state"))
                && matches(c, keyword, "title", "code", "teacher"));
        courses.sort(Comparator.comparing((JsonObject c) -> str(c, "term")).reversed());
        Map<String, JsonArray> terms = new LinkedHashMap<>();
        for (JsonObject c : keyword.isEmpty() ? page(courses, r) : courses) {
            terms.computeIfAbsent(str(c, "term"), k -> new JsonArray()).add(c);
        }
        JsonArray beans = new JsonArray();
        terms.forEach((term, list) -> {
            JsonObject bean = new JsonObject();
            bean.addProperty("term", term);
            bean.add("list", list);
            beans.add(bean);
        });
        return beans;
    }

    private List<JsonObject> noDegree(Req r, String keyword) {
        Predicate<JsonObject> test = c -> !bool(c, "degree") && matches(c, keyword, "title", "code", "teacher");
        // 游客看到全部非学历课程，登录后只有自己的
        return r.userOrNull() == null ? filter("courses", test) : myCourses(r, test);
    }

    /** 直播是否已结束 */
    private static boolean ended(JsonObject live) {
        return str(live, "end_time").compareTo(LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"))) < 0;
    }

    private static JsonElement liveItems(List<JsonObject> lives) {
        JsonObject items = new JsonObject();
        items.add("items", array(lives));
        JsonObject bean = new JsonObject();
        bean.add("list", items);
        return bean;
    }

    /** course_ids 中本人课程的直播；is_back 1 为回放(已结束)，否则为全部(近期与往期由 app 按时间分) */
    private JsonElement courseLives(Req r) {
        List<String> ids = Arrays.asList(r.str("course_ids").split(","));
        Set<String> mine = myCourses(r, c -> true).stream().map(c -> str(c, "id")).collect(Collectors.toSet());
        boolean back = "1".equals(r.str("is_back"));
        return liveItems(filter("lives", l -> ids.contains(str(l, "course")) && mine.contains(str(l, "course")) && (!back || ended(l))));
    }

    /** 教师主持的直播；is_recent 2 为已结束的，否则为未结束的 */
    private JsonElement teacherLives(Req r) {
        if (!"1".equals(str(r.user(), "roleType"))) throw new ApiError(CODE_FORBIDDEN, "仅教师可查看教学直播");
        boolean past = "2".equals(r.str("is_recent"));
        return liveItems(filter("lives", l -> str(l, "host").equals(str(r.user(), "account")) && ended(l) == past));
    }

    private List<JsonObject> favouriteCourses(Req r, String keyword) {
        Set<String> mine = favourites.computeIfAbsent(str(r.user(), "account"), k -> new HashSet<>());
        return openCourses(r, keyword).stream().filter(c -> mine.contains(str(c, "id"))).collect(Collectors.toList());
    }

    // ---------------------------------------------------------------- 发现

    /** 公开的直播：upcoming 为 true 时只取未结束的、开始早的在前，否则全部、开始晚的在前 */
    private List<JsonObject> findLives(boolean upcoming, String keyword) {
        Comparator<JsonObject> byStart = Comparator.comparing(l -> str(l, "start_time"));
        return filter("lives", l -> bool(l, "public") && (!upcoming || !ended(l)) && matches(l, keyword, "title", "course_name", "host_user"))
                .stream().sorted(upcoming ? byStart : byStart.reversed()).map(l -> {
                    JsonObject bean = new JsonObject();
                    bean.addProperty("name", str(l, "title"));
                    bean.addProperty("icon", "");
                    bean.addProperty("user", str(l, "host_user"));
                    bean.addProperty("time", str(l, "start_time"));
                    bean.addProperty("url", str(l, "join_url"));
                    return bean;
                }).collect(Collectors.toList());
    }

    /** 公开课，带本人是否收藏 */
    private List<JsonObject> openCourses(Req r, String keyword) {
        JsonObject user = r.userOrNull();
        Set<String> mine = user == null ? Collections.emptySet() : favourites.getOrDefault(str(user, "account"), Collections.emptySet());
        return filter("openCourses", c -> matches(c, keyword, "name", "dsc")).stream().map(c -> {
            JsonObject bean = new JsonObject();
            for (String key : new String[]{"id", "name", "num", "url"}) bean.addProperty(key, str(c, key));
            bean.addProperty("hasCollected", mine.contains(str(c, "id")) ? "1" : "0");
            return bean;
        }).collect(Collectors.toList());
    }

    private JsonElement collect(Req r, boolean add) {
        String id = r.str("id");
        if (filter("openCourses", c -> id.equals(str(c, "id"))).isEmpty()) throw new ApiError(CODE_NOT_FOUND, "课程不存在");
        Set<String> mine = favourites.computeIfAbsent(str(r.user(), "account"), k -> new HashSet<>());
        if (add && !mine.add(id)) throw new ApiError(CODE_CONFLICT, "已收藏该课程");
        if (!add && !mine.remove(id)) throw new ApiError(CODE_NOT_FOUND, "未收藏该课程");
        return null;
    }

    // ---------------------------------------------------------------- HTTP

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            byte[] body = readAll(exchange.getRequestBody());
            if (path.equals("/api/upload/azupload")) {
                uploadFile(exchange, body);
            } else if (path.equals(CERT_DOWNLOAD)) {
                downloadCertificate(exchange);
            } else if (path.equals(str(obj(data, "version"), "download"))) {
                send(exchange, 200, "application/vnd.android.package-archive", releasePackage().getBytes(StandardCharsets.UTF_8));
            } else if (uploads.containsKey(path)) {
                send(exchange, 200, "application/octet-stream", uploads.get(path));
            } else if (path.startsWith("/web/")) {
                send(exchange, 200, "text/html;charset=UTF-8", ("<html><body><h3>" + path + "</h3></body></html>").getBytes(StandardCharsets.UTF_8));
            } else if (routes.containsKey(path)) {
                Req r = new Req(exchange, body);
                JsonElement result;
                int code = CODE_OK;
                String message = "操作成功";
                try {
                    result = routes.get(path).answer(r);
                    message = r.message;
                } catch (ApiError e) {
                    result = null;
                    code = e.code;
                    message = e.getMessage();
                }
                JsonObject envelope = new JsonObject();
                envelope.addProperty("flag", code);
                envelope.addProperty("message", message);
                if (result != null) envelope.add("result", absolute(result.deepCopy()));
                send(exchange, 200, "application/json;charset=UTF-8", GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 404, "text/plain", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** 证书文件：由证书数据生成的一页 PDF，文件名在 Content-Disposition 中 */
    private void downloadCertificate(HttpExchange exchange) throws IOException {
        String id = parseForm(exchange.getRequestURI().getRawQuery()).getOrDefault("id", "");
        List<JsonObject> found = filter("certificates", c -> id.equals(str(c, "id")));
        if (found.isEmpty()) {
            send(exchange, 404, "text/plain", "no such certificate".getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject cert = found.get(0);
        exchange.getResponseHeaders().add("Content-Disposition", "attachment;fileName=" + str(cert, "number") + ".pdf");
        send(exchange, 200, "application/pdf", pdf("Certificate " + str(cert, "number"), "Holder: " + str(cert, "account"),
                "Issued: " + str(cert, "date"), "Valid until: " + str(cert, "expire")));
    }

    private static byte[] pdf(String... lines) {
        StringBuilder text = new StringBuilder("BT /F1 14 Tf 30 170 Td");
        for (String line : lines) text.append(" (").append(line.replaceAll("[()\\\\]", "")).append(") Tj 0 -24 Td");
        text.append(" ET");
        String[] objects = {"<</Type/Catalog/Pages 2 0 R>>", "<</Type/Pages/Kids[3 0 R]/Count 1>>",
                "<</Type/Page/Parent 2 0 R/MediaBox[0 0 420 210]/Contents 4 0 R/Resources<</Font<</F1 5 0 R>>>>>>",
                "<</Length " + text.length() + ">>stream\n" + text + "\nendstream", "<</Type/Font/Subtype/Type1/BaseFont/Helvetica>>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format(Locale.ROOT, "%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer<</Size 6/Root 1 0 R>>\nstartxref\n").append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** 去掉内部字段，把以 / 开头的地址字段补成本服务器的绝对地址 */
    private JsonElement absolute(JsonElement element) {
        if (element.isJsonArray()) {
            for (JsonElement e : element.getAsJsonArray()) absolute(e);
        } else if (element.isJsonObject()) {
            element.getAsJsonObject().keySet().removeAll(INTERNAL_KEYS);
            for (Map.Entry<String, JsonElement> e : element.getAsJsonObject().entrySet()) {
                JsonElement value = e.getValue();
                if (URL_KEYS.contains(e.getKey()) && value.isJsonPrimitive() && value.getAsString().startsWith("/")) {
                    e.setValue(new JsonPrimitive(getUrl() + value.getAsString()));
                } else {
                    absolute(value);
                }
            }
        }
        return element;
    }

    private String decrypt(String base64) {
        try {
            byte[] bytes = Base64.getMimeDecoder().decode(base64);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
            int block = (((RSAKey) privateKey).getModulus().bitLength() + 7) / 8;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int offset = 0; offset < bytes.length; offset += block) {
                out.write(cipher.doFinal(bytes, offset, Math.min(block, bytes.length - offset)));
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            throw new ApiError(CODE_BAD_REQUEST, "请求无法解密");
        }
    }

    /** 一次请求：查询参数、表单字段，以及解密后的 content 与登录用户 */
    private final class Req {
        final HttpExchange exchange;
        final Map<String, String> form;
        JsonObject params = new JsonObject();
        String ticket = "";
        /** 成功回答的 message */
        String message = "操作成功";
        private JsonObject user;

        Req(HttpExchange exchange, byte[] body) {
            this.exchange = exchange;
            form = parseForm(exchange.getRequestURI().getRawQuery());
            form.putAll(parseForm(new String(body, StandardCharsets.UTF_8)));
        }

        /** 解密 authorization-str 与 content；带了失效的 ticket 时(登录除外)回答 10013 */
        void readEncrypted(boolean checkTicket) {
            String header = header("authorization-str");
            if (header.isEmpty() || !form.containsKey("content")) throw new ApiError(CODE_BAD_REQUEST, "缺少加密参数");
            JsonObject authorization = parseObject(decrypt(header));
            long timestamp;
            try {
                timestamp = Long.parseLong(CampusServer.str(authorization, "timestamp"));
            } catch (NumberFormatException e) {
                timestamp = 0;
            }
            if (Math.abs(System.currentTimeMillis() - timestamp) > 600_000) throw new ApiError(CODE_BAD_REQUEST, "请求时间无效");
            params = parseObject(decrypt(form.get("content")));
            ticket = CampusServer.str(authorization, "ticket");
            if (checkTicket && !ticket.isEmpty()) {
                Session session = sessions.get(ticket);
                if (session == null || session.expiresAt < System.currentTimeMillis()) {
                    sessions.remove(ticket);
                    throw new ApiError(CODE_TOKEN_INVALID, "登录已失效，请重新登录");
                }
                user = userByAccount(session.account);
            }
        }

        JsonObject userOrNull() {
            return user;
        }

        JsonObject user() {
            if (user == null) throw new ApiError(CODE_TOKEN_INVALID, "请先登录");
            return user;
        }

        String str(String key) {
            if (params.has(key) && !params.get(key).isJsonNull()) return CampusServer.str(params, key);
            return form.getOrDefault(key, "");
        }

        String header(String name) {
            String value = exchange.getRequestHeaders().getFirst(name);
            return value == null ? "" : value;
        }

        private JsonObject parseObject(String json) {
            try {
                return JsonParser.parseString(json).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new ApiError(CODE_BAD_REQUEST, "请求格式错误");
            }
        }
    }

    private interface Route {
        JsonElement answer(Req r) throws IOException;
    }

    private static final class Session {
        String account;
        long expiresAt;
    }

    private static final class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    // ---------------------------------------------------------------- data helpers

    private static JsonObject readData() throws IOException {
        File file = new File(System.getProperty("campus.data", DATA_FILE));
        InputStream in = file.isFile() ? Files.newInputStream(file.toPath()) : CampusServer.class.getResourceAsStream("campus-data.json");
        if (in == null) throw new IOException("campus data not found: " + file.getAbsolutePath());
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    private List<JsonObject> list(String name) {
        return filter(data.getAsJsonArray(name), o -> true);
    }

    private List<JsonObject> filter(String name, Predicate<JsonObject> test) {
        return filter(data.getAsJsonArray(name), test);
    }

    private static List<JsonObject> filter(JsonArray array, Predicate<JsonObject> test) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement e : array) {
            if (test.test(e.getAsJsonObject())) result.add(e.getAsJsonObject().deepCopy());
        }
        return result;
    }

    private JsonObject userByAccount(String account) {
        List<JsonObject> found = filter("users", u -> str(u, "account").equals(account));
        return found.isEmpty() ? null : found.get(0);
    }

    /** 有 roles 的条目只给这些角色的登录用户 */
    private static boolean visible(JsonObject item, JsonObject user) {
        return !item.has("roles") || user != null && strings(item.get("roles")).contains(str(user, "roleType"));
    }

    private static boolean owned(JsonObject item, JsonObject user) {
        return str(item, "account").equals(str(user, "account"));
    }

    private static boolean matches(JsonObject item, String keyword, String... fields) {
        if (keyword == null || keyword.trim().isEmpty()) return true;
        for (String field : fields) {
            if (str(item, field).toLowerCase(Locale.ROOT).contains(keyword.trim().toLowerCase(Locale.ROOT))) return true;
        }
        return false;
    }

    /** page 从 1 起，pageSize 缺省 10 */
    private static List<JsonObject> page(List<JsonObject> all, Req r) {
        int page = Math.max(1, number(r.str("page"), 1));
        int size = Math.max(1, number(r.str("pageSize"), 10));
        int from = Math.min(all.size(), (page - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    private static JsonObject pageBean(List<JsonObject> all, Req r) {
        JsonObject bean = new JsonObject();
        bean.addProperty("totalCount", all.size());
        bean.add("list", array(page(all, r)));
        return bean;
    }

    /** 数据条目转成 ModuleBean 的字段；urlKey 的值作为 redirect */
    private static JsonObject module(JsonObject item, String urlKey) {
        JsonObject module = new JsonObject();
        for (String key : new String[]{"id", "name", "icon", "img_url", "dsc", "date", "tag", "tag_color", "is_open", "num"}) {
            if (item.has(key)) module.add(key, item.get(key));
        }
        if (urlKey != null) module.addProperty("redirect", str(item, urlKey));
        return module;
    }

    private static JsonArray array(List<JsonObject> items) {
        JsonArray array = new JsonArray();
        items.forEach(array::add);
        return array;
    }

    private static JsonObject obj(JsonObject parent, String key) {
        return parent.has(key) ? parent.getAsJsonObject(key) : new JsonObject();
    }

    private static String str(JsonObject o, String key) {
        return o != null && o.has(key) && o.get(key).isJsonPrimitive() ? o.get(key).getAsString() : "";
    }

    private static boolean bool(JsonObject o, String key) {
        return o.has(key) && o.get(key).getAsBoolean();
    }

    private static List<String> strings(JsonElement array) {
        List<String> result = new ArrayList<>();
        if (array != null && array.isJsonArray()) array.getAsJsonArray().forEach(e -> result.add(e.getAsString()));
        return result;
    }

    private static int number(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = number(i < x.length ? x[i] : "0", 0) - number(i < y.length ? y[i] : "0", 0);
            if (diff != 0) return diff;
        }
        return 0;
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format(Locale.ROOT, "%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> parseForm(String encoded) {
        Map<String, String> form = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty()) return form;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            try {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (IOException | IllegalArgumentException e) {
                // 不是表单编码的正文（如 multipart）
            }
        }
        return form;
    }

    /** multipart/form-data 的各部分：名字 -> {文件名, 内容} */
    private static Map<String, Object[]> multipart(byte[] body, String contentType) {
        Map<String, Object[]> parts = new HashMap<>();
        if (contentType == null || !contentType.contains("boundary=")) return parts;
        byte[] boundary = ("--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, boundary, 0);
        while (pos >= 0) {
            int start = pos + boundary.length + 2;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = headerEnd < 0 ? -1 : indexOf(body, boundary, headerEnd);
            if (next < 0) break;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            Matcher name = Pattern.compile("(?<!file)name=\"([^\"]*)\"").matcher(headers);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (name.find()) {
                parts.put(name.group(1), new Object[]{file.find() ? file.group(1) : "", Arrays.copyOfRange(body, headerEnd + 4, next - 2)});
            }
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
