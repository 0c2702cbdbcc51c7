package com.talletia.framework.image.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.LruCache;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talletia.framework.image.core.assist.QueueProcessingType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Loads images into ImageViews on a pool of worker threads. Addresses are "file://" paths or
 * "http://" / "https://" URLs. While an image loads the view shows the options' stub image; a
 * failed load shows the fail image and an empty address the empty-address image. Loaded bitmaps
 * are kept in a memory cache, downloaded files in a disc cache, as the options ask.
 */
public class ImageLoader {
    private static final String TAG = "ImageLoader";
    private static final String SCHEME_FILE = "file://";
    /**
     * Milliseconds, given to HttpURLConnection as its connect timeout, while READ_TIMEOUT is its
     * read timeout.
     */
    private static final int CONNECT_TIMEOUT = 5000;
    private static final int READ_TIMEOUT = 20000;

    /**
     * volatile so that the double-checked locking in getInstance hands other threads a fully built
     * object.
     */
    private static volatile ImageLoader instance;

    private ImageLoaderConfiguration configuration;
    private ThreadPoolExecutor executor;
    private LruCache<String, Bitmap> memoryCache;
    /**
     * Finished loads are posted through this, because an ImageView may only be changed on the main
     * thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** The address each view is waiting for; a finished load only shows if it still matches. */
    private final Map<ImageView, String> viewUris = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());

    /**
     * Protected, so other classes reach the shared object through getInstance while a subclass can
     * still be built.
     */
    protected ImageLoader() {
    }

    public static ImageLoader getInstance() {
        // The outer check skips the lock once the object exists; the inner one stops two threads
        // that both saw null from each creating one.
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Sets the configuration. Only the first call has an effect.
     */
    public synchronized void init(ImageLoaderConfiguration config) {
        if (config == null) {
            throw new IllegalArgumentException("ImageLoader configuration can not be initialized with null");
        }
        // A second call keeps the caches and pool built from the first configuration and drops the
        // new one after a log line.
        if (configuration != null) {
            log("Try to initialize ImageLoader which had already been initialized before");
            return;
        }
        configuration = config;
        // Sizes are counted in bytes to match memoryCacheSize: a 100x50 ARGB_8888 bitmap has 400
        // row bytes, so it costs 400 * 50 = 20000.
        memoryCache = new LruCache<String, Bitmap>(config.memoryCacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getRowBytes() * value.getHeight();
            }
        };
        // With LIFO a newly queued load runs before the older ones still waiting.
        BlockingQueue<Runnable> queue = config.tasksProcessingType == QueueProcessingType.LIFO
                ? new LifoBlockingDeque() : new LinkedBlockingQueue<Runnable>();
        final int priority = config.threadPriority;
        // Core and maximum size are equal, so the pool keeps threadPoolSize threads and further
        // tasks wait in the queue, which is given no capacity limit in either case.
        executor = new ThreadPoolExecutor(config.threadPoolSize, config.threadPoolSize, 0L, TimeUnit.MILLISECONDS,
                queue, new ThreadFactory() {
            private final AtomicInteger number = new AtomicInteger(1);

            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "uil-pool-" + number.getAndIncrement());
                // Daemon threads do not keep the process alive.
                t.setDaemon(true);
                t.setPriority(priority);
                return t;
            }
        });
    }

    /**
     * Shows the image at uri in imageView. Must be called on the main thread after init.
     */
    public void displayImage(String uri, ImageView imageView, DisplayImageOptions options) {
        if (configuration == null) {
            throw new IllegalStateException("ImageLoader must be init with configuration before using");
        }
        if (imageView == null) {
            throw new IllegalArgumentException("Wrong arguments were passed to displayImage() method (ImageView reference must not be null)");
        }
        if (options == null) {
            options = new DisplayImageOptions.Builder().build();
        }
        // An empty address also drops any pending request for the view, so a load still running
        // for it will not replace the placeholder.
        if (TextUtils.isEmpty(uri)) {
            viewUris.remove(imageView);
            if (options.imageForEmptyUri != 0) {
                imageView.setImageResource(options.imageForEmptyUri);
            } else {
                imageView.setImageDrawable(null);
            }
            return;
        }
        int[] size = targetSize(imageView);
        // The key includes the target size, so one address decoded for views of different sizes is
        // cached twice: "a.png" in a 200x100 view gives "a.png_200x100".
        String memoryKey = uri + "_" + size[0] + "x" + size[1];
        // A later call for the same view replaces this key, which makes the earlier task's
        // isCurrent false so its image is never shown here.
        viewUris.put(imageView, memoryKey);
        if (options.cacheInMemory) {
            Bitmap cached = memoryCache.get(memoryKey);
            if (cached != null && !cached.isRecycled()) {
                log("Load image from memory cache [" + memoryKey + "]");
                imageView.setImageBitmap(cached);
                return;
            }
        }
        // With no stub set (0) the view keeps its previous image until the load ends.
        if (options.stubImage != 0) {
            imageView.setImageResource(options.stubImage);
        }
        executor.execute(new LoadTask(uri, memoryKey, imageView, options, size[0], size[1]));
    }

    private class LoadTask implements Runnable {
        private final String uri;
        private final String memoryKey;
        private final ImageView imageView;
        private final DisplayImageOptions options;
        private final int width;
        private final int height;

        LoadTask(String uri, String memoryKey, ImageView imageView, DisplayImageOptions options, int width, int height) {
            this.uri = uri;
            this.memoryKey = memoryKey;
            this.imageView = imageView;
            this.options = options;
            this.width = width;
            this.height = height;
        }

        public void run() {
            Bitmap bitmap = null;
            // A view already given another address is not loaded for; the post below still runs
            // and then finds the view is no longer current.
            if (isCurrent()) {
                try {
                    bitmap = load(uri, options, width, height);
                } catch (IOException | RuntimeException e) {
                    // Errors are only logged; bitmap stays null, which the main-thread step turns
                    // into the fail image.
                    log("Load image failed [" + uri + "]: " + e);
                }
                if (bitmap != null && options.cacheInMemory) {
                    memoryCache.put(memoryKey, bitmap);
                }
            }
            final Bitmap result = bitmap;
            mainHandler.post(new Runnable() {
                public void run() {
                    // Checked again on the main thread because the view may have been given
                    // another address while the load ran.
                    if (!isCurrent()) {
                        log("ImageView is reused for another image. Task is cancelled. [" + memoryKey + "]");
                        return;
                    }
                    viewUris.remove(imageView);
                    if (result != null) {
                        imageView.setImageBitmap(result);
                    } else if (options.imageOnFail != 0) {
                        imageView.setImageResource(options.imageOnFail);
                    }
                }
            });
        }

        private boolean isCurrent() {
            return memoryKey.equals(viewUris.get(imageView));
        }
    }

    private Bitmap load(String uri, DisplayImageOptions options, int width, int height) throws IOException {
        if (uri.startsWith(SCHEME_FILE)) {
            return decodeFile(new File(uri.substring(SCHEME_FILE.length())), options, width, height);
        }
        if (uri.startsWith("http://") || uri.startsWith("https://")) {
            // Without disc caching the download goes to a new temporary file in the cache
            // directory, which the finally deletes after decoding.
            File target = options.cacheOnDisc ? discCacheFile(uri) : File.createTempFile("uil", ".tmp",
                    configuration.context.getCacheDir());
            try {
                // A cached file is reused as it stands; only a missing one is downloaded.
                if (!options.cacheOnDisc || !target.exists()) {
                    download(uri, target);
                    if (options.cacheOnDisc) {
                        // Trimming follows each new download, so the limits are kept by deleting
                        // the oldest files.
                        trimDiscCache();
                    }
                } else {
                    log("Load image from disc cache [" + uri + "]");
                    // Touching the file marks it as recently used, since trimDiscCache deletes in
                    // order of last-modified time.
                    target.setLastModified(System.currentTimeMillis());
                }
                return decodeFile(target, options, width, height);
            } finally {
                if (!options.cacheOnDisc) {
                    target.delete();
                }
            }
        }
        // Any other scheme becomes an IOException, which LoadTask logs as a failed load.
        throw new IOException("unsupported image address: " + uri);
    }

    private void download(String uri, File target) throws IOException {
        log("Load image from network [" + uri + "]");
        HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
        conn.setConnectTimeout(CONNECT_TIMEOUT);
        conn.setReadTimeout(READ_TIMEOUT);
        // The body goes to a per-thread ".part" file that is renamed only when complete, so an
        // interrupted download never sits at the path load treats as cached.
        File part = new File(target.getPath() + "." + Thread.currentThread().getId() + ".part");
        try {
            // Any status other than 200, redirects included, fails the load.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode() + " for " + uri);
            }
            File dir = target.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(part);
            try {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
            } finally {
                out.close();
                in.close();
            }
            if (!part.renameTo(target)) {
                throw new IOException("cannot store " + target);
            }
        } finally {
            // After a successful rename the part path no longer exists, so this delete only
            // removes what a failed download left.
            part.delete();
            conn.disconnect();
        }
    }

    /**
     * Decodes the file, scaled down by a power of two so it is not much larger than the target.
     */
    private Bitmap decodeFile(File file, DisplayImageOptions options, int width, int height) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // A bounds-only decode reads the image size without allocating pixels.
        BitmapFactory.decodeFile(file.getPath(), bounds);
        // A file that is not a readable image gives no size and yields null, which is shown as the
        // fail image.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            log("Image can't be decoded [" + file + "]");
            return null;
        }
        int sample = 1;
        // Doubles while one more halving still covers the target on both sides: 2000x1500 for
        // 400x300 reaches 4 (500x375); 8 would give 250x187, too small.
        while (bounds.outWidth / (sample * 2) >= width && bounds.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inSampleSize = sample;
        decode.inPreferredConfig = options.bitmapConfig;
        return BitmapFactory.decodeFile(file.getPath(), decode);
    }

    private File discCacheFile(String uri) {
        // The name is the hex MD5 of the address, so each URL maps to exactly one cache file.
        return new File(configuration.discCacheDir, md5(uri));
    }

    /**
     * Deletes the least recently used files until the disc cache is within its size and count.
     */
    private void trimDiscCache() {
        // Locks the shared directory object so two pool threads do not trim at the same time.
        synchronized (configuration.discCacheDir) {
            File[] files = configuration.discCacheDir.listFiles();
            if (files == null) {
                return;
            }
            Arrays.sort(files, new Comparator<File>() {
                public int compare(File a, File b) {
                    return Long.compare(a.lastModified(), b.lastModified());
                }
            });
            long total = 0;
            for (File f : files) {
                total += f.length();
            }
            int count = files.length;
            for (File f : files) {
                // A limit of 0 is switched off, so with both at 0 the loop stops at once.
                boolean overCount = configuration.discCacheFileCount > 0 && count > configuration.discCacheFileCount;
                boolean overSize = configuration.discCacheSize > 0 && total > configuration.discCacheSize;
                if (!overCount && !overSize) {
                    break;
                }
                long length = f.length();
                // A failed delete leaves the totals as they were, and the loop goes on to the next
                // newer file.
                if (f.delete()) {
                    total -= length;
                    count--;
                }
            }
        }
    }

    /**
     * Width and height to decode for: the view's size, else its layout size, else the screen.
     */
    private int[] targetSize(ImageView imageView) {
        DisplayMetrics metrics = imageView.getResources().getDisplayMetrics();
        int width = imageView.getWidth();
        int height = imageView.getHeight();
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // A view not yet laid out has size 0, so a fixed layout size is used; MATCH_PARENT and
        // WRAP_CONTENT are negative and skipped.
        if (width <= 0 && params != null && params.width > 0) {
            width = params.width;
        }
        if (height <= 0 && params != null && params.height > 0) {
            height = params.height;
        }
        // The screen size is the last fallback, so the decode is larger than needed rather than
        // too small.
        if (width <= 0) {
            width = metrics.widthPixels;
        }
        if (height <= 0) {
            height = metrics.heightPixels;
        }
        return new int[]{width, height};
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Two lowercase hex digits per byte, giving 32 characters for the 16-byte digest.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | IOException e) {
            // If hashing fails, the file name falls back to the string's hash code.
            return String.valueOf(text.hashCode());
        }
    }

    private void log(String message) {
        // Logs only when writeDebugLogs was set; before init nothing is logged.
        if (configuration != null && configuration.writeLogs) {
            Log.d(TAG, message);
        }
    }

    /**
     * Work queue that hands out the newest task first.
     */
    private static class LifoBlockingDeque extends LinkedBlockingDeque<Runnable> {
        @Override
        public boolean offer(Runnable r) {
            // ThreadPoolExecutor queues tasks with offer and its workers take from the head, so
            // putting each new task at the head runs the newest first.
            return super.offerFirst(r);
        }
    }
}
