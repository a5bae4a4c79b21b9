/*
 * Runs JsonHttpClient.postJson against a local JDK HttpServer and records in fields what the
 * server received and what the callback got. The assertions read those fields as soon as post
 * returns, so they hold only if postJson calls back before returning.
 */
package com.kwai.monitor.net;

import static org.junit.Assert.assertEquals;

import com.kwai.monitor.error.HttpError;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonHttpClientTest {
    private HttpServer server;
    private String received;
    private String contentType;
    private String answer;
    private HttpError error;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which url() reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ok", exchange -> {
            received = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            // The reply has a line break inside the JSON, then an empty line, then text. The
            // expected answer {"a":1} shows that lines are joined without separators and that
            // reading stops at the first empty line.
            byte[] body = "{\"a\":\n1}\n\nignored".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.createContext("/fail", exchange -> {
            exchange.getRequestBody().readAllBytes();
            // Length -1 means no response body follows, so the client sees only status 500 and its
            // reason phrase.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private void post(String url) {
        new JsonHttpClient().postJson(url, "{\"id\":7}", new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                answer = response;
            }

            @Override
            public void onFailure(HttpError httpError) {
                error = httpError;
            }
        });
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @Test
    public void okJoinsLinesUpToTheFirstEmptyOne() {
        post(url("/ok"));
        assertEquals("{\"a\":1}", answer);
        assertEquals("{\"id\":7}", received);
        assertEquals("application/json;charset=utf-8", contentType);
    }

    @Test
    public void otherStatusAndNoConnectionAreFailures() {
        post(url("/fail"));
        assertEquals(500, error.getCode());
        assertEquals("Internal Server Error", error.getMessage());

        // Text that is not a URL never gets an HTTP status, so the error code is -1.
        post("not a url");
        assertEquals(-1, error.getCode());
    }
}
