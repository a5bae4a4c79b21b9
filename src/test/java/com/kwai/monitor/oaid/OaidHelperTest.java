/*
 * Drives the real OaidLookupTask through OaidHelper.init under Robolectric. Each test sets the
 * manufacturer with ShadowBuild, prepares what that vendor path reads (a bound binder, a content
 * provider, a system property or IdProviderImpl's static field), then waits for the listener.
 * OaidHelper's listener list is static and never cleared, so every @Before adds one more listener,
 * each writing to its own test's queue, and the static OAID is reset to null first.
 */
package com.kwai.monitor.oaid;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.Signature;

import com.android.id.impl.IdProviderImpl;

import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSystemProperties;

import vendor.oaid.OaidBinder;
import vendor.oaid.OaidContentProvider;

@RunWith(RobolectricTestRunner.class)
public class OaidHelperTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final BlockingQueue<String> found = new LinkedBlockingQueue<>();
    /**
     * volatile because the listener writes it on the lookup thread and lookUp reads it on the test
     * thread.
     */
    private volatile Thread lookup;

    @Before
    public void listen() {
        OaidHelper.setOaid(null);
        OaidHelper.addListener(oaid -> {
            lookup = Thread.currentThread();
            // LinkedBlockingQueue rejects null elements, so String.valueOf turns a null OAID into
            // the text "null", which the tests then expect.
            found.add(String.valueOf(oaid));
        });
    }

    /**
     * Runs one whole lookup. Tests that call this several times in a row depend on the join, so
     * that each init finds the flag cleared and starts a new thread.
     */
    private String lookUp(String manufacturer) throws InterruptedException {
        ShadowBuild.setManufacturer(manufacturer);
        OaidHelper.init(app);
        // A ten-second wait leaves room for bind's three-second poll.
        String oaid = found.poll(10, TimeUnit.SECONDS);
        lookup.join(); // the initializing flag clears once the listeners are told
        return oaid;
    }

    private OaidBinder serve(Intent intent, String token, int code) {
        // The reply is built from the service's package, so com.zui.deviceidservice answers
        // oaid-com.zui.deviceidservice, and each assertion shows which service replied.
        OaidBinder binder = new OaidBinder(token, code, "oaid-" + intent.getComponent().getPackageName());
        ShadowApplication device = shadowOf(app);
        device.setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), binder);
        // bindService then calls onServiceConnected directly on the lookup thread, so bind's poll
        // finds the binder at once.
        device.setBindServiceCallsOnServiceConnectedDirectly(true);
        return binder;
    }

    @Test
    public void motorolaReadsLenovosBoundService() throws Exception {
        serve(new Intent().setComponent(new ComponentName("com.zui.deviceidservice",
                "com.zui.deviceidservice.DeviceidService")), "com.zui.deviceidservice.IDeviceidInterface", 1);
        // Lowercase motorola is uppercased to MOTOROLA and falls through to Lenovo's service.
        assertEquals("oaid-com.zui.deviceidservice", lookUp("motorola"));
        assertEquals("oaid-com.zui.deviceidservice", OaidHelper.getOaid());
    }

    @Test
    public void oppoSendsPackageAndCertificateHash() throws Exception {
        // Gives the app one signature of bytes {1, 2}; this becomes signatures[0], which the Oppo
        // provider hashes.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature(new byte[] {1, 2})};
        OaidBinder binder = serve(new Intent("action.com.heytap.openid.OPEN_ID_SERVICE").setComponent(
                new ComponentName("com.heytap.openid", "com.heytap.openid.IdentifyService")),
                "com.heytap.openid.IOpenID", 1);
        assertEquals("oaid-com.heytap.openid", lookUp("OnePlus"));
        // binder.request holds the strings written after the token, in order: the package name,
        // the hex SHA1 of that signature, and OUID.
        assertEquals(Arrays.asList(app.getPackageName(), "0ca623e2855f2c75c842ad302fe820e41b4d197d", "OUID"),
                binder.request);
    }

    @Test
    public void contentProvidersAnswerQueryAndCall() throws Exception {
        Robolectric.setupContentProvider(OaidContentProvider.class, "com.vivo.vms.IdProvider").oaid = "vivo-oaid";
        assertEquals("vivo-oaid", lookUp("vivo"));
        // With no nubia provider registered yet, the lookup yields null, recorded as "null".
        assertEquals("null", lookUp("nubia"));
        Robolectric.setupContentProvider(OaidContentProvider.class, "cn.nubia.identity").oaid = "nubia-oaid";
        assertEquals("nubia-oaid", lookUp("nubia"));
    }

    @Test
    public void xiaomiReadsTheSystemClass() throws Exception {
        IdProviderImpl.oaid = "mi-oaid";
        // A Turkish default locale would turn the i in Xiaomi into a dotted capital under plain
        // toUpperCase(); a pass means the Locale.ROOT uppercasing matched XIAOMI.
        Locale.setDefault(Locale.forLanguageTag("tr"));
        assertEquals("mi-oaid", lookUp("Xiaomi"));
    }

    @Test
    public void unlistedMakerNeedsFreemeOrSsui() throws Exception {
        serve(new Intent("com.bun.msa.action.bindto.service").setComponent(new ComponentName("com.mdid.msa",
                "com.mdid.msa.service.MsaIdService")), "com.bun.lib.MsaIdInterface", 3);
        // Acme is unlisted and neither property is set, so default calls no provider and the OAID
        // stays null.
        assertEquals("null", lookUp("Acme"));
        ShadowSystemProperties.override("ro.ssui.product", "unknown");
        // The value "unknown" counts as no SSUI product, so the result is still null.
        assertEquals("null", lookUp("Acme"));
        ShadowSystemProperties.override("ro.ssui.product", "P1");
        assertEquals("oaid-com.mdid.msa", lookUp("Acme"));
        // With the ssui product cleared, only the freeme label is left, so the first OS check is
        // the one that matches.
        ShadowSystemProperties.override("ro.ssui.product", "");
        ShadowSystemProperties.override("ro.build.freeme.label", "F1");
        assertEquals("oaid-com.mdid.msa", lookUp("Acme"));
    }
}
