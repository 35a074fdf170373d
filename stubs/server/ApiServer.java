/*
 * Replacement of the app's API server (the real one can't be had): serves the endpoints that
 * WaquAPI names on 127.0.0.1, answering from the request and api-data.json beside this file.
 * Alone: java server.ApiServer [port] from the project root (0 takes a free port).
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.util.*;

public class ApiServer {

	private static final String DIR = "stubs/server/";

	private final HttpServer mServer;

	private final JsonObject mData;

	private final Set<String> mBoundClients = new HashSet<>();

	private final Map<String, Deque<String>> mPushQueues = new HashMap<>();

	private final Set<String> mWids = new HashSet<>();

	public ApiServer(int port) throws IOException {
		mData = new Gson().fromJson(new String(Files.readAllBytes(new File(DIR + "api-data.json").toPath()),
				StandardCharsets.UTF_8), JsonObject.class);
		mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		mServer.createContext("/", this::handle);
		mServer.start();
	}

	public static void main(String[] args) throws IOException {
		System.out.println("API server on " + new ApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080).getBaseUrl());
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
		Map<String, String> query = new HashMap<>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			String[] kv = pair.split("=", 2);
			query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
		}
		String path = exchange.getRequestURI().getPath();
		int status = 200;
		String body = "";
		File pic = new File(DIR + path.replace("/pic/", ""));
		if (path.equals("/user/badges")) {
			body = mData.get("badges").toString().replace("{base}", getBaseUrl());
		} else if (path.equals("/user/privilege") && mData.getAsJsonObject("privilege").has(query.get("type"))) {
			body = mData.getAsJsonObject("privilege").get(query.get("type")).getAsString() + "<p>source: " + query.get("source") + "</p>";
		} else if (path.equals("/push/config")) {
			status = query.containsKey("clientId") && exchange.getRequestMethod().equals("POST") ? 200 : 400;
			if (status == 200) {
				mBoundClients.add(query.get("clientId"));
			}
		} else if (path.equals("/push/pull")) {
			Deque<String> queue = mPushQueues.get(query.get("clientId"));
			body = queue == null || queue.isEmpty() ? "" : queue.poll();
		} else if (path.equals("/upload/sts")) {
			status = query.containsKey("filename") && query.containsKey("filesize") ? 200 : 400;
			body = status == 200 ? credentials(UUID.randomUUID().toString()) : "";
		} else if (path.equals("/upload/resume_sts") && mWids.contains(query.get("wid"))) {
			body = credentials(query.get("wid"));
		} else if (path.startsWith("/pic/") && pic.isFile()) {
			send(exchange, 200, "image/png", Files.readAllBytes(pic.toPath()));
			return;
		} else {
			status = 404;
		}
		send(exchange, status, (body.startsWith("<") ? "text/html" : "application/json") + "; charset=utf-8",
				body.getBytes(StandardCharsets.UTF_8));
	}

	/** Fresh credentials for a video, valid for an hour. */
	private String credentials(String wid) {
		mWids.add(wid);
		JsonObject sts = new JsonObject();
		sts.addProperty("wid", wid);
		sts.addProperty("accessKeyId", "STS." + UUID.randomUUID());
		sts.addProperty("accessKeySecret", UUID.randomUUID().toString());
		sts.addProperty("securityToken", UUID.randomUUID().toString());
		sts.addProperty("expiration", Instant.now().plusSeconds(3600).toString());
		return sts.toString();
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
