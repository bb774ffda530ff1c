package com.valnelin.abschool.util;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.http.AndroidHttpClient;
import android.os.Handler;
import android.widget.ImageView;

import com.valnelin.abschool.common.CommonResources;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Image downloader to download images
 *
 */
public class ImageDownloader {
    /**
     * Constant to indicate the log tag
     */
    private static final String LOG_TAG = "ImageDownloader";

    /**
     * The modes to check efficiency of download
     */
    public enum Mode
    {
        /**
         * Not uses Async task
         */
        NO_ASYNC_TASK,
        /**
         * Doesn't use the {@code DownloadedDrawable}
         */
        NO_DOWNLOADED_DRAWABLE,
        /**
         * Use the {@code DownloadedDrawable} and thus the {@code AsyncTask}
         */
        CORRECT
    }

    /**
     * Mode setting the app
     */
    public Mode mode = Mode.CORRECT;

    /**
     * Instance of image downloader
     */
    private static ImageDownloader instance = null;

    /**
     * Bitmap drawable object to load the image
     */
    private BitmapDrawable bitmapDrawable;

    /**
     * Downloader drawable object per image view
     */
    private DownloadedDrawable downloadedDrawable;

    /**
     * AsyncTask for downloading
     */
    private BitmapDrawableDownloaderTask task;

    /**
     * Http entities for download
     */
    private BufferedHttpEntity bufHttpEntity = null;
    /**
     * InputStream for the buffered http entity
     */
    private InputStream inputStream;
    /**
     * Buffer the size of the data to write
     */
    private byte[] buffer = new byte[256];
    /**
     * Bytes to read
     */
    private int bytesRead;
    /**
     * Status code from the http connection
     */
    private int statusCode;
    /**
     * File output stream for writing to file
     */
    private FileOutputStream fileOutputStream;

    /**
     * Soft cache for {@code BitmapDrawable}
     */
    private static final ConcurrentHashMap<String, SoftReference<BitmapDrawable>> sSoftBitmapDrawableCache =
            new ConcurrentHashMap<String, SoftReference<BitmapDrawable>>(25);
    /**
     * Soft cache for {@code File}
     */
    private static final ConcurrentHashMap<String, SoftReference<File>> sSoftFileCache =
            new ConcurrentHashMap<String, SoftReference<File>>(25);

    /**
     * Map of Contexts bound with urls
     */
    private static final ConcurrentHashMap<String, Context> sContextMap =
            new ConcurrentHashMap<String, Context>();

    /**
     * Maximum number of entries kept in each hard cache
     */
    private static final int HARD_CACHE_CAPACITY = 50;
    /** Delay before the cache is purged */
    private static final int DELAY_BEFORE_PURGE = 10 * 1000;

    /**
     * Time after which a cached image file is downloaded again
     */
    private static final long CACHE_TIMEOUT = 60 * 60 * 1000;


    /**
     * Gets the instnace of imageDownloader
     *
     * @return instance of this class
     */
    public static ImageDownloader getInstance() {
        // All callers share this one instance, so the per-download fields above (bitmapDrawable,
        // task, streams, buffer, statusCode) are shared state as well.
        if (instance == null) {
            instance = new ImageDownloader();
        }
        return instance;
    }

    // Hard cache, with a fixed maximum capacity
    private final HashMap<String, BitmapDrawable> sHardBitmapDrawableCache =
            new LinkedHashMap<String, BitmapDrawable>(HARD_CACHE_CAPACITY / 2, 0.75f, true) {
                private static final long serialVersionUID = 142495182048991343L;

                @Override
                protected boolean removeEldestEntry(Map.Entry<String, BitmapDrawable> eldest) {
                    // The third constructor argument turns on access order, so the eldest entry is
                    // the least recently used. The 51st entry evicts it into the soft cache, where
                    // it stays reachable until the garbage collector reclaims it.
                    if (size() > HARD_CACHE_CAPACITY) {
                        // Entries push-out of hard reference cache are transferred to soft reference cache
                        sSoftBitmapDrawableCache.put(eldest.getKey(), new SoftReference<BitmapDrawable>(eldest.getValue()));
                        return true;
                    } else
                        return false;
                }
            };

