// Stand-in for the desktop-management server ("CS"/"IRAI"): the /cs/<name>.action calls the app
// makes, each computing its JSON reply from the request, the data file and the server's state
// (sessions, SMS and 4A codes, running desktops, bound terminals).
package com.talletia.stub.server;

import com.talletia.stub.server.StandInData.Bind;
import com.talletia.stub.server.StandInData.DataCentre;
import com.talletia.stub.server.StandInData.Desktop;
import com.talletia.stub.server.StandInData.User;
import com.talletia.stub.w100.W100ConfigServer;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CsActions {

    static final int OK = 0;
    static final int ERR_PARAM = 2000;
    static final int ERR_NO_USER = 2001;
    static final int ERR_PASSWORD = 2002;
    static final int ERR_TIME_PASSWORD = 2003;
    static final int ERR_SMS_CODE = 2004;
    static final int ERR_NO_DESKTOP = 2005;
    static final int ERR_ASSIGNMENT = 2006;
    static final int ERR_4A_CODE = 2007;
    static final int ERR_NO_BIND = 2008;
    static final int ERR_NOT_BOUND = 2009;
    static final int ERR_BIND_FULL = 2010;
    /** The client logs out and returns to the login screen on this code. */
    static final int ERR_TOKEN = 1000100;
    /** cs_getToken: the login needs a 4A code; mesg carries the 4A token. */
    static final int NEED_4A = 4100001;

    /** Bind types of a cs_startDesktop reply: 2 = bind this terminal, 3 = unbind one first. */
    static final int BIND_TYPE_BIND = 2;
    static final int BIND_TYPE_UNBIND = 3;

    private final CsStandInServer server;

    CsActions(CsStandInServer server) {
        this.server = server;
    }

    void registerAll(Map<String, CsAction> actions) {
        actions.put("cs_sysConfig", this::sysConfig);
        actions.put("cs_getToken", this::getToken);
        actions.put("cs_loginQuickOncode", this::loginQuickOncode);
        actions.put("smscode_sendCodeForLogin", this::sendCodeForLogin);
        actions.put("cs_getToken_zj4a", this::getTokenZj4a);
        actions.put("cs_getUserInfo", this::getUserInfo);
        actions.put("cs_getDesktopList", this::getDesktopList);
        actions.put("cs_startDesktop", this::startDesktop);
        actions.put("cs_restartDesktop", this::restartDesktop);
        actions.put("cs_bindHardwareFeature", this::bindHardwareFeature);
        actions.put("cs_setDefaultVd", this::setDefaultVd);
        actions.put("cs_getClientVersion", this::getClientVersion);
        actions.put("cs_checkNetwork", this::checkNetwork);
        actions.put("cs_userAscription", this::userAscription);
    }

    static Map<String, Object> reply(int result, String mesg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("result", result);
        m.put("mesg", mesg);
        return m;
    }

    static Map<String, Object> ok() {
        return reply(OK, "");
    }

    private static Map<String, Object> tokenError() {
        return reply(ERR_TOKEN, "The access token is missing or has expired; please log in again.");
    }

    /**
     * Reverses the app's credential encoding (util.ZxinosEncryptAction): lower-case hex of the
     * UTF-8 bytes, each XOR 0x5A. Text that is not such hex is given back unchanged, as the app's
     * decoder does.
     */
    static String decodeCredential(String text) {
        if (text == null || text.isEmpty()) {
            return "";
        }
        if (text.length() % 2 != 0) {
            return text;
        }
        byte[] bytes = new byte[text.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int hi = Character.digit(text.charAt(2 * i), 16);
            int lo = Character.digit(text.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) {
                return text;
            }
            bytes[i] = (byte) (((hi << 4) | lo) ^ 0x5A);
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /** The app's credential encoding, for tests that build requests themselves. */
    static String encodeCredential(String text) {
        if (text == null || text.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : text.getBytes(StandardCharsets.UTF_8)) {
            sb.append(String.format("%02x", (b ^ 0x5A) & 0xFF));
        }
        return sb.toString();
    }

    // ---- configuration and login ----

    Map<String, Object> sysConfig(CsRequest req) {
        User user = server.data.user(req.param("name"));
        Map<String, Object> m = ok();
        for (Map.Entry<String, Object> e : server.data.sysConfigFor(user).entrySet()) {
            if (!e.getKey().equals("result") && !e.getKey().equals("mesg")) {
                m.put(e.getKey(), e.getValue());
            }
        }
        // QoE reports go to the OAS address, which is this server.
        m.putIfAbsent("oasip", CsStandInServer.HOST);
        m.putIfAbsent("oasport", server.httpPort());
        m.putIfAbsent("oasHttpsport", server.httpPort());
        m.putIfAbsent("cloudMeetingServer", "");
        m.putIfAbsent("meetingServer", "");
        // The app encrypts the password of its JSON-body token request with this key.
        m.put("rsapub", server.rsaPublicKey());
        return m;
    }

    /**
     * Password login. Query form: username and password as the app encodes them; JSON-body form
     * with encrypt "5": the user name in plain text, the password encrypted with rsapub.
     */
    Map<String, Object> getToken(CsRequest req) {
        String username = req.param("username");
        if (username == null || username.isEmpty()) {
            return reply(ERR_PARAM, "The user name is missing.");
        }
        boolean bodyForm = "5".equals(req.param("encrypt"));
        String name = bodyForm ? username : decodeCredential(username);
        User user = server.data.user(name);
        if (user == null) {
            return reply(ERR_NO_USER, "User " + name + " does not exist.");
        }
        String password = req.paramOrEmpty("password");
        if (!user.password.equals(bodyForm ? server.decryptPassword(password) : decodeCredential(password))) {
            return reply(ERR_PASSWORD, "The password is incorrect.");
        }
        if (user.needsTimePassword(server.data.sysConfigFor(user))
                && !user.timePassword.equals(req.paramOrEmpty("dynamicpwd"))) {
            return reply(ERR_TIME_PASSWORD, "The time password is missing or incorrect.");
        }
        if (user.fourA && !server.isFourATrusted(user)) {
            String fourAToken = server.issueFourACode(user);
            return reply(NEED_4A, fourAToken);
        }
        return tokenReply(user);
    }

    private Map<String, Object> tokenReply(User user) {
        Map<String, Object> m = ok();
        m.put("accessToken", server.openSession(user));
        m.put("validTime", server.data.tokenValidSeconds);
        return m;
    }

    Map<String, Object> sendCodeForLogin(CsRequest req) {
        String username = req.paramOrEmpty("username");
        if (username.isEmpty()) {
            return reply(ERR_PARAM, "The phone number or user name is missing.");
        }
        User user = server.data.userByNameOrPhone(username);
        if (user == null) {
            return reply(ERR_NO_USER, "No user has the phone number or name " + username + ".");
        }
        server.issueSmsCode(username, user);
        return reply(OK, "The verification code has been sent.");
    }

    Map<String, Object> loginQuickOncode(CsRequest req) {
        String username = req.paramOrEmpty("username");
        User user = server.data.userByNameOrPhone(username);
        if (user == null) {
            return reply(ERR_NO_USER, "User " + username + " does not exist.");
        }
        if (!server.takeSmsCode(user, req.paramOrEmpty("smsCode"))) {
            return reply(ERR_SMS_CODE, "The verification code is incorrect or has expired.");
        }
        return tokenReply(user);
    }

    /** Second step of a 4A login: all four values come encoded as the app encodes credentials. */
    Map<String, Object> getTokenZj4a(CsRequest req) {
        String name = decodeCredential(req.paramOrEmpty("username"));
        User user = server.data.user(name);
        if (user == null) {
            return reply(ERR_NO_USER, "User " + name + " does not exist.");
        }
        if (!user.password.equals(decodeCredential(req.paramOrEmpty("password")))) {
            return reply(ERR_PASSWORD, "The password is incorrect.");
        }
        String fourAToken = decodeCredential(req.paramOrEmpty("zjyd4atoken"));
        String code = decodeCredential(req.paramOrEmpty("zjyd4acode"));
        if (!server.takeFourACode(user, fourAToken, code)) {
            return reply(ERR_4A_CODE, "The 4A verification code is incorrect or has expired.");
        }
        return tokenReply(user);
    }

    Map<String, Object> getUserInfo(CsRequest req) {
        User user = server.sessionUser(req.param("accessToken"));
        if (user == null) {
            return tokenError();
        }
        Map<String, Object> m = ok();
        m.put("alias", user.alias);
        m.put("telephone", user.telephone);
        m.put("email", user.email);
        m.put("username", user.name);
        m.put("autoUpdate", 0);
        m.put("clientVersion", clientVersion(req));
        for (String key : new String[]{"strongPassword", "modifyPassword", "passwordLeftValidDays",
                "passwordNotifyDays", "passwordValidDays"}) {
            m.put(key, Json.num(user.passwordPolicy, key, 0));
        }
        m.put("dfsDiskPath", "");
        m.put("dfsDiskIp", "");
        m.put("clients", user.clients);
        m.put("pictureEntityList", pictureEntities(user));
        List<Object> dcList = new ArrayList<>();
        for (Long id : user.dataCentres) {
            dcList.add(dataCentreJson(server.data.dataCentres.get(id)));
        }
        m.put("dcList", dcList);
        return m;
    }

    /** Type "200": the user's CAG configuration, which the app fetches from /cs/&lt;url&gt;. */
    private static List<Object> pictureEntities(User user) {
        List<Object> list = new ArrayList<>();
        String config = user.cagConfig();
        if (!config.isEmpty()) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("type", "200");
            m.put("url", cagConfigUrl(user));
            m.put("md5", W100ConfigServer.md5(config.getBytes(StandardCharsets.UTF_8)));
            list.add(m);
        }
        return list;
    }

    static String cagConfigUrl(User user) {
        return "cag/" + user.name + "/cag-config.xml";
    }

    /** Every data centre is served at this server's own address and port, over plain http. */
    private Map<String, Object> dataCentreJson(DataCentre dc) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("cityName", dc.cityName);
        m.put("id", dc.id);
        m.put("innerIp", CsStandInServer.HOST);
        m.put("ip", CsStandInServer.HOST);
        m.put("httpMode", 0);
        m.put("httpPort", server.httpPort());
        m.put("httpsPort", server.httpPort());
        return m;
    }

    private String clientVersion(CsRequest req) {
        // Without a version in the data file the caller's own version is current.
        return server.data.clientVersion.isEmpty() ? req.paramOrEmpty("version") : server.data.clientVersion;
    }

    // ---- desktops ----

    Map<String, Object> getDesktopList(CsRequest req) {
        User user = server.sessionUser(req.param("accessToken"));
        if (user == null) {
            return tokenError();
        }
        List<Object> list = new ArrayList<>();
        synchronized (server.lock) {
            for (Desktop d : user.desktops) {
                list.add(desktopJson(d));
            }
        }
        Map<String, Object> m = ok();
        m.put("desktopList", list);
        return m;
    }

    private static Map<String, Object> desktopJson(Desktop d) {
        Map<String, Object> data = d.data;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("vdId", Json.num(data, "vdId", 0));
        m.put("vdName", Json.str(data, "vdName", ""));
        m.put("vdStatus", d.running ? 1 : 0);
        m.put("userId", d.owner.userId);
        m.put("userType", Json.num(data, "userType", 0));
        m.put("groupId", d.groupId);
        m.put("groupName", Json.num(data, "groupName", 0));
        m.put("poolId", d.poolId);
        m.put("poolType", Json.num(data, "poolType", 1));
        m.put("poolName", Json.str(data, "poolName", ""));
        m.put("poolState", Json.num(data, "poolState", 0));
        m.put("desktopType", Json.num(data, "desktopType", 0));
        m.put("osInfo", Json.num(data, "osInfo", 0));
        m.put("icoPath", Json.str(data, "icoPath", ""));
        m.put("hostname", Json.str(data, "hostname", ""));
        m.put("multicastForceSend", Json.num(data, "multicastForceSend", 0));
        m.put("applicationid", Json.str(data, "applicationid", ""));
        m.put("uuid", d.uuid);
        m.put("defaultVd", d.defaultVd);
        m.put("terminalBindFlags", Json.num(data, "terminalBindFlags", 0));
        Bind first = d.binds.isEmpty() ? null : d.binds.get(0);
        m.put("moblieName", first == null ? "" : first.terminalName);
        m.put("moblieSerialNumber", first == null ? "" : first.serial);
        m.put("vmId", d.vmId);
        return m;
    }

    private static List<Object> bindListJson(Desktop d) {
        List<Object> list = new ArrayList<>();
        for (Bind b : d.binds) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("terminalName", b.terminalName);
            m.put("bindId", b.bindId);
            m.put("diskNo", b.diskNo);
            m.put("status", 0); // bound (the app shows any other status as awaiting approval)
            list.add(m);
        }
        return list;
    }

    /** Finds the caller's desktop by uuid and checks the user,group,pool triple when it is sent. */
    private Object findDesktop(CsRequest req, User user) {
        Desktop d = user.desktopByUuid(req.paramOrEmpty("uuid"));
        if (d == null) {
            return reply(ERR_NO_DESKTOP, "Desktop " + req.paramOrEmpty("uuid") + " is not assigned to " + user.name + ".");
        }
        String relation = req.param("assignRelationtoString");
        if (relation != null && !relation.equals(d.assignRelation())) {
            return reply(ERR_ASSIGNMENT, "The assignment " + relation + " does not belong to desktop " + d.uuid + ".");
        }
        return d;
    }

    @SuppressWarnings("unchecked")
    Map<String, Object> startDesktop(CsRequest req) {
        User user = server.sessionUser(req.param("accessToken"));
        if (user == null) {
            return tokenError();
        }
        Object found = findDesktop(req, user);
        if (!(found instanceof Desktop)) {
            return (Map<String, Object>) found;
        }
        Desktop d = (Desktop) found;
        String terminal = req.param("diskNo") != null ? req.param("diskNo") : req.paramOrEmpty("deviceSerialNumber");
        synchronized (server.lock) {
            if (d.bindLimit > 0 && d.bindFor(terminal) == null) {
                boolean full = d.binds.size() >= d.bindLimit;
                Map<String, Object> m = full
                        ? reply(ERR_BIND_FULL, "Desktop " + Json.str(d.data, "vdName", d.uuid)
                                + " is already bound to " + d.binds.size() + " device(s); unbind one first.")
                        : reply(ERR_NOT_BOUND, "This device is not bound to desktop "
                                + Json.str(d.data, "vdName", d.uuid) + ". Bind it?");
                m.put("uuid", d.uuid);
                m.put("connectStr", "");
                m.put("startType", 0);
                m.put("authType", 0);
                m.put("bindType", full ? BIND_TYPE_UNBIND : BIND_TYPE_BIND);
                m.put("bindList", bindListJson(d));
                return m;
            }
            d.running = true;
            d.starts++;
            d.ticket = server.randomHex(12);
            Map<String, Object> m = ok();
            m.put("uuid", d.uuid);
            m.put("connectStr", connectStr(d));
            m.put("startType", 0);
            m.put("authType", 0);
            m.put("bindType", 0);
            m.put("bindList", bindListJson(d));
            return m;
        }
    }

    /**
     * The client reads -p as the text between the first letter "p" and " -k ", so nothing before
     * -p may hold a "p"; values hold no spaces, and the string is sent plain (with spaces).
     */
    private String connectStr(Desktop d) {
        StringBuilder sb = new StringBuilder();
        sb.append("-h ").append(CsStandInServer.HOST)
                .append(" -p ").append(server.spicePort())
                .append(" -k ").append(d.ticket)
                .append(" --ip ").append(CsStandInServer.HOST);
        String domain = Json.str(d.data, "guestDomain", "");
        if (!domain.isEmpty()) {
            sb.append(" --guest-domain ").append(domain);
        }
        sb.append(" --type ").append(Json.str(d.data, "vmType", "kvm"));
        if (!d.vmId.isEmpty()) {
            sb.append(" --vmid ").append(d.vmId);
        }
        sb.append(" --host-ip ").append(CsStandInServer.HOST);
        long remain = Json.num(d.data, "remainTime", 0);
        if (remain > 0) {
            sb.append(" --remaintime ").append(remain);
        }
        sb.append(" --connect_type 0");
        return sb.toString();
    }

    @SuppressWarnings("unchecked")
    Map<String, Object> restartDesktop(CsRequest req) {
        User user = server.sessionUser(req.param("accessToken"));
        if (user == null) {
            return tokenError();
        }
        Object found = findDesktop(req, user);
        if (!(found instanceof Desktop)) {
            return (Map<String, Object>) found;
        }
        Desktop d = (Desktop) found;
        synchronized (server.lock) {
            d.restarts++;
            d.running = true;
            // A restarted machine takes a new session ticket.
            d.ticket = server.randomHex(12);
        }
        Map<String, Object> m = ok();
        m.put("uuid", d.uuid);
        return m;
    }

    /** operType 1 binds the calling terminal to the desktop with vmId; 0 removes bindId. */
    Map<String, Object> bindHardwareFeature(CsRequest req) {
        User user = server.sessionUser(req.param("accessToken"));
        if (user == null) {
            return tokenError();
        }
        String vmId = req.paramOrEmpty("vmId");
        Desktop d = null;
        for (Desktop candidate : user.desktops) {
            if (candidate.vmId.equals(vmId)) {
                d = candidate;
            }
        }
        if (d == null) {
            return reply(ERR_NO_DESKTOP, "No desktop of " + user.name + " has the machine id " + vmId + ".");
        }
        String operType = req.paramOrEmpty("operType");
        synchronized (server.lock) {
            if ("1".equals(operType)) {
                String diskNo = req.paramOrEmpty("diskNo");
                if (diskNo.isEmpty()) {
                    return reply(ERR_PARAM, "The device id (diskNo) is missing.");
                }
                if (d.bindFor(diskNo) != null) {
                    return reply(OK, "This device is already bound.");
                }
                if (d.bindLimit > 0 && d.binds.size() >= d.bindLimit) {
                    return reply(ERR_BIND_FULL, "The desktop is already bound to " + d.binds.size() + " device(s).");
                }
                d.binds.add(new Bind(server.nextBindId(), req.paramOrEmpty("hostName"), diskNo,
                        req.paramOrEmpty("SNcode")));
                return reply(OK, "The device has been bound.");
            }
            if ("0".equals(operType)) {
                String bindId = req.paramOrEmpty("bindId");
                for (Bind b : d.binds) {
                    if (b.bindId.equals(bindId)) {
                        d.binds.remove(b);
                        return reply(OK, "The device has been unbound.");
                    }
                }
                return reply(ERR_NO_BIND, "No device is bound with id " + bindId + ".");
            }
        }
        return reply(ERR_PARAM, "operType must be 0 (unbind) or 1 (bind).");
    }

    /** Its caller expects result as text and a success flag. */
    Map<String, Object> setDefaultVd(CsRequest req) {
        User user = server.sessionUser(req.param("accessToken"));
        Map<String, Object> m = new LinkedHashMap<>();
        if (user == null) {
            m.put("result", String.valueOf(ERR_TOKEN));
            m.put("success", false);
            m.put("mesg", tokenError().get("mesg"));
            return m;
        }
        String groupId = req.paramOrEmpty("groupId");
        String poolId = req.paramOrEmpty("poolId");
        synchronized (server.lock) {
            Desktop chosen = null;
            for (Desktop d : user.desktops) {
                if (String.valueOf(d.groupId).equals(groupId) && String.valueOf(d.poolId).equals(poolId)) {
                    chosen = d;
                }
            }
            if (chosen != null) {
                for (Desktop d : user.desktops) {
                    d.defaultVd = d == chosen;
                }
            }
            m.put("result", String.valueOf(chosen == null ? ERR_NO_DESKTOP : OK));
            m.put("success", chosen != null);
            m.put("mesg", chosen == null ? "No desktop of " + user.name + " is in group " + groupId
                    + ", pool " + poolId + "." : "");
        }
        return m;
    }

    // ---- calls of the older message chain ----

    Map<String, Object> getClientVersion(CsRequest req) {
        Map<String, Object> m = ok();
        m.put("clientVersion", clientVersion(req));
        return m;
    }

    Map<String, Object> checkNetwork(CsRequest req) {
        return ok();
    }

    /** The data centres the user belongs to; the user name comes URL-encoded twice. */
    Map<String, Object> userAscription(CsRequest req) {
        String name = urlDecode(urlDecode(req.paramOrEmpty("username")));
        User user = server.data.user(name);
        if (user == null) {
            return reply(ERR_NO_USER, "User " + name + " does not exist.");
        }
        List<Object> list = new ArrayList<>();
        for (Long id : user.dataCentres) {
            list.add(dataCentreJson(server.data.dataCentres.get(id)));
        }
        if (list.isEmpty()) {
            Map<String, Object> self = new LinkedHashMap<>();
            self.put("cityName", "");
            self.put("id", 0);
            self.put("innerIp", CsStandInServer.HOST);
            self.put("ip", CsStandInServer.HOST);
            list.add(self);
        }
        Map<String, Object> m = ok();
        m.put("list", list);
        return m;
    }

    private static String urlDecode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }
}
