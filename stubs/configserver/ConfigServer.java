// Stands in for the app's remote config server: serves config.json (config_url) and notice.txt (check_url) on 127.0.0.1.
package configserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * A small HTTP server on 127.0.0.1: GET /config.json answers the config file, GET /notice.txt the
 * notice file (both read on every request), anything else 404.
 */
public final class ConfigServer {
    /** The port config_url and check_url name. */
    public static final int DEFAULT_PORT = 18080;
    public static final String SAMPLE_CONFIG = "stubs/configserver/config.json";
    public static final String SAMPLE_NOTICE = "stubs/configserver/notice.txt";

    private static HttpServer server;

    /** Starts the server (stopping one already started here) and returns the port it listens on. */
    public static synchronized int start(int port, String configFile, String noticeFile) throws IOException {
        stop();
        HttpServer created = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        created.createContext("/", exchange -> {
            try {
                String path = exchange.getRequestURI().getPath();
                if (path.equals("/config.json")) {
                    answer(exchange, HttpURLConnection.HTTP_OK, "application/json", new File(configFile));
                } else if (path.equals("/notice.txt")) {
                    answer(exchange, HttpURLConnection.HTTP_OK, "text/plain; charset=utf-8", new File(noticeFile));
                } else {
                    answer(exchange, HttpURLConnection.HTTP_NOT_FOUND, "text/plain", null);
                }
            } finally {
                exchange.close();
            }
        });
        created.start();
        server = created;
        return created.getAddress().getPort();
    }

    /** Starts the server on DEFAULT_PORT with the sample files (paths relative to the project folder). */
    public static int startWithSamples() throws IOException {
        return start(DEFAULT_PORT, SAMPLE_CONFIG, SAMPLE_NOTICE);
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void answer(HttpExchange exchange, int code, String type, File file) throws IOException {
        byte[] body = file != null ? Files.readAllBytes(file.toPath()) : new byte[0];
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Arguments: port, config file, notice file (defaults: 18080 and the samples beside this file). */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        String config = args.length > 1 ? args[1] : SAMPLE_CONFIG;
        String notice = args.length > 2 ? args[2] : SAMPLE_NOTICE;
        System.out.println("Config server on http://127.0.0.1:" + start(port, config, notice) + "/ (config.json, notice.txt)");
    }
}
