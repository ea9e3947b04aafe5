/*
 * Stand-in for the app's two servers, the media API (media-api.example) and the training portal
 * (training-portal.example), which cannot be had here. It is the JDK's HTTPS server on
 * 127.0.0.1:443; the tests' JVM maps both host names to this machine (stubs/hosts) and trusts the
 * certificate that build/aapt.sh makes. The media API lists the folder tree under
 * stubs/data/media and serves the files it names; the training endpoints answer from the JSON
 * files under stubs/data/training.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {
    private static final File DATA = new File("stubs/data").getAbsoluteFile();
    private static final String FILES = "/up/web/files/";
    private static final char[] KEY_PASSWORD = "stubstub".toCharArray();
    private static HttpsServer server;

    private StubServer() {
    }

    /** Starts the server once; later calls while it runs do nothing. */
    public static synchronized void start() throws Exception {
        if (server != null) return;
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("target/stub-server.p12")) {
            keyStore.load(in, KEY_PASSWORD);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, KEY_PASSWORD);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);

        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/up/web/api/fetch_media.php", StubServer::media);
        server.createContext("/up/web/api/fetch_training_categories.php",
                exchange -> send(exchange, 200, "application/json", read("training/categories.json")));
        server.createContext("/up/web/api/fetch_youtube.php",
                exchange -> send(exchange, 200, "application/json", read("training/videos.json")));
        server.createContext(FILES, StubServer::file);
        server.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "stub-server");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
    }

    public static synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        server = null;
    }

    /** Lists the folder named by "category" (empty for the top level): sub-folders, images, videos. */
    private static void media(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String category = "";
        if (query != null && query.startsWith("category=")) {
            category = URLDecoder.decode(query.substring("category=".length()), StandardCharsets.UTF_8);
        }
        File folder = inData("media/" + category);
        if (folder == null || !folder.isDirectory()) {
            send(exchange, 200, "application/json", "{\"success\":false}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        List<String> folders = new ArrayList<>();
        List<String> images = new ArrayList<>();
        List<String> videos = new ArrayList<>();
        for (File child : sorted(folder)) {
            String name = child.getName();
            if (child.isDirectory()) {
                File[] inside = sorted(child);
                File icon = Arrays.stream(inside).filter(StubServer::isImage).findFirst().orElse(null);
                folders.add("{\"name\":" + quote(name) + ",\"icon\":" + quote(icon == null ? "" : url(exchange, icon))
                        + ",\"size\":" + quote(inside.length + " items") + ",\"type\":\"folder\"}");
            } else if (isImage(child) || name.endsWith(".mp4")) {
                String item = "{\"name\":" + quote(name.substring(0, name.lastIndexOf('.')))
                        + ",\"url\":" + quote(url(exchange, child)) + "}";
                (isImage(child) ? images : videos).add(item);
            }
        }
        String json = "{\"success\":true,\"data\":{\"folders\":[" + String.join(",", folders)
                + "],\"images\":[" + String.join(",", images) + "],\"videos\":[" + String.join(",", videos) + "]}}";
        send(exchange, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void file(HttpExchange exchange) throws IOException {
        File file = inData(exchange.getRequestURI().getPath().substring(FILES.length()));
        if (file == null || !file.isFile()) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        send(exchange, 200, isImage(file) ? "image/png" : "video/mp4", Files.readAllBytes(file.toPath()));
    }

    /** The file at a path below stubs/data, or null when the path leads outside it. */
    private static File inData(String path) throws IOException {
        File file = new File(DATA, path).getCanonicalFile();
        return file.toPath().startsWith(DATA.getCanonicalFile().toPath()) ? file : null;
    }

    private static File[] sorted(File folder) {
        File[] children = folder.listFiles();
        Arrays.sort(children);
        return children;
    }

    private static boolean isImage(File file) {
        return file.getName().endsWith(".png");
    }

    private static String url(HttpExchange exchange, File file) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host");
        String path = DATA.getCanonicalFile().toPath().relativize(file.getCanonicalFile().toPath()).toString();
        return "https://" + host + FILES + path;
    }

    private static byte[] read(String path) throws IOException {
        return Files.readAllBytes(new File(DATA, path).toPath());
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
