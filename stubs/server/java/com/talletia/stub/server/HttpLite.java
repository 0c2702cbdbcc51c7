// Stand-in for the desktop-management server ("CS"/"IRAI"): its small HTTP/1.x listener. The app
// sends its query strings without URL-encoding, so the request line is read leniently (the target
// is everything between the method and the protocol). One request per connection. A TLS
// handshake on the same port is answered with TLS when a key is set, otherwise the connection is
// closed at once so the app falls back to plain HTTP without waiting.
package com.talletia.stub.server;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.SequenceInputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

final class HttpLite {

    static final int MAX_HEADER_BYTES = 64 * 1024;
    static final int MAX_BODY_BYTES = 64 * 1024 * 1024;

    static final class Request {
        String method = "";
        String target = "";
        String path = "";
        /** Raw query string, not URL-decoded; "" when absent. */
        String query = "";
        final Map<String, String> headers = new LinkedHashMap<>();
        byte[] body = new byte[0];
        boolean tls;

        String header(String name) {
            return headers.get(name.toLowerCase(Locale.ROOT));
        }
    }

    static final class Response {
        final int status;
        final String contentType;
        final byte[] body;

        Response(int status, String contentType, String body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body.getBytes(StandardCharsets.UTF_8);
        }
    }

    interface Handler {
        Response handle(Request request);
    }

    private final Handler handler;
    private final SSLContext tls;
    private ServerSocket serverSocket;
    private ExecutorService pool;
    private volatile boolean running;

    HttpLite(Handler handler, SSLContext tls) {
        this.handler = handler;
        this.tls = tls;
    }

    int start(int port) throws IOException {
        serverSocket = new ServerSocket();
        serverSocket.setReuseAddress(true);
        serverSocket.bind(new InetSocketAddress(InetAddress.getByName(CsStandInServer.HOST), port));
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "cs-standin-http");
            t.setDaemon(true);
            return t;
        });
        running = true;
        Thread acceptor = new Thread(this::acceptLoop, "cs-standin-http-accept");
        acceptor.setDaemon(true);
        acceptor.start();
        return serverSocket.getLocalPort();
    }

    void stop() {
        running = false;
        try {
            if (serverSocket != null) {
                serverSocket.close();
            }
        } catch (IOException ignored) {
            // closing anyway
        }
        if (pool != null) {
            pool.shutdownNow();
        }
    }

    private void acceptLoop() {
        while (running) {
            try {
                Socket socket = serverSocket.accept();
                pool.execute(() -> serve(socket));
            } catch (IOException e) {
                if (running) {
                    System.out.println("[cs-standin] accept failed: " + e.getMessage());
                }
            }
        }
    }

    private void serve(Socket raw) {
        Socket socket = raw;
        try {
            raw.setSoTimeout(30000);
            InputStream rawIn = raw.getInputStream();
            int first = rawIn.read();
            if (first < 0) {
                return;
            }
            Request request = new Request();
            InputStream in;
            if (first == 0x16) {
                if (tls == null) {
                    return;
                }
                SSLSocket ssl = (SSLSocket) tls.getSocketFactory()
                        .createSocket(raw, new ByteArrayInputStream(new byte[]{(byte) first}), true);
                ssl.setUseClientMode(false);
                socket = ssl;
                in = ssl.getInputStream();
                request.tls = true;
            } else {
                in = new SequenceInputStream(new ByteArrayInputStream(new byte[]{(byte) first}), rawIn);
            }
            OutputStream out = socket.getOutputStream();
            Response response;
            if (!readRequest(in, out, request)) {
                response = new Response(400, "text/plain", "bad request");
            } else {
                response = handler.handle(request);
            }
            write(out, response);
        } catch (SocketException e) {
            // the client went away
        } catch (IOException | RuntimeException e) {
            System.out.println("[cs-standin] request failed: " + e);
        } finally {
            try {
                socket.close();
            } catch (IOException ignored) {
                // closing anyway
            }
        }
    }

    private static String readLine(InputStream in, int[] budget) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        while (true) {
            int b = in.read();
            if (b < 0) {
                return line.size() == 0 ? null : line.toString(StandardCharsets.UTF_8);
            }
            if (--budget[0] < 0) {
                throw new IOException("request head too long");
            }
            if (b == '\n') {
                String s = line.toString(StandardCharsets.UTF_8);
                return s.endsWith("\r") ? s.substring(0, s.length() - 1) : s;
            }
            line.write(b);
        }
    }

    private static boolean readRequest(InputStream in, OutputStream out, Request r) throws IOException {
        int[] budget = {MAX_HEADER_BYTES};
        String line = readLine(in, budget);
        if (line == null || line.isEmpty()) {
            return false;
        }
        int sp = line.indexOf(' ');
        if (sp < 0) {
            return false;
        }
        r.method = line.substring(0, sp);
        String rest = line.substring(sp + 1);
        int proto = rest.lastIndexOf(" HTTP/");
        r.target = proto >= 0 ? rest.substring(0, proto) : rest;
        int q = r.target.indexOf('?');
        r.path = q >= 0 ? r.target.substring(0, q) : r.target;
        r.query = q >= 0 ? r.target.substring(q + 1) : "";
        while ((line = readLine(in, budget)) != null && !line.isEmpty()) {
            int colon = line.indexOf(':');
            if (colon > 0) {
                r.headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
            }
        }
        if ("100-continue".equalsIgnoreCase(r.header("Expect"))) {
            out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            out.flush();
        }
        String chunked = r.header("Transfer-Encoding");
        if (chunked != null && chunked.toLowerCase(Locale.ROOT).contains("chunked")) {
            r.body = readChunked(in, budget);
        } else {
            String length = r.header("Content-Length");
            if (length != null) {
                int n = Integer.parseInt(length.trim());
                if (n < 0 || n > MAX_BODY_BYTES) {
                    return false;
                }
                r.body = in.readNBytes(n);
                if (r.body.length != n) {
                    return false;
                }
            }
        }
        return true;
    }

    private static byte[] readChunked(InputStream in, int[] budget) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        while (true) {
            String size = readLine(in, budget);
            if (size == null) {
                throw new IOException("chunked body cut short");
            }
            int semi = size.indexOf(';');
            int n = Integer.parseInt((semi >= 0 ? size.substring(0, semi) : size).trim(), 16);
            if (n == 0) {
                String trailer;
                while ((trailer = readLine(in, budget)) != null && !trailer.isEmpty()) {
                    // trailers are ignored
                }
                return body.toByteArray();
            }
            if (body.size() + n > MAX_BODY_BYTES) {
                throw new IOException("body too large");
            }
            body.write(in.readNBytes(n));
            readLine(in, budget);
        }
    }

    private static void write(OutputStream out, Response response) throws IOException {
        String head = "HTTP/1.1 " + response.status + " " + reason(response.status) + "\r\n"
                + "Content-Type: " + response.contentType + "\r\n"
                + "Content-Length: " + response.body.length + "\r\n"
                + "Connection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.US_ASCII));
        out.write(response.body);
        out.flush();
    }

    private static String reason(int status) {
        switch (status) {
            case 200: return "OK";
            case 400: return "Bad Request";
            case 404: return "Not Found";
            case 405: return "Method Not Allowed";
            default: return "Status";
        }
    }
}
