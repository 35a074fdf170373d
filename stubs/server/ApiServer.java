/*
 * Replacement of the app's API server (the real one can't be had): serves every endpoint that
 * WaquAPI names on 127.0.0.1, computing the answers from the request and api-data.json beside
 * this file. Run alone: java server.ApiServer [port]; port 0 takes a free one.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class ApiServer {

    private static final String DIR = "stubs/server/";

    private final HttpServer mServer;

    private final JsonObject mData;

    private final Set<String> mBoundClients = new HashSet<>();

    private final Map<String, Deque<String>> mPushQueues = new HashMap<>();

    private final Set<String> mUploadWids = new HashSet<>();

    public ApiServer(int port) throws IOException {
        String json = new String(Files.readAllBytes(new File(DIR + "api-data.json").toPath()), StandardCharsets.UTF_8);
        mData = new Gson().fromJson(json, JsonObject.class);
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mServer.createContext("/", this::handle);
        mServer.start();
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = new ApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API server on " + server.getBaseUrl());
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
    }

    public synchronized boolean isBound(String clientId) {
        return mBoundClients.contains(clientId);
    }

    /** Queues a message that the client gets on its next pull. */
    public synchronized void queuePush(String clientId, String message) {
        mPushQueues.computeIfAbsent(clientId, k -> new ArrayDeque<>()).add(message);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        String body;
        switch (path) {
            case "/user/badges":
                body = badges().toString();
                break;
            case "/user/privilege":
                JsonObject page = mData.getAsJsonObject("privilege").getAsJsonObject(query.get("type"));
                if (page == null) {
                    status = 404;
                    body = "";
                } else {
                    body = privilegePage(page, query.get("source"));
                }
                break;
            case "/push/config":
                String clientId = query.get("clientId");
                if (!"POST".equals(exchange.getRequestMethod()) || clientId == null) {
                    status = 400;
                    body = "";
                } else {
                    mBoundClients.add(clientId);
                    body = "{\"success\":true}";
                }
                break;
            case "/push/send":
                queuePush(query.get("clientId"), query.get("msg"));
                body = "{\"success\":true}";
                break;
            case "/push/pull":
                Deque<String> queue = mPushQueues.get(query.get("clientId"));
                body = queue == null || queue.isEmpty() ? "" : queue.poll();
                break;
            case "/upload/sts":
                if (query.get("filename") == null || query.get("filesize") == null) {
                    status = 400;
                    body = "";
                } else {
                    String wid = UUID.randomUUID().toString().replace("-", "");
                    mUploadWids.add(wid);
                    body = credentials(wid);
                }
                break;
            case "/upload/resume_sts":
                status = mUploadWids.contains(query.get("wid")) ? 200 : 404;
                body = status == 200 ? credentials(query.get("wid")) : "";
                break;
            default:
                File pic = new File(DIR + path.substring(path.lastIndexOf('/') + 1));
                if (path.startsWith("/pic/") && pic.isFile()) {
                    send(exchange, 200, "image/png", Files.readAllBytes(pic.toPath()));
                } else {
                    send(exchange, 404, "text/plain", new byte[0]);
                }
                return;
        }
        String type = body.startsWith("<") ? "text/html" : "application/json";
        send(exchange, status, type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    /** The user's badges: all of them (the one in use marked), the chat badge and the shown ones. */
    private JsonObject badges() {
        JsonObject user = mData.getAsJsonObject("user");
        Map<String, JsonObject> byId = new HashMap<>();
        JsonArray all = new JsonArray();
        for (JsonElement element : mData.getAsJsonArray("badges")) {
            JsonObject badge = element.getAsJsonObject().deepCopy();
            String id = badge.get("badgeId").getAsString();
            badge.addProperty("bigPic", getBaseUrl() + "/pic/" + badge.get("bigPic").getAsString());
            badge.addProperty("isCurrentOn", id.equals(user.get("currentBadge").getAsString()));
            byId.put(id, badge);
            all.add(badge);
        }
        JsonArray shown = new JsonArray();
        for (JsonElement id : user.getAsJsonArray("shownBadges")) {
            shown.add(byId.get(id.getAsString()));
        }
        JsonObject content = new JsonObject();
        content.addProperty("success", true);
        content.add("allBigBadges", all);
        content.add("disBigBadges", shown);
        content.add("chatBigBadge", byId.get(user.get("chatBadge").getAsString()));
        return content;
    }

    private static String privilegePage(JsonObject page, String source) {
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>")
                .append(page.get("title").getAsString()).append("</title></head><body><h1>")
                .append(page.get("title").getAsString()).append("</h1><ul>");
        for (JsonElement item : page.getAsJsonArray("items")) {
            html.append("<li>").append(item.getAsString()).append("</li>");
        }
        return html.append("</ul><p>source: ").append(source).append("</p></body></html>").toString();
    }

    /** Fresh credentials for a video, valid for an hour. */
    private static String credentials(String wid) {
        JsonObject sts = new JsonObject();
        sts.addProperty("wid", wid);
        sts.addProperty("accessKeyId", "STS." + UUID.randomUUID().toString().replace("-", "").substring(0, 16));
        sts.addProperty("accessKeySecret", UUID.randomUUID().toString().replace("-", ""));
        sts.addProperty("securityToken", UUID.randomUUID().toString());
        sts.addProperty("expiration", java.time.Instant.now().plusSeconds(3600).toString());
        return sts.toString();
    }

    private static Map<String, String> parseQuery(String rawQuery) throws UnsupportedEncodingException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return query;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
