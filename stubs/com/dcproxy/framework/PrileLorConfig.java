package com.dcproxy.framework;

import com.dcproxy.framework.bean.DcRoleParam;

/** Stands in for the host SDK's shared state: the game's ids, the signed-in user and the roles the game reports. */
public class PrileLorConfig {
    public static String JYSL_GAMEID;
    public static String JYSL_PARTNERID;
    public static String JYSL_CHANNEL_ID;
    public static String sUid;
    public static String sAccount;
    public static String sNewUid;
    public static String sToken;
    public static String sUserName;
    public static DcRoleParam onCreateRoleInfo;
    public static DcRoleParam onEnterRoleInfo;
    public static DcRoleParam onLevelUpRoleInfo;
    private static final PrileLorConfig instance = new PrileLorConfig();
    private boolean isInit;
    private boolean isLogin;

    public static PrileLorConfig getInstance() {
        return instance;
    }

    public void setIsInit(boolean isInit) {
        this.isInit = isInit;
    }

    public void setIsLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }
}
