// Stand-in for the FreeRDP engine (com.freerdp.freerdpcore, an obfuscated build fed by native code,
// not available): one entry of the function-key table (a key or key combination the session screen
// can send with one tap).
package com.freerdp.freerdpcore.application;

public class b {

    /** Name of the entry, the key under which it is saved. */
    public String a;
    /** Label for a Chinese locale. */
    public String b;
    /** Label for every other language. */
    public String c;
    /** The keys sent together, "+"-joined in press order, e.g. "ctrl+alt+del". */
    public String d;
    /** Shown on the combination-key bar. */
    public boolean g;

    b(String name, String zhLabel, String label, String keys, boolean enabled) {
        a = name;
        b = zhLabel;
        c = label;
        d = keys;
        g = enabled;
    }
}
