// Stand-in for the desktop-management server ("CS"/"IRAI") that the app logs in to and that starts
// and restarts its virtual desktops; the real one can't be had. It serves on 127.0.0.1:
//   /cs/<name>.action  the management calls (JSON replies computed from the request, the data
//                      file of users, passwords and desktops, and the server's own state);
//   /cs/cag/<user>/cag-config.xml  the user's gateway (CAG) configuration from the data file;
//   /qoe/...           what the QoE native stand-in posts (reportLog, reportEnv, uploadLog,
//                      network), recorded, with uploaded zips stored in a folder;
//   a SPICE port       named in the cs_startDesktop connect string; it accepts and holds links.
// Run it with main (see stubs/server/README.md) or start it from a test through this class.
package com.talletia.stub.server;

import com.talletia.stub.server.StandInData.Bind;
import com.talletia.stub.server.StandInData.Desktop;
import com.talletia.stub.server.StandInData.User;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;

public final class CsStandInServer {

    public static final String HOST = "127.0.0.1";
    /** Lifetime of SMS and 4A codes. */
    static final long CODE_VALID_MS = 5 * 60 * 1000L;
    private static final Set<String> SECRET_PARAMS = Set.of("password", "token", "accessToken",
            "dynamicpwd", "smsCode", "zjyd4acode", "zjyd4atoken", "newPassword");

    /** Ports bound by start(). */
    public static final class Ports {
        public final int http;
        public final int spice;

        Ports(int http, int spice) {
            this.http = http;
            this.spice = spice;
        }
    }

    /** One handled HTTP request. */
    public static final class RequestRecord {
        public final String method;
        public final String path;
        /** The action name for /cs/ calls ("cs_getToken"), else the path. */
        public final String action;
        public final Map<String, String> params;
        public final String body;
        public final int status;
        public final String reply;

        RequestRecord(String method, String path, String action, Map<String, String> params, String body,
                      int status, String reply) {
            this.method = method;
            this.path = path;
            this.action = action;
            this.params = params;
            this.body = body;
            this.status = status;
            this.reply = reply;
        }

        @Override
        public String toString() {
            return method + " " + path + " -> " + status + " " + reply;
        }
    }

    /** A /qoe/reportLog, /qoe/reportEnv or /qoe/network post. */
    public static final class QoeReport {
        /** "reportLog", "reportEnv" or "network". */
        public final String kind;
        public final String body;

        QoeReport(String kind, String body) {
            this.kind = kind;
            this.body = body;
        }
    }

    /** A /qoe/uploadLog post, stored as a file. */
    public static final class QoeUpload {
        public final String user;
        public final String type;
        public final Path file;
        public final long size;

        QoeUpload(String user, String type, Path file, long size) {
            this.user = user;
            this.type = type;
            this.file = file;
            this.size = size;
        }
    }

    /** What calls have done to one desktop. */
    public static final class DesktopStatus {
        public final boolean running;
        public final boolean defaultVd;
        public final int starts;
        public final int restarts;
        /** Ticket (-k) of the last start or restart; "" before any. */
        public final String ticket;
        public final List<Bind> binds;

        DesktopStatus(Desktop d) {
            running = d.running;
            defaultVd = d.defaultVd;
            starts = d.starts;
            restarts = d.restarts;
            ticket = d.ticket;
            binds = d.bindsCopy();
        }
    }

    private static final class Session {
        final User user;
        final long expiresAt;

        Session(User user, long expiresAt) {
            this.user = user;
            this.expiresAt = expiresAt;
        }
    }

    private static final class Code {
        final String user;
        final String code;
        final long expiresAt;

        Code(String user, String code, long expiresAt) {
            this.user = user;
            this.code = code;
            this.expiresAt = expiresAt;
        }
    }

