// Stand-in for the Android-Skin-Loader library (cn.feng.skin.manager): holds the resources that
// skinnable attributes are taken from. The app ships no skin package, so the loaded skin is always
// the application's own (default) resources.
package cn.feng.skin.manager.loader;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public class SkinManager {
    private static volatile SkinManager instance;

    private Context context;
    private Resources resources;

    private SkinManager() {
    }

    public static SkinManager getInstance() {
        if (instance == null) {
            synchronized (SkinManager.class) {
                if (instance == null) {
                    instance = new SkinManager();
                }
            }
        }
        return instance;
    }

    public void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    /**
     * Loads the skin. With no skin package present this is the default skin, the application's
     * own resources.
     */
    public void load() {
        if (context != null) {
            resources = context.getResources();
        }
    }

    /**
     * Resources of the loaded skin, or the given fallback when no skin has been loaded yet.
     */
    public Resources getResources(Resources fallback) {
        return resources != null ? resources : fallback;
    }

    public Drawable getDrawable(Resources fallback, int resId) {
        return getResources(fallback).getDrawable(resId);
    }

    public ColorStateList getColorStateList(Resources fallback, int resId) {
        return getResources(fallback).getColorStateList(resId);
    }
}
