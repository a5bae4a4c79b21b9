/*
 * Walks one whole session under Robolectric. It sets the host's JyslSDK callback, PlatformConfig
 * and PrileLorConfig values, then runs ProxyPluginSDK through start-up, login, entering the game,
 * a payment and back press, completing login and payment by calling the listeners that
 * MiCommplatform holds. Next it runs an OAID lookup for a HUAWEI device against a registered
 * binder and posts the result as JSON to a local echo server. Nothing is asserted; results go only
 * to standard output.
 */
package com.prilelor.mi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import com.dcproxy.framework.PrileLorConfig;
import com.dcproxy.framework.bean.DcPayParam;
import com.dcproxy.framework.bean.DcRoleParam;
import com.dcproxy.framework.util.PlatformConfig;
import com.dcproxy.openapi.JyslSDK;
import com.kwai.monitor.error.HttpError;
import com.kwai.monitor.net.JsonHttpClient;
import com.kwai.monitor.net.ResponseCallback;
import com.kwai.monitor.oaid.OaidHelper;
import com.sun.net.httpserver.HttpServer;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBuild;

import vendor.oaid.OaidBinder;

/** The start: does the host's part under Robolectric and calls the plug-in and the library as the host does. */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() throws Exception {
        // setup() takes the activity through create, start and resume before it is handed to
        // JyslSDK as the host's activity.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        JyslSDK.getInstance().setActivity(activity);
        JyslSDK.getInstance().setResultCallback((code, data) -> System.out.println("result " + code + " " + data));
        PlatformConfig.getInstance().setData("appId", "2882");
        PlatformConfig.getInstance().setData("appKey", "5641");
        PlatformConfig.getInstance().setData("JYSL_GAME_PKG", "com.example.game");
        PrileLorConfig.JYSL_GAMEID = "1001";
        PrileLorConfig.JYSL_PARTNERID = "2";
        PrileLorConfig.JYSL_CHANNEL_ID = "mi";
        // enterGame reports the role from onEnterRoleInfo, as ProxyPluginSDKTest shows, so it is
        // set before the plug-in starts.
        PrileLorConfig.onEnterRoleInfo = new DcRoleParam("role-1", "Hero", 10, "s1", "Server 1");

        ProxyPluginSDK plugin = ProxyPluginSDK.getInstance();
        plugin.applicationOnCreate(activity.getApplication());
        plugin.onCreate();
        plugin.initChannelSDK();
        plugin.login();
        // Completes the login that plugin.login() started by calling the listener MiCommplatform
        // kept, with code 0 and an account of uid 10001.
        MiCommplatform.getInstance().loginListener.finishLoginProcess(0, new MiAccountInfo("10001", "session-1"));
        plugin.enterGame();
        plugin.localpay(new DcPayParam("ext", 6f, "role-1", "Hero", 10, "s1", "Server 1"));
        // Ends the payment with -18004, which ProxyPluginSDKTest shows is reported to the result
        // callback as code 11.
        MiCommplatform.getInstance().payListener.finishPayProcess(-18004);
        plugin.onBackPressed();

        // HUAWEI makes the task pick HuaweiIdProvider; the intent registered below matches the one
        // that provider builds, action plus package.
        ShadowBuild.setManufacturer("HUAWEI");
        ShadowApplication device = shadowOf(RuntimeEnvironment.getApplication());
        device.setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.uodis.opendevice.OPENIDS_SERVICE").setPackage("com.huawei.hwid"),
                new ComponentName("com.huawei.hwid", "OpenIdsService"),
                new OaidBinder("com.uodis.opendevice.aidl.OpenDeviceIdentifierService", 1, "3f7a9c2e-0d41"));
        // The connection callback then runs inside bindService, so bind's poll gets the binder
        // without waiting.
        device.setBindServiceCallsOnServiceConnectedDirectly(true);
        CountDownLatch found = new CountDownLatch(1);
        OaidHelper.addListener(oaid -> {
            System.out.println("OAID " + oaid);
            found.countDown();
        });
        // Takes the Activity, but OaidHelper passes only its application context on to the lookup.
        OaidHelper.init(activity);
        // The wait is bounded: if no OAID arrives within ten seconds, the run goes on and posts
        // whatever getOaid holds.
        found.await(10, TimeUnit.SECONDS);

        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Echo handler: answers 200 with the exact request body.
        server.createContext("/", exchange -> {
            byte[] body = exchange.getRequestBody().readAllBytes();
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // The OAID is placed between quotes as text, so a null OAID is sent as {"oaid":"null"}.
        new JsonHttpClient().postJson("http://127.0.0.1:" + server.getAddress().getPort() + "/event",
                "{\"oaid\":\"" + OaidHelper.getOaid() + "\"}", new ResponseCallback() {
                    @Override
                    public void onSuccess(String response) {
                        System.out.println("server echoed " + response);
                    }

                    @Override
                    public void onFailure(HttpError error) {
                        System.out.println("post failed " + error.getCode());
                    }
                });
        server.stop(0);
    }
}