    final StandInData data;
    final Object lock = new Object();
    private final Path uploadDir;
    private final Map<String, CsAction> actions = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    /** Made at start-up; its public half is the rsapub of cs_sysConfig. */
    private final KeyPair rsaKeys;
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, Code> smsCodes = new HashMap<>();
    private final Map<String, String> lastSmsCodes = new HashMap<>();
    private final Map<String, Code> fourACodes = new HashMap<>();
    private final Map<String, String> lastFourACodes = new HashMap<>();
    private final Map<String, Long> fourATrustedUntil = new HashMap<>();
    private final List<RequestRecord> requests = new ArrayList<>();
    private final List<QoeReport> qoeReports = new ArrayList<>();
    private final List<QoeUpload> qoeUploads = new ArrayList<>();
    private Integer pendingLogUpload;
    private int bindCounter;
    private int uploadCounter;
    private boolean tls;
    private HttpLite http;
    private SpiceListener spice;
    private int httpPort;
    private int spicePort;

    /**
     * @param dataFile  the users, passwords and desktops (see stubs/server/data/users.json)
     * @param uploadDir where QoE log uploads are stored; null for a new temporary folder
     */
    public CsStandInServer(Path dataFile, Path uploadDir) throws IOException {
        this(StandInData.load(dataFile), uploadDir);
    }

