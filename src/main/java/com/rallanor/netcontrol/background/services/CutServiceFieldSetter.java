package com.rallanor.netcontrol.background.services;

import com.rallanor.netcontrol.apps.SnappyStore;

//sets the injected settings on a CutService
public final class CutServiceFieldSetter{
    /**
     * Writes the protected field from outside the class so that injection code can fill it.
     */
    public static void setCutSettings(CutService instance, SnappyStore value){
        instance.cutSettings = value;
    }
}
