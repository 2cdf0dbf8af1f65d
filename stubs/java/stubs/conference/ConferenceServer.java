// STUB: stand-in for the conference server that the SDK's REST calls reach (not to be had here). Written from the SDK's callers.
package stubs.conference;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Stand-in for the conference HTTP server that the SDK's IXMeetingApi, IXUserApi and IXFileApi call
 * (the real server is not to be had). A local HTTP server on 127.0.0.1 at a port chosen at start that
 * keeps meetings, users and uploaded files in memory. Every answer uses the envelope the SDK's
 * HttpManager reads, {"code":200,"tip":"...","data":...}; a refusal carries another code. The calls
 * that feed the conference engine (app config, media dispatch, kicking from a media room) are not
 * served and get HTTP 404.
 */
public final class ConferenceServer {

    private static final String MEETINGS = "/api/meeting/v1/meetings";
    private static final String ACCOUNT = "/api/v1/ucenter/account";
    private static final String LOGIN = "/api/v1/ucenter/auth/login";
    private static final String USER = "/api/v1/ucenter/user";
    private static final String LOG_FILE = "/api/v1/logging/collect/file";
    private static final String LOG_EVENT = "/api/v1/logging/collect/file/event";

    /** 会议状态：未开始、已取消（同 IXConfState） */
    private static final int STATE_NOSTART = 0;
    private static final int STATE_CANCEL = 30;

    private final HttpServer server;
    private final Map<String, JsonObject> meetings = new LinkedHashMap<>();
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private int meetingSeq;
    private int userSeq;

