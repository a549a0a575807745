/*
 * Records which app uids have Wi-Fi or mobile-data access cut, using the injected cache, and asks
 * CutService to apply the change. Each enable or disable updates the cache first, then starts the
 * service with a cut_type extra naming the network, so the service can read the new state when it
 * runs. The constructor's injection must set the cache before any call.
 */
package com.rallanor.netcontrol.apps;

import android.content.Intent;

import com.rallanor.netcontrol.core.MyApplication;

public class CutController
{
    /**
     * Set through CutControllerInjector; holds the two uid sets that the is, enable and disable
     * methods read and change.
     */
    protected SnappyStore cache;

    public CutController()
    {
        MyApplication.getComponent().inject(this);
    }

    public boolean isWifiCut(int uid)
    {
        return cache.hasWifiId(uid);
    }

    public void enableWifiCut(int uid)
    {
        cache.addWifiId(uid);
        startWifiCutService();
    }

    public void disableWifiCut(int uid)
    {
        cache.removeWifiId(uid);
        startWifiCutService();
    }

    public boolean isMobileDataCut(int uid)
    {
        return cache.hasMobileDataId(uid);
    }

    public void enableMobileDataCut(int uid)
    {
        cache.addMobileDataId(uid);
        startMobileDataCutService();
    }

    public void disableMobileDataCut(int uid)
    {
        cache.removeMobileDataId(uid);
        startMobileDataCutService();
    }

    private void startWifiCutService()
    {
        Intent intent = Intents.cutServiceIntent(MyApplication.appContext);
        intent.putExtra("cut_type", "cut_over_wifi");
        MyApplication.appContext.startService(intent);
    }

    private void startMobileDataCutService()
    {
        Intent intent = Intents.cutServiceIntent(MyApplication.appContext);
        intent.putExtra("cut_type", "cut_over_mobile_data");
        MyApplication.appContext.startService(intent);
    }

    /**
     * Starts the service with cut_all and leaves every stored uid unchanged.
     */
    public void startCutAllService()
    {
        Intent intent = Intents.cutServiceIntent(MyApplication.appContext);
        intent.putExtra("cut_type", "cut_all");
        MyApplication.appContext.startService(intent);
    }
}