    /**
     * Hard cache, with a fixed maximum capacity
     */
    private final HashMap<String, File> sHardFileCache =
            new LinkedHashMap<String, File>(HARD_CACHE_CAPACITY / 2, 0.75f, true) {
                private static final long serialVersionUID = -1492948367709209794L;

                @Override
                protected boolean removeEldestEntry(Map.Entry<String, File> eldest) {
                    // Same policy as the bitmap cache: once a 51st file is added, the least
                    // recently used one moves to the soft file cache.
                    if (size() > HARD_CACHE_CAPACITY) {
                        // Entries push-out of hard reference cache are transferred to soft reference cache
                        sSoftFileCache.put(eldest.getKey(), new SoftReference<File>(eldest.getValue()));
                        return true;
                    } else
                        return false;
                }
            };

    /**
     * {@code Handler} to manage the post delay of method
     */
    private final Handler purgeHandler = new Handler();

    /**
     * Runnable for clearing the cache
     */
    private final Runnable purger = new Runnable() {
        public void run() {
            // clearCache empties only the bitmap caches; the file caches and the files on disk are
            // kept.
            clearCache();
        }
    };

    /**
     * Get Hash string of URL to be used as key to store image file
     *
     * @param url url address to be hashed
     * @return hash string generated
     */
    private String getHash(String url) {
        try {
            // The MD5 of the URL bytes, in the platform default charset, names the cache file, so
            // the same URL maps to the same file across runs.
            MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
            digest.update(url.getBytes());
            // BigInteger treats the digest as signed, so the name may start with "-" and drops
            // leading zeros; it is still deterministic for one URL.
            return (new BigInteger(digest.digest())).toString(16);
        } catch (NoSuchAlgorithmException e) {
            // Without MD5 the raw URL is used as the file name.
            return url;
        }
    }

    /**
     * Download the specified image from the Internet and binds it to the provided ImageView. The
     * binding is immediate if the image is found in the cache and will be done asynchronously
     * otherwise. A null bitmap will be associated to the ImageView if an error occurs.
     *
     * @param url       The URL of the image to download.
     * @param imageView The ImageView to bind the downloaded image to.
     */
    public void download(String url, ImageView imageView) {
        // Resets the download timer
        resetPurgeTimer();
        // A cache hit is bound at once; only a miss leads to a download.
        bitmapDrawable = getBitmapFromCache(url);

        if (bitmapDrawable == null) {
            forceDownload(url, imageView);
        } else {
            // A task still bound to this view for another URL is cancelled, so it cannot replace
            // the cached image later.
            cancelPotentialDownload(url, imageView);
            imageView.setImageBitmap(bitmapDrawable.getBitmap());
        }
    }

