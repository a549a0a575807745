/*
 * Loads typefaces from the assets fonts folder and keeps each one in a static table keyed by file
 * name, so repeat requests reuse the loaded Typeface.
 */
package com.rallanor.netcontrol.apps;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

public class FontCache 
{
    private static Hashtable<String, Typeface> typefaceCache = new Hashtable<String, Typeface>();

    public static Typeface getTypeface(String fontName, Context context) 
    {
        Typeface tf = typefaceCache.get(fontName);
        if(tf == null) 
        {
            try
            {
                tf = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName);
            } 
            catch(Exception ex) 
            {
                // A font that fails to load returns null and is not cached, so the next call tries
                // again.
                return null;
            }
            typefaceCache.put(fontName, tf);
        }
        return tf;
    }
}
