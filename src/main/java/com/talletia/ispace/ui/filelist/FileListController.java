/*
 * Acts as the file browser's message hub. It is an Android Handler that turns UI actions (opening
 * a file, toggling selection, changing sort or layout) and server replies into Message.what codes,
 * then handles those codes on its looper and passes most of them on to a FileListCallback.
 * Listing, category and file-open requests give this controller to the client, opener or sorter,
 * so their results can come back through handleMessage. Selection and filter state live in
 * SelectionManager, while currentPath and currentFiles hold the folder last requested and the list
 * last received, loaded or reset. Server setup goes through getSucess, getfail or
 * connectDefaultServer, and each of them posts a delayed status message.
 */
package com.talletia.ispace.ui.filelist;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.talletia.ispace.AppContext;
import com.talletia.ispace.FileFilter;
import com.talletia.ispace.FileListCallback;
import com.talletia.ispace.FileOpener;
import com.talletia.ispace.SelectionManager;
import com.talletia.ispace.SpaceFileUtils;
import com.talletia.ispace.file.FileInfo;
import com.talletia.ispace.download.DavConstants;
import com.talletia.ispace.net.model.FileListResponse;
import com.talletia.ispace.sort.SortDispatcher;
import com.talletia.mobile.R;
import com.talletia.mspice.SpUtils;
import com.talletia.mspice.entity.json.CsStartDesktopBean;
import com.talletia.mspice.ui.callback.IWebDavHttpCallBack;
import com.talletia.mspice.util.SingletonContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Because this class extends Handler, every send call here queues work on the looper the
 * controller was created on, and handleMessage runs later rather than inside the caller.
 */
public class FileListController extends Handler implements IWebDavHttpCallBack {

    /**
     * These codes are Message.what values. Many are forwarded unchanged to
     * FileListCallback.handleEvent, so receivers compare against these same constants.
     */
    public static final int MSG_SYNC_DONE = 68;
    public static final int MSG_SYNC_DONE_EXT = 681;

    public static final int MSG_SYNC_FAILED = 69;
    public static final int MSG_REFRESH = 7;
    public static final int MSG_SELECT_MODE_ON = 71;
    public static final int MSG_SELECT_MODE_OFF = 72;
    public static final int MSG_SELECTION_CHANGED = 73;
    public static final int MSG_SHOW_LIST = 74;
    public static final int MSG_SHOW_GRID = 75;
    public static final int MSG_UPLOAD_DONE = 76;
    public static final int MSG_DOWNLOAD_DONE = 77;
    public static final int MSG_SEARCH = 8;
    public static final int MSG_CLEAR = 9;
    public static final int MSG_LIST_LOADED = 10;
    public static final int MSG_MENU_CLOSED = 101;
    public static final int MSG_SORT_CHANGED = 11;
    public static final int MSG_END = 12;
    public static final int MSG_CONNECTED = 3;
    public static final int MSG_ERROR = 41;
    public static final int MSG_CONNECT_FAILED = 42;
    public static final int MSG_PATH_CHANGED = 5;
    public static final int MSG_PATH_ERROR = 51;
    public static final int MSG_ROOT = 6;
    public static final int MSG_OPEN_DONE = 61;
    public static final int MSG_OPEN_FAILED = 62;
    public static final int MSG_OPEN_FAILED_EXT = 621;
    public static final int MSG_PROGRESS = 63;
    public static final int MSG_CANCEL = 64;
    public static final int MSG_UPDATE = 65;
    public static final int MSG_UPDATE_EXT = 651;

    public static final int MSG_REFRESH_UI = 66;
    public static final int MSG_OPEN_FILE = 67;

    public boolean loaded;
    private String TAG = FileListController.class.getSimpleName();

    private AppContext serverManager;

    private FileOpener fileOpener;

    private SelectionManager selectionManager;
    private boolean selectMode = false;

    private String currentPath;

