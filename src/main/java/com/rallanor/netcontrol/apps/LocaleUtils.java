/*
 * Holds an app-wide locale override and applies it to screens and to the application's resources.
 * setLocale stores it and makes it the JVM default. applyLocale serves API 17 and later through an
 * override configuration, while applyLocaleLegacy updates resources in place on older versions.
 * With no locale set, both apply methods do nothing.
 */
package com.rallanor.netcontrol.apps;

import android.app.Application;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.view.ContextThemeWrapper;

import java.util.Locale;

public class LocaleUtils
{
    private static Locale currentLocale;

    public static void applyLocale(ContextThemeWrapper themeWrapper)
    {
        if (currentLocale != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
        {
            final Configuration config = new Configuration();
            config.setLocale(currentLocale);
            // applyOverrideConfiguration must run before the wrapper's resources are first used,
            // or it throws.
            themeWrapper.applyOverrideConfiguration(config);
        }
    }

    public static void applyLocaleLegacy(Application application, Configuration config)
    {
        if (currentLocale != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1)
        {
            // Copies the incoming configuration so only the locale changes and other settings are
            // kept.
            final Configuration newConfig = new Configuration(config);
            newConfig.locale = currentLocale;
            final Resources baseContextResources = application.getBaseContext().getResources();
            baseContextResources.updateConfiguration(newConfig, baseContextResources.getDisplayMetrics());
        }
    }

    public static Locale getLocale()
    {
        return currentLocale;
    }

    public static void setLocale(Locale locale)
    {
        LocaleUtils.currentLocale = locale;
        if (LocaleUtils.currentLocale != null)
        {
            Locale.setDefault(LocaleUtils.currentLocale);
        }
    }
}
