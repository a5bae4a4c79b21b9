/*
 * Receives one request's outcome: response text on success, an HttpError otherwise.
 */
package com.kwai.monitor.net;

import com.kwai.monitor.error.HttpError;

public interface ResponseCallback {
    void onSuccess(String response);

    void onFailure(HttpError error);
}
