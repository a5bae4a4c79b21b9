/*
 * Sends a string body by HTTP POST and hands the response text, or an error, to a callback.
 * postJson gets a configured connection from openConnection, writes the parameter, checks the
 * status and reads the body. Any exception is reported as code -1, a non-200 status as that
 * status. onSuccess runs only after the connection and streams are released.
 */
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
     * The callback is used on every path; at most one of the status failure and onSuccess happens,
     * since result stays null unless the status was 200.
     */
    public void postJson(String url, String param, ResponseCallback callback) {
        HttpURLConnection conn = null;
        BufferedWriter outputBw = null;
        BufferedReader inputBr = null;
        String result = null;
        try {
            // openConnection returns null when setup fails; the resulting exception from
            // connect() is caught below and reported as code -1.
            conn = openConnection(url, "POST");
            conn.connect();
            outputBw = new BufferedWriter(new OutputStreamWriter(conn.getOutputStream()));
            outputBw.write(param);
            outputBw.flush();
            int responseCode = conn.getResponseCode();
            // Only 200 counts as success; a 201 or 204 goes to onFailure carrying that code.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                inputBr = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder sb = new StringBuilder();
                // Reading stops at the first empty line or at the end of the stream
                while (true) {
                    String line = inputBr.readLine();
                    if (!TextUtils.isEmpty(line)) {
                        // Lines are joined without separators, so a body "{\n\"a\":1\n}" becomes
                        // "{\"a\":1}".
                        sb.append(line);
                    } else {
                        break;
                    }
                }
                result = sb.toString();
            } else {
                ErrorLogger.logError(TAG, "response code error:" + responseCode);
                // getResponseMessage runs before onFailure, so if it throws, the catch below
                // reports -1 instead.
                callback.onFailure(new HttpError(responseCode, conn.getResponseMessage()));
            }
        } catch (Throwable e) {
            ErrorLogger.logError(TAG, "postRequestByJson error:" + e.getMessage());
            callback.onFailure(new HttpError(-1, e.getMessage()));
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            if (outputBw != null) {
                try {
                    outputBw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputBr != null) {
                try {
                    inputBr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Outside the try, so an exception thrown by onSuccess is not reported as a failure too.
        if (result != null) {
            callback.onSuccess(result);
        }
    }

    // Returns null if the connection could not be opened or configured
    private HttpURLConnection openConnection(String urlStr, String method) {
        HttpURLConnection conn = null;
        try {
            URL url = new URL(urlStr);
            conn = (HttpURLConnection) url.openConnection();
            // Connecting and reading each give up after 5000 ms, and the timeout surfaces as an
            // exception reported with code -1.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.setDoInput(true);
            // Output must be enabled, or getOutputStream in postJson cannot be used to send the
            // body.
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            // The method comes from the caller; postJson passes "POST".
            conn.setRequestMethod(method);
            conn.setRequestProperty("Content-Type", "application/json;charset=utf-8");
        } catch (Exception e) {
            ErrorLogger.logError(TAG, "getHttpURLConnection error:" + e.getMessage());
            e.printStackTrace();
        }
        return conn;

    }
}
