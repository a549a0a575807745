/*
 * Lets the switch state change while keeping its change listener from firing, by remembering the
 * listener and detaching it around setChecked.
 */
package com.rallanor.netcontrol.components;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.widget.CompoundButton;

//switch that can change its checked state without notifying its listener
public class CustomSwitchCompat extends SwitchCompat{
    private CompoundButton.OnCheckedChangeListener checkedChangeListener;

    public CustomSwitchCompat(Context context) {
        super(context);
    }

    public CustomSwitchCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSwitchCompat(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        // Kept because CompoundButton exposes no getter for it, and setCheckedSilently needs it to
        // reattach.
        checkedChangeListener = listener;
        super.setOnCheckedChangeListener(listener);
    }

    public void setCheckedSilently(boolean checked, boolean notifyListener) {
        if (!notifyListener){
            // These calls go to super so the stored listener survives the temporary null.
            super.setOnCheckedChangeListener(null);
            super.setChecked(checked);
            super.setOnCheckedChangeListener(checkedChangeListener);
        }
        else{
            super.setChecked(checked);
        }
    }
}