    /**
     * Get the bitmap drawable from cache and sets it
     *
     * @param url       The URL of the image to download.
     * @param imageView The ImageView to bind the downloaded image to.
     */
    private void forceDownload(String url, ImageView imageView) {
        // State sanity: url is guaranteed to never be null in DownloadedDrawable and cache keys.
        if (url == null) {
            // A null URL clears the view and starts nothing, so null never becomes a cache key.
            imageView.setImageDrawable(null);
            return;
        }

        // Nothing starts if a task for this same URL is already bound to the view; that task will
        // set the image.
        if (cancelPotentialDownload(url, imageView)) {
            switch (mode) {
                case NO_ASYNC_TASK:
                    // This runs on the calling thread. getBitmapDrawable never returns null, but
                    // its bitmap is null on failure, which clears the view.
                    bitmapDrawable = getBitmapDrawable(url);
                    addBitmapToCache(url, bitmapDrawable);
                    imageView.setImageBitmap(bitmapDrawable.getBitmap());
                    break;

                case NO_DOWNLOADED_DRAWABLE:
                    imageView.setMinimumHeight(156);
                    // No placeholder is set here, so getBitmapDrawableDownloaderTask cannot find
                    // this task and a later call cannot cancel it.
                    task = new BitmapDrawableDownloaderTask(imageView, this);
                    task.execute(url);
                    break;

                case CORRECT:
                    task = new BitmapDrawableDownloaderTask(imageView, this);
                    downloadedDrawable = new DownloadedDrawable(task);
                    // The placeholder must be on the view before execute, so a repeat call for
                    // this view finds the running task.
                    imageView.setImageDrawable(downloadedDrawable);
                    imageView.setMinimumHeight(156);
                    task.execute(url);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Returns true if the current download has been canceled or if there was no download in
     * progress on this image view.
     * Returns false if the download in progress deals with the same url. The download is not
     * stopped in that case.
     */
    private static boolean cancelPotentialDownload(String url, ImageView imageView) {
        BitmapDrawableDownloaderTask bitmapDownloaderTask = getBitmapDrawableDownloaderTask(imageView);

        if (bitmapDownloaderTask != null) {
            String bitmapUrl = bitmapDownloaderTask.getUrl();
            // A task with no URL or a different URL is cancelled with interruption, and the caller
            // may then start its own download.
            if ((bitmapUrl == null) || (!bitmapUrl.equals(url))) {
                bitmapDownloaderTask.cancel(true);
            } else {
                // The same URL is already being downloaded.
                return false;
            }
        }
        return true;
    }

    /**
     * @param imageView Any imageView
     * @return Retrieve the currently active download task (if any) associated with this imageView.
     * null if there is no such task.
     */
    public static BitmapDrawableDownloaderTask getBitmapDrawableDownloaderTask(ImageView imageView) {
        if (imageView != null) {
            Drawable drawable = imageView.getDrawable();
            // Only DownloadedDrawable placeholders carry a task. The result is also null once the
            // weakly held task is collected.
            if (drawable instanceof DownloadedDrawable) {
                DownloadedDrawable downloadedDrawable = (DownloadedDrawable) drawable;
                return downloadedDrawable.getBitmapDownloaderTask();
            }
        }
        return null;
    }

    /**
     * @param urlAddress image url address
     * @return Downloaded file
     */
    private File downloadImage(String urlAddress) {
        HttpClient client;

        // The finally block below closes the AndroidHttpClient or shuts the other client down.
        if (mode == Mode.NO_ASYNC_TASK) {
            client = new DefaultHttpClient();
        } else {
            client = AndroidHttpClient.newInstance("Android");
        }
        HttpGet getRequest = new HttpGet(urlAddress);

        File requestedFile = null;

        if (sSoftFileCache.containsKey(urlAddress)) {
            requestedFile = sSoftFileCache.get(urlAddress).get();
            // The soft reference was cleared: drop the entry and rebuild the path from the hash.
            if (requestedFile == null) {
                sSoftFileCache.remove(urlAddress);
            }
        }


        if (requestedFile == null) {
            requestedFile = new File(CommonResources.COMMON_CONTEXT.getCacheDir(), getHash(urlAddress));
        }

        // lastModified is 0 for a missing file, so expiry is then 3,600,000 ms after the epoch and
        // the delete below is a no-op. A file written at time T is fetched again after T +
        // 3,600,000.
        long cacheExpiration = requestedFile.lastModified() + CACHE_TIMEOUT;
        long currentTime = (new Date()).getTime();


        try {

            ////////////////////////////////////////////////////////////
            // Deleting file if cached time is exceeded

            if (cacheExpiration < currentTime) {
                requestedFile.delete();
            }

            ////////////////////////////////////////////////////////////
            // Checking if file exists and returning file, else
            // downloading the file and returning back

            if (!requestedFile.exists()) {
                HttpResponse response = client.execute(getRequest);
                statusCode = response.getStatusLine().getStatusCode();
                // A non-200 status returns null and caches nothing; the client is still closed in
                // finally.
                if (statusCode != HttpStatus.SC_OK) {
                    return null;
                }

                try {
                    // Reading the data
                    bufHttpEntity = new BufferedHttpEntity(response.getEntity());
                    inputStream = bufHttpEntity.getContent();

                    // Writing the data to the file
                    if (requestedFile.createNewFile()) {
                        fileOutputStream = new FileOutputStream(requestedFile);
                        try {
                            // Copies in 256-byte chunks; read returns -1 at end of stream, which
                            // ends the loop.
                            while ((bytesRead = inputStream.read(buffer)) > 0) {
                                fileOutputStream.write(buffer, 0, bytesRead);
                            }
                            fileOutputStream.flush();
                        } catch (IOException e) {
                            // A partial file would pass for the cached image until it expires.
                            requestedFile.delete();
                            throw e;
                        } finally {
                            fileOutputStream.close();
                        }
                    }
                } finally {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    // Releases the response content after the stream is closed.
                    bufHttpEntity.consumeContent();
                }

            }

            // Only the first file seen for a URL is recorded; an existing entry is not replaced.
            if (!sSoftFileCache.containsKey(urlAddress)) {
                sSoftFileCache.put(urlAddress, new SoftReference<File>(requestedFile));
            }

        } catch (IOException e) {
            getRequest.abort();
            e.printStackTrace();
            return null;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            getRequest.abort();
            e.printStackTrace();
            return null;
        } finally {
            if ((client instanceof AndroidHttpClient)) {
                ((AndroidHttpClient) client).close();
            } else {
                client.getConnectionManager().shutdown();
            }
        }

        return requestedFile;
    }

    /**
     * The actual method to call to download image, which just calls the getBitmapDrawable method
     *
     * @param url of the image to laod
     */
    public void callDownloadImage(String url) {
        getBitmapDrawable(url);
    }

    /**
     * Get the bitmap drawable for the given urlstring
     *
     * @param url The URL of the image to download.
     * @return Requested {@code BitmapDrawable}
     */
    synchronized BitmapDrawable getBitmapDrawable(String url) {
        // Synchronized because downloadImage works through shared instance fields (streams,
        // buffer, statusCode), so only one download runs at a time per instance.
        File f = getImageFileFromCache(url);

        if (f == null) {
            f = downloadImage(url);
            addImageFileToCache(url, f);
        }

        // On failure this returns an empty drawable instead of null. decodeFile yields a null
        // bitmap if the file is not a decodable image.
        return (f == null) ? new BitmapDrawable(CommonResources.COMMON_CONTEXT.getResources()) :
                new BitmapDrawable(CommonResources.COMMON_CONTEXT.getResources(), BitmapFactory.decodeFile(f.getAbsolutePath()));
    }

    /**
     * Sets the mode of downlod
     *
     * @param mode of download, asynch or synch
     */
    public void setMode(Mode mode) {
        this.mode = mode;
        // Changing mode also empties the bitmap caches; cached files remain.
        clearCache();
    }

    /**
     *
     * @param url of the file to add
     * @param file to add to cache
     */
    public void addImageFileToCache(String url, File file) {
        if (file != null) {
            // Add to the cache
            synchronized (sHardFileCache) {
                // A put may push the least recently used file into the soft cache.
                sHardFileCache.put(url, file);
            }
        }
    }

    /**
     *
     * @param url of the file to be cached
     * @return downlaoded file from the cache
     */
    private File getImageFileFromCache(String url) {
        // First try the hard reference cache
        synchronized (sHardFileCache) {
            final File file = sHardFileCache.get(url);
            // A missing or expired file is left to downloadImage, which fetches it again.
            if (file != null && isFresh(file)) {
                // File found in hard cache
                // Move element to first position, so that it is removed last
                sHardFileCache.remove(url);
                sHardFileCache.put(url, file);
                return file;
            }
        }

        // Then try the soft reference cache
        SoftReference<File> fileReference = sSoftFileCache.get(url);
        if (fileReference != null) {
            final File file = fileReference.get();
            // The file may have been deleted on disk or have expired, so both are checked as well
            // as the reference.
            if (file != null && isFresh(file)) {
                // File found in soft cache
                return file;
            } else {
                // Soft reference has been Garbage Collected or the file is gone
                sSoftFileCache.remove(url);
            }
        }

        return null;
    }

    /**
     * @return whether the cached file is on disk and younger than CACHE_TIMEOUT
     */
    private static boolean isFresh(File file) {
        return file.exists() && file.lastModified() + CACHE_TIMEOUT >= new Date().getTime();
    }

    /**
     * Adds the given map element to HardBitmapCache
     */
    public void addBitmapToCache(String url, BitmapDrawable bitmapDrawable) {
        // A failed download has no bitmap; it is not cached, so the next call tries again.
        if (bitmapDrawable != null && bitmapDrawable.getBitmap() != null) {
            // Adding bitmap to cache
            synchronized (sHardBitmapDrawableCache) {
                sHardBitmapDrawableCache.put(url, bitmapDrawable);
            }
        }
    }

    /**
     * @param url whose bitmap is to be cached
     * @return Bitmap, if found, else null
     */
    private BitmapDrawable getBitmapFromCache(String url) {
        // First try the hard reference cache
        synchronized (sHardBitmapDrawableCache) {
            final BitmapDrawable bitmap = sHardBitmapDrawableCache.get(url);
            if (bitmap != null) {
                // Bitmap found in hard cache
                // Move element to first position, so that it is removed last
                sHardBitmapDrawableCache.remove(url);
                sHardBitmapDrawableCache.put(url, bitmap);
                return bitmap;
            }
        }

        // Then try the soft reference cache
        SoftReference<BitmapDrawable> bitmapReference = sSoftBitmapDrawableCache.get(url);
        if (bitmapReference != null) {
            final BitmapDrawable bitmap = bitmapReference.get();
            // A soft hit is returned without being promoted back to the hard cache.
            if (bitmap != null) {
                // Bitmap found in soft cache
                return bitmap;
            } else {
                // Soft reference has been Garbage Collected
                sSoftBitmapDrawableCache.remove(url);
            }
        }

        return null;
    }

    /**
     * Clears the cache
     */
    public void clearCache() {
        sHardBitmapDrawableCache.clear();
        sSoftBitmapDrawableCache.clear();
    }

    private void resetPurgeTimer() {
        // Every download call pushes the purge 10,000 ms later, so the caches clear only after 10
        // s with no download calls.
        purgeHandler.removeCallbacks(purger);
        purgeHandler.postDelayed(purger, DELAY_BEFORE_PURGE);
    }

    /**
     * Placeholder drawable bound to a running download task
     */
    static class DownloadedDrawable extends ColorDrawable {
        /**
         * Held weakly so the placeholder does not keep a finished or cancelled task alive.
         */
        private final WeakReference<BitmapDrawableDownloaderTask> bitmapDownloaderTaskReference;

        /**
         * Constructor
         * @param bitmapDrawableDownloaderTask bitmap downloader task
         */
        public DownloadedDrawable(BitmapDrawableDownloaderTask bitmapDrawableDownloaderTask) {
            // The view shows black while the download runs.
            super(Color.BLACK);
            bitmapDownloaderTaskReference =
                    new WeakReference<BitmapDrawableDownloaderTask>(bitmapDrawableDownloaderTask);
        }

        /**
         * @return downloader task
         */
        public BitmapDrawableDownloaderTask getBitmapDownloaderTask() {
            // Null once the task has been garbage collected.
            return bitmapDownloaderTaskReference.get();
        }
    }
}
