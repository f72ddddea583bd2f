/*
 * Stand-in for the court's feed servers, which these machines cannot reach: www.court.gov.cn
 * (HTTPS, port 443), api.v.chinacourt.org and columns.example (HTTP, port 80), all on 127.0.0.1.
 * Each answer is computed from the request and one JSON data file, whose format the README gives;
 * /images/{name} is the file of that name in the images folder beside the data file.
 * The HTTPS key comes from the standard javax.net.ssl.keyStore properties.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLContext;

public class CourtServer {
	private static final Pattern FEED = Pattern.compile("/jiekou/app-([a-z]+)-(\\d+)-(\\d+)\\.html");
	private static final Pattern VIDEOS = Pattern.compile("/ts/app/page/(\\d+)/pagenum/(\\d+)\\.cgi");
	private static final Pattern ARTICLE = Pattern.compile("/jiekou/app-xiangxi-(\\w+)\\.html");
	private static final Pattern IMAGE = Pattern.compile("/images/([^/]+)");

	private static HttpServer http;
	private static HttpsServer https;
	private static volatile JSONObject data;
	private static volatile Path images;

	public static void main(String[] args) throws Exception {
		start(args[0]);
	}

	/** Serves the given data file, starting the servers if they are not running. */
	public static synchronized void start(String dataFile) throws Exception {
		data = new JSONObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
		images = Paths.get(dataFile).resolveSibling("images");
		if (http == null) {
			http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
			https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
			https.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
			for (HttpServer server : new HttpServer[] { http, https }) {
				server.createContext("/", CourtServer::handle);
				server.start();
			}
		}
	}

	public static synchronized void stop() {
		if (http != null) {
			http.stop(0);
			https.stop(0);
			http = null;
			https = null;
		}
	}

	private static void handle(HttpExchange exchange) throws IOException {
		Matcher image = IMAGE.matcher(exchange.getRequestURI().getPath());
		Path file = image.matches() ? images.resolve(image.group(1)) : null;
		if (file != null && Files.isRegularFile(file)) {
			send(exchange, 200, URLConnection.guessContentTypeFromName(image.group(1)), Files.readAllBytes(file));
			return;
		}
		String body;
		try {
			body = answer(exchange.getRequestURI().getPath());
		} catch (JSONException e) {
			body = null;
		}
		byte[] bytes = (body == null ? "not found" : body).getBytes(StandardCharsets.UTF_8);
		String type = body != null && body.startsWith("<") ? "text/html" : "application/json";
		send(exchange, body == null ? 404 : 200, type + "; charset=utf-8", bytes);
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** The body for a path, or null for a path that nothing answers. */
	static String answer(String path) throws JSONException {
		if (path.equals("/jiekou/app-gengxin.html")) {
			return new JSONObject().put("version", data.getString("version"))
					.put("updateurl", data.getString("updateurl")).toString();
		}
		if (path.equals("/kehuduan-fenlei.cgi")) {
			return data.getJSONArray("columns").toString();
		}
		if (path.equals("/kehuduan.html")) {
			return page("客户端下载", "<a href=\"" + data.getString("updateurl") + "\">下载</a>");
		}
		Matcher m = ARTICLE.matcher(path);
		if (m.matches()) {
			return page("文章 " + m.group(1), "");
		}
		m = FEED.matcher(path);
		JSONObject feeds = data.getJSONObject("feeds");
		if (m.matches() && feeds.has(m.group(1))) {
			int page = Integer.parseInt(m.group(2));
			JSONArray items = slice(feeds.getJSONArray(m.group(1)), page, Integer.parseInt(m.group(3)));
			// The first page of the news feed starts with the carousel.
			if (m.group(1).equals("zixun") && page == 1) {
				JSONArray first = new JSONArray().put(data.getJSONArray("carousel"));
				for (int i = 0; i < items.length(); i++) {
					first.put(items.get(i));
				}
				items = first;
			}
			return new JSONObject().put("newsCode", "200").put("data", items).toString();
		}
		m = VIDEOS.matcher(path);
		if (m.matches()) {
			JSONArray items = slice(data.getJSONArray("videos"), Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)));
			return new JSONObject().put("retCode", "200").put("news", items).toString();
		}
		return null;
	}

	private static JSONArray slice(JSONArray items, int page, int size) throws JSONException {
		JSONArray slice = new JSONArray();
		for (int i = Math.max(0, (page - 1) * size); i < Math.min(items.length(), page * size); i++) {
			slice.put(items.get(i));
		}
		return slice;
	}

	private static String page(String title, String body) {
		return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
				+ "</h1>" + body + "</body></html>";
	}
}