    /**
     * Holds the last list shown or loaded. Category loads replace it, a received listing or
     * MSG_LIST_LOADED sets it to a shallow clone, and a sort change sets it to an empty list. It
     * is null until the first of these, and OrderPopup sorts whatever it holds at click time.
     */
    private ArrayList<FileInfo> currentFiles;
    /**
     * These values also serve as Message.what codes. TYPE_ALL carries a FileListResponse, each
     * media type reloads its category, and TYPE_FOLDER goes on to the callback. navigateTo passes
     * the literal 1 as its request code, which is the same value as TYPE_ALL.
     */
    public final int TYPE_ALL = 1;
    public final int TYPE_FOLDER = 2;
    public final int TYPE_VIDEO = 21;
    public final int TYPE_PHOTO = 22;
    public final int TYPE_TXT = 23;
    public final int TYPE_MUSIC = 24;
    public final int TYPE_OTHER = 25;
    public final int TYPE_APP = 26;
    /**
     * Queued 1000 ms after a server URL is set, and handled by calling onIdle on the callback.
     */
    public final int SERVER_READY = 4;
    private boolean connected = false;
    private boolean initialized = false;
    private FileListCallback callback;

    /**
     * The FileOpener is built with this controller. openFile later passes it MSG_OPEN_FILE, the
     * code that handleMessage answers with fileOpener.handleOpen().
     */
    public FileListController(FileListCallback callback) {
        this.callback = callback;
        serverManager = AppContext.getInstance();
        selectionManager = SelectionManager.getInstance();
        fileOpener = new FileOpener(SingletonContext.getInstance(), this);
    }

    /**
     * Returns false for null and for a zero-length string. Any other string returns true,
     * including whitespace-only ones such as " ".
     */
    private static boolean isNotEmpty(String aString) {
        boolean returnValue = true;
        if (aString == null || TextUtils.isEmpty(aString)) {
            returnValue = false;
        }
        return returnValue;
    }

    public void clearSelection() {
        selectionManager.clear();
    }

    public void selectAll(List items) {
        selectionManager.selectAll(items);
    }

    /**
     * Hands the desktop picked in the desktop list to the callback.
     */
    public void switchDesktop(int desktopIndex) {
        if (callback != null) {
            callback.switchDesktop(desktopIndex);
        }
    }

    /**
     * Leaves select mode without sending MSG_SELECT_MODE_OFF, so the callback is not told the flag
     * changed. It then queues an empty message with the given code.
     */
    public void postMessage(int what) {
        selectMode = false;
        sendEmptyMessage(what);
    }

    /**
     * Folders are not listed here. Their href path goes out as MSG_PATH_CHANGED, and handleMessage
     * hands it to callback.openDirectory. Other files go to the FileOpener, with MSG_OPEN_FILE as
     * the code that completes the open.
     */
    public void openFile(Context context, FileInfo file) {
        if (file.isDirectory()) {
            Message message = Message.obtain(this, MSG_PATH_CHANGED);
            message.obj = file.getHref().getPath();
            sendMessage(message);
        } else {
            fileOpener.open(context, file, MSG_OPEN_FILE);
        }
    }

    public void setFilter(FileFilter fileFilter, String filterText) {
        selectionManager.setFilter(fileFilter);
        selectionManager.setFilterText(filterText);
    }

    /**
     * Flips the item's membership and posts MSG_SELECTION_CHANGED in both branches, so the UI
     * refreshes on a later looper pass and not during this call.
     */
    public void toggleSelection(FileInfo item) {
        boolean selected = selectionManager.isSelected(item);
        if (!selected) {
            selectionManager.add(item);
            sendEmptyMessage(MSG_SELECTION_CHANGED);
        } else {
            selectionManager.remove(item);
            sendEmptyMessage(MSG_SELECTION_CHANGED);
        }

    }

