package com.kwai.monitor.net;

import android.text.TextUtils;

import com.kwai.monitor.error.HttpError;
import com.kwai.monitor.oaid.ErrorLogger;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

public class JsonHttpClient {
    private static final String TAG = JsonHttpClient.class.getSimpleName();

    /**
     * Sends param as the request body and reports to callback, either onSuccess with the response
     * lines joined with no separators, or onFailure. Blocks the calling thread for network I/O.
     */
    public void postJson(String url, String param, ResponseCallback callback) {
        HttpURLConnection conn2 = null;
        BufferedWriter outputBw = null;
        BufferedReader inputBr = null;
        String result = null;
        try {
            // openConnection2 returns null when setup fails; the resulting exception from
            // connect() is caught below and reported as code -1.
            conn2 = openConnection2(url, "POST");
            conn2.connect();
            outputBw = new BufferedWriter(new OutputStreamWriter(conn2.getOutputStream()));
            outputBw.write(param);
            outputBw.flush();
            int responseCode = conn2.getResponseCode();
            // Only 200 counts as success. Any other status, including other 2xx codes, goes to
            // onFailure with the server's code and message.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                inputBr = new BufferedReader(new InputStreamReader(conn2.getInputStream()));
                StringBuilder sb = new StringBuilder();
                // Reading stops at the first empty line or at the end of the stream
                while (true) {
                    String line = inputBr.readLine();
                    if (!TextUtils.isEmpty(line)) {
                        sb.append(line);
                    } else {
                        break;
                    }
                }
                result = sb.toString();
            } else {
                ErrorLogger.logError(TAG, "response code error:" + conn2.getResponseCode());
                callback.onFailure(new HttpError(conn2.getResponseCode(), conn2.getResponseMessage()));
            }
        } catch (Throwable e) {
            // -1 marks a failure with no HTTP status, such as a timeout or I/O error.
            ErrorLogger.logError(TAG, "postRequestByJson error:" + e.getMessage());
            callback.onFailure(new HttpError(-1, e.getMessage()));
            e.printStackTrace();
        } finally {
            // Runs on every path. Each close has its own try, so a failure closing one stream
            // still lets the other close.
            if (conn2 != null) {
                conn2.disconnect();
            }
            if (outputBw != null) {
                try {
                    outputBw.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
            if (inputBr != null) {
                try {
                    inputBr.close();
                } catch (IOException e22) {
                    e22.printStackTrace();
                }
            }
        }
        // Outside the try, so an exception thrown by onSuccess is not reported as a failure too.
        if (result != null) {
            callback.onSuccess(result);
        }
    }

    // Returns null if the connection could not be opened or configured
    private HttpURLConnection openConnection2(String urlStr, String method) {
        HttpURLConnection conn2 = null;
        try {
            URL url = new URL(urlStr);
            conn2 = (HttpURLConnection) url.openConnection();
            // Both limits are 5000 ms. A timeout surfaces in postJson as an exception, reported as
            // code -1.
            conn2.setConnectTimeout(5000);
            conn2.setReadTimeout(5000);
            conn2.setDoInput(true);
            // Needed so postJson can write the request body.
            conn2.setDoOutput(true);
            conn2.setUseCaches(false);
            conn2.setRequestMethod(method);
            conn2.setRequestProperty("Content-Type", "application/json;charset=utf-8");
        } catch (Exception e) {
            ErrorLogger.logError(TAG, "getHttpURLConnection error:" + e.getMessage());
            e.printStackTrace();
        }
        return conn2;

    }
}
