// Stand-in for the FreeRDP engine (com.freerdp.freerdpcore, an obfuscated build fed by native code,
// not available): the engine's session settings: the function-key table (which entries the
// combination-key bar shows) and whether that bar stays pinned. They live in the engine's own
// preferences, read by GlobalApp and written by a(Context).
package com.freerdp.freerdpcore.application;

import android.content.Context;
import android.content.SharedPreferences;

public class a {

    static final String PREFS = "freerdp_session_settings";
    private static final String PINNED = "keybar_pinned";

    private static b[] keys;
    private static boolean pinned = false;

    private static synchronized b[] table() {
        if (keys == null) {
            keys = new b[] {
                    new b("ctrl_alt_del", "Ctrl+Alt+Del", "Ctrl+Alt+Del", "ctrl+alt+del", true),
                    new b("win", "开始菜单", "Win", "win", true),
                    new b("alt_tab", "切换窗口", "Alt+Tab", "alt+tab", true),
                    new b("alt_f4", "关闭窗口", "Alt+F4", "alt+f4", true),
                    new b("esc", "Esc", "Esc", "esc", false),
                    new b("ctrl_c", "复制", "Ctrl+C", "ctrl+c", false),
                    new b("ctrl_v", "粘贴", "Ctrl+V", "ctrl+v", false),
                    new b("ctrl_a", "全选", "Ctrl+A", "ctrl+a", false),
                    new b("ctrl_z", "撤销", "Ctrl+Z", "ctrl+z", false),
                    new b("win_d", "显示桌面", "Win+D", "win+d", false),
                    new b("win_e", "资源管理器", "Win+E", "win+e", false),
                    new b("f5", "刷新", "F5", "f5", false),
            };
        }
        return keys;
    }

    /** The function-key table; the same entries on every call, so a changed g stays. */
    public static b[] a() {
        return table();
    }

    /** True while the combination-key bar is pinned (a hide request leaves it up). */
    public static synchronized boolean d() {
        return pinned;
    }

    public static synchronized void a(boolean pin) {
        pinned = pin;
    }

    /** Saves the table's switches and the pinned flag. */
    public static synchronized void a(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        for (b key : table()) {
            editor.putBoolean(key.a, key.g);
        }
        editor.putBoolean(PINNED, pinned);
        editor.apply();
    }

    /** Reads back what a(Context) saved. */
    static synchronized void load(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        for (b key : table()) {
            key.g = prefs.getBoolean(key.a, key.g);
        }
        pinned = prefs.getBoolean(PINNED, pinned);
    }
}
