/**
 * Stand-in for the app's config server (Endpoints), which can't be reached from here. A JDK HttpServer that serves
 * files from one folder:
 * GET /m/config?type=app|upgrade&version=N answers {"code":0,"data":<app_config.json | upgrade_config.json>} when
 * the file's "version" is greater than N, else {"code":1}; GET /NAME answers the bytes of the file NAME (rule patch).
 * Run: java -cp CLASSPATH net.configserver.ConfigServer FOLDER [PORT], then start the app with
 * -Dendpoints.baseUrl=http://127.0.0.1:PORT.
 */
package net.configserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.file.Files;

public class ConfigServer {
    private final HttpServer server;
    private final File folder;

    public ConfigServer(File folder, int port) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
    }

    public ConfigServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    private void serve(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String path = uri.getPath();
        try {
            if (path.equals("/m/config")) {
                String type = query(uri, "type");
                long version = Long.parseLong(query(uri, "version"));
                File file = new File(folder, "upgrade".equals(type) ? "upgrade_config.json" : "app_config.json");
                if (!"app".equals(type) && !"upgrade".equals(type) || !file.isFile()) {
                    reply(exchange, 404, new byte[0]);
                    return;
                }
                JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), "UTF-8"))
                        .getAsJsonObject();
                JsonObject body = new JsonObject();
                if (data.has("version") && data.get("version").getAsLong() > version) {
                    body.addProperty("code", 0);
                    body.add("data", data);
                } else {
                    body.addProperty("code", 1);
                }
                reply(exchange, 200, body.toString().getBytes("UTF-8"));
            } else {
                File file = new File(folder, new File(URLDecoder.decode(path, "UTF-8")).getName());
                if (file.isFile()) {
                    reply(exchange, 200, Files.readAllBytes(file.toPath()));
                } else {
                    reply(exchange, 404, new byte[0]);
                }
            }
        } catch (RuntimeException e) {
            reply(exchange, 400, String.valueOf(e).getBytes("UTF-8"));
        }
    }

    private static String query(URI uri, String name) throws IOException {
        String q = uri.getRawQuery();
        if (q != null) {
            for (String pair : q.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && pair.substring(0, eq).equals(name)) {
                    return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                }
            }
        }
        throw new IllegalArgumentException("missing " + name);
    }

    private static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    public static void main(String[] args) throws IOException {
        ConfigServer s = new ConfigServer(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 15580).start();
        System.out.println("config server at " + s.getBaseUrl() + " serving " + args[0]);
    }
}
