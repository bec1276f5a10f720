// Stand-in for com.qihoo.cloud.logger, the vendor's cloud log-collection client (not served by any
// registry): uploads a log file by HTTP POST to a log server, by default the stand-in server on this
// machine (system property cloud.logger.url, default http://127.0.0.1:8080/stub/cloudlog/upload). The client: its upload service POSTs the file on a worker thread and
// answers on the main thread.
package com.qihoo.cloud.logger;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.qihoo.cloud.logger.bean.CLogResponse;
import com.qihoo.cloud.logger.bean.FileRequest;
import com.qihoo.cloud.logger.net.ErrorBundle;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class QCloudLogger {
    private static final QCloudLogger INSTANCE = new QCloudLogger();
    private final UploadService uploadService = new UploadService();

    public static QCloudLogger getInstance() {
        return INSTANCE;
    }

    public UploadService getUploadService() {
        return uploadService;
    }

    public static class UploadService {
        private final Handler main = new Handler(Looper.getMainLooper());

        public void upload(Context context, Config2 config, FileRequest request, IUploadListener listener) {
            new Thread(() -> run(config, request, listener), "cloud-log-upload").start();
        }

        private void run(Config2 config, FileRequest request, IUploadListener listener) {
            byte[] body = request.getFileData() == null ? new byte[0] : request.getFileData();
            try {
                String base = System.getProperty("cloud.logger.url", "http://127.0.0.1:8080/stub/cloudlog/upload");
                String url = base + "?module=" + enc(request.getModule()) + "&uniqid=" + enc(request.getUniqid())
                        + "&appkey=" + enc(config.getAppKey())
                        + "&region=" + enc(config.getRegionInfo() == null ? null : config.getRegionInfo().getRegion());
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(10_000);
                conn.setReadTimeout(10_000);
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/octet-stream");
                conn.setFixedLengthStreamingMode(body.length);
                try (OutputStream out = conn.getOutputStream()) {
                    int chunk = 8192;
                    for (int off = 0; off < body.length; off += chunk) {
                        int n = Math.min(chunk, body.length - off);
                        out.write(body, off, n);
                        final long sent = off + n;
                        main.post(() -> listener.onProgress(sent));
                    }
                }
                int status = conn.getResponseCode();
                InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
                String text = in == null ? "" : read(in);
                if (status != 200) {
                    main.post(() -> listener.onFailure(new ErrorBundle(status, text)));
                    return;
                }
                CLogResponse response = new Gson().fromJson(text, CLogResponse.class);
                if (response == null || response.errcode != 0) {
                    main.post(() -> listener.onFailure(new ErrorBundle(status, text)));
                } else {
                    main.post(() -> listener.onSuccess(response));
                }
            } catch (Exception e) {
                main.post(() -> listener.onFailure(new ErrorBundle(800, String.valueOf(e.getMessage()))));
            }
        }

        private static String enc(String s) throws Exception {
            return s == null ? "" : URLEncoder.encode(s, "UTF-8");
        }

        private static String read(InputStream in) throws Exception {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                bos.write(buf, 0, n);
            }
            in.close();
            return bos.toString("UTF-8");
        }
    }
}
