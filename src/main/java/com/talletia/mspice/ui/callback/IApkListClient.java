package com.talletia.mspice.ui.callback;

import java.util.ArrayList;

/**
 * A screen that shows an app list. ApkListHandler hands it each loaded list together with the
 * load code the list was requested with.
 *
 * @param <T> the type of the list items
 */
public interface IApkListClient<T> {

    void toDataComplete(int code, ArrayList<T> list);
}
