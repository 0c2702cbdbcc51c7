// Stand-in for the app-update market server and the app-store server the app calls (JDK only):
// the market's update check (POST /AppUpgradeServer/api/singleUpdate), the store's app list
// (GET /app/query/getFileInfo?type=androidapp), app icons and the APK files. It answers from its
// data file (stubs/server/data/store.properties), records every request, and makes each APK file
// when it is asked for.
package com.talletia.stub.store;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public final class StoreStandInServer {

    public static final String HOST = "127.0.0.1";
    /** The port the app's config_app_market_update_addr and config_app_store_addr settings name. */
    public static final int DEFAULT_PORT = 18094;

    static final String UPDATE_PATH = "/AppUpgradeServer/api/singleUpdate";
    static final String LIST_PATH = "/app/query/getFileInfo";
    static final String FILE_PREFIX = "/app/";
    static final String LOGO_PREFIX = "/app/logo/";

    /** One request as the server received it. */
    public static final class RequestRecord {
        public final String method;
        public final String path;
        public final String query;
        public final Map<String, String> headers;
        public final String body;
        public final int status;

        RequestRecord(String method, String path, String query, Map<String, String> headers, String body, int status) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
            this.status = status;
        }
    }

    private final Properties data;
    private final List<RequestRecord> requests = new ArrayList<>();
    private HttpServer http;
    private int port;
    private volatile boolean failDownloads;

    public StoreStandInServer(Path dataFile) throws IOException {
        data = new Properties();
        try (Reader in = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            data.load(in);
        }
    }

    /** stubs/server/data/store.properties under the working folder, or the store.standin.data property. */
    public static Path defaultDataFile() {
        return Paths.get(System.getProperty("store.standin.data", "stubs/server/data/store.properties"));
    }

    /** Listens on 127.0.0.1; a port of 0 takes a free one. Returns the port. */
    public synchronized int start(int wantedPort) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName(HOST), wantedPort), 16);
        http.createContext("/", this::handle);
        http.start();
        port = http.getAddress().getPort();
        return port;
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    /** From now on every APK download is refused (503), as by a server that is down for upkeep. */
    public void failDownloads() {
        failDownloads = true;
    }

    public String baseUrl() {
        return "http://" + HOST + ":" + port;
    }

    public synchronized List<RequestRecord> requests() {
        return Collections.unmodifiableList(new ArrayList<>(requests));
    }

    /** The requests whose path starts with the given one. */
    public synchronized List<RequestRecord> requests(String pathPrefix) {
        List<RequestRecord> list = new ArrayList<>();
        for (RequestRecord r : requests) {
            if (r.path.startsWith(pathPrefix)) {
                list.add(r);
            }
        }
        return list;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String query = ex.getRequestURI().getRawQuery();
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        Map<String, String> headers = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
            headers.put(h.getKey().toLowerCase(), String.join(",", h.getValue()));
        }
        int status;
        try {
            if (UPDATE_PATH.equals(path) && "POST".equals(ex.getRequestMethod())) {
                status = send(ex, 200, "application/json;charset=UTF-8", updateReply(body).getBytes(StandardCharsets.UTF_8));
            } else if (LIST_PATH.equals(path)) {
                status = send(ex, 200, "application/json;charset=UTF-8", appList().getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith(LOGO_PREFIX)) {
                status = send(ex, 200, "image/png", logo(path.substring(LOGO_PREFIX.length())));
            } else if (path.startsWith(FILE_PREFIX) && sizeOfFile(path.substring(FILE_PREFIX.length())) > 0) {
                status = sendApk(ex, path.substring(FILE_PREFIX.length()));
            } else {
                status = send(ex, 404, "text/plain", ("no " + path).getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            ex.close();
        }
        synchronized (this) {
            requests.add(new RequestRecord(ex.getRequestMethod(), path, query, headers, body, status));
        }
        System.out.println("[store-standin] " + ex.getRequestMethod() + " " + path + (query != null ? "?" + query : "")
                + " -> " + status);
    }

    /**
     * The market's answer: the newest client when its versionCode is above the caller's (read from
     * the request body), else none (an empty data list).
     */
    String updateReply(String body) {
        Matcher m = Pattern.compile("\"versionCode\"\\s*:\\s*(\\d+)").matcher(body);
        if (!m.find()) {
            return "{\"result\":{\"resultCode\":0,\"resultMsg\":\"versionCode missing\"},\"data\":[]}";
        }
        long callerCode = Long.parseLong(m.group(1));
        long newest = Long.parseLong(data.getProperty("update.versionCode", "0"));
        if (newest <= callerCode) {
            return "{\"result\":{\"resultCode\":1,\"resultMsg\":\"no newer version\"},\"data\":[]}";
        }
        return "{\"result\":{\"resultCode\":1,\"resultMsg\":\"success\"},\"data\":[{"
                + "\"releaseNotes\":" + quote(data.getProperty("update.releaseNotes", ""))
                + ",\"version\":" + quote(data.getProperty("update.version", ""))
                + ",\"versionCode\":" + newest
                + ",\"downloadURL\":" + quote(baseUrl() + FILE_PREFIX + data.getProperty("update.file", "")) + "}]}";
    }

    /** The store's list: one object per app id of the data, in its order. */
    String appList() {
        StringBuilder sb = new StringBuilder("[");
        for (String id : appIds()) {
            if (sb.length() > 1) {
                sb.append(',');
            }
            String file = app(id, "file");
            sb.append("{\"downloadcount\":").append(quote(app(id, "downloads")))
                    .append(",\"filename\":").append(quote(file))
                    .append(",\"logourl\":").append(quote(baseUrl() + LOGO_PREFIX + id + ".png"))
                    .append(",\"url\":").append(quote(baseUrl() + FILE_PREFIX + file))
                    .append(",\"version\":").append(quote(app(id, "version")))
                    .append(",\"packagename\":").append(quote(app(id, "package")))
                    .append(",\"alias\":").append(quote(app(id, "alias")))
                    .append(",\"displaypad\":").append(quote(app(id, "pad")))
                    .append('}');
        }
        return sb.append(']').toString();
    }

    private List<String> appIds() {
        List<String> ids = new ArrayList<>();
        for (String id : data.getProperty("apps", "").split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        return ids;
    }

    private String app(String id, String key) {
        return data.getProperty("app." + id + "." + key, "");
    }

    /** The size the data gives the named file (the update or an app), or 0 if it names none. */
    long sizeOfFile(String name) {
        if (name.equals(data.getProperty("update.file"))) {
            return Long.parseLong(data.getProperty("update.size", "0"));
        }
        for (String id : appIds()) {
            if (name.equals(app(id, "file"))) {
                return Long.parseLong(app(id, "size").isEmpty() ? "0" : app(id, "size"));
            }
        }
        return 0;
    }

    /**
     * An APK made now: a zip holding a manifest line naming the file, padded with random bytes
     * (stored, not compressed) to the exact size the data gives.
     */
    byte[] apk(String name) throws IOException {
        // The bytes only reach the size the data gives: the zip holds META-INF/MANIFEST.MF and a
        // random classes.dex, with no AndroidManifest.xml and no APK signature, so unlike a real
        // Android APK the package installer cannot install it.
        int overhead = zip(name, 0).length;
        return zip(name, (int) Math.max(0, sizeOfFile(name) - overhead));
    }

    private static byte[] zip(String name, int fillerSize) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
            zip.write(("Manifest-Version: 1.0\nCreated-By: store stand-in for " + name + "\n")
                    .getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            byte[] filler = new byte[fillerSize];
            new Random(name.hashCode()).nextBytes(filler);
            ZipEntry entry = new ZipEntry("classes.dex");
            entry.setMethod(ZipEntry.STORED);
            entry.setSize(filler.length);
            entry.setCompressedSize(filler.length);
            java.util.zip.CRC32 crc = new java.util.zip.CRC32();
            crc.update(filler);
            entry.setCrc(crc.getValue());
            zip.putNextEntry(entry);
            zip.write(filler);
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    private int sendApk(HttpExchange ex, String name) throws IOException {
        if (failDownloads) {
            return send(ex, 503, "text/plain", "downloads are paused".getBytes(StandardCharsets.UTF_8));
        }
        return send(ex, 200, "application/vnd.android.package-archive", apk(name));
    }

    /** A small square icon in a colour made from the app id. */
    private static byte[] logo(String name) throws IOException {
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        int rgb = name.hashCode() & 0xFFFFFF;
        for (int y = 0; y < 48; y++) {
            for (int x = 0; x < 48; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static int send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
        return status;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        return out.toByteArray();
    }

    private static String quote(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < 0x20 || c > 0x7e) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.append('"').toString();
    }

    /** Runs the stand-in: [--port 18094] [--data stubs/server/data/store.properties]. */
    public static void main(String[] args) throws IOException {
        int wanted = DEFAULT_PORT;
        Path dataFile = defaultDataFile();
        for (int i = 0; i + 1 < args.length; i += 2) {
            if ("--port".equals(args[i])) {
                wanted = Integer.parseInt(args[i + 1]);
            } else if ("--data".equals(args[i])) {
                dataFile = Paths.get(args[i + 1]);
            }
        }
        StoreStandInServer server = new StoreStandInServer(dataFile);
        System.out.println("store stand-in on " + HOST + ":" + server.start(wanted));
    }
}
