// Stand-in for the file downloader library, which no registry here serves: it reads the URL with
// java.net on a background thread and writes the bytes to the file.
package com.b;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public final class a_2 {
    private a_2() {
    }

    /** Sets the downloader up; this one needs nothing from the context. */
    public static void a(Context context) {
    }

    /** A download of url into dirPath/fileName. */
    public static Builder a(String url, String dirPath, String fileName) {
        return new Builder(url, dirPath, fileName);
    }

    public static final class Builder {
        private final String url;
        private final String dirPath;
        private final String fileName;

        Builder(String url, String dirPath, String fileName) {
            this.url = url;
            this.dirPath = dirPath;
            this.fileName = fileName;
        }

        public Request a() {
            return new Request(this);
        }
    }

    public static final class Request {
        private final Builder builder;

        Request(Builder builder) {
            this.builder = builder;
        }

        /** Starts the download; listener hears on the main thread how it ended. */
        public void a(final com.b.f.d listener) {
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            new Thread(() -> {
                try (InputStream in = new URL(builder.url).openStream()) {
                    File dir = new File(builder.dirPath);
                    dir.mkdirs();
                    try (OutputStream out = new FileOutputStream(new File(dir, builder.fileName))) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                        }
                    }
                    mainHandler.post(listener::a);
                } catch (Exception e) {
                    mainHandler.post(() -> listener.a(new com.b.d.a_2(e)));
                }
            }).start();
        }
    }
}
