/*
 * Parses an INI file into a static map shared by all callers, keyed by section and then by key.
 * load replaces the contents and getValue reads them; both are synchronized, so a lookup never
 * sees a half-loaded file.
 */
package com.talletia.mspice.ui.util;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads an INI file ("[section]" headers, "key=value" lines, ";" or "#" comments). load keeps the
 * values of the last file loaded; getValue looks one up.
 */
public class IniConfig {

    private static final Map<String, Map<String, String>> sections = new HashMap<String, Map<String, String>>();

    private IniConfig() {
    }

    public static synchronized void load(String path) throws IOException {
        // Cleared before the file is opened, so a missing file leaves no values and every lookup
        // returns "".
        sections.clear();
        BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"));
        try {
            Map<String, String> current = null;
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.length() == 0 || line.startsWith(";") || line.startsWith("#")) {
                    continue;
                }
                // A repeated section header adds to the same map, and a later key overwrites an
                // earlier one.
                if (line.startsWith("[") && line.endsWith("]")) {
                    String name = line.substring(1, line.length() - 1).trim();
                    current = sections.get(name);
                    if (current == null) {
                        current = new HashMap<String, String>();
                        sections.put(name, current);
                    }
                } else if (current != null) {
                    int eq = line.indexOf('=');
                    // eq > 0 drops lines without '=' or with an empty key; only the first '='
                    // splits, so "url=a=b" gives the value "a=b".
                    if (eq > 0) {
                        current.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
                    }
                }
            }
        } finally {
            reader.close();
        }
    }

    /**
     * The value of key in section, or "" when either is missing.
     */
    public static synchronized String getValue(String section, String key) {
        Map<String, String> values = sections.get(section);
        if (values == null) {
            return "";
        }
        String value = values.get(key);
        return value == null ? "" : value;
    }
}
