package youtube;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the YouTube Data API v3 (not reachable here): a small server on 127.0.0.1, on a port chosen
 * at start, serving "search" (by q within the titles, or by channelId; newest first for order=date) and
 * "playlistItems" (by playlistId) from a JSON data file, and an error when the key is empty.
 * start() points the app at it through the system property "youtube.api".
 */
public class ApiServer {

    public static HttpServer start(String dataFile) throws Exception {
        final JSONArray videos = new JSONArray(new String(Files.readAllBytes(Paths.get(dataFile)), "UTF-8"));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        HttpHandler handler = new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) {
                try {
                    Map<String, String> query = new HashMap<>();
                    String raw = exchange.getRequestURI().getRawQuery();
                    for (String pair : (raw == null ? "" : raw).split("&"))
                        query.put(URLDecoder.decode(pair.replaceAll("=.*", ""), "UTF-8"),
                                URLDecoder.decode(pair.replaceAll("^[^=]*=?", ""), "UTF-8"));
                    boolean playlist = exchange.getRequestURI().getPath().endsWith("/playlistItems");
                    int status = 200;
                    JSONObject body = new JSONObject();
                    // Only an empty or missing key fails here, whereas the real API also rejects
                    // keys it does not know, answering 400 as well.
                    if (query.getOrDefault("key", "").isEmpty()) {
                        status = 400;
                        body.put("error", new JSONObject().put("code", status).put("message", "API key not valid. Please pass a valid API key."));
                    } else {
                        List<JSONObject> found = new ArrayList<>();
                        for (int i = 0; i < videos.length(); i++) {
                            JSONObject video = videos.getJSONObject(i);
                            // Searches match a substring of the title regardless of case, where
                            // YouTube ranks by relevance; all matches come back in one page, with
                            // maxResults and pageToken ignored.
                            if (playlist ? video.getJSONArray("playlistIds").toString().contains("\"" + query.get("playlistId") + "\"")
                                    : query.containsKey("channelId") ? video.getString("channelId").equals(query.get("channelId"))
                                    : video.getString("title").toLowerCase().contains(query.getOrDefault("q", "").toLowerCase()))
                                found.add(video);
                        }
                        // Only order=date sorts; otherwise the data file's order stands.
                        if ("date".equals(query.get("order")))
                            Collections.sort(found, new Comparator<JSONObject>() {
                                public int compare(JSONObject a, JSONObject b) {
                                    return b.optString("publishedAt").compareTo(a.optString("publishedAt"));
                                }
                            });
                        JSONArray items = new JSONArray();
                        for (JSONObject video : found) {
                            JSONObject id = new JSONObject().put("kind", "youtube#video").put("videoId", video.getString("videoId"));
                            JSONObject snippet = new JSONObject().put("title", video.getString("title"))
                                    .put("publishedAt", video.getString("publishedAt")).put("channelId", video.getString("channelId"))
                                    .put("thumbnails", new JSONObject().put("medium", new JSONObject().put("url", video.getString("thumbnail"))));
                            items.put(playlist ? new JSONObject().put("snippet", snippet.put("resourceId", id))
                                    : new JSONObject().put("id", id).put("snippet", snippet));
                        }
                        body.put("kind", playlist ? "youtube#playlistItemListResponse" : "youtube#searchListResponse").put("items", items);
                    }
                    byte[] bytes = body.toString().getBytes("UTF-8");
                    exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
                    exchange.sendResponseHeaders(status, bytes.length);
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(bytes);
                    }
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        };
        server.createContext("/youtube/v3/search", handler);
        server.createContext("/youtube/v3/playlistItems", handler);
        server.start();
        System.setProperty("youtube.api", "http://127.0.0.1:" + server.getAddress().getPort() + "/youtube/v3/");
        return server;
    }
}
