// Stand-in for the desktop-management server as the rdp front end (com.talletia.rdp) calls it, and for
// the Windows desktops it hands out; the real ones can't be had. The rdp front end asks on fixed
// ports (https 8443, then plain http 8080), so this is a server of its own. It listens on the
// loopback address 127.0.0.3 (this machine), because 127.0.0.1:8080 is the fixed port of another
// stand-in (WebDAV) and the two must be able to run side by side:
//   :8080 /cs/login_android_<call>.action   the rdp calls (paths of com.talletia.rdp.util.ConnectPaths),
//                                           JSON replies computed from the request, data/users.json
//                                           (users, passwords, desktops, password policy),
//                                           data/rdp.json (apps, client versions) and its own state;
//   :8080 /download/ZTE_RDP.apk             the client package that the update call names;
//   :3389                                   the desktops' RDP port (RdpDesktopListener).
// 8443 stays closed, so the front end's https tries get no answer and it goes on over http.
// Run it with main (see stubs/server/README.md) or start it from a test through this class.
package com.talletia.stub.rdp;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.talletia.stub.server.Json;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class RdpStandInServer {

    /** This machine; the address ConnectPaths names for the update and speed checks. */
    public static final String HOST = "127.0.0.3";
    public static final int HTTP_PORT = 8080;
    public static final int RDP_PORT = 3389;
    /** Key number of the credential coding of the password change (Encrypt.VarLenEncrypt(x, 20)). */
    static final int CREDENTIAL_KEY = 20;
    /** How long start() waits for a port that another run still holds. */
    private static final long BIND_WAIT_MS = 120_000;

    /** One handled HTTP request. */
    public static final class RequestRecord {
        public final String method;
        /** "login_android_loginV2" for /cs/login_android_loginV2.action, else the path. */
        public final String call;
        public final Map<String, String> params;
        public final String reply;

        RequestRecord(String method, String call, Map<String, String> params, String reply) {
            this.method = method;
            this.call = call;
            this.params = params;
            this.reply = reply;
        }

        @Override
        public String toString() {
            return method + " " + call + " -> " + reply;
        }
    }

    /** One RDP connection a desktop took. */
    public static final class RdpSession {
        public final String user;
        public final String domain;
        /** Key combinations received ("ctrl+alt+del"), in order. */
        public final List<String> keys;

        RdpSession(RdpDesktopListener.Link link) {
            user = link.user;
            domain = link.domain;
            keys = new ArrayList<>(link.keys);
        }
    }

    private static final class User {
        final String name;
        String password;
        final String userId;
        final Map<String, Object> policy;
        final List<Map<String, Object>> desktops;
        final List<Map<String, Object>> apps;

        User(String name, String password, String userId, Map<String, Object> policy,
             List<Map<String, Object>> desktops, List<Map<String, Object>> apps) {
            this.name = name;
            this.password = password;
            this.userId = userId;
            this.policy = policy;
            this.desktops = desktops;
            this.apps = apps;
        }
    }

    private final Object lock = new Object();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Object> client;
    private final int speedTestBytes;
    private final List<RequestRecord> requests = new ArrayList<>();
    private final java.util.Set<String> dropped = new java.util.HashSet<>();
    private int latestVersionCode;
    private byte[] clientPackage;
    private HttpServer http;
    private RdpDesktopListener rdp;
    private int httpPort;

    /**
     * @param usersFile data/users.json (users, passwords, desktops, password policy)
     * @param rdpFile   data/rdp.json (apps, client versions)
     */
    public RdpStandInServer(Path usersFile, Path rdpFile) throws IOException {
        Map<String, Object> rdpData = Json.parseObject(read(rdpFile));
        Map<String, Object> appsByUser = object(rdpData.get("apps"));
        for (Object o : list(Json.parseObject(read(usersFile)).get("users"))) {
            Map<String, Object> u = object(o);
            String name = text(u.get("name"));
            List<Map<String, Object>> desktops = new ArrayList<>();
            for (Object d : list(u.get("desktops"))) {
                desktops.add(object(d));
            }
            List<Map<String, Object>> apps = new ArrayList<>();
            for (Object a : list(appsByUser.get(name))) {
                apps.add(object(a));
            }
            users.put(name, new User(name, text(u.get("password")), text(u.get("userId")),
                    object(u.get("passwordPolicy")), desktops, apps));
        }
        client = object(rdpData.get("client"));
        speedTestBytes = (int) number(rdpData.get("speedTestBytes"));
        latestVersionCode = (int) number(client.get("latestVersionCode"));
        clientPackage = packageOf((int) number(client.get("packageBytes")));
    }

    /** data/users.json and data/rdp.json under stubs/server of the working folder. */
    public static RdpStandInServer withDefaultData() throws IOException {
        return new RdpStandInServer(Paths.get(System.getProperty("cs.standin.data", "stubs/server/data/users.json")),
                Paths.get(System.getProperty("rdp.standin.data", "stubs/server/data/rdp.json")));
    }

    /**
     * Binds 127.0.0.3 on the http and RDP ports (0 = a free one). A port that another run still holds
     * is waited for (up to two minutes), since the front end's ports are fixed.
     */
    public synchronized void start(int port, int rdpPort) throws IOException {
        long giveUp = System.currentTimeMillis() + BIND_WAIT_MS;
        while (true) {
            try {
                http = HttpServer.create(new InetSocketAddress(InetAddress.getByName(HOST), port), 16);
                rdp = new RdpDesktopListener();
                rdp.start(HOST, rdpPort);
                break;
            } catch (BindException e) {
                stop();
                if (System.currentTimeMillis() > giveUp) {
                    throw e;
                }
                try {
                    Thread.sleep(500);
                } catch (InterruptedException ie) {
                    Thread.currentThread().interrupt();
                    throw e;
                }
            }
        }
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "rdp-standin-http");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        httpPort = http.getAddress().getPort();
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
        }
        if (rdp != null) {
            rdp.stop();
        }
        http = null;
        rdp = null;
    }

    // ---- API for tests ----

    /** Offers a newer client: the update call names it and /download/ZTE_RDP.apk serves the package. */
    public void offerClient(int versionCode, byte[] apk) {
        synchronized (lock) {
            latestVersionCode = versionCode;
            clientPackage = apk.clone();
        }
    }

    /** From now on /cs/&lt;call&gt;.action answers HTTP 404, as a server without that call would. */
    public void drop(String call) {
        synchronized (lock) {
            dropped.add(call);
        }
    }

    private byte[] clientPackage() {
        synchronized (lock) {
            return clientPackage.clone();
        }
    }

    public String password(String user) {
        synchronized (lock) {
            User u = users.get(user);
            return u == null ? null : u.password;
        }
    }

    public List<RequestRecord> requests() {
        synchronized (lock) {
            return Collections.unmodifiableList(new ArrayList<>(requests));
        }
    }

    /** The requests of one call ("login_android_startDesktop"), in order. */
    public List<RequestRecord> requests(String call) {
        List<RequestRecord> list = new ArrayList<>();
        for (RequestRecord r : requests()) {
            if (r.call.equals(call)) {
                list.add(r);
            }
        }
        return list;
    }

    /** The RDP connections the desktops took, in order. */
    public List<RdpSession> rdpSessions() {
        List<RdpSession> list = new ArrayList<>();
        if (rdp != null) {
            for (RdpDesktopListener.Link link : rdp.links()) {
                list.add(new RdpSession(link));
            }
        }
        return list;
    }

    /** The inverse of the app's Encrypt.VarLenEncrypt: upper-case hex, each byte XOR (key*(i+1)+0x5A). */
    public static String varLenDecrypt(String hex, int key) {
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) {
            int b = Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            data[i] = (byte) (b ^ ((key * (i + 1) + 0x5A) & 0xFF));
        }
        return new String(data, StandardCharsets.UTF_8);
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath();
        Map<String, String> params = new LinkedHashMap<>();
        addPairs(params, ex.getRequestURI().getRawQuery());
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            addPairs(params, new String(body, StandardCharsets.UTF_8));
        }
        String call;
        int status = 200;
        String contentType = "application/json;charset=UTF-8";
        byte[] reply;
        if (path.startsWith("/cs/") && path.endsWith(".action")) {
            call = path.substring("/cs/".length(), path.length() - ".action".length());
            String text;
            boolean gone;
            synchronized (lock) {
                gone = dropped.contains(call);
            }
            try {
                text = gone ? null : answer(call, params);
            } catch (RuntimeException e) {
                System.out.println("[rdp-standin] " + call + " failed: " + e);
                text = Json.write(result("-1", "Server error: " + e.getMessage()));
            }
            if (text == null) {
                status = 404;
                text = Json.write(result("-1", "Unknown call " + call + "."));
            } else if (call.endsWith("peed")) {
                contentType = "text/plain;charset=UTF-8";
            }
            reply = text.getBytes(StandardCharsets.UTF_8);
        } else if (path.equals("/download/ZTE_RDP.apk") && latestVersionCode() > 0) {
            call = path;
            contentType = "application/vnd.android.package-archive";
            reply = clientPackage();
        } else {
            call = path;
            status = 404;
            reply = Json.write(result("-1", "Unknown path " + path + ".")).getBytes(StandardCharsets.UTF_8);
        }
        String shown = contentType.startsWith("application/json") ? new String(reply, StandardCharsets.UTF_8)
                : "<" + reply.length + " bytes>";
        synchronized (lock) {
            requests.add(new RequestRecord(ex.getRequestMethod(), call, Collections.unmodifiableMap(params), shown));
        }
        String logged = shown.replaceAll("(\\\\?\"password\\\\?\":\\\\?\")[^\"\\\\]*", "$1***");
        System.out.println("[rdp-standin] " + ex.getRequestMethod() + " " + call + " -> " + status + " "
                + (logged.length() > 300 ? logged.substring(0, 300) + "..." : logged));
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, reply.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply);
        }
    }

    /** The reply of /cs/&lt;call&gt;.action, or null for an unknown call. */
    private String answer(String call, Map<String, String> p) {
        switch (call) {
            case "login_android_checkUpdate": {
                Map<String, Object> m = result("0", "");
                m.put("androidCurrentVersion", text(client.get("androidCurrentVersion")));
                m.put("androidRequiredVersion", text(client.get("androidRequiredVersion")));
                m.put("iosCurrentVersion", "");
                m.put("iosRequiredVersion", "");
                return Json.write(m);
            }
            case "login_android_checkVersion": {
                Map<String, Object> m = result("0", "");
                m.put("clientVersion", String.valueOf(latestVersionCode()));
                return Json.write(m);
            }
            case "login_android_cnCheck":
                return Json.write(result("0", ""));
            case "login_android_loginV2":
                return loginV2(p.get("user.username"), p.get("user.password"));
            case "login_android_login":
                return legacyLogin(p.get("userinfoBean.username"), p.get("userinfoBean.password"));
            case "login_android_sessionApp":
                return sessionApps(p.get("username"));
            case "login_android_startDesktop":
                return startDesktop(p);
            case "login_android_startApp":
                return startApp(p);
            case "login_android_changePassword":
                return changePassword(p);
            case "login_android_update": {
                Map<String, Object> m = new LinkedHashMap<>();
                int latest = latestVersionCode();
                m.put("code", latest > 0 ? "0000" : "0001");
                m.put("versionCode", String.valueOf(latest));
                m.put("clientdownloadurl", latest > 0 ? "http://" + HOST + ":" + httpPort + "/download/ZTE_RDP.apk" : "");
                return Json.write(m);
            }
            case "login_android_speed":
            case "login_android_innerSpeed": {
                StringBuilder sb = new StringBuilder(speedTestBytes);
                while (sb.length() < speedTestBytes) {
                    sb.append("0123456789abcdef");
                }
                return sb.substring(0, speedTestBytes);
            }
            default:
                return null;
        }
    }

    /** The user whose password matches, or null. */
    private User check(String name, String password) {
        synchronized (lock) {
            User u = name == null ? null : users.get(name);
            return u != null && u.password.equals(password) ? u : null;
        }
    }

    private String loginV2(String name, String password) {
        User u;
        synchronized (lock) {
            u = name == null ? null : users.get(name);
        }
        if (u == null) {
            return Json.write(result("5", "The user " + name + " does not exist."));
        }
        if (check(name, password) == null) {
            return Json.write(result("1", "The user name or password is wrong."));
        }
        Map<String, Object> m = result("0", "");
        m.put("strongPassword", (int) number(u.policy.get("strongPassword")));
        m.put("canModifyPassword", number(u.policy.get("modifyPassword")) == 1);
        m.put("passwordValidDays", (int) number(u.policy.get("passwordValidDays")));
        m.put("passwordLeftValidDays", (int) number(u.policy.get("passwordLeftValidDays")));
        m.put("desktopList", desktopList(u));
        return Json.write(m);
    }

    /** The legacy login: the desktop list as an escaped string, or LoginResultInfo codes. */
    private String legacyLogin(String name, String password) {
        User u;
        synchronized (lock) {
            u = name == null ? null : users.get(name);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        if (u == null || check(name, password) == null) {
            // 5: no such user; 1: the AD check of the password failed
            m.put("result", u == null ? "5" : "1");
            m.put("android_flag", "0");
            return Json.write(m);
        }
        if (u.desktops.isEmpty()) {
            m.put("android_flag", 5);
            m.put("result", 0);
            return Json.write(m);
        }
        m.put("android_resultString", Json.write(desktopList(u)));
        return Json.write(m);
    }

    private List<Object> desktopList(User u) {
        List<Object> list = new ArrayList<>();
        int seq = 1;
        for (Map<String, Object> d : u.desktops) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("assignId", text(d.get("vdId")));
            m.put("assignSeqNo", String.valueOf(seq++));
            m.put("idtype", "0");
            m.put("restartflag", "0");
            m.put("userid", u.userId);
            m.put("groupid", text(d.get("groupId")));
            m.put("poolid", text(d.get("poolId")));
            m.put("pooltype", text(d.get("poolType")));
            m.put("groupdsp", text(d.get("groupName")));
            m.put("pooldsp", text(d.get("poolName")));
            m.put("vdname", text(d.get("vdName")));
            m.put("poolstate", "1");
            m.put("vmcid", text(d.get("vdId")));
            m.put("vdid", text(d.get("vdId")));
            m.put("vdtype", text(d.get("poolType")));
            m.put("OSinfo", text(d.get("osInfo")));
            m.put("domain", text(d.get("guestDomain")));
            m.put("adname", text(d.get("guestDomain")));
            m.put("softpath", "");
            list.add(m);
        }
        return list;
    }

    private String sessionApps(String name) {
        User u;
        synchronized (lock) {
            u = name == null ? null : users.get(name);
        }
        List<Object> list = new ArrayList<>();
        if (u != null) {
            int seq = 1;
            for (Map<String, Object> a : u.apps) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("assignId", text(a.get("softidx")));
                m.put("assignSeqNo", String.valueOf(seq++));
                m.put("assigntype", "3");
                m.put("groupdsp", text(a.get("groupdsp")));
                m.put("groupid", text(a.get("groupid")));
                m.put("icopath", "");
                m.put("imageId", "");
                m.put("session_clipboard", "1");
                m.put("session_disk2vm", "0");
                m.put("session_disk2vmwrite", "0");
                m.put("session_rdpcompress", "1");
                m.put("session_u2vm", "0");
                m.put("session_usemediadevice", "0");
                m.put("softidx", text(a.get("softidx")));
                m.put("softname", text(a.get("softname")));
                m.put("softpath", text(a.get("softpath")));
                m.put("userid", u.userId);
                list.add(m);
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("android_allApp", Json.write(list));
        return Json.write(m);
    }

    /**
     * assignrelationtoString = userid,groupid,poolid,poolstate,vmcid,vdtype. A failure is a VdmcInfo
     * with only a style (the client's error table): 2 bad parameters, 9 no such desktop, 14 not a
     * Windows desktop (osInfo 5 and above), 16 the user is locked out (wrong password).
     */
    private String startDesktop(Map<String, String> p) {
        Map<String, Object> m = new LinkedHashMap<>();
        User u = check(p.get("username"), p.get("password"));
        String[] rel = p.getOrDefault("assignrelationtoString", "").split(",", -1);
        if (u == null) {
            m.put("style", "16");
        } else if (rel.length < 5 || !rel[0].equals(u.userId)) {
            m.put("style", "2");
        } else {
            Map<String, Object> desktop = null;
            for (Map<String, Object> d : u.desktops) {
                if (text(d.get("vdId")).equals(rel[4])) {
                    desktop = d;
                }
            }
            if (desktop == null) {
                m.put("style", "9");
            } else if (number(desktop.get("osInfo")) >= 5) {
                m.put("style", "14");
            } else {
                String domain = text(desktop.get("guestDomain"));
                m.put("strConnPara", HOST + (domain.isEmpty() ? "" : "," + domain));
                m.put("style", "0");
            }
        }
        return Json.write(m);
    }

    /** assignrelationtoString = softidx,userid,groupid; the app host's logon as androd_startapp. */
    private String startApp(Map<String, String> p) {
        Map<String, Object> m = new LinkedHashMap<>();
        User u = check(p.get("username"), p.get("password"));
        String[] rel = p.getOrDefault("assignrelationtoString", "").split(",", -1);
        Map<String, Object> app = null;
        if (u != null && rel.length >= 3 && rel[1].equals(u.userId)) {
            for (Map<String, Object> a : u.apps) {
                if (text(a.get("softidx")).equals(rel[0])) {
                    app = a;
                }
            }
        }
        if (app == null) {
            m.put("startappresult", u == null ? "16" : "9");
            return Json.write(m);
        }
        Map<String, Object> logon = new LinkedHashMap<>();
        logon.put("ip", HOST);
        logon.put("username", u.name);
        logon.put("password", u.password);
        logon.put("domain", "");
        logon.put("apppath", text(app.get("softpath")));
        logon.put("clientbuild", "2600");
        m.put("androd_startapp", Json.write(logon));
        m.put("startappresult", "0");
        return Json.write(m);
    }

    /**
     * Two forms: the current one (version, language, username, password, newPassword, each
     * Base64 of Encrypt.VarLenEncrypt(x, 20)) and the legacy one (userinfoBean.username,
     * userinfoBean.oldpassword, userinfoBean.password = the new one, in clear).
     */
    private String changePassword(Map<String, String> p) {
        String name;
        String oldPassword;
        String newPassword;
        if (p.containsKey("userinfoBean.username")) {
            name = p.get("userinfoBean.username");
            oldPassword = p.get("userinfoBean.oldpassword");
            newPassword = p.get("userinfoBean.password");
        } else {
            try {
                name = decodeCredential(p.get("username"));
                oldPassword = decodeCredential(p.get("password"));
                newPassword = decodeCredential(p.get("newPassword"));
            } catch (IllegalArgumentException e) {
                return Json.write(result("2", "The request could not be read."));
            }
        }
        synchronized (lock) {
            User u = check(name, oldPassword);
            if (u == null) {
                return Json.write(result("1", "The user name or old password is wrong."));
            }
            if (newPassword == null || newPassword.isEmpty()) {
                return Json.write(result("2", "The new password is empty."));
            }
            if (newPassword.equals(oldPassword)) {
                return Json.write(result("3", "The new password must differ from the old one."));
            }
            u.password = newPassword;
            u.policy.put("passwordLeftValidDays", number(u.policy.get("passwordValidDays")));
        }
        return Json.write(result("0", ""));
    }

    private static String decodeCredential(String base64) {
        if (base64 == null) {
            throw new IllegalArgumentException("missing");
        }
        byte[] hex = Base64.getMimeDecoder().decode(base64.trim());
        return varLenDecrypt(new String(hex, StandardCharsets.US_ASCII), CREDENTIAL_KEY);
    }

    // ---- helpers ----

    private int latestVersionCode() {
        synchronized (lock) {
            return latestVersionCode;
        }
    }

    /** A package of the given size (its content means nothing to the stand-in). */
    private static byte[] packageOf(int size) {
        byte[] b = new byte[Math.max(size, 0)];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) (i * 31 + 7);
        }
        return b;
    }

    private static Map<String, Object> result(String result, String mesg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("result", result);
        m.put("mesg", mesg);
        return m;
    }

    /** name=value pairs, URL-decoded (query strings and form bodies alike, as a servlet reads its parameters). */
    private static void addPairs(Map<String, String> into, String text) throws UnsupportedEncodingException {
        if (text == null) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq >= 0 ? pair.substring(0, eq) : pair, "UTF-8");
            String value = URLDecoder.decode(eq >= 0 ? pair.substring(eq + 1) : "", "UTF-8");
            into.putIfAbsent(name, value);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        int n;
        while ((n = in.read(b)) != -1) {
            out.write(b, 0, n);
        }
        return out.toByteArray();
    }

    private static String read(Path file) throws IOException {
        return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> object(Object o) {
        return o instanceof Map ? (Map<String, Object>) o : new LinkedHashMap<>();
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Object o) {
        return o instanceof List ? (List<Object>) o : new ArrayList<>();
    }

    /** Numbers as the data file writes them (1001, not 1001.0); null gives "". */
    private static String text(Object o) {
        if (o == null) {
            return "";
        }
        if (o instanceof Double && ((Double) o) == Math.rint((Double) o)) {
            return String.valueOf(((Double) o).longValue());
        }
        return String.valueOf(o);
    }

    private static long number(Object o) {
        if (o instanceof Number) {
            return ((Number) o).longValue();
        }
        if (o instanceof String && !((String) o).isEmpty()) {
            return Long.parseLong((String) o);
        }
        return 0;
    }

    // ---- command line ----

    public static void main(String[] args) throws Exception {
        RdpStandInServer server = withDefaultData();
        server.start(HTTP_PORT, RDP_PORT);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("[rdp-standin] rdp calls on http://" + HOST + ":" + HTTP_PORT + "/cs/, desktops (RDP) on "
                + HOST + ":" + RDP_PORT);
        Thread.currentThread().join();
    }
}
