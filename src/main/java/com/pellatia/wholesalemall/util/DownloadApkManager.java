/*
 * Downloads a URL with OkHttp on a new thread into the external storage root, then, if asked,
 * hands the file to the system package installer. onPreDownload runs on the caller's thread before
 * the worker starts. onProgressUpdate then runs for each chunk, followed by either onFailure or
 * onFinish, all on the worker thread. Listeners that touch views must therefore post to the main
 * thread. Installation starts only after onFinish returns.
 */
package com.pellatia.wholesalemall.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 下载新版本的apk到外部存储，下载完成后交给系统安装
 */
public class DownloadApkManager {
    private final Context mContext;

    public DownloadApkManager(Context context) {
        mContext = context;
    }

    public void download(final String url, final boolean install, final DownloadListener listener) {
        listener.onPreDownload(this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file;
                try {
                    // Any exception from save goes to onFailure and ends the thread with nothing
                    // installed. This includes one thrown by the listener's onProgressUpdate.
                    file = save(url, listener);
                } catch (Exception e) {
                    listener.onFailure(e);
                    return;
                }
                listener.onFinish(file);
                if (install) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                    // mContext may be a non-Activity context, and Android refuses to start an
                    // activity from such a context without this flag.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            }
        }).start();
    }

    private File save(String url, DownloadListener listener) throws IOException {
        Request request = new Request.Builder().url(url).build();
        // Try-with-resources closes the response on success, on the HTTP error below and on a
        // failed write, which releases the connection.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("下载失败: HTTP " + response.code() + " " + url);
            }
            ResponseBody body = response.body();
            // OkHttp gives -1 when the server sends no length, and that -1 is then passed as
            // totalSize to every progress call.
            long totalSize = body.contentLength();
            File file = new File(Environment.getExternalStorageDirectory(), Uri.parse(url).getLastPathSegment());
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long progress = 0;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    progress += read;
                    // The progress value is cumulative, with at most 8192 bytes added per call. A
                    // 20000-byte body read in full chunks reports 8192, 16384, then 20000.
                    listener.onProgressUpdate(progress, totalSize);
                }
            }
            return file;
        }
    }

    public interface DownloadListener {
        void onPreDownload(DownloadApkManager downloadApkManager);

        void onFailure(Exception e);

        void onFinish(File file);

        void onProgressUpdate(long progress, long totalSize);
    }
}
