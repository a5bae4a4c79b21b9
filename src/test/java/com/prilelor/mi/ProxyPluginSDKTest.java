/*
 * Checks ProxyPluginSDK's calls into MiCommplatform and the result codes it sends to JyslSDK's
 * callback, which every test collects in order. @Before resets the static configuration and the
 * DcHttp and DcHttpUtil switches, then runs start-up as the host does, so each test begins after
 * init has already reported code 1. Tests complete Mi flows by calling the listeners
 * MiCommplatform keeps, and steer the outcome of server steps through DcHttp.adult and
 * DcHttpUtil.failure, as the assertions show.
 */
package com.prilelor.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.dcproxy.framework.PrileLorConfig;
import com.dcproxy.framework.bean.DcPayParam;
import com.dcproxy.framework.bean.DcRoleParam;
import com.dcproxy.framework.recharge.DcGameAlertDailog;
import com.dcproxy.framework.util.DcHttp;
import com.dcproxy.framework.util.DcHttpUtil;
import com.dcproxy.framework.util.PlatformConfig;
import com.dcproxy.openapi.JyslSDK;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ProxyPluginSDKTest {
    /**
     * Filled by the result callback in call order; lastCode reads the newest entry.
     */
    private final List<Integer> codes = new ArrayList<>();
    private final List<JSONObject> results = new ArrayList<>();
    private final ProxyPluginSDK plugin = ProxyPluginSDK.getInstance();
    private final DcPayParam param = new DcPayParam("ext", 6f, "r1", "Hero", 12, "s1", "Server 1");
    private Activity activity;
    /**
     * The MiCommplatform singleton after init, whose stored listeners and data the tests inspect
     * and call.
     */
    private MiCommplatform mi;

    @Before
    public void startAsTheHostDoes() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        JyslSDK.getInstance().setActivity(activity);
        JyslSDK.getInstance().setResultCallback((code, data) -> {
            codes.add(code);
            results.add(data);
        });
        PlatformConfig.getInstance().setData("appId", "2882");
        PlatformConfig.getInstance().setData("JYSL_GAME_PKG", "com.game");
        PrileLorConfig.JYSL_GAMEID = "g1";
        PrileLorConfig.JYSL_PARTNERID = "p1";
        PrileLorConfig.JYSL_CHANNEL_ID = "c1";
        // Cleared so that each test starts with no logged-in uid; payingNeedsALogin relies on
        // this.
        PrileLorConfig.sUid = null;
        DcHttp.adult = 0;
        // Null means the plug-in's HTTP calls do not fail; a test sets a message to make them
        // fail.
        DcHttpUtil.failure = null;
        plugin.applicationOnCreate(activity.getApplication());
        plugin.onCreate();
        plugin.initChannelSDK();
        mi = MiCommplatform.getInstance();
    }

    private int lastCode() {
        return codes.get(codes.size() - 1);
    }

    private void logIn(String uid, String session) {
        mi.loginListener.finishLoginProcess(0, new MiAccountInfo(uid, session));
    }

    @Test
    public void initReportsTheGamesIds() throws Exception {
        assertEquals("2882", MiCommplatform.appInfo.appId);
        assertSame(activity, mi.mainActivity);
        // Start-up reports only once, with code 1; its data holds the game, partner, channel and
        // package ids set above.
        assertEquals(List.of(1), codes);
        JSONObject info = results.get(0);
        assertEquals("g1 p1 c1 com.game", info.getString("game_id") + " " + info.getString("partner_id") + " "
                + info.getString("channel_id") + " " + info.getString("game_pkg"));
    }

    @Test
    public void loginAsksAgainOnCancelThenVerifiesWithTheServer() throws Exception {
        plugin.login();
        OnLoginProcessListener first = mi.loginListener;
        // A -12 result ends the first attempt, and the plug-in starts another login, seen as a
        // different listener object.
        first.finishLoginProcess(-12, null);
        assertNotSame(first, mi.loginListener);
        logIn("u1", "s1");
        // Code 3 follows a successful server check, and the uid and session are stored in
        // PrileLorConfig.
        assertEquals(3, lastCode());
        assertEquals("u1", results.get(1).getString("user_id"));
        assertEquals("u1", PrileLorConfig.sUid);
        assertEquals("s1", PrileLorConfig.sToken);
    }

    @Test
    public void adultsVerifyTheirNameAndRefusedLoginsLogOut() throws Exception {
        // With adult set to 409, finishing login gives code 1 rather than 3, and code 3 comes only
        // after realNameListener.onFailure.
        DcHttp.adult = 409;
        plugin.login();
        logIn("u2", "s2");
        assertEquals(1, lastCode());
        mi.realNameListener.onFailure();
        assertEquals(3, lastCode());

        OnLoginProcessListener before = mi.loginListener;
        // An empty session for u3 ends with code 7 and a new login listener, so the plug-in asks
        // for login again.
        logIn("u3", "");
        assertEquals(7, lastCode());
        assertEquals("u2", results.get(2).getString("uid"));
        assertNotSame(before, mi.loginListener);
    }

    @Test
    public void payingNeedsALoginThenReportsTheGameSdksAnswer() {
        // No uid yet, so nothing reaches MiCommplatform's pay and payListener stays null.
        plugin.localpay(param);
        assertNull(mi.payListener);
        logIn("u4", "s4");
        // A failing plug-in request makes localpay report code 11.
        DcHttpUtil.failure = "timeout";
        plugin.localpay(param);
        assertEquals(11, lastCode());
        DcHttpUtil.failure = null;
        plugin.localpay(param);
        // The order id is stored on param and sent as cpOrderId; amount 6f arrives as 6, and level
        // 12 arrives as the string "12" in extraInfo.
        assertFalse(param.getOrderID().isEmpty());
        assertEquals(param.getOrderID(), mi.buyInfo.cpOrderId);
        assertEquals(6, mi.buyInfo.amount);
        assertEquals("12", mi.buyInfo.extraInfo.getString("lv"));
        mi.payListener.finishPayProcess(0);
        assertEquals(9, lastCode());
        // After -18006 the newest code is still 9, while -18004 below gives 11.
        mi.payListener.finishPayProcess(-18006);
        assertEquals(9, lastCode());
        mi.payListener.finishPayProcess(-18004);
        assertEquals(11, lastCode());
    }

    @Test
    public void minorsSeeAnAlertAndPayNothing() {
        // 408 marks a minor: localpay shows a DcGameAlertDailog and never sets a pay listener.
        DcHttp.adult = 408;
        plugin.login();
        logIn("u5", "s5");
        plugin.localpay(param);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DcGameAlertDailog && dialog.isShowing());
        assertNull(mi.payListener);
    }

    @Test
    public void roleReportsHandTheirRoleToTheGameSdk() {
        // Each role call reads its own field: createRole reads onCreateRoleInfo, enterGame reads
        // onEnterRoleInfo, and roleUpLevel reads onLevelUpRoleInfo.
        PrileLorConfig.onCreateRoleInfo = new DcRoleParam("r1", "Hero", 1, "s1", "Server 1");
        PrileLorConfig.onEnterRoleInfo = new DcRoleParam("r2", "Mage", 5, "s2", "Server 2");
        PrileLorConfig.onLevelUpRoleInfo = new DcRoleParam("r3", "Monk", 9, "s3", "Server 3");
        plugin.createRole();
        assertEquals("r1 Hero 1 s1 Server 1", mi.roleData.roleId + " " + mi.roleData.roleName + " "
                + mi.roleData.level + " " + mi.roleData.serverId + " " + mi.roleData.serverName);
        plugin.enterGame();
        assertEquals("r2", mi.roleData.roleId);
        plugin.roleUpLevel();
        assertEquals("r3", mi.roleData.roleId);
    }

    @Test
    public void backFinishesOnlyWhenTheUserExits() {
        // onBackPressed returns true and leaves finishing to the exit listener: 10002 keeps the
        // activity, and 10001 finishes it.
        assertTrue(plugin.onBackPressed());
        mi.exitListener.onExit(10002);
        assertFalse(activity.isFinishing());
        mi.exitListener.onExit(10001);
        assertTrue(activity.isFinishing());
    }
}
