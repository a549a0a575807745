/*
 * Runs one network-cut request per intent on the IntentService worker thread. onCreate first
 * applies the saved language when the current locale's display language differs from the device
 * default. onHandleIntent then injects the settings store, reads the cut_type extra and picks one
 * of four actions. The three cut actions read the Wi-Fi and mobile data uid lists from the
 * injected store and pass both to NetworkCutter.cut, with an empty list standing in for some null
 * results. The purge action clears the cutter cache and then, on the main thread, reruns cutAll
 * and reports success or failure.
 */
package com.rallanor.netcontrol.background.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import c.a.a.b_2;

import dagger.android.AndroidInjection;

import com.rallanor.netcontrol.R;
import com.rallanor.netcontrol.apps.LocaleUtils;
import com.rallanor.netcontrol.apps.SnappyStore;
import com.rallanor.netcontrol.apps.Utils;
import com.rallanor.netcontrol.core.MyApplication;
import com.rallanor.netcontrol.core.NetworkCutter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CutService extends IntentService {
    private Context serviceContext;
    private Context appContext;
    /**
     * Filled by AndroidInjection.inject in onHandleIntent, so every cut method depends on that
     * call having run first; it is protected so CutServiceFieldSetter in the same package can also
     * assign it.
     */
    protected SnappyStore cutSettings;

    public CutService() {
        super("CutService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //get prefered language
        if(!Locale.getDefault().getDisplayLanguage().equals(LocaleUtils.getLocale().getDisplayLanguage())){//if default locale is not same as current locale locale
            //get prefered locale
            SnappyStore settings = new SnappyStore();
            String languageLocale = settings.getChosenLanguage();
            // The stored value "default" maps to the device default language code, and any other
            // stored value is passed to Utils.setLocale as it is.
            if(languageLocale.equals("default")){
                //set default locale
                Utils.setLocale(this, Locale.getDefault().getLanguage());
            }
            else{
                //set to chosen locale
                Utils.setLocale(this, languageLocale);
            }
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        AndroidInjection.inject(this);
        serviceContext = this;
        appContext = MyApplication.appContext;
        // The intent must carry a cut_type string, since equals is called on it; a value matching
        // none of the four cases does nothing.
        String cutType = intent.getStringExtra("cut_type");

        if(cutType.equals("cut_over_wifi")) {
            cutOverWifi();
        }
        else if(cutType.equals("cut_over_mobile_data")) {
            cutOverMobileData();
        }
        else if(cutType.equals("cut_all")) {
            cutAll();
        }
        else if(cutType.equals("purge")) {
            purgeCache();
        }
    }

    private void cutOverWifi(){
        List<Integer> wiFiUids = cutSettings.getWifiIds();
        List<Integer> mobileDataUids = cutSettings.getMobileDataIds();
        // Only the mobile data list gets an empty-list fallback here; the Wi-Fi list goes through
        // as returned.
        if(mobileDataUids != null) {//settings retrieved successfully
            NetworkCutter.cut(appContext, wiFiUids, mobileDataUids, false);
        }
        else{
            NetworkCutter.cut(appContext, wiFiUids, new ArrayList<Integer>(), false);
        }
    }

    private void cutOverMobileData(){
        List<Integer> mobileDataUids = cutSettings.getMobileDataIds();
        List<Integer> wiFiUids = cutSettings.getWifiIds();
        // Mirror of cutOverWifi: here only the Wi-Fi list gets the empty-list fallback.
        if(wiFiUids != null){//settings retrieved successfully
            NetworkCutter.cut(appContext, wiFiUids, mobileDataUids, false);
        }
        else{
            NetworkCutter.cut(appContext, new ArrayList<Integer>(), mobileDataUids, false);
        }
    }

    public void cutAll(){
        List<Integer> mobileDataUids = cutSettings.getMobileDataIds();
        List<Integer> wiFiUids = cutSettings.getWifiIds();

        // When both lists come back null, no branch matches and nothing is cut.
        if(wiFiUids != null && mobileDataUids != null) {//both retrieved successfully
            NetworkCutter.cut(appContext, wiFiUids, mobileDataUids, false);
        }
        else if(wiFiUids == null && mobileDataUids != null){//wifi retrieval failed
            NetworkCutter.cut(appContext, new ArrayList<Integer>(), mobileDataUids, false);
        }
        else if(mobileDataUids == null && wiFiUids != null){//mobile data retrieval failed
            NetworkCutter.cut(appContext, wiFiUids, new ArrayList<Integer>(), false);
        }
    }

    private void purgeCache(){
        // Runs on the worker thread; only the boolean outcome crosses to the main thread through
        // the posted Runnable.
        final boolean cleared = NetworkCutter.clearCache(this, false);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (cleared) {
                    // After a successful clear, the cut is reapplied with the saved lists, and
                    // this happens on the main thread because it runs inside the posted Runnable.
                    cutAll();
                    b_2.b(appContext, getString(R.string.cache_cleaned_successfully),
                            Toast.LENGTH_LONG).show();
                } else {
                    b_2.c(appContext, getString(R.string.error_cleaning_cache),
                            Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
