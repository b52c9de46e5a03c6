/*
 * Builds and sends one multipart POST. builder() takes fields and files, uploadFile() adds the url
 * and part names, and uploadCallback() sends the request on a new thread. post() writes each
 * non-null field, the signed-in token when there is one, and each file as a part between boundary
 * lines, then reads the reply as UTF-8. The reply is passed back to the main thread: NetResult
 * decides success, and the listener gets the parsed "data" object or an error string. The two
 * builder steps must run before uploadCallback, because post() reads every field they set.
 */
package com.talvonex.hry.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.talvonex.hry.network.NetResult;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** One multipart/form-data POST of fields and files. */
public class UploadFileUtil {
    private Map<String, String> mParams;
    private List<File> mFiles;
    private String mUrl;
    /**
     * Must have at least as many entries as mFiles; part i is named mNames[i].
     */
    private String[] mNames;

    public static UploadFileUtil builder(HashMap<String, String> params, List<File> files) {
        UploadFileUtil util = new UploadFileUtil();
        util.mParams = params;
        util.mFiles = files;
        return util;
    }

    /** partNames[i] names files[i]. */
    public UploadFileUtil uploadFile(String url, String[] partNames) {
        mUrl = url;
        mNames = partNames;
        return this;
    }

    /**
     * Sends in the background; on the main thread NetResult shows a refusal, and l hears the answer
     * unless the activity is gone by then. tag: unused.
     */
    public void uploadCallback(Activity activity, UploadFileListener l, String tag) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            String body = null;
            try {
                // On IOException, body stays null, which later becomes the "网络错误" failure.
                body = post();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // A final copy so the main-thread lambda can capture it.
            String answer = body;
            main.post(() -> {
                // A destroyed activity gets no callback and no NetResult message.
                if (activity.isDestroyed()) return;
                // A null answer counts as a failed request; a non-null one is judged by NetResult.
                if (NetResult.isSuccess(activity, answer != null, answer, null)) {
                    l.onUploadSuccess(JSON.parseObject(answer).getJSONObject("data"));
                } else {
                    l.onUploadFailure(answer == null ? "网络错误" : answer);
                }
            });
        }).start();
    }

    private String post() throws IOException {
        // Uses a boundary like "--hry123", so each part starts with "----hry123", the boundary
        // after the "--" delimiter prefix.
        String b = "--hry" + System.nanoTime(), part = "--" + b + "\r\nContent-Disposition: form-data; name=\"";
        HttpURLConnection conn = (HttpURLConnection) new URL(mUrl).openConnection();
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + b);
        // A copy, so adding the token leaves the caller's map unchanged.
        Map<String, String> fields = new HashMap<>(mParams);
        String token = Token.getNewToken();
        if (!token.isEmpty()) fields.put("token", token);
        try (OutputStream out = conn.getOutputStream()) {
            for (Map.Entry<String, String> f : fields.entrySet()) {
                // Null values are skipped rather than sent as "null".
                if (f.getValue() != null) write(out, part + f.getKey() + "\"\r\n\r\n" + f.getValue() + "\r\n");
            }
            for (int i = 0; i < mFiles.size(); i++) {
                write(out, part + mNames[i] + "\"; filename=\"" + mFiles.get(i).getName()
                        + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
                // Each file is read whole into memory before being written.
                out.write(FileIOUtils.readFile2BytesByStream(mFiles.get(i)));
                write(out, "\r\n");
            }
            // The closing delimiter ends the body; without it the server may not see the last part
            // as complete.
            write(out, "--" + b + "--\r\n");
        }
        // Codes of 400 and up have their body in the error stream, so that text still reaches the
        // listener as the failure message.
        return ConvertUtils.inputStream2String(conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream(), "UTF-8");
    }

    private static void write(OutputStream out, String text) throws IOException {
        out.write(text.getBytes("UTF-8"));
    }

    public interface UploadFileListener {
        void onUploadSuccess(JSONObject data);

        void onUploadFailure(String err_str);
    }
}
