/*
 * Stand-in for the platform server (sign-in, billing and game data of the own SDK, the frame, the
 * channel SDK, and the share server). Not the real service: a small in-memory HTTP server on this
 * machine (stubs/hosts points the code's host names here) that speaks the project's own protocol
 * (Encrypt2 + gzip) and answers each request from the request's own data and platform-data.json.
 */
package com.zenravex.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zenravex.encrypt.Encrypt2;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.json.JSONObject;

public class PlatformServer {

	/** Port of the host names with ":9090"; the share server's URL names no port, so it also listens on 80. */
	public static final int PORT = 9090;
	public static final int SHARE_PORT = 80;
	/** Key of Encrypt2 that every caller uses. */
	public static final String KEY = "2";

	/** One request as a service sees it. */
	public static class Request {
		public String host;
		public String path;
		public Map<String, String> query = new HashMap<String, String>();
		/** The decoded body: for encoded routes the text after gunzip and Encrypt2.decode. */
		public String body;

		public int requestId() {
			String id = query.get("requestId");
			return id == null ? -1 : Integer.parseInt(id);
		}

		public JSONObject json() throws Exception {
			return body == null || body.isEmpty() ? new JSONObject() : new JSONObject(body);
		}
	}

	/** Answers one request with the reply's text (before encoding). */
	public interface Service {
		String answer(Request request) throws Exception;
	}

	private static class Route {
		final String host;
		final String path;
		final boolean encoded;
		final Service service;
		/** For a file route: the bytes answered as they are. */
		byte[] file;

		Route(String host, String path, boolean encoded, Service service) {
			this.host = host;
			this.path = path;
			this.encoded = encoded;
			this.service = service;
		}
	}

	private static PlatformServer instance;

	private final Map<String, Route> routes = new LinkedHashMap<String, Route>();
	private final JSONObject data;

	private PlatformServer() throws Exception {
		data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/platform-data.json")), StandardCharsets.UTF_8));
	}

	/** Starts the server once for this JVM and returns it. */
	public static synchronized PlatformServer start() throws Exception {
		if (instance == null) {
			PlatformServer server = new PlatformServer();
			server.listen(PORT);
			try {
				server.listen(SHARE_PORT);
			} catch (Exception e) {
				log("share port " + SHARE_PORT + " not open here: " + e);
			}
			server.register();
			instance = server;
		}
		return instance;
	}

	/** The data file platform-data.json. */
	public JSONObject data() {
		return data;
	}

	/** Each part of the protocol registers its routes here. */
	private void register() throws Exception {
		FrameService.register(this);
		OwnSdkService.register(this);
		CommonService.register(this);
	}

	/**
	 * Routes host + path to a service. An encoded route takes gzip(Encrypt2) bodies and answers the same
	 * way; a plain route takes and answers plain UTF-8 text.
	 */
	public synchronized void route(String host, String path, boolean encoded, Service service) {
		routes.put(host + path, new Route(host, path, encoded, service));
	}

	/** Routes host + path to a file, answered to a plain GET with its bytes as they are. */
	public synchronized void file(String host, String path, byte[] bytes) {
		Route route = new Route(host, path, false, null);
		route.file = bytes;
		routes.put(host + path, route);
	}

	public static void log(String text) {
		System.out.println("[stand-in server] " + text);
	}

	private void listen(int port) throws Exception {
		// listens where stubs/hosts points the code's host names (this machine)
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("sdk-api.example"), port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	private void handle(HttpExchange exchange) {
		try {
			String host = exchange.getRequestHeaders().getFirst("Host");
			if (host != null && host.indexOf(':') > 0) {
				host = host.substring(0, host.indexOf(':'));
			}
			Request request = new Request();
			request.host = host;
			request.path = exchange.getRequestURI().getPath();
			String rawQuery = exchange.getRequestURI().getRawQuery();
			if (rawQuery != null) {
				for (String pair : rawQuery.split("&")) {
					int eq = pair.indexOf('=');
					String name = eq < 0 ? pair : pair.substring(0, eq);
					String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
					request.query.put(name, value);
				}
			}
			Route route;
			synchronized (this) {
				route = routes.get(host + request.path);
			}
			if (route == null) {
				log("no route for " + host + request.path);
				reply(exchange, 404, "no route".getBytes(StandardCharsets.UTF_8));
				return;
			}
			if (route.file != null) {
				log(host + request.path + " -> " + route.file.length + " bytes");
				reply(exchange, 200, route.file);
				return;
			}
			byte[] body = readAll(exchange.getRequestBody());
			if (route.encoded && body.length > 0) {
				String text = new String(readAll(new GZIPInputStream(new java.io.ByteArrayInputStream(body))), StandardCharsets.UTF_8);
				request.body = Encrypt2.decode(text, KEY);
			} else {
				request.body = new String(body, StandardCharsets.UTF_8);
			}
			log(host + request.path + " " + request.query + " <- " + request.body);
			String answer = route.service.answer(request);
			log(host + request.path + " -> " + answer);
			if (answer == null) {
				reply(exchange, 500, new byte[0]);
			} else if (route.encoded) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				Encrypt2.compress(out, Encrypt2.encode(answer, KEY), "1");
				reply(exchange, 200, out.toByteArray());
			} else {
				reply(exchange, 200, answer.getBytes(StandardCharsets.UTF_8));
			}
		} catch (Throwable e) {
			log("failed: " + e);
			e.printStackTrace(System.out);
			try {
				reply(exchange, 500, new byte[0]);
			} catch (Exception ignored) {
			}
		}
	}

	private static void reply(HttpExchange exchange, int status, byte[] bytes) throws Exception {
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		if (bytes.length > 0) {
			OutputStream out = exchange.getResponseBody();
			out.write(bytes);
			out.close();
		}
		exchange.close();
	}

	private static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}
}
