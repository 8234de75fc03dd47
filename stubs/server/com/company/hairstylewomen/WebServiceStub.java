/*
 * Stand-in for the app's web service at www.hairstyle-videos.example, which can't be had: a small
 * HTTP server on 127.0.0.1 that answers every URL that UserFunctions builds, computed from its
 * query and the data of stubs/server/videos.tsv. The app reaches it by a setting, not by changed
 * code: start() names it as the JVM's HTTP proxy (http.proxyHost, http.proxyPort).
 */
package com.company.hairstylewomen;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class WebServiceStub {

	private static final String API = "/app-hairstylewomen/api/";
	private static HttpServer server;

	public static void start() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", WebServiceStub::answer);
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	public static void stop() {
		server.stop(0);
	}

	private static void answer(HttpExchange exchange) throws IOException {
		try {
			byte[] body = json(exchange.getRequestURI().getPath(), query(exchange.getRequestURI().getRawQuery()))
					.toString().getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		} catch (Exception e) {
			exchange.sendResponseHeaders(404, -1);
		}
		exchange.close();
	}

	private static Map<String, String> query(String rawQuery) throws IOException {
		Map<String, String> query = new HashMap<>();
		for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
			String[] nameValue = pair.split("=", 2);
			query.put(nameValue[0], nameValue.length > 1 ? URLDecoder.decode(nameValue[1], "UTF-8") : "");
		}
		return query;
	}

	private static JSONObject json(String path, Map<String, String> q) throws Exception {
		List<String[]> rows = new ArrayList<>();
		for (String line : Files.readAllLines(Paths.get("stubs/server/videos.tsv"))) {
			if (!line.startsWith("#")) {
				rows.add(line.split("\t"));
			}
		}
		String lang = q.get("lang");
		String service = path.replace(API, "");
		JSONArray result = new JSONArray();

		if (service.equals("category_list")) {
			for (String[] c : rows) {
				if (c[0].equals("c") && c[2].equals(lang)) {
					int quantity = 0;
					for (String[] v : rows) {
						quantity += v[0].equals("v") && v[2].equals(c[1]) && v[3].equals(lang) ? 1 : 0;
					}
					result.put(new JSONObject().put("category_id", c[1]).put("category_name", c[3]).put("quantity", quantity));
				}
			}
			return new JSONObject().put("categoryList", result);
		}
		if (service.equals("currency")) {
			for (String[] u : rows) {
				if (u[0].equals("u")) {
					result.put(new JSONObject().put("code", u[1]));
				}
			}
			return new JSONObject().put("currency", result);
		}
		// newest video first
		Collections.reverse(rows);
		String keyword = q.getOrDefault("keyword", "").toLowerCase();
		for (String[] v : rows) {
			if (v[0].equals("v") && (lang == null || v[3].equals(lang)) && v[4].toLowerCase().contains(keyword)
					&& v[1].equals(q.getOrDefault("id", v[1])) && v[2].equals(q.getOrDefault("category_id", v[2]))) {
				result.put(new JSONObject().put("id", v[1]).put("category_id", v[2]).put("title", v[4])
						.put("duration_video", v[5]).put("id_video", v[6]).put("image", "http://img.youtube.com/vi/" + v[6] + "/0.jpg"));
			}
		}
		int start = Integer.parseInt(q.getOrDefault("start_index", "0"));
		int end = Math.min(start + Integer.parseInt(q.getOrDefault("items_per_page", "15")), result.length());
		JSONArray page = new JSONArray();
		for (int i = start; i < end; i++) {
			page.put(result.get(i));
		}
		Map<String, String> arrays = new HashMap<>();
		arrays.put("latest_videos", "latestVideos");
		arrays.put("notify_new_deal", "latestVideos");
		arrays.put("video_by_category", "videoByCategory");
		arrays.put("video_by_search_name", "videoBySearchName");
		arrays.put("video_detail", "videoDetail");
		arrays.put("/app-hairstylewomen/description.php", "videoDetail");
		return new JSONObject().put(arrays.get(service), page);
	}
}
