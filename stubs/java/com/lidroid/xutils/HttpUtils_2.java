/*
 * Stand-in for xUtils' HttpUtils (com.lidroid.xutils, not served by any package registry): a small
 * HTTP file downloader. download() runs on a worker pool, holds a wake lock while it runs, resumes
 * an existing target file with a Range request when autoResume is set, renames the file after the
 * server's Content-Disposition name when autoRename is set, and calls the RequestCallBack on the
 * main thread: onStart, onLoading(total, current, false), then onSuccess (result = the File),
 * onFailure (HttpException with the HTTP status, 0 for a transport error) or onStopped.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpUtils_2 {

    private static final int TIMEOUT = 15 * 1000;
    private static final long LOADING_RATE = 200;

    private final PowerManager.WakeLock mWakeLock;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ExecutorService mExecutor = Executors.newFixedThreadPool(3);

    /**
     * xUtils' HttpUtils takes no PowerManager and holds no wake lock, but this stub holds a
     * partial wake lock around each download when pm is not null.
     */
    public HttpUtils_2(PowerManager pm) {
        if (pm != null) {
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "HttpUtils_2");
            mWakeLock.setReferenceCounted(true);
        } else {
            mWakeLock = null;
        }
    }

    public HttpUtils_2 configRequestThreadPoolSize(int threadPoolSize) {
        mExecutor.shutdown();
        mExecutor = Executors.newFixedThreadPool(threadPoolSize);
        return this;
    }

    public HttpHandler<File> download(final String url, final String target, final boolean autoResume,
            final boolean autoRename, final RequestCallBack<File> callBack) {
        final HttpHandler<File> handler = new HttpHandler<File>();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!handler.isStopped()) {
                    callBack.onStart();
                }
            }
        });
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (mWakeLock != null) {
                    mWakeLock.acquire();
                }
                try {
                    File file = doDownload(url, target, autoResume, autoRename, handler, callBack);
                    deliverSuccess(handler, callBack, file);
                } catch (HttpException e) {
                    deliverFailure(handler, callBack, e);
                } catch (Exception e) {
                    deliverFailure(handler, callBack, new HttpException(e));
                } finally {
                    if (mWakeLock != null && mWakeLock.isHeld()) {
                        mWakeLock.release();
                    }
                }
            }
        });
        return handler;
    }

    private File doDownload(String url, String target, boolean autoResume, boolean autoRename,
            HttpHandler<File> handler, final RequestCallBack<File> callBack) throws IOException, HttpException {
        File file = new File(target);
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        long start = autoResume && file.exists() ? file.length() : 0;
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        if (start > 0) {
            conn.setRequestProperty("Range", "bytes=" + start + "-");
        }
        try {
            int code = conn.getResponseCode();
            if (code == 416 && start > 0) {
                // 已下载完整
                return file;
            }
            if (code >= 300) {
                throw new HttpException(code, conn.getResponseMessage());
            }
            if (handler.isStopped()) {
                // 停止时不动已下载的部分
                return file;
            }
            boolean append = start > 0 && code == 206;
            if (!append) {
                start = 0;
            }
            long length = conn.getContentLength();
            final long total = length < 0 ? -1 : start + length;
            InputStream in = conn.getInputStream();
            FileOutputStream out = new FileOutputStream(file, append);
            long current = start;
            long last = 0;
            try {
                byte[] buf = new byte[8192];
                int n;
                while (!handler.isStopped() && (n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                    current += n;
                    long now = System.currentTimeMillis();
                    if (now - last >= LOADING_RATE || current == total) {
                        last = now;
                        final long loaded = current;
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onLoading(total, loaded, false);
                            }
                        });
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            if (!handler.isStopped() && total >= 0 && current < total) {
                throw new HttpException(0, "connection closed at " + current + " of " + total);
            }
            if (autoRename) {
                String name = getFileName(conn.getHeaderField("Content-Disposition"));
                if (name != null) {
                    File renamed = new File(file.getParentFile(), name);
                    if (!renamed.exists() && file.renameTo(renamed)) {
                        file = renamed;
                    }
                }
            }
            return file;
        } finally {
            conn.disconnect();
        }
    }

    private static String getFileName(String disposition) {
        if (disposition == null) {
            return null;
        }
        int i = disposition.indexOf("filename=");
        if (i < 0) {
            return null;
        }
        String name = disposition.substring(i + 9).trim();
        int end = name.indexOf(';');
        if (end >= 0) {
            name = name.substring(0, end);
        }
        name = name.replace("\"", "").trim();
        return name.length() == 0 ? null : new File(name).getName();
    }

    private void deliverSuccess(final HttpHandler<File> handler, final RequestCallBack<File> callBack, final File file) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (handler.isStopped()) {
                    callBack.onStopped();
                } else {
                    // The status here is always 200, even for a resumed 206 body or the 416 case
                    // where the file was already complete. xUtils' ResponseInfo carries the status
                    // code of the actual response.
                    callBack.onSuccess(new ResponseInfo<File>(file, 200));
                }
            }
        });
    }

    private void deliverFailure(final HttpHandler<File> handler, final RequestCallBack<File> callBack, final HttpException e) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (handler.isStopped()) {
                    callBack.onStopped();
                } else {
                    callBack.onFailure(e, e.getMessage());
                }
            }
        });
    }
}
