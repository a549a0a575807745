/*
 * Checks root in the background on the IntentService worker thread and reports the outcome on the
 * main thread. onCreate applies the saved language when the current locale's display language
 * differs from the device default. onHandleIntent then reads the root_helper extra and runs either
 * the availability check (a_2.d) or the access check (a_2.c). Each check posts a Runnable to the
 * main looper that shows the success message through b_2.b or the failure message through b_2.c,
 * then calls a_2.a and ignores any IOException it throws.
 */
package com.rallanor.netcontrol.background.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import c.a.a.b_2;
import com.a.a.a_2;

import com.rallanor.netcontrol.R;
import com.rallanor.netcontrol.apps.LocaleUtils;
import com.rallanor.netcontrol.apps.SnappyStore;
import com.rallanor.netcontrol.apps.Utils;
import com.rallanor.netcontrol.core.MyApplication;

import java.io.IOException;
import java.util.Locale;

//checks root availability and root access in the background and reports the result as a toast
public class RootHelperService extends IntentService {

    /**
     * Taken from MyApplication.appContext on each intent; the posted Runnables read it later, when
     * they run on the main thread.
     */
    private Context appContext;

    public RootHelperService() {
        super("RootHelperService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //get prefered language
        if(!Locale.getDefault().getDisplayLanguage().equals(LocaleUtils.getLocale().getDisplayLanguage())){//if default locale is not same as current locale locale
            //get prefered locale
            SnappyStore settings = new SnappyStore();
            String languageLocale = settings.getChosenLanguage();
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
        appContext = MyApplication.appContext;
        // The intent must carry a root_helper string; values other than the two handled ones do
        // nothing.
        String rootHelper = intent.getStringExtra("root_helper");
        if(rootHelper.equals("root_availability")){
            checkRootAvailability();
        }
        else if(rootHelper.equals("root_accessibility")){
            checkRootAccessibility();
        }
    }

    private void checkRootAvailability() {
        // The result is captured in a final local so the anonymous Runnable can still read it
        // after this method returns.
        final boolean availability = a_2.d();
        //we have to show above results on ui thread
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (availability) {
                    b_2.b(appContext,
                            getString(R.string.root_found_toast_message), Toast.LENGTH_LONG).show();
                } else {
                    b_2.c(appContext,
                            getString(R.string.no_root_toast_message), Toast.LENGTH_LONG).show();
                }
            }
        });
        //close root session
        try {
            // This is called after the post, so the message is already queued and is not held up
            // by it; a failing close is swallowed.
            a_2.a();
        } catch (IOException e) {
        }
    }

    private void checkRootAccessibility(){
        final boolean accessibility = a_2.c();
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (accessibility) {
                    b_2.b(appContext,
                            getString(R.string.root_access_given_toast_message),Toast.LENGTH_LONG).show();
                } else {
                    b_2.c(appContext,
                            getString(R.string.no_root_access_given_toast_message),Toast.LENGTH_LONG).show();
                }
            }
        });
        //close root session
        try {
            a_2.a();
        } catch (IOException e) {
        }
    }
}
