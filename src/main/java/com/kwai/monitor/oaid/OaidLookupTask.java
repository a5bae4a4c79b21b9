/*
 * Runs once per accepted OaidHelper.init on its own thread, so every provider call below happens
 * off the caller's thread, including bind's wait of up to three seconds. Each provider's getOAID
 * returns null instead of throwing, so a failed vendor lookup still reaches the logging, listener
 * and flag-reset steps. Only one branch runs per lookup, and no second provider is tried when the
 * chosen one yields null.
 */
package com.kwai.monitor.oaid;

import android.content.Context;
import android.os.Build;

import com.kwai.monitor.log.EventLogger;
import com.kwai.monitor.oaid.provider.AsusIdProvider;
import com.kwai.monitor.oaid.provider.HuaweiIdProvider;
import com.kwai.monitor.oaid.provider.LenovoIdProvider;
import com.kwai.monitor.oaid.provider.MeizuIdProvider;
import com.kwai.monitor.oaid.provider.NubiaIdProvider;
import com.kwai.monitor.oaid.provider.OppoIdProvider;
import com.kwai.monitor.oaid.provider.SamsungIdProvider;
import com.kwai.monitor.oaid.provider.VivoIdProvider;
import com.kwai.monitor.oaid.provider.XiaomiIdProvider;
import com.kwai.monitor.oaid.provider.ZteIdProvider;

import java.util.Locale;

/**
 * Looks up the OAID once: picks a provider from the device manufacturer, stores its result in
 * OaidHelper, then notifies listeners.
 */
final class OaidLookupTask implements Runnable {
    /**
     * Application context taken from OaidHelper.init; each provider built below receives it.
     */
    final Context context;

    OaidLookupTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        long oaidBeginTime = System.currentTimeMillis();
        // Uppercased so the reported manufacturer matches the case labels whatever its case.
        String manufacturer = Build.MANUFACTURER.toUpperCase(Locale.ROOT);
        // Locale.ROOT keeps the mapping fixed: under a Turkish default locale, toUpperCase() would
        // turn the i of "Xiaomi" into a dotted capital and so miss XIAOMI. Labels match whole
        // names only, so "OnePlus" reaches the Oppo provider, while any unlisted name goes to
        // default.
        switch (manufacturer) {
            case "HUAWEI":
                //华为
                OaidHelper.setOaid(new HuaweiIdProvider(context).getOAID());
                // Each break ends the lookup after one provider call; providers are created fresh
                // on every run and are not kept.
                break;
            case "VIVO":
                //Vivo
                OaidHelper.setOaid(new VivoIdProvider(context).getOAID());
                break;
            case "OPPO":
            // Brands that fall through to one label share that provider.
            case "ONEPLUS":   //一加
                //Oppo
                OaidHelper.setOaid(new OppoIdProvider(context).getOAID());
                break;
            case "XIAOMI":
            case "BLACKSHARK":
                //小米
                OaidHelper.setOaid(new XiaomiIdProvider(context).getOAID());
                break;
            case "LENOVO":
            case "MOTOROLA":
                //联想
                OaidHelper.setOaid(new LenovoIdProvider(context).getOAID());
                break;
            case "MEIZU":
                //魅族
                OaidHelper.setOaid(new MeizuIdProvider(context).getOAID());
                break;
            case "ZTE":
            // FERRMEOS and SSUI match here only as manufacturer names; other makers running those
            // systems are caught by the OS checks in default.
            case "FERRMEOS":
            case "SSUI":
                //中兴
                OaidHelper.setOaid(new ZteIdProvider(context).getOAID());
                break;
            case "NUBIA":
                //中兴子品牌nubia
                OaidHelper.setOaid(new NubiaIdProvider(context).getOAID());
                break;
            case "SAMSUNG":
                //三星
                OaidHelper.setOaid(new SamsungIdProvider(context).getOAID());
                break;
            case "ASUS":
                //华硕
                OaidHelper.setOaid(new AsusIdProvider(context).getOAID());
                break;
            default:
                // Unlisted manufacturers get an OAID only when one of these OS checks matches.
                // Otherwise setOaid is not called, and the logged value is whatever OaidHelper
                // already holds.
                if (OaidHelper.isFreemeOs() || OaidHelper.isSsuiOs()) {
                    // 特殊情况
                    OaidHelper.setOaid(new ZteIdProvider(context).getOAID());
                }
                break;
        }
        // Elapsed time covers only the provider lookup.
        EventLogger.log("OAIDHelper", "time:" + (System.currentTimeMillis() - oaidBeginTime));
        // Uses the uppercased name, for example manufacturer:ONEPLUS--OAID:null when the Oppo
        // service gave nothing.
        EventLogger.log("OAIDHelper", "manufacturer:" + manufacturer + "--OAID:" + OaidHelper.getOaid());
        // Listeners run after the OAID is stored. The initializing flag is cleared only after they
        // are notified.
        OaidHelper.notifyListeners();
        // Until this runs, further init calls are ignored; afterwards the next init starts a fresh
        // lookup.
        OaidHelper.setInitializing(false);
    }
}
