// Stand-in for the W100 config and file server (the dock's settings and firmware store), which
// can't be had here: plain HTTP on 127.0.0.1. "ConfigListRestServlet" lists the config items as
// JSON {totalCount, page, items: [{title, subtitle, configName, id, remark, files: [{type, url,
// size, md5, fileName}]}]}; "DownloadRestServlet?type=T&id=I" sends the item's file of type T
// (1, 2: settings files; 3: the upgrade description UpdateInfo.ini, with "&subtype=zip" the
// firmware package). Items and files are added by the caller. JDK only.
package com.talletia.stub.w100;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class W100ConfigServer {

    /** One stored file of an item. */
    static final class StoredFile {
        final int type;
        final String fileName;
        final byte[] data;

        StoredFile(int type, String fileName, byte[] data) {
            this.type = type;
            this.fileName = fileName;
            this.data = data;
        }
    }

    static final class Item {
        final String id;
        final String configName;
        final String remark;
        final List<StoredFile> files = new ArrayList<>();
        /** The upgrade description of a firmware item (served for type 3 without subtype). */
        byte[] updateInfo;

        Item(String id, String configName, String remark) {
            this.id = id;
            this.configName = configName;
            this.remark = remark;
        }
    }

    private final Map<String, Item> items = new LinkedHashMap<>();
    private final List<String> requests = new ArrayList<>();
    private HttpServer server;

    /**
     * Listens on 127.0.0.1 at the port (0 for a free one); returns the port. A port still taken
     * (a server of an earlier run closing) is retried for a minute.
     */
    public int start(int port) throws IOException {
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            try {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
                break;
            } catch (java.net.BindException e) {
                if (System.currentTimeMillis() > end) {
                    throw e;
                }
                try {
                    Thread.sleep(500);
                } catch (InterruptedException ie) {
                    throw new IOException(ie);
                }
            }
        }
        server.createContext("/ConfigListRestServlet", this::list);
        server.createContext("/DownloadRestServlet", this::download);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** A config item with its settings files: pairs of type and name, and the file contents. */
    public synchronized void addConfig(String id, String configName, String remark, Object... typeNameData) {
        Item item = new Item(id, configName, remark);
        for (int i = 0; i + 2 < typeNameData.length; i += 3) {
            item.files.add(new StoredFile((Integer) typeNameData[i], (String) typeNameData[i + 1],
                    ((String) typeNameData[i + 2]).getBytes(StandardCharsets.UTF_8)));
        }
        items.put(id, item);
    }

    /** A firmware item: its package (type 3) and the upgrade description that goes with it. */
    public synchronized void addFirmware(String id, String configName, String packageName, byte[] zip, String updateInfo) {
        Item item = new Item(id, configName, "firmware");
        item.files.add(new StoredFile(3, packageName, zip));
        item.updateInfo = updateInfo.getBytes(StandardCharsets.UTF_8);
        items.put(id, item);
    }

    /** The request paths and queries served, in order. */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    private void list(HttpExchange exchange) throws IOException {
        StringBuilder json = new StringBuilder();
        synchronized (this) {
            requests.add(exchange.getRequestURI().toString());
            json.append("{\"totalCount\":").append(items.size()).append(",\"page\":1,\"items\":[");
            boolean firstItem = true;
            for (Item item : items.values()) {
                json.append(firstItem ? "" : ",").append("{\"title\":").append(quote(item.configName))
                        .append(",\"subtitle\":").append(quote(item.remark))
                        .append(",\"configName\":").append(quote(item.configName))
                        .append(",\"id\":").append(quote(item.id))
                        .append(",\"remark\":").append(quote(item.remark)).append(",\"files\":[");
                boolean firstFile = true;
                for (StoredFile f : item.files) {
                    json.append(firstFile ? "" : ",").append("{\"type\":").append(f.type)
                            .append(",\"url\":").append(quote("DownloadRestServlet?type=" + f.type + "&id=" + item.id))
                            .append(",\"size\":").append(quote(String.valueOf(f.data.length)))
                            .append(",\"md5\":").append(quote(md5(f.data)))
                            .append(",\"fileName\":").append(quote(f.fileName)).append("}");
                    firstFile = false;
                }
                json.append("]}");
                firstItem = false;
            }
            json.append("]}");
        }
        send(exchange, 200, json.toString().getBytes(StandardCharsets.UTF_8), "application/json;charset=UTF-8");
    }

    private void download(HttpExchange exchange) throws IOException {
        exchange.getRequestBody().readAllBytes();
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        byte[] body = null;
        synchronized (this) {
            requests.add(exchange.getRequestURI().toString());
            Item item = items.get(query.get("id"));
            int type = parse(query.get("type"));
            if (item != null) {
                if (type == 3 && !"zip".equals(query.get("subtype"))) {
                    body = item.updateInfo;
                } else {
                    for (StoredFile f : item.files) {
                        if (f.type == type) {
                            body = f.data;
                            break;
                        }
                    }
                }
            }
        }
        if (body == null) {
            send(exchange, 404, "no such file".getBytes(StandardCharsets.UTF_8), "text/plain");
        } else {
            send(exchange, 200, body, "application/octet-stream");
        }
    }

    private static int parse(String number) {
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String quote(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') {
                b.append('\\');
            }
            b.append(c);
        }
        return b.append('"').toString();
    }

    /** The lower-case hex MD5 of data, as the app compares it. */
    public static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
