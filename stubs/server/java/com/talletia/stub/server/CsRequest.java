// Stand-in for the desktop-management server ("CS"/"IRAI"): one call to /cs/<action>.action as its
// handlers see it. The app sends parameters in a query string that is not URL-encoded, so values
// are kept exactly as sent; members of a JSON request body are added for names the query lacks.
package com.talletia.stub.server;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class CsRequest {
    public final String action;
    public final String method;
    /** Query parameters as sent (the first of a repeated name wins), then JSON body members. */
    public final Map<String, String> params;
    public final byte[] body;

    CsRequest(String action, String method, String query, byte[] body) {
        this.action = action;
        this.method = method;
        this.body = body;
        Map<String, String> p = new LinkedHashMap<>();
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq >= 0 ? pair.substring(0, eq) : pair;
            p.putIfAbsent(name, eq >= 0 ? pair.substring(eq + 1) : "");
        }
        String text = bodyText().trim();
        if (text.startsWith("{")) {
            try {
                for (Map.Entry<String, Object> e : Json.parseObject(text).entrySet()) {
                    if (e.getValue() != null) {
                        p.putIfAbsent(e.getKey(), String.valueOf(e.getValue()));
                    }
                }
            } catch (IllegalArgumentException ignored) {
                // not JSON after all: the body stays available as text
            }
        }
        params = Collections.unmodifiableMap(p);
    }

    /** The parameter as sent, or null when absent. */
    public String param(String name) {
        return params.get(name);
    }

    /** The parameter, or "" when absent. */
    public String paramOrEmpty(String name) {
        String v = params.get(name);
        return v == null ? "" : v;
    }

    public String bodyText() {
        return new String(body, StandardCharsets.UTF_8);
    }
}
