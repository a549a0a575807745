/*
 * Builds the explicit intents that open the home, settings and about screens and start the cut and
 * root-helper services. Each method returns a new Intent aimed at one class; only the home intent
 * carries flags, and none carries extras, so callers such as CutController add their own.
 */
package com.rallanor.netcontrol.apps;

import android.content.Context;
import android.content.Intent;

import com.rallanor.netcontrol.background.services.CutService;
import com.rallanor.netcontrol.background.services.RootHelperService;
import com.rallanor.netcontrol.ui.activities.AboutActivity;
import com.rallanor.netcontrol.ui.activities.HomeActivity;
import com.rallanor.netcontrol.ui.activities.SettingsActivity;

public class Intents
{
    public static Intent homeIntent(Context context)
    {
        Intent intent = new Intent(context, HomeActivity.class);
        // NEW_TASK with CLEAR_TASK empties the current task first, so home becomes the only screen
        // and Back does not return to earlier ones.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        return intent;
    }

    public static Intent settingsIntent(Context context)
    {
        Intent intent = new Intent(context, SettingsActivity.class);

        return intent;
    }

    public static Intent aboutIntent(Context context)
    {
        Intent intent = new Intent(context, AboutActivity.class);

        return intent;
    }

    public static Intent cutServiceIntent(Context context)
    {
        // CutController adds a cut_type extra to this intent before starting the service.
        Intent intent = new Intent(context, CutService.class);

        return intent;
    }

    public static Intent rootHelperServiceIntent(Context context)
    {
        Intent intent = new Intent(context, RootHelperService.class);

        return intent;
    }
}
