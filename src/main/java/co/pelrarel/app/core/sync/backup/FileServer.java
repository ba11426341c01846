/*
 * Uploads and downloads backup files over HTTP, appending each file name to a fixed base URL. send
 * posts a stream through CountingFileRequestBody and turns byte counts into whole percentages for
 * a Backup.TransferCallback. get copies a response body into an output stream while reporting
 * percentages against an expected size. Failures come out as FileTransferException, which may
 * carry a string resource for a user-facing message, and one lazily created OkHttpClient with long
 * timeouts serves both methods.
 */
package co.pelrarel.app.core.sync.backup;

import android.content.Context;
import android.util.Log;

import co.pelrarel.app.R;
import co.pelrarel.app.core.sync.exception.LocalizableException;
import co.pelrarel.app.util.LogUtils;

import com.crashlytics.android.Crashlytics;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;

public class FileServer {

    public static class FileTransferException extends Exception implements LocalizableException {

        /**
         * Null when a constructor without a resource is used; getLocalizedMessage(Context) then
         * falls back to the plain message.
         */
        private Integer stringRes;

        public FileTransferException(Integer stringRes, String message,
                                     Throwable cause) {
            super(message, cause);
            this.stringRes = stringRes;
        }

        public FileTransferException(String message, Throwable cause) {
            super(message, cause);
        }

        public FileTransferException(String detailMessage) {
            super(detailMessage);
        }

        @Override
        public String getLocalizedMessage(Context ctx) {
            return stringRes != null
                    ? ctx.getResources().getString(stringRes) : getLocalizedMessage();
        }
    }

    private static final String BACKUP_URL = "https://fs.example:8888/files/";
    private static volatile OkHttpClient httpClient;

    private static OkHttpClient getHttpClient() {
        if (httpClient == null) {
            httpClient = new OkHttpClient();
            // Connecting may take up to 30 seconds, but reads and writes get 60 minutes so that
            // large backup transfers are not cut off mid-stream.
            httpClient.setConnectTimeout(30, TimeUnit.SECONDS);
            httpClient.setWriteTimeout(60, TimeUnit.MINUTES);
            httpClient.setReadTimeout(60, TimeUnit.MINUTES);
        }
        return httpClient;
    }

    public static void send(final Backup.TransferCallback callback,
                            String filename, InputStream in, final long len) throws IOException,
            FileTransferException {
        String url = BACKUP_URL + filename;
        RequestBody body = new CountingFileRequestBody(in, len,
                "application/x-www-form-urlencoded; charset=utf-8", new CountingFileRequestBody.ProgressListener() {
            // Starts below 0 so the first report, even 0%, is forwarded. After that, a report
            // passes only when the whole percentage rises.
            int lastPercent = -1;

            @Override
            public void transferred(long num) {
                // 100L * num / len is long division, so the result is truncated before round sees
                // it; with len 4000 and num 1500 it gives 37. len must be nonzero.
                int percent = Math.round(100L * num / len);
                if (percent > lastPercent) {
                    lastPercent = percent;
                    callback.onProgress(percent);
                    LogUtils.v(getClass(), url + " " + percent + "%");
                }
            }
        });

        final Request request = new Request.Builder().url(url).post(body).build();
        Response response;
        try {
            response = getHttpClient().newCall(request).execute();
        } catch (SocketException ioex) {
            throw new FileTransferException(
                    R.string.dialog_backup_error_cx_message,
                    "Connection lost during backup", ioex);
        } catch (UnknownHostException ioex) {
            throw new FileTransferException(
                    R.string.dialog_backup_error_nocx_message,
                    "Connection lost during backup", ioex);
        } catch (IOException ioex) {
            throw ioex;
        }
        if (!response.isSuccessful()) {
            // A non-2xx reply is logged to Crashlytics with the file name and size, then thrown
            // without a string resource, with a message such as "500 " followed by the body text.
            String errorMsg = response.code() + " " + response.body().string();
            Crashlytics
                    .log(Log.ERROR, FileServer.class.getSimpleName(), errorMsg + " (" + filename + ", "
                            + len + " octets)");
            throw new FileTransferException(errorMsg);
        }
        response.body().close();
    }

    public static long get(final Backup.TransferCallback callback,
                           String filename, OutputStream os, int expectedSize) throws IOException,
            FileTransferException {
        String url = BACKUP_URL + filename;
        Request request = new Request.Builder().url(url).get().build();
        Call call = getHttpClient().newCall(request);
        Response response = call.execute();

        if (!response.isSuccessful()) {
            throw new FileTransferException(response.code() + " "
                    + response.body().string());
        }

        // Percentages are reported the same way as in send; for example, 512 of an expected 2048
        // bytes reports 25. When expectedSize is not positive, percent stays 0, so only 0 and the
        // final 100 are reported.
        int lastPercent = -1;
        InputStream inputStream = response.body().byteStream();
        byte buff[] = new byte[1024];
        int read;
        long downloaded = 0;
        callback.onProgress(0);
        try {
            while ((read = inputStream.read(buff)) != -1) {
                downloaded += read;
                os.write(buff, 0, read);
                int percent = 0;
                if (expectedSize > 0) {
                    percent = Math.round(100f * downloaded / expectedSize);
                }
                if (percent > lastPercent) {
                    lastPercent = percent;
                    callback.onProgress(percent);
                }
            }
        } finally {
            inputStream.close();
        }

        // 100 is reported once the stream ends, whatever expectedSize said. The return value is
        // the number of bytes actually written, and os is left open for the caller.
        callback.onProgress(100);
        return downloaded;
    }

}
