/*
 * Stand-in for ThinDownloadManager, which no registry here serves: fetches each request over HTTP
 * on a thread pool into its destination file, and reports progress, completion and failure on the
 * main thread.
 */
package com.thin.downloadmanager;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class ThinDownloadManager {

    public static final int STATUS_RUNNING = 4;
    public static final int STATUS_NOT_FOUND = 64;

    private static final AtomicInteger nextId = new AtomicInteger();

    private final ExecutorService pool;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Set<Integer> running = ConcurrentHashMap.newKeySet();

    public ThinDownloadManager(int threadPoolSize) {
        pool = Executors.newFixedThreadPool(threadPoolSize);
    }

    public int add(DownloadRequest request) {
        int id = nextId.incrementAndGet();
        request.setDownloadId(id);
        running.add(id);
        pool.execute(() -> download(request));
        return id;
    }

    /**
     * Only two states here: a request that is queued but not yet started also reports
     * STATUS_RUNNING, whereas the library reports pending and connecting states separately.
     */
    public int query(int downloadId) {
        return running.contains(downloadId) ? STATUS_RUNNING : STATUS_NOT_FOUND;
    }

    private void download(DownloadRequest request) {
        DownloadStatusListenerV1 listener = request.getStatusListener();
        File destination = new File(request.getDestinationURI().getPath());
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(request.getUri().toString()).openConnection();
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                connection.disconnect();
                finish(request, () -> listener.onDownloadFailed(request, code, "HTTP " + code));
                return;
            }
            long total = connection.getContentLengthLong();
            destination.getParentFile().mkdirs();
            long done = 0;
            int reported = -1;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(destination)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    int progress = total > 0 ? (int) (done * 100 / total) : 0;
                    if (progress != reported) {
                        reported = progress;
                        long downloaded = done;
                        mainHandler.post(() -> listener.onProgress(request, total, downloaded, progress));
                    }
                }
            }
            finish(request, () -> listener.onDownloadComplete(request));
        } catch (IOException e) {
            destination.delete();
            finish(request, () -> listener.onDownloadFailed(request, 0, String.valueOf(e.getMessage())));
        }
    }

    private void finish(DownloadRequest request, Runnable report) {
        mainHandler.post(() -> {
            running.remove(request.getDownloadId());
            report.run();
        });
    }
}
