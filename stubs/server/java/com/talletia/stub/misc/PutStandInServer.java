// Stand-in for the feedback server and the log-file server the app uploads to (JDK only):
// PUT /put/<user>_<yyyyMMddHHmmss> carries a feedback text (HttpUrlSuggest), PUT
// /androidlog/<file name> a log file (HttpUploadFile). Each body is stored as a file of that name
// in the store folder (feedback under put/, logs under androidlog/) and recorded; the answer is
// 201 Created. Anything else gets 404.
package com.talletia.stub.misc;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PutStandInServer {

    /** The port of config_suggest_*_addr and config_log_upload_*_addr. */
    public static final int DEFAULT_PORT = 18092;

    /** One stored upload: the folder it went to (put or androidlog), its name and its body. */
    public static final class Upload {
        public final String folder;
        public final String name;
        public final byte[] body;

        Upload(String folder, String name, byte[] body) {
            this.folder = folder;
            this.name = name;
            this.body = body;
        }
    }

    private final Path storeDir;
    private final List<Upload> uploads = new ArrayList<>();
    private HttpServer server;

    /** @param storeDir where the uploads are stored; null for a new temporary folder */
    public PutStandInServer(Path storeDir) throws IOException {
        this.storeDir = storeDir != null ? storeDir : Files.createTempDirectory("put-standin");
    }

    /**
     * Listens on 127.0.0.1:port (0 = a free one) and returns the port. A port that is still taken
     * (another run of the stand-in) is tried again for up to a minute.
     */
    public int start(int port) throws IOException, InterruptedException {
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            try {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
                break;
            } catch (BindException taken) {
                if (System.currentTimeMillis() > end) {
                    throw taken;
                }
                Thread.sleep(500);
            }
        }
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    public Path storeDir() {
        return storeDir;
    }

    /** The uploads received so far, oldest first. */
    public List<Upload> uploads() {
        synchronized (uploads) {
            return Collections.unmodifiableList(new ArrayList<>(uploads));
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().split("/");
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
        int status = 404;
        if ("PUT".equals(exchange.getRequestMethod()) && parts.length == 3
                && ("put".equals(parts[1]) || "androidlog".equals(parts[1]))
                && !parts[2].isEmpty() && !parts[2].startsWith(".")) {
            Path folder = Files.createDirectories(storeDir.resolve(parts[1]));
            Files.write(folder.resolve(parts[2]), body);
            synchronized (uploads) {
                uploads.add(new Upload(parts[1], parts[2], body));
            }
            System.out.println("PUT /" + parts[1] + "/" + parts[2] + " (" + body.length + " bytes)");
            status = 201;
        }
        exchange.sendResponseHeaders(status, -1);
        exchange.close();
    }

    /** Runs the stand-in: [--port 18092] [--store DIR]. */
    public static void main(String[] args) throws Exception {
        int port = DEFAULT_PORT;
        Path store = null;
        for (int i = 0; i + 1 < args.length; i += 2) {
            if ("--port".equals(args[i])) {
                port = Integer.parseInt(args[i + 1]);
            } else if ("--store".equals(args[i])) {
                store = Paths.get(args[i + 1]);
            }
        }
        PutStandInServer server = new PutStandInServer(store);
        System.out.println("feedback and log-file stand-in on 127.0.0.1:" + server.start(port)
                + ", storing in " + server.storeDir());
    }
}
