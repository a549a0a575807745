/*
 * Static helpers for locale switching, storage permission checks, a snackbar that opens the app's
 * system settings page, screen-density sizing and network presence. getDensityDimension builds on
 * getDensityBucket to give a pixel size per density, which the list divider uses for its last-item
 * gap. The density and network helpers read MyApplication.appContext, so that context must be set
 * before they are called.
 */
package com.rallanor.netcontrol.apps;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.View;

import com.rallanor.netcontrol.R;
import com.rallanor.netcontrol.core.MyApplication;

import java.util.Locale;

public class Utils
{
    /**
     * Sets both the JVM default locale and the given context's resources to the language code,
     * e.g. "fr".
     */
    public static void setLocale(Context context, String lang)
    {
        Locale myLocale = new Locale(lang);
        Locale.setDefault(myLocale);

        Configuration config = new Configuration();
        config.locale = myLocale;

        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
    }

    public static boolean hasStoragePermission(final Context context)
    {
        // checkCallingOrSelfPermission also passes when this app itself holds the permission, not
        // only an IPC caller.
        return (context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED);
    }

    public static void showPermissionSnackbar(final Context context, String prompt, View view)
    {
        // LENGTH_INDEFINITE keeps the bar on screen until the action is tapped or code dismisses
        // it.
        Snackbar snackbar = Snackbar.make(view, prompt, Snackbar.LENGTH_INDEFINITE);

        snackbar.setAction(context.getString(R.string.ok), new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // make application info page appear to let end user grant permissions
                try
                {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // The package URI tells the settings screen which app's details page to open.
                    Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                    intent.setData(uri);
                    context.startActivity(intent);
                }
                catch (ActivityNotFoundException e)
                {
                    e.printStackTrace();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
        snackbar.setActionTextColor(ContextCompat.getColor(context, R.color.white));
        snackbar.show();
    }

    public static int getDensityBucket()
    {
        // Densities outside the six listed buckets, such as 420 dpi, leave 0 here.
        int bucket = 0;
        Resources r = MyApplication.appContext.getResources();

        switch(r.getDisplayMetrics().densityDpi)
        {
            case DisplayMetrics.DENSITY_LOW: bucket = DisplayMetrics.DENSITY_LOW; break;
            case DisplayMetrics.DENSITY_MEDIUM: bucket = DisplayMetrics.DENSITY_MEDIUM; break;
            case DisplayMetrics.DENSITY_HIGH: bucket = DisplayMetrics.DENSITY_HIGH; break;
            case DisplayMetrics.DENSITY_XHIGH: bucket = DisplayMetrics.DENSITY_XHIGH; break;
            case DisplayMetrics.DENSITY_XXHIGH: bucket = DisplayMetrics.DENSITY_XXHIGH; break;
            case DisplayMetrics.DENSITY_XXXHIGH: bucket = DisplayMetrics.DENSITY_XXXHIGH; break;
        }

        return bucket;
    }

    public static int getDensityDimension()
    {
        // 90 is the fallback for bucket 0, that is any unlisted density; e.g. xxhdpi (480 dpi)
        // gives 180.
        int dimension = 90;

        switch(getDensityBucket())
        {
            case DisplayMetrics.DENSITY_LOW: dimension = 40; break;
            case DisplayMetrics.DENSITY_MEDIUM: dimension = 70; break;
            case DisplayMetrics.DENSITY_HIGH: dimension = 100; break;
            case DisplayMetrics.DENSITY_XHIGH: dimension = 140; break;
            case DisplayMetrics.DENSITY_XXHIGH: dimension = 180; break;
            case DisplayMetrics.DENSITY_XXXHIGH: dimension = 220; break;
        }

        return dimension;
    }

    public static boolean isNetworkAvailable()
    {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                MyApplication.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Only the presence of an active network is tested; any non-null info counts as available,
        // whatever its connection state.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        return (activeNetworkInfo != null); // will be null if no network is enabled
    }
}
