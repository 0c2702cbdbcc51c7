package com.talletia.mspice.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes one SharedPreferences file of the app (private mode). Each set is applied at
 * once (later reads see it); commitPreference writes the file to disk synchronously.
 */
public class SharedPreferencesAction {

    private final SharedPreferences preferences;

    private final SharedPreferences.Editor editor;

    public SharedPreferencesAction(String name) {
        preferences = SingletonContext.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public String getStringValue(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public boolean getBooleanValue(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public int getIntValue(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void setKeyByString(String key, String value) {
        editor.putString(key, value).apply();
    }

    public void setKeyByBoolean(String key, boolean value) {
        editor.putBoolean(key, value).apply();
    }

    public void setKeyByInt(String key, int value) {
        editor.putInt(key, value).apply();
    }

    public boolean commitPreference() {
        return editor.commit();
    }
}
