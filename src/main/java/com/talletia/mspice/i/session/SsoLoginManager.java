/*
 * Keeps a context, handler and logged-in flag for SSO login. getInstance builds a new object on
 * every call and stores it in the static field. Each call replaces any earlier instance and its
 * state.
 */
package com.talletia.mspice.i.session;

import android.content.Context;
import android.os.Handler;

public class SsoLoginManager {

    public static final String ERROR_ACTION = "ssologin_error";

    private static SsoLoginManager instance;

    private Context context;

    private Handler handler;

    /**
     * Starts false, and isLoggedIn reports it.
     */
    private boolean loggedIn = false;

    private static String LOG_PREFIX = "[SSOLogin] ";

    private SsoLoginManager() {

    }

    public static SsoLoginManager getInstance(Context context, Handler handler) {

        instance = new SsoLoginManager();

        instance.context = context;

        instance.handler = handler;

        return instance;

    }

    public boolean isLoggedIn() {
        return loggedIn;
    }
}