    public CsStandInServer(StandInData data, Path uploadDir) throws IOException {
        this.data = data;
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024, random);
            rsaKeys = generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IOException("RSA key setup failed", e);
        }
        this.uploadDir = uploadDir != null ? uploadDir : Files.createTempDirectory("cs-standin-uploads");
        Files.createDirectories(this.uploadDir);
        new CsActions(this).registerAll(actions);
    }

    /** stubs/server/data/users.json under the working folder, or the cs.standin.data property. */
    public static Path defaultDataFile() {
        return Paths.get(System.getProperty("cs.standin.data", "stubs/server/data/users.json"));
    }

    /** Adds or replaces the handler of /cs/&lt;name&gt;.action (calls of later issues). */
    public void addAction(String name, CsAction action) {
        actions.put(name, action);
    }

    /** Answers TLS handshakes on the HTTP port too (call before start); see tlsTrustStore(). */
    public void enableTls() {
        tls = true;
    }

    /** Binds 127.0.0.1; a port of 0 takes a free one. */
    public synchronized Ports start(int httpPort, int spicePort) throws IOException {
        if (http != null) {
            throw new IllegalStateException("already started");
        }
        try {
            http = new HttpLite(this::handle, tls ? TlsKeys.get().context : null);
        } catch (GeneralSecurityException e) {
            throw new IOException("TLS key setup failed", e);
        }
        spice = new SpiceListener();
        try {
            this.httpPort = http.start(httpPort);
            this.spicePort = spice.start(spicePort);
        } catch (IOException e) {
            stop();
            throw e;
        }
        return new Ports(this.httpPort, this.spicePort);
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop();
        }
        if (spice != null) {
            spice.stop();
        }
        http = null;
        spice = null;
    }

    public int httpPort() {
        return httpPort;
    }

    public int spicePort() {
        return spicePort;
    }

    /** http://127.0.0.1:&lt;port&gt;/cs/ */
    public String baseUrl() {
        return "http://" + HOST + ":" + httpPort + "/cs/";
    }

    public Path uploadDir() {
        return uploadDir;
    }

    /** PKCS12 trust store (password tlsTrustStorePassword()) holding the TLS certificate. */
    public Path tlsTrustStore() throws IOException {
        try {
            return TlsKeys.get().trustStore;
        } catch (GeneralSecurityException e) {
            throw new IOException("TLS key setup failed", e);
        }
    }

    public String tlsTrustStorePassword() {
        return TlsKeys.PASSWORD;
    }

    /** The app's credential encoding (util.ZxinosEncryptAction) and its inverse. */
    public static String encodeCredential(String text) {
        return CsActions.encodeCredential(text);
    }

    public static String decodeCredential(String text) {
        return CsActions.decodeCredential(text);
    }

    // ---- state used by the actions ----

    /** The public key as the app reads rsapub: hex exponent and modulus, "E=..." CRLF "N=...". */
    String rsaPublicKey() {
        RSAPublicKey key = (RSAPublicKey) rsaKeys.getPublic();
        return "E=" + key.getPublicExponent().toString(16) + "\r\nN=" + key.getModulus().toString(16);
    }

    /**
     * Reverses the app's password encryption with rsapub: Base64 of the upper-case hex of
     * PKCS#1 v1.5 blocks (one per 117 bytes) of the URL-encoded password. "" when it does not
     * decrypt.
     */
    String decryptPassword(String text) {
        try {
            byte[] data = HexFormat.of().parseHex(new String(Base64.getDecoder().decode(text), StandardCharsets.US_ASCII));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, rsaKeys.getPrivate());
            int block = ((RSAPublicKey) rsaKeys.getPublic()).getModulus().bitLength() / 8;
            ByteArrayOutputStream plain = new ByteArrayOutputStream();
            for (int i = 0; i < data.length; i += block) {
                plain.writeBytes(cipher.doFinal(data, i, Math.min(block, data.length - i)));
            }
            return URLDecoder.decode(plain.toString(StandardCharsets.UTF_8), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return "";
        }
    }

    String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xFF));
        }
        return sb.toString();
    }

    private String randomDigits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    String openSession(User user) {
        String token = randomHex(16);
        synchronized (lock) {
            sessions.put(token, new Session(user, System.currentTimeMillis() + data.tokenValidSeconds * 1000));
        }
        return token;
    }

    /** The user of a live access token, or null. */
    User sessionUser(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        synchronized (lock) {
            Session s = sessions.get(token);
            if (s == null) {
                return null;
            }
            if (s.expiresAt < System.currentTimeMillis()) {
                sessions.remove(token);
                return null;
            }
            return s.user;
        }
    }

    /** Ends every access token handed out, as the end of validTime would; calls then get 1000100. */
    public void expireSessions() {
        synchronized (lock) {
            sessions.clear();
        }
    }

    String nextBindId() {
        return "bind-" + (++bindCounter);
    }

    /** Makes a 6-digit code and "sends" it: one line on standard output a test can read. */
    void issueSmsCode(String requestedName, User user) {
        String code = randomDigits(6);
        synchronized (lock) {
            smsCodes.put(user.name, new Code(user.name, code, System.currentTimeMillis() + CODE_VALID_MS));
            lastSmsCodes.put(user.name, code);
            lastSmsCodes.put(requestedName, code);
            if (!user.telephone.isEmpty()) {
                lastSmsCodes.put(user.telephone, code);
            }
        }
        System.out.println("SMS code for " + requestedName + ": " + code);
    }

    /** A code is good once, within its lifetime. */
    boolean takeSmsCode(User user, String code) {
        synchronized (lock) {
            Code c = smsCodes.get(user.name);
            if (c == null || c.expiresAt < System.currentTimeMillis() || !c.code.equals(code)) {
                return false;
            }
            smsCodes.remove(user.name);
            return true;
        }
    }

    /** Starts a 4A check: the code goes to standard output, the returned token to the app. */
    String issueFourACode(User user) {
        String token = randomHex(8);
        String code = randomDigits(6);
        synchronized (lock) {
            fourACodes.put(token, new Code(user.name, code, System.currentTimeMillis() + CODE_VALID_MS));
            lastFourACodes.put(user.name, code);
        }
        System.out.println("4A code for " + user.name + ": " + code);
        return token;
    }

    /**
     * After a passed 4A check the user's password logins need no new code while the access token
     * it gave would live (the app logs in again right after the check).
     */
    boolean takeFourACode(User user, String token, String code) {
        synchronized (lock) {
            Code c = fourACodes.get(token);
            if (c == null || !c.user.equals(user.name) || c.expiresAt < System.currentTimeMillis()
                    || !c.code.equals(code)) {
                return false;
            }
            fourACodes.remove(token);
            fourATrustedUntil.put(user.name, System.currentTimeMillis() + data.tokenValidSeconds * 1000);
            return true;
        }
    }

    boolean isFourATrusted(User user) {
        synchronized (lock) {
            Long until = fourATrustedUntil.get(user.name);
            return until != null && until >= System.currentTimeMillis();
        }
    }

    // ---- API for tests ----

    /** The last SMS code sent for this user name or phone number, or null. */
    public String lastSmsCode(String user) {
        synchronized (lock) {
            return lastSmsCodes.get(user);
        }
    }

    /** The last 4A code issued to this user, or null. */
    public String lastFourACode(String user) {
        synchronized (lock) {
            return lastFourACodes.get(user);
        }
    }

    public List<RequestRecord> requests() {
        synchronized (lock) {
            return Collections.unmodifiableList(new ArrayList<>(requests));
        }
    }

    /** The requests to /cs/&lt;action&gt;.action, in order. */
    public List<RequestRecord> requests(String action) {
        List<RequestRecord> list = new ArrayList<>();
        for (RequestRecord r : requests()) {
            if (r.action.equals(action)) {
                list.add(r);
            }
        }
        return list;
    }

    public List<QoeReport> qoeReports() {
        synchronized (lock) {
            return Collections.unmodifiableList(new ArrayList<>(qoeReports));
        }
    }

    public List<QoeUpload> qoeUploads() {
        synchronized (lock) {
            return Collections.unmodifiableList(new ArrayList<>(qoeUploads));
        }
    }

    /** The next /qoe/network reply asks the client for its logs ("uploadLog=&lt;type&gt;"). */
    public void requestLogUpload(int type) {
        synchronized (lock) {
            pendingLogUpload = type;
        }
    }

    /** State of the desktop with this uuid, or null when no user has it. */
    public DesktopStatus desktop(String uuid) {
        synchronized (lock) {
            for (User u : data.users.values()) {
                Desktop d = u.desktopByUuid(uuid);
                if (d != null) {
                    return new DesktopStatus(d);
                }
            }
            return null;
        }
    }

    /** SPICE connections accepted since start. */
    public int spiceConnectionCount() {
        return spice == null ? 0 : spice.acceptedCount();
    }

    public int openSpiceConnections() {
        return spice == null ? 0 : spice.openCount();
    }

    public long spiceBytesReceived() {
        return spice == null ? 0 : spice.bytesReceived();
    }

    /** Drops every open SPICE link, as a desktop that goes away would. */
    public void closeSpiceConnections() {
        if (spice != null) {
            spice.closeAll();
        }
    }

    // ---- HTTP ----

    private HttpLite.Response handle(HttpLite.Request r) {
        String path = r.path;
        HttpLite.Response response;
        String action;
        Map<String, String> params;
        String body;
        String cagConfig = cagConfigAt(path);
        if (cagConfig != null) {
            action = path;
            params = Collections.emptyMap();
            body = "";
            response = new HttpLite.Response(200, "text/xml;charset=UTF-8", cagConfig);
        } else if (path.startsWith("/cs/")) {
            action = path.substring("/cs/".length());
            if (action.endsWith(".action")) {
                action = action.substring(0, action.length() - ".action".length());
            }
            CsRequest req = new CsRequest(action, r.method, r.query, r.body);
            params = req.params;
            body = req.bodyText();
            CsAction handler = actions.get(action);
            if (handler == null) {
                response = json(404, CsActions.reply(-1, "Unknown action " + action + "."));
            } else {
                Map<String, Object> reply;
                try {
                    reply = handler.handle(req);
                } catch (RuntimeException e) {
                    System.out.println("[cs-standin] " + action + " failed: " + e);
                    reply = CsActions.reply(-1, "Server error: " + e.getMessage());
                }
                response = json(200, reply);
            }
        } else if (path.startsWith("/qoe/")) {
            action = path;
            CsRequest req = new CsRequest(path, r.method, r.query, new byte[0]);
            params = req.params;
            body = path.equals("/qoe/uploadLog") ? "<" + r.body.length + " bytes>"
                    : new String(r.body, StandardCharsets.UTF_8);
            response = qoe(path.substring("/qoe/".length()), params, r.body);
        } else {
            action = path;
            params = Collections.emptyMap();
            body = "";
            response = json(404, CsActions.reply(-1, "Unknown path " + path + "."));
        }
        String reply = new String(response.body, StandardCharsets.UTF_8);
        synchronized (lock) {
            requests.add(new RequestRecord(r.method, path, action, params, body, response.status, reply));
        }
        System.out.println("[cs-standin] " + r.method + (r.tls ? " (tls) " : " ") + path
                + logParams(params) + " -> " + response.status + " " + shorten(reply));
        return response;
    }

    /** The CAG configuration that a user's info names at this path, or null. */
    private String cagConfigAt(String path) {
        for (User u : data.users.values()) {
            if (path.equals("/cs/" + CsActions.cagConfigUrl(u))) {
                String config = u.cagConfig();
                return config.isEmpty() ? null : config;
            }
        }
        return null;
    }

    private static HttpLite.Response json(int status, Map<String, Object> reply) {
        return new HttpLite.Response(status, "application/json;charset=UTF-8", Json.write(reply));
    }

    private static String logParams(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            sb.append(sb.length() == 0 ? " " : "&").append(e.getKey()).append('=')
                    .append(SECRET_PARAMS.contains(e.getKey()) ? "***" : e.getValue());
        }
        return sb.toString();
    }

    private static String shorten(String s) {
        return s.length() > 300 ? s.substring(0, 300) + "..." : s;
    }

    private HttpLite.Response qoe(String kind, Map<String, String> params, byte[] body) {
        switch (kind) {
            case "reportLog":
            case "reportEnv": {
                synchronized (lock) {
                    qoeReports.add(new QoeReport(kind, new String(body, StandardCharsets.UTF_8)));
                }
                return json(200, CsActions.ok());
            }
            case "network": {
                Integer ask;
                synchronized (lock) {
                    qoeReports.add(new QoeReport(kind, new String(body, StandardCharsets.UTF_8)));
                    ask = pendingLogUpload;
                    pendingLogUpload = null;
                }
                return new HttpLite.Response(200, "text/plain;charset=UTF-8",
                        ask == null ? "ok" : "uploadLog=" + ask);
            }
            case "uploadLog": {
                if (body.length == 0) {
                    return json(400, CsActions.reply(-1, "The upload has no content."));
                }
                String user = params.getOrDefault("user", "");
                String type = params.getOrDefault("type", "");
                try {
                    Path file;
                    synchronized (lock) {
                        file = uploadDir.resolve(safeName(user) + "_" + safeName(type) + "_" + (++uploadCounter) + ".zip");
                    }
                    Files.write(file, body);
                    synchronized (lock) {
                        qoeUploads.add(new QoeUpload(user, type, file, body.length));
                    }
                    return json(200, CsActions.ok());
                } catch (IOException e) {
                    return json(200, CsActions.reply(-1, "The upload could not be stored: " + e.getMessage()));
                }
            }
            default:
                return json(404, CsActions.reply(-1, "Unknown QoE call " + kind + "."));
        }
    }

    private static String safeName(String s) {
        String cleaned = s.replaceAll("[^A-Za-z0-9._-]", "_");
        return cleaned.isEmpty() ? "none" : cleaned;
    }

    // ---- command line ----

    public static void main(String[] args) throws Exception {
        Map<String, String> opts = new LinkedHashMap<>();
        boolean withTls = false;
        for (int i = 0; i < args.length; i++) {
            String a = args[i];
            if (a.equals("--tls")) {
                withTls = true;
            } else if ((a.equals("--port") || a.equals("--spice-port") || a.equals("--data")
                    || a.equals("--upload-dir")) && i + 1 < args.length) {
                opts.put(a, args[++i]);
            } else {
                System.err.println("usage: CsStandInServer [--port N (8443)] [--spice-port N (5900)]"
                        + " [--data FILE] [--upload-dir DIR] [--tls]");
                System.exit(2);
            }
        }
        Path dataFile = opts.containsKey("--data") ? Paths.get(opts.get("--data")) : defaultDataFile();
        Path uploads = opts.containsKey("--upload-dir") ? Paths.get(opts.get("--upload-dir")) : null;
        CsStandInServer server = new CsStandInServer(dataFile, uploads);
        if (withTls) {
            server.enableTls();
        }
        Ports ports = server.start(Integer.parseInt(opts.getOrDefault("--port", "8443")),
                Integer.parseInt(opts.getOrDefault("--spice-port", "5900")));
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("[cs-standin] management calls on http://" + HOST + ":" + ports.http + "/cs/"
                + (withTls ? " (and https on the same port; trust store " + server.tlsTrustStore() + ")" : ""));
        System.out.println("[cs-standin] SPICE on " + HOST + ":" + ports.spice + ", data " + dataFile
                + ", uploads in " + server.uploadDir());
        Thread.currentThread().join();
    }
}
