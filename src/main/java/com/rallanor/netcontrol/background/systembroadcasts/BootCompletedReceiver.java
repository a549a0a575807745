/*
 * Reacts to the device boot broadcast. After injection fills the settings store, it checks the
 * run-at-startup preference and, when that is set, calls CutController.startCutAllService and
 * posts a notification that opens LaunchActivity when tapped.
 */
package com.rallanor.netcontrol.background.systembroadcasts;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import dagger.android.AndroidInjection;

import com.rallanor.netcontrol.R;
import com.rallanor.netcontrol.apps.CutController;
import com.rallanor.netcontrol.apps.SnappyStore;
import com.rallanor.netcontrol.ui.activities.LaunchActivity;

public class BootCompletedReceiver extends BroadcastReceiver {
    /**
     * Assigned by AndroidInjection.inject at the top of onReceive, or through
     * BootReceiverFieldSetter in this package.
     */
    protected SnappyStore settings;

    @Override
    public void onReceive(Context context, Intent intent) {
        AndroidInjection.inject(this,context);
        // Other actions delivered to this receiver are ignored, though injection has already run.
        if(Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {//boot completed
            //check if run at startup is selected and start service
            if(settings.isRunAtStartup()){
                new CutController().startCutAllService();
                showRunningNotification(context);
            }
        }
    }

    private void showRunningNotification(Context context){
        // Request code 1 with FLAG_UPDATE_CURRENT means a repeat boot reuses the same
        // PendingIntent, updating it instead of creating a second one.
        PendingIntent pIntent = PendingIntent.getActivity(context, 1, new Intent(context, LaunchActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
        String contentTitle = context.getResources().getString(R.string.app_name);
        String message = context.getResources().getString(R.string.running_messgae);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle(contentTitle)
                        .setContentText(message)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                        .setAutoCancel(true)
                        .setContentIntent(pIntent);

        NotificationManagerCompat notificationManager =
                NotificationManagerCompat.from(context);
        // The fixed id 1 replaces any earlier notification from this method rather than stacking;
        // setAutoCancel removes it once tapped.
        notificationManager.notify(1, mBuilder.build());
    }
}