    private ConferenceServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
    }

    /** Starts a server on a free port of 127.0.0.1. */
    public static ConferenceServer start() throws IOException {
        ConferenceServer conferenceServer = new ConferenceServer();
        conferenceServer.server.start();
        return conferenceServer;
    }

    /** The base URL to hand to IXCoolVideoSDK.setServerUrl. */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** An uploaded file by the path the upload answered with, or null. */
    public synchronized byte[] getFile(String path) {
        return files.get(path);
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        byte[] body = readAll(exchange.getRequestBody());
        JsonObject answer;
        if (path.equals(MEETINGS) && method.equals("POST")) {
            answer = createMeeting(json(body), exchange.getRequestHeaders().getFirst("userId"));
        } else if (path.equals(MEETINGS) && method.equals("PUT")) {
            answer = editMeeting(json(body));
        } else if (path.equals(MEETINGS) && method.equals("GET")) {
            answer = listMeetings(query);
        } else if (path.startsWith(MEETINGS + "/") && path.endsWith("/cancel") && method.equals("POST")) {
            answer = cancelMeeting(path.substring(MEETINGS.length() + 1, path.length() - "/cancel".length()));
        } else if (path.startsWith(MEETINGS + "/") && method.equals("GET")) {
            answer = getMeeting(path.substring(MEETINGS.length() + 1));
        } else if (path.equals(ACCOUNT) && method.equals("POST")) {
            answer = register(json(body));
        } else if (path.equals(LOGIN) && method.equals("POST")) {
            answer = login(json(body));
        } else if (path.equals(USER) && method.equals("PUT")) {
            answer = editUser(json(body));
        } else if (path.equals(USER) && method.equals("GET")) {
            answer = listUsers(query);
        } else if ((path.equals(LOG_FILE) || path.equals(LOG_EVENT)) && method.equals("POST")) {
            answer = upload(path.equals(LOG_EVENT) ? "event/" : "file/",
                    exchange.getRequestHeaders().getFirst("Content-Type"), body);
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---------------------------------------------------------------- meetings

    private JsonObject createMeeting(JsonObject meeting, String userId) {
        if (meeting.get("endTime").getAsLong() <= meeting.get("startTime").getAsLong()) {
            return fail(400, "结束时间须晚于开始时间");
        }
        meetingSeq++;
        meeting.addProperty("id", String.valueOf(meetingSeq));
        meeting.addProperty("meetingCode", String.valueOf(100000000L + meetingSeq));
        meeting.addProperty("status", STATE_NOSTART);
        if (text(meeting, "createUser").isEmpty() && userId != null) {
            meeting.addProperty("createUser", userId);
        }
        meetings.put(text(meeting, "id"), meeting);
        return ok(meeting);
    }

    private JsonObject editMeeting(JsonObject changes) {
        String code = text(changes, "meetingCode");
        for (JsonObject meeting : meetings.values()) {
            if (code.equals(text(meeting, "meetingCode"))) {
                for (Map.Entry<String, JsonElement> entry : changes.entrySet()) {
                    if (!Arrays.asList("id", "meetingCode", "status", "createUser").contains(entry.getKey())) {
                        meeting.add(entry.getKey(), entry.getValue());
                    }
                }
                return ok(meeting);
            }
        }
        return fail(404, "会议不存在");
    }

    private JsonObject cancelMeeting(String id) {
        JsonObject meeting = meetings.get(id);
        if (meeting == null) {
            return fail(404, "会议不存在");
        }
        meeting.addProperty("status", STATE_CANCEL);
        return ok(meeting);
    }

    private JsonObject getMeeting(String id) {
        JsonObject meeting = meetings.get(id);
        return meeting == null ? fail(404, "会议不存在") : ok(meeting);
    }

    /** The meetings the user created, hosts or is invited to, filtered by the query and paged. */
    private JsonObject listMeetings(Map<String, String> query) {
        String userId = query.getOrDefault("userId", "");
        String subject = query.getOrDefault("subject", "");
        List<String> states = query.containsKey("status")
                ? Arrays.asList(query.get("status").split(",")) : null;
        List<JsonElement> found = new ArrayList<>();
        for (JsonObject meeting : meetings.values()) {
            boolean member = userId.equals(text(meeting, "createUser"))
                    || contains(meeting.getAsJsonArray("hosts"), userId)
                    || contains(meeting.getAsJsonArray("invitees"), userId);
            if (member && text(meeting, "subject").contains(subject)
                    && (!query.containsKey("startTime")
                        || meeting.get("startTime").getAsLong() >= Long.parseLong(query.get("startTime")))
                    && (!query.containsKey("endTime")
                        || meeting.get("endTime").getAsLong() <= Long.parseLong(query.get("endTime")))
                    && (states == null || states.contains(text(meeting, "status")))) {
                found.add(meeting);
            }
        }
        found.sort((a, b) -> Long.compare(a.getAsJsonObject().get("startTime").getAsLong(),
                b.getAsJsonObject().get("startTime").getAsLong()));
        return ok(page(found, query));
    }

    // ---------------------------------------------------------------- users

    private JsonObject register(JsonObject account) {
        String loginName = text(account, "loginName");
        for (JsonObject user : users.values()) {
            if (loginName.equals(text(user, "loginName"))) {
                return fail(409, "登录名已存在");
            }
        }
        userSeq++;
        account.addProperty("id", String.valueOf(userSeq));
        account.addProperty("userId", "user" + userSeq);
        users.put(text(account, "userId"), account);
        return ok(withoutPassword(account));
    }

    private JsonObject login(JsonObject credentials) {
        for (JsonObject user : users.values()) {
            if (text(credentials, "loginName").equals(text(user, "loginName"))
                    && text(credentials, "pwd").equals(text(user, "pwd"))) {
                JsonObject data = new JsonObject();
                data.add("user", withoutPassword(user));
                return ok(data);
            }
        }
        return fail(401, "登录名或密码错误");
    }

    private JsonObject editUser(JsonObject changes) {
        JsonObject user = users.get(text(changes, "userId"));
        if (user == null) {
            return fail(404, "用户不存在");
        }
        for (String key : new String[]{"realName", "nickName", "avatar"}) {
            if (changes.has(key)) {
                user.add(key, changes.get(key));
            }
        }
        return ok(withoutPassword(user));
    }

    private JsonObject listUsers(Map<String, String> query) {
        List<JsonElement> all = new ArrayList<>();
        for (JsonObject user : users.values()) {
            all.add(withoutPassword(user));
        }
        return ok(page(all, query));
    }

    // ---------------------------------------------------------------- files

    /** Keeps the "file" part of a multipart/form-data upload under its fileName field. */
    private JsonObject upload(String folder, String contentType, byte[] body) {
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at < 0) {
            return fail(400, "缺少文件");
        }
        String delimiter = "--" + contentType.substring(at + "boundary=".length()).replace("\"", "");
        // ISO-8859-1 maps each byte to one char, so indexes in the text are indexes in the bytes.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String fileName = null;
        byte[] content = null;
        for (String part : text.split(Pattern.quote(delimiter))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            String value = part.substring(split + 4, part.length() - 2);
            if (headers.contains("name=\"fileName\"")) {
                fileName = new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            } else if (headers.contains("name=\"file\"")) {
                content = value.getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        if (fileName == null || fileName.isEmpty() || content == null) {
            return fail(400, "缺少文件");
        }
        files.put(folder + fileName, content);
        return ok(new JsonPrimitive(folder + fileName));
    }

    // ---------------------------------------------------------------- helpers

    private static JsonObject ok(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 200);
        answer.addProperty("tip", "成功");
        answer.add("data", data);
        return answer;
    }

    private static JsonObject fail(int code, String tip) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("tip", tip);
        return answer;
    }

    /** {"data":[...]} with the page pageNum (from 1) of pageSize items; 0 or absent means all. */
    private static JsonObject page(List<JsonElement> items, Map<String, String> query) {
        int pageNum = Integer.parseInt(query.getOrDefault("pageNum", "0"));
        int pageSize = Integer.parseInt(query.getOrDefault("pageSize", "0"));
        if (pageNum > 0 && pageSize > 0) {
            int from = Math.min(items.size(), (pageNum - 1) * pageSize);
            items = items.subList(from, Math.min(items.size(), from + pageSize));
        }
        JsonArray array = new JsonArray();
        items.forEach(array::add);
        JsonObject data = new JsonObject();
        data.add("data", array);
        return data;
    }

    private static JsonObject withoutPassword(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("pwd");
        return copy;
    }

    private static boolean contains(JsonArray confUsers, String userId) {
        if (confUsers != null) {
            for (JsonElement confUser : confUsers) {
                if (userId.equals(text(confUser.getAsJsonObject(), "userId"))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static JsonObject json(byte[] body) {
        return JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
