/*
 * Stand-in for the Vimeo API server, which can't be reached here: a small HTTP server on this
 * machine's loopback address. GET /me/videos answers the account's videos, which the run gives as
 * API video objects (JSON text), in the API's paged list form (page and per_page parameters, 25 a
 * page by default). A request without a bearer token is refused (401); other paths are not found
 * (404). The app reaches it through its base URL setting, pointed at getBaseUrl().
 */
package com.vimeo.api;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VimeoApiServer {

    private static final String VIDEOS_PATH = "/me/videos";
    private static final int DEFAULT_PER_PAGE = 25;

    private final HttpServer server;
    private final List<String> videos = new CopyOnWriteArrayList<>();

    /** Starts serving on a free loopback port. */
    public VimeoApiServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        server.start();
    }

    /** Adds one video, a JSON object of the API's video form, to the account. */
    public void addVideo(String videoJson) {
        videos.add(videoJson);
    }

    /** The base URL to give the client, e.g. http://127.0.0.1:PORT/. */
    public String getBaseUrl() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        if (!VIDEOS_PATH.equals(exchange.getRequestURI().getPath()) || !"GET".equals(exchange.getRequestMethod())) {
            send(exchange, 404, "{\"error\":\"The requested page couldn't be found.\"}");
        } else if (auth == null || !auth.startsWith("Bearer ") || auth.length() == "Bearer ".length()) {
            send(exchange, 401, "{\"error\":\"You must provide a valid authenticated access token.\"}");
        } else {
            int page = queryInt(exchange.getRequestURI().getRawQuery(), "page", 1);
            int perPage = queryInt(exchange.getRequestURI().getRawQuery(), "per_page", DEFAULT_PER_PAGE);
            send(exchange, 200, videoList(Math.max(page, 1), Math.max(perPage, 1)));
        }
    }

    private String videoList(int page, int perPage) {
        List<String> all = videos;
        int total = all.size();
        int lastPage = Math.max(1, (total + perPage - 1) / perPage);
        StringBuilder data = new StringBuilder();
        for (int i = (page - 1) * perPage; i < Math.min(total, page * perPage); i++) {
            data.append(data.length() == 0 ? "" : ",").append(all.get(i));
        }
        return "{\"total\":" + total + ",\"page\":" + page + ",\"per_page\":" + perPage
                + ",\"paging\":{\"next\":" + pageLink(page < lastPage ? page + 1 : 0, perPage)
                + ",\"previous\":" + pageLink(page > 1 ? Math.min(page - 1, lastPage) : 0, perPage)
                + ",\"first\":" + pageLink(1, perPage) + ",\"last\":" + pageLink(lastPage, perPage)
                + "},\"data\":[" + data + "]}";
    }

    private static String pageLink(int page, int perPage) {
        return page == 0 ? "null" : "\"" + VIDEOS_PATH + "?page=" + page + "&per_page=" + perPage + "\"";
    }

    private static int queryInt(String query, String name, int fallback) {
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith(name + "=")) {
                    try {
                        return Integer.parseInt(pair.substring(name.length() + 1));
                    } catch (NumberFormatException e) {
                        return fallback;
                    }
                }
            }
        }
        return fallback;
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        try {
            out.write(bytes);
        } finally {
            out.close();
        }
    }
}
