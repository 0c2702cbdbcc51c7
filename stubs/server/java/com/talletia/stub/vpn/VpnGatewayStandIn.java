// Stand-in for the SSL VPN gateway (a network device) that the app's "dp" VPN client
// (com.example.sslvpn_android_client.SSLVPNService) logs in to and tunnels through. JDK only.
// It answers on 127.0.0.1: HTTPS (self-signed, made with the JDK's keytool) on its own port, and the
// UDP handshake on the fixed ports the client uses (1701, then 442). The client trusts the platform's
// trust store only: a test names trustStore() in javax.net.ssl.trustStore. Users and the network it hands
// out come from its data file (data/vpn-gateway.properties).
//   POST / (or /kick_other_user/)  u_name=<user>&pawd=<base64(password)>: 302 to
//        /sslvpn/sslvpn_simple_res.xml with Set-Cookie Dptech_SSLID=<32 hex>; otherwise 200 whose
//        reason phrase is the error code (17 unknown user, 2 wrong password, 5 already online)
//   GET /sslvpn/action/VPNVersion, /sslvpn/SSLVPN_USER_INFO (JSON), /sslvpn/SSLVPN_IP_AUTHENTICATE
//        (TAP_INFO), /sslvpn/SSLVPN_IP_RESOURCE_REQUEST, _SHORTCUT_, _WEB_, /sslvpn/SSLVPN_IP_SA_REQUEST
//        (the SA, keys made per session), /sslvpn/SSLVPN_IP_EXIT (ends the session)
//   POST /virtualRequest/SSLVPN_KEEP_ALIVE, /sslvpn/SSLVPN_IP_KEEP_ALIVE: reason "OK", or "0" when
//        the session is gone; /sslvpn/SSLVPN_IP_RES_ACCESS_LOG; /update_passwd/, /flogin_chpwd/
//   Any other call without a live session: reason "login_again".
//   UDP: "\0\0\0\0" + session id of a live session is answered "RECV"; other datagrams are counted.
package com.talletia.stub.vpn;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class VpnGatewayStandIn {

    /** The UDP ports of the client's handshake, in the order it tries them. */
    public static final int[] UDP_PORTS = {1701, 442};

    private final Properties data = new Properties();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> sessions = Collections.synchronizedMap(new HashMap<String, String>());
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private final List<DatagramSocket> udp = new ArrayList<>();
    private volatile int datagrams;
    private volatile boolean running;
    private ServerSocket server;

    public VpnGatewayStandIn(Path dataFile) throws IOException {
        try (Reader in = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            data.load(in);
        }
    }

    public static Path defaultDataFile() {
        return Paths.get("stubs/server/data/vpn-gateway.properties");
    }

    /** java com.talletia.stub.vpn.VpnGatewayStandIn [https port (443)] [data file]: runs until killed. */
    public static void main(String[] args) throws Exception {
        VpnGatewayStandIn gateway = new VpnGatewayStandIn(args.length > 1 ? Paths.get(args[1]) : defaultDataFile());
        int port = gateway.start(args.length > 0 ? Integer.parseInt(args[0]) : 443);
        System.out.println("SSL VPN gateway stand-in on https://127.0.0.1:" + port + " (UDP 1701, 442); trust store "
                + trustStore() + " (changeit)");
        Thread.currentThread().join();
    }

    /** Starts HTTPS on the given port (0 = a free one) and UDP on 1701/442; returns the HTTPS port. */
    public int start(int port) throws Exception {
        server = tls().getServerSocketFactory().createServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        running = true;
        thread("vpn-gateway-https", () -> {
            while (running) {
                try {
                    final Socket socket = server.accept();
                    thread("vpn-gateway-call", () -> serve(socket));
                } catch (IOException e) {
                    return;
                }
            }
        });
        for (int p : UDP_PORTS) {
            final DatagramSocket socket = new DatagramSocket(new InetSocketAddress("127.0.0.1", p));
            udp.add(socket);
            thread("vpn-gateway-udp-" + p, () -> handshakes(socket));
        }
        return server.getLocalPort();
    }

    /** Stops answering: the HTTPS port and the UDP ports are closed (the gateway is lost). */
    public void stop() {
        running = false;
        try {
            server.close();
        } catch (IOException e) {
            // closed already
        }
        for (DatagramSocket socket : udp) {
            socket.close();
        }
    }

    /** "METHOD path" of every call so far. */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The user of each live session. */
    public List<String> onlineUsers() {
        synchronized (sessions) {
            return new ArrayList<>(sessions.values());
        }
    }

    /** Ends every session, as a gateway restart does. */
    public void dropSessions() {
        sessions.clear();
    }

    /** Datagrams other than handshakes (ESP packets and keepalive bytes). */
    public int datagrams() {
        return datagrams;
    }

    private static void thread(String name, Runnable body) {
        Thread t = new Thread(body, name);
        t.setDaemon(true);
        t.start();
    }

    private void handshakes(DatagramSocket socket) {
        byte[] buf = new byte[65535];
        while (running) {
            try {
                DatagramPacket packet = new DatagramPacket(buf, buf.length);
                socket.receive(packet);
                String text = new String(buf, 0, packet.getLength(), StandardCharsets.ISO_8859_1);
                if (text.startsWith("\0\0\0\0") && sessions.containsKey(text.substring(4))) {
                    byte[] recv = "RECV".getBytes(StandardCharsets.US_ASCII);
                    socket.send(new DatagramPacket(recv, recv.length, packet.getSocketAddress()));
                } else {
                    // A datagram that is not a handshake for a live session is only counted.
                    // Unlike a gateway that carries the tunnel's traffic, this code never decrypts
                    // it with the keys handed out by SSLVPN_IP_SA_REQUEST, never forwards it and
                    // never answers it.
                    datagrams++;
                }
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            s.setSoTimeout(15000);
            InputStream in = s.getInputStream();
            String[] line = readLine(in).split(" ");
            Map<String, String> headers = new HashMap<>();
            for (String h = readLine(in); !h.isEmpty(); h = readLine(in)) {
                int colon = h.indexOf(':');
                if (colon > 0) {
                    headers.put(h.substring(0, colon).trim().toLowerCase(), h.substring(colon + 1).trim());
                }
            }
            byte[] body = new byte[Integer.parseInt(headers.getOrDefault("content-length", "0"))];
            for (int n = 0; n < body.length; ) {
                int r = in.read(body, n, body.length - n);
                if (r < 0) {
                    break;
                }
                n += r;
            }
            String path = line[1];
            requests.add(line[0] + " " + path);
            String session = cookie(headers.get("cookie"));
            answer(s.getOutputStream(), line[0], path, session, new String(body, StandardCharsets.UTF_8));
        } catch (IOException | RuntimeException e) {
            // the client went away
        }
    }

    private void answer(OutputStream out, String method, String path, String session, String body) throws IOException {
        if (path.equals("/") || path.equals("/kick_other_user/")) {
            Map<String, String> form = form(body);
            String user = form.getOrDefault("u_name", "");
            String password = new String(Base64.getMimeDecoder().decode(form.getOrDefault("pawd", "")), StandardCharsets.UTF_8);
            String known = data.getProperty("user." + user);
            if (known == null) {
                write(out, 200, "17", null, "");
            } else if (!known.equals(password)) {
                write(out, 200, "2", null, "");
            } else if (sessions.containsValue(user) && path.equals("/")) {
                write(out, 200, "5", null, "");
            } else {
                sessions.values().remove(user);
                byte[] id = new byte[16];
                random.nextBytes(id);
                StringBuilder sid = new StringBuilder();
                for (byte b : id) {
                    sid.append(String.format("%02x", b));
                }
                sessions.put(sid.toString(), user);
                Map<String, String> extra = new LinkedHashMap<>();
                extra.put("Location", "https://127.0.0.1:" + server.getLocalPort() + "/sslvpn/sslvpn_simple_res.xml");
                extra.put("Set-Cookie", "Dptech_SSLID=" + sid + "; path=/");
                write(out, 302, "Found", extra, "");
            }
            return;
        }
        String user = session == null ? null : sessions.get(session);
        if (path.endsWith("KEEP_ALIVE")) {
            write(out, 200, user == null ? "0" : "OK", null, "");
            return;
        }
        if (user == null) {
            write(out, 200, "login_again", null, "");
            return;
        }
        switch (path) {
            case "/sslvpn/action/VPNVersion":
                write(out, 200, "OK", null, "V1.0");
                break;
            case "/sslvpn/SSLVPN_USER_INFO":
                write(out, 200, "OK", null, "{\"username\":\"" + user + "\",\"groupName\":\"users\","
                        + "\"enableChangePassword\":1,\"passwordLevel\":1}");
                break;
            case "/sslvpn/SSLVPN_IP_AUTHENTICATE":
                write(out, 200, "OK", null, "<TAP_INFO><vNet>" + ip("tap.net") + "</vNet><vMask>" + ip("tap.mask")
                        + "</vMask><vGW>" + ip("tap.gateway") + "</vGW><vDNS>" + ip("tap.dns") + "</vDNS></TAP_INFO>");
                break;
            case "/sslvpn/SSLVPN_IP_RESOURCE_REQUEST":
                write(out, 200, "OK", null, "<RESES><IP_RESES><net>" + ip("resource.net") + "</net><mask>"
                        + ip("resource.mask") + "</mask><hide>0</hide></IP_RESES></RESES>");
                break;
            case "/sslvpn/SSLVPN_SHORTCUT_RESOURCE_REQUEST":
            case "/sslvpn/SSLVPN_WEB_RESOURCE_REQUEST":
                write(out, 200, "OK", null, "<RESES></RESES>");
                break;
            case "/sslvpn/SSLVPN_IP_SA_REQUEST":
                write(out, 200, "OK", null, "spi_out=" + (0x1000 + random.nextInt(0xffff)) + ";spi_in="
                        + (0x1000 + random.nextInt(0xffff)) + ";enc_out=" + hex(16) + ";enc_in=" + hex(16)
                        + ";auth_out=" + hex(20) + ";auth_in=" + hex(20));
                break;
            case "/sslvpn/SSLVPN_IP_RES_ACCESS_LOG":
                write(out, 200, "OK", null, "");
                break;
            case "/sslvpn/SSLVPN_IP_EXIT":
                sessions.remove(session);
                write(out, 200, "OK", null, "");
                break;
            case "/update_passwd/":
            case "/flogin_chpwd/": {
                Map<String, String> form = form(body);
                boolean ok = data.getProperty("user." + user, "").equals(form.get("old_passwd"))
                        && !form.getOrDefault("new_passwd", "").isEmpty();
                if (ok) {
                    data.setProperty("user." + user, form.get("new_passwd"));
                }
                write(out, 200, "vCode", null, "{\"type\":" + (ok ? 0 : 1) + ",\"user\":\"" + user + "\"}");
                break;
            }
            default:
                write(out, 404, "Not Found", null, "");
        }
    }

    /** A dotted address of the data file as the unsigned 32-bit decimal the client reads. */
    private String ip(String key) {
        String[] parts = data.getProperty(key).split("\\.");
        long value = 0;
        for (String part : parts) {
            value = (value << 8) | Long.parseLong(part);
        }
        return String.valueOf(value);
    }

    private String hex(int bytes) {
        byte[] key = new byte[bytes];
        random.nextBytes(key);
        StringBuilder s = new StringBuilder();
        for (byte b : key) {
            s.append(String.format("%02x", b));
        }
        return s.toString();
    }

    private static String cookie(String header) {
        if (header == null) {
            return null;
        }
        for (String part : header.split(";")) {
            String p = part.trim();
            if (p.startsWith("Dptech_SSLID=")) {
                return p.substring("Dptech_SSLID=".length());
            }
        }
        return null;
    }

    private static Map<String, String> form(String body) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static void write(OutputStream out, int status, String reason, Map<String, String> headers, String body)
            throws IOException {
        byte[] content = body.getBytes(StandardCharsets.UTF_8);
        StringBuilder head = new StringBuilder("HTTP/1.1 " + status + " " + reason + "\r\n");
        if (headers != null) {
            for (Map.Entry<String, String> h : headers.entrySet()) {
                head.append(h.getKey()).append(": ").append(h.getValue()).append("\r\n");
            }
        }
        head.append("Content-Length: ").append(content.length).append("\r\nConnection: close\r\n\r\n");
        out.write(head.toString().getBytes(StandardCharsets.ISO_8859_1));
        out.write(content);
        out.flush();
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c = in.read(); c >= 0 && c != '\n'; c = in.read()) {
            if (c != '\r') {
                line.write(c);
            }
        }
        return line.toString("ISO-8859-1");
    }

    /**
     * PKCS12 trust store (password "changeit") holding the gateway's certificate: the client checks
     * it against the platform trust store, so a test names it in javax.net.ssl.trustStore.
     */
    public static synchronized Path trustStore() throws Exception {
        Path dir = keyDir();
        return dir.resolve("trust.p12");
    }

    /** A self-signed key for 127.0.0.1 and its trust store, made once with the JDK's keytool. */
    private static synchronized Path keyDir() throws Exception {
        Path dir = Paths.get(System.getProperty("java.io.tmpdir"), "vpn-gateway-standin");
        if (!Files.exists(dir.resolve("trust.p12"))) {
            Path tmp = Files.createTempDirectory("vpn-gateway-keys");
            keytool("-genkeypair", "-alias", "gateway", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1,dns:localhost", "-storetype", "PKCS12",
                    "-keystore", tmp.resolve("key.p12").toString(), "-storepass", "changeit", "-keypass", "changeit");
            keytool("-exportcert", "-alias", "gateway", "-keystore", tmp.resolve("key.p12").toString(),
                    "-storepass", "changeit", "-file", tmp.resolve("gateway.cer").toString());
            keytool("-importcert", "-noprompt", "-alias", "gateway", "-file", tmp.resolve("gateway.cer").toString(),
                    "-storetype", "PKCS12", "-keystore", tmp.resolve("trust.p12").toString(), "-storepass", "changeit");
            try {
                Files.move(tmp, dir, java.nio.file.StandardCopyOption.ATOMIC_MOVE);
            } catch (IOException e) {
                // made by another process meanwhile
            }
        }
        return dir;
    }

    private static void keytool(String... args) throws Exception {
        List<String> command = new ArrayList<>();
        command.add(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString());
        Collections.addAll(command, args);
        Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
        p.getInputStream().readAllBytes();
        if (p.waitFor() != 0) {
            throw new IOException("keytool failed: " + command);
        }
    }

    private static SSLContext tls() throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keyDir().resolve("key.p12"))) {
            ks.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "changeit".toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }
}
