/*
 * Callback that receives the progress dialog AppListTask has just shown.
 */
package com.rallanor.netcontrol.apps;

import android.app.ProgressDialog;

public interface ProgressDialogListener
{
    void onProgressDialogShown(ProgressDialog progressDialog);
}