    /**
     * currentPath is set before the request is sent, so getCurrentPath reports the requested
     * folder even if the listing later fails. The client gets this controller as its target, along
     * with the request code 1.
     */
    public void navigateTo(String path) {
        currentPath = path;
        serverManager.getClient().requestFileList(this, path, getClass().getSimpleName(), 1);
    }

    public SelectionManager getSelectionManager() {
        return selectionManager;
    }

    /**
     * Compares the type against the SpaceFileUtils category keys, and any string that matches none
     * of them falls through to loadOthers. A null type throws NullPointerException at the first
     * equals. Every branch also replaces currentFiles.
     */
    public List<FileInfo> getFilesByType(String type) {
        List<FileInfo> files;
        if (type.equals(SpaceFileUtils.VIDEO)) {
            files = loadVideos();
        } else if (type.equals(SpaceFileUtils.PHOTO)) {
            files = loadPhotos();
        } else if (type.equals(SpaceFileUtils.TXT)) {
            files = loadTxts();
        } else if (type.equals(SpaceFileUtils.MUSIC)) {
            files = loadMusic();
        } else if (type.equals(SpaceFileUtils.APP)) {
            files = loadApps();
        } else {
            files = loadOthers();
        }
        return files;
    }

    /**
     * The sort code travels in arg1. resetState runs right away, before the message is handled, so
     * filter, filter text and selection are cleared first. When the message is later handled, it
     * calls onSortChanged and empties currentFiles.
     */
    public void notifySortChanged(int sort) {
        Message msg = Message.obtain(this, MSG_SORT_CHANGED);
        msg.arg1 = sort;
        msg.sendToTarget();
        resetState();
    }

    public boolean isSelected(FileInfo item) {
        return selectionManager.isSelected(item);
    }

    public String getFilterText() {
        return selectionManager.getFilterText();
    }

    public FileFilter getFilter() {
        return selectionManager.getFilter();
    }

    public ArrayList<FileInfo> getSelectedItems() {
        return selectionManager.getSelectedItems();
    }

    /**
     * The flag changes at once, but the callback hears about it only when MSG_SELECT_MODE_ON is
     * handled.
     */
    public void enterSelectMode() {
        selectMode = true;
        sendEmptyMessage(MSG_SELECT_MODE_ON);
    }

    public void exitSelectMode() {
        selectMode = false;
        sendEmptyMessage(MSG_SELECT_MODE_OFF);
    }

    @Override
    public void getSucess(CsStartDesktopBean msg) {
        DavConstants.vmIp = msg.getVmIpFromConnectStr();
        Log.e(TAG, "httpUr=" + DavConstants.vmIp);
        if (isNotEmpty(DavConstants.vmIp)) {
            sendEmptyMessageDelayed(SERVER_READY, 1000);
            serverManager.setServerUrl("http://" + DavConstants.vmIp + ":8080");
            navigateTo("/webdav/");
        } else {
            sendEmptyMessageDelayed(MSG_CONNECT_FAILED, 1000);
        }
    }

