/*
 * Static environment helpers: they mark the app as initialized, set the shared context, switch
 * logging on or off, configure the image loader and build storage paths. Every path getter derives
 * from the parent of the app's external files directory, so the shared context must be set before
 * any of them is called.
 */
package com.talletia.mspice;

import android.content.Context;

import com.talletia.framework.image.core.ImageLoader;
import com.talletia.framework.image.core.ImageLoaderConfiguration;
import com.talletia.framework.image.core.assist.QueueProcessingType;
import com.talletia.mspice.storage.DirManager;
import com.talletia.mspice.storage.StorageManager;
import com.talletia.mspice.util.Logcat;
import com.talletia.mspice.util.SingletonContext;

import java.io.File;
import java.util.Objects;

public class AppEnv {

    private static final String TAG = AppEnv.class.getSimpleName();

    private static boolean initialized = false;

    private static StorageManager storage = new StorageManager();

    public static void init2(Context context) {
        // The flag is set even when a context is already present, and an existing shared context
        // is kept; setHostContext, by contrast, always replaces it.
        initialized = true;

        if (SingletonContext.getInstance() == null) {
            SingletonContext.init(context);
        }
    }

    public static void setHostContext(Context context) {
        SingletonContext.init(context);
    }

    /**
     * Creates the directory when the path is not already a directory; any failure is printed and
     * swallowed.
     */
    public static void clearPath(String path) {
        try {
            DirManager dirManager = new DirManager();
            if (!dirManager.isDirectory2(path)) {
                dirManager.ensureExists(new File(path));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void enableLogging(boolean enabled) {
        Logcat.setFlag(enabled);
        Logcat.saveLog(enabled);
        Logcat.d(TAG, "to start logcat");
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static File getCacheDir() {
        return storage.getFilesDir();
    }

    public static void initImageLoader(Context context) {
        // Three worker threads below normal priority, a FIFO queue, a 2 MiB memory cache, and a
        // disc cache limited to 50 MiB and 100 files.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPoolSize(3).threadPriority(Thread.NORM_PRIORITY - 1)
                .tasksProcessingOrder(QueueProcessingType.FIFO).memoryCacheSize(2 * 1024 * 1024)
                .discCacheSize(50 * 1024 * 1024).discCacheFileCount(100).writeDebugLogs().build();
        ImageLoader.getInstance().init(config);
    }

    public static String getBaseDir() {
        // requireNonNull throws if external storage gives no files directory. For example, a files
        // directory of .../Android/data/pkg/files yields .../Android/data/pkg/, with the trailing
        // separator that the getters below rely on when appending.
        return Objects.requireNonNull(SingletonContext.getInstance().getExternalFilesDir(null)).getParent() + File.separator;
    }

    public static String getDataDir() {
        return getBaseDir() + "data" + File.separator;
    }

    public static String getFileDir() {
        return getBaseDir() + "file" + File.separator;
    }

    public static String getMoblieDir() {
        return getBaseDir() + "zteMoblie" + File.separator;
    }

    public static String getSkinDir() {
        return getBaseDir() + "zteMoblie" + File.separator + "skin" + File.separator;
    }

    public static String getLogDir() {
        return getBaseDir() + "zteMoblie" + File.separator + "log" + File.separator;
    }

    public static String getConfigDir() {
        return getBaseDir() + "zteMoblie" + File.separator + "config" + File.separator;
    }

    public static String getPackageName2() {
        return SingletonContext.getInstance().getPackageName();
    }
}
