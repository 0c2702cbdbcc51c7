package com.talletia.ispace;

import android.os.Handler;

import com.talletia.ispace.file.FileInfo;

import java.util.ArrayList;

/**
 * What a FileListController reports to the screen that shows its files.
 */
public interface FileListCallback {

    /**
     * A sorted listing (folders first), or the files of a type.
     */
    void showFiles(ArrayList<FileInfo> files);

    /**
     * Any other FileListController message code, e.g. 71 when select mode starts.
     */
    void handleEvent(int what);

    /**
     * A folder was tapped; path is its href path.
     */
    void openDirectory(String path);

    /**
     * Called a second after the server address is known.
     */
    void onIdle();

    /**
     * The user picked another desktop, whose disk is to be shown.
     */
    void switchDesktop(int desktopIndex);

    Handler getHandler();

    /**
     * The saved sort order changed to sort.
     */
    void onSortChanged(int sort);
}