    /**
     * A failed request gets the same 1000 ms delay as an empty address in getSucess.
     */
    @Override
    public void getfail() {
        sendEmptyMessageDelayed(MSG_CONNECT_FAILED, 1000);
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    /**
     * Codes fall into three groups: some change state here (list loaded, TYPE_ALL, sort changed,
     * connected), some reload a category and show it, and the rest go to the callback's
     * handleEvent. Every callback call is guarded by a null check. Codes with no case, such as
     * MSG_REFRESH, MSG_SEARCH and MSG_CANCEL, are dropped.
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {

            case MSG_END:
                Log.d(TAG, "end");
                break;

            // currentFiles keeps a shallow clone, so later changes to the delivered list do not
            // change it, while the callback receives the original list.
            case MSG_LIST_LOADED:
                if (callback != null && msg.obj != null) {
                    currentFiles = (ArrayList) ((ArrayList) msg.obj).clone();
                    callback.showFiles((ArrayList<FileInfo>) msg.obj);
                }
                break;

            // Each category code reloads from the client before display, and that load also
            // replaces currentFiles with whatever the client returns.
            case TYPE_VIDEO:
                if (callback != null) {
                    callback.showFiles((ArrayList<FileInfo>) loadVideos());
                }
                break;

            case TYPE_PHOTO:
                if (callback != null) {
                    callback.showFiles((ArrayList<FileInfo>) loadPhotos());
                }
                break;

            case TYPE_TXT:
                if (callback != null) {
                    callback.showFiles((ArrayList<FileInfo>) loadTxts());
                }
                break;

            case TYPE_MUSIC:
                if (callback != null) {
                    callback.showFiles((ArrayList<FileInfo>) loadMusic());
                }
                break;

            case TYPE_APP:
                if (callback != null) {
                    callback.showFiles((ArrayList<FileInfo>) loadApps());
                }
                break;

            case TYPE_OTHER:
                if (callback != null) {
                    callback.showFiles((ArrayList<FileInfo>) loadOthers());
                }
                break;

            // currentFiles is emptied after the callback is told. A sort chosen in OrderPopup
            // afterwards therefore works on an empty list until a listing or category load
            // replaces it.
            case MSG_SORT_CHANGED:
                if (callback != null) {
                    callback.onSortChanged(msg.arg1);
                }
                currentFiles = new ArrayList<>();
                break;

            case MSG_PATH_CHANGED:
                if (callback != null) {
                    callback.openDirectory((String) msg.obj);
                }
                break;

            // Only this case sets connected, and nothing in this class clears it.
            case MSG_CONNECTED:
                connected = true;
                if (callback != null) {
                    callback.handleEvent(MSG_CONNECTED);
                }
                break;
            case SERVER_READY:
                if (callback != null) {
                    callback.onIdle();
                }
                break;

            case MSG_ERROR:
            case MSG_CONNECT_FAILED:
            case MSG_PATH_ERROR:
            case MSG_OPEN_DONE:
            case MSG_CLEAR:
            case MSG_SYNC_DONE:
            case MSG_SYNC_FAILED:
            case MSG_SYNC_DONE_EXT:
            case MSG_UPLOAD_DONE:
            case MSG_DOWNLOAD_DONE:
            case MSG_PROGRESS:
            case MSG_OPEN_FAILED_EXT:
            case MSG_UPDATE_EXT:
                if (callback != null) {
                    callback.handleEvent(msg.what);
                }
                break;

            case MSG_OPEN_FAILED:
                if (callback != null) {
                    callback.handleEvent(MSG_OPEN_FAILED);
                }
                break;

            case MSG_UPDATE:
                if (callback != null) {
                    callback.handleEvent(MSG_UPDATE);
                }
                break;

            case MSG_REFRESH_UI:
                if (callback != null) {
                    callback.handleEvent(msg.what);
                }
                break;

            // Completes a file open started by openFile. The callback is not involved here.
            case MSG_OPEN_FILE:
                fileOpener.handleOpen();
                break;

            case MSG_SELECT_MODE_ON:
                if (callback != null) {
                    callback.handleEvent(MSG_SELECT_MODE_ON);
                }
                break;

            case MSG_SELECT_MODE_OFF:
                if (callback != null) {
                    callback.handleEvent(MSG_SELECT_MODE_OFF);
                }
                break;

            case MSG_SELECTION_CHANGED:
                if (callback != null) {
                    callback.handleEvent(MSG_SELECTION_CHANGED);
                }
                break;

            // The chosen layout is saved through SpUtils before the callback is told, so it
            // persists even when no callback is set. The literals 74 and 75 equal MSG_SHOW_LIST
            // and MSG_SHOW_GRID.
            case MSG_SHOW_LIST:
                SpUtils.saveFileListMode(SpUtils.FILE_MODE_LIST);
                if (callback != null) {
                    callback.handleEvent(74);
                }
                break;

            case MSG_SHOW_GRID:
                SpUtils.saveFileListMode(SpUtils.FILE_MODE_GRID);
                if (callback != null) {
                    callback.handleEvent(75);
                }
                break;

            // Handles a listing result. Only a FileListResponse is accepted, and the instanceof
            // test also rejects null. On success, a shallow clone of its files becomes
            // currentFiles and goes to SortDispatcher along with this controller; on failure, the
            // callback gets MSG_ERROR. When callback is null nothing happens, even on success.
            case TYPE_ALL:
                if (msg.obj != null && msg.obj instanceof FileListResponse) {
                    if (callback != null) {
                        FileListResponse response = (FileListResponse) msg.obj;
                        if (response.isSuccess()) {
                            currentFiles = (ArrayList) response.getFiles().clone();
                            SortDispatcher.dispatchSort(currentFiles, this);
                        } else {
                            if (callback != null) {
                                callback.handleEvent(MSG_ERROR);
                            }
                        }
                    }
                }
                break;
            case MSG_MENU_CLOSED:
                if (callback != null) {
                    callback.handleEvent(MSG_MENU_CLOSED);
                }
                break;
            case TYPE_FOLDER:
                if (callback != null) {
                    callback.handleEvent(TYPE_FOLDER);
                }
                break;
        }

    }

    /**
     * Clears the filter, the filter text and the selection, then passes MSG_END to
     * serverManager.release. When MSG_END is handled here it is only logged.
     */
    public void resetState() {
        if (selectionManager != null) {
            selectionManager.setFilter((FileFilter) null);
            selectionManager.setFilterText((String) null);
            selectionManager.clear();
        }

        if (serverManager != null) {
            serverManager.release(MSG_END);
        }
    }


    public ArrayList<FileInfo> getCurrentFiles() {
        return currentFiles;
    }

    public String getCurrentPath() {
        return currentPath;
    }

    /**
     * Every load stores the client's result as currentFiles and returns that same list. The cast
     * throws ClassCastException if the client returns a List that is not an ArrayList, and a null
     * result passes straight through.
     */
    public List<FileInfo> loadVideos() {
        currentFiles = (ArrayList) serverManager.getClient().getVideos(this, TYPE_VIDEO);
        return currentFiles;
    }

    public List<FileInfo> loadPhotos() {
        currentFiles = (ArrayList) serverManager.getClient().getPhotos(this, TYPE_PHOTO);
        return currentFiles;
    }

    public List<FileInfo> loadTxts() {
        currentFiles = (ArrayList) serverManager.getClient().getTexts(this, TYPE_TXT);
        return currentFiles;
    }

    public List<FileInfo> loadMusic() {
        currentFiles = (ArrayList) serverManager.getClient().getMusic(this, TYPE_MUSIC);
        return currentFiles;
    }

    public List<FileInfo> loadApps() {
        currentFiles = (ArrayList) serverManager.getClient().getApps(this, TYPE_APP);
        return currentFiles;
    }

    public List<FileInfo> loadOthers() {
        currentFiles = (ArrayList) serverManager.getClient().getOthers(this, TYPE_OTHER);
        return currentFiles;
    }

    /**
     * The fixed default server, no longer called: the config_webdav_default_addr setting (this
     * machine) stands in for it.
     */
    private static final String DEFAULT_SERVER_URL = "http://203.0.113.32:8080";

    /**
     * Uses the default server URL and signals SERVER_READY after 1000 ms. Unlike getSucess, it does
     * not request a listing.
     */
    public void connectDefaultServer() {
        // Unlike getSucess, this leaves DavConstants.vmIp unchanged and requests no folder.
        serverManager.setServerUrl(SingletonContext.getInstance().getResources().getString(R.string.config_webdav_default_addr));
        sendEmptyMessageDelayed(SERVER_READY, 1000);
    }

    /**
     * Asks the client each time it is called. The connected field, which MSG_CONNECTED sets, is
     * not consulted.
     */
    public boolean isServerConnected(){
        return serverManager.getClient().isConnected();
    }
}
