// Stand-in for the desktop-management server ("CS"/"IRAI"): the users, passwords, data centres
// and desktops it serves, read from its data file (see stubs/server/data/users.json), plus the
// state that calls change (running desktops, bound terminals, the default desktop).
package com.talletia.stub.server;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class StandInData {

    /** sysConfig members sent to every caller (a user's own "sysConfig" is laid over them). */
    final Map<String, Object> sysConfig;
    /** Seconds an access token stays valid. */
    final long tokenValidSeconds;
    /** Reported by cs_getClientVersion and cs_getUserInfo. */
    final String clientVersion;
    final Map<Long, DataCentre> dataCentres = new LinkedHashMap<>();
    final Map<String, User> users = new LinkedHashMap<>();

    private StandInData(Map<String, Object> root) {
        sysConfig = Json.obj(root, "sysConfig");
        tokenValidSeconds = Json.num(root, "tokenValidSeconds", 3600);
        clientVersion = Json.str(root, "clientVersion", "");
        for (Object o : Json.list(root, "dataCentres")) {
            DataCentre dc = new DataCentre(asObject(o));
            dataCentres.put(dc.id, dc);
        }
        Set<String> uuids = new HashSet<>();
        for (Object o : Json.list(root, "users")) {
            User user = new User(asObject(o));
            if (users.put(user.name, user) != null) {
                throw new IllegalArgumentException("user " + user.name + " is listed twice");
            }
            for (Long dcId : user.dataCentres) {
                if (!dataCentres.containsKey(dcId)) {
                    throw new IllegalArgumentException("user " + user.name + " names unknown data centre " + dcId);
                }
            }
            for (Desktop d : user.desktops) {
                if (!uuids.add(d.uuid)) {
                    throw new IllegalArgumentException("desktop uuid " + d.uuid + " is not unique");
                }
            }
        }
    }

    public static StandInData load(Path file) throws IOException {
        return parse(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
    }

    public static StandInData parse(String json) {
        return new StandInData(Json.parseObject(json));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> asObject(Object o) {
        if (!(o instanceof Map)) {
            throw new IllegalArgumentException("object expected in data file, got " + o);
        }
        return (Map<String, Object>) o;
    }

    User user(String name) {
        return name == null ? null : users.get(name);
    }

    /** The user with this name, or else the one with this telephone number. */
    User userByNameOrPhone(String nameOrPhone) {
        User user = user(nameOrPhone);
        if (user != null || nameOrPhone == null || nameOrPhone.isEmpty()) {
            return user;
        }
        for (User u : users.values()) {
            if (nameOrPhone.equals(u.telephone)) {
                return u;
            }
        }
        return null;
    }

    /** The global sysConfig with the user's own members laid over it (user may be null). */
    Map<String, Object> sysConfigFor(User user) {
        Map<String, Object> merged = new LinkedHashMap<>(sysConfig);
        if (user != null) {
            merged.putAll(user.sysConfig);
        }
        return merged;
    }

    /** A data centre: all of them are reached at this server's own address. */
    static final class DataCentre {
        final long id;
        final String cityName;

        DataCentre(Map<String, Object> m) {
            id = Json.num(m, "id", 0);
            cityName = Json.str(m, "cityName", "");
        }
    }

    static final class User {
        final String name;
        final String password;
        final long userId;
        final String alias;
        final String telephone;
        final String email;
        /** Fixed time password (dynamicpwd), checked when the user's sysConfig asks for one. */
        final String timePassword;
        /** The password login must be confirmed with a 4A code (cs_getToken_zj4a). */
        final boolean fourA;
        final Map<String, Object> sysConfig;
        final Map<String, Object> passwordPolicy;
        final List<Long> dataCentres = new ArrayList<>();
        final List<Desktop> desktops = new ArrayList<>();
        /** Client packages offered in the user info (e.g. type "100": W100 dock firmware). */
        final List<Object> clients;
        /** The gateways (CAG) of the user's CAG configuration, each an object of item names and values. */
        final List<Object> cagGateways;

        User(Map<String, Object> m) {
            name = Json.str(m, "name", null);
            if (name == null || name.isEmpty()) {
                throw new IllegalArgumentException("a user without a name in the data file");
            }
            password = Json.str(m, "password", "");
            userId = Json.num(m, "userId", 0);
            alias = Json.str(m, "alias", name);
            telephone = Json.str(m, "telephone", "");
            email = Json.str(m, "email", "");
            timePassword = Json.str(m, "timePassword", "");
            fourA = Json.bool(m, "fourA", false);
            clients = Json.list(m, "clients");
            cagGateways = Json.list(m, "cagGateways");
            sysConfig = Json.obj(m, "sysConfig");
            passwordPolicy = Json.obj(m, "passwordPolicy");
            for (Object o : Json.list(m, "dataCentres")) {
                dataCentres.add(((Number) o).longValue());
            }
            for (Object o : Json.list(m, "desktops")) {
                desktops.add(new Desktop(this, asObject(o)));
            }
        }

        boolean needsTimePassword(Map<String, Object> config) {
            return !timePassword.isEmpty()
                    && "taibao".equals(String.valueOf(config.get("customCfg")))
                    && "1".equals(String.valueOf(config.get("doubleFactorSwitch")));
        }

        /** The CAG configuration file the app downloads: one section per gateway; "" without gateways. */
        String cagConfig() {
            if (cagGateways.isEmpty()) {
                return "";
            }
            StringBuilder sb = new StringBuilder("<config>");
            for (Object o : cagGateways) {
                sb.append("<section>");
                for (Map.Entry<String, Object> e : asObject(o).entrySet()) {
                    sb.append("<item name=\"").append(e.getKey()).append("\">").append(e.getValue()).append("</item>");
                }
                sb.append("</section>");
            }
            return sb.append("</config>").toString();
        }

        Desktop desktopByUuid(String uuid) {
            for (Desktop d : desktops) {
                if (d.uuid.equals(uuid)) {
                    return d;
                }
            }
            return null;
        }
    }

    /** One terminal bound to a desktop (cs_bindHardwareFeature). */
    public static final class Bind {
        public final String bindId;
        public final String terminalName;
        public final String diskNo;
        public final String serial;

        Bind(String bindId, String terminalName, String diskNo, String serial) {
            this.bindId = bindId;
            this.terminalName = terminalName;
            this.diskNo = diskNo;
            this.serial = serial;
        }
    }

    static final class Desktop {
        final User owner;
        final Map<String, Object> data;
        final String uuid;
        final long groupId;
        final long poolId;
        final String vmId;
        /** Terminals that may be bound; 0 means the desktop needs no binding. */
        final int bindLimit;

        // State changed by calls; guarded by the server's lock.
        boolean running;
        boolean defaultVd;
        int starts;
        int restarts;
        String ticket = "";
        final List<Bind> binds = new ArrayList<>();

        Desktop(User owner, Map<String, Object> m) {
            this.owner = owner;
            this.data = m;
            uuid = Json.str(m, "uuid", "");
            if (uuid.isEmpty()) {
                throw new IllegalArgumentException("a desktop of " + owner.name + " has no uuid");
            }
            groupId = Json.num(m, "groupId", 0);
            poolId = Json.num(m, "poolId", 0);
            vmId = Json.str(m, "vmId", "");
            bindLimit = (int) Json.num(m, "bindLimit", 0);
            defaultVd = Json.bool(m, "defaultVd", false);
            // Terminals of other devices already bound when the server starts.
            for (Object o : Json.list(m, "binds")) {
                Map<String, Object> b = asObject(o);
                binds.add(new Bind(Json.str(b, "bindId", ""), Json.str(b, "terminalName", ""),
                        Json.str(b, "diskNo", ""), Json.str(b, "serial", "")));
            }
        }

        String assignRelation() {
            return owner.userId + "," + groupId + "," + poolId;
        }

        Bind bindFor(String diskNo) {
            for (Bind b : binds) {
                if (b.diskNo.equals(diskNo)) {
                    return b;
                }
            }
            return null;
        }

        List<Bind> bindsCopy() {
            return Collections.unmodifiableList(new ArrayList<>(binds));
        }
    }
}
