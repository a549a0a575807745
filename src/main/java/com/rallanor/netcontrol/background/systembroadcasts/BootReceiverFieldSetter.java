package com.rallanor.netcontrol.background.systembroadcasts;

import com.rallanor.netcontrol.apps.SnappyStore;

//sets the injected settings on a BootCompletedReceiver
public final class BootReceiverFieldSetter{
    /**
     * Writes the protected field from outside the class so that injection code can fill it.
     */
    public static void setSettings(BootCompletedReceiver instance, SnappyStore value){
        instance.settings = value;
    }
}
