/*
 * Loads the app list off the main thread and hands it to a listener, showing a progress dialog for
 * some callers. The mode string picks all apps or user apps, and the source string names the
 * calling screen and decides whether the dialog is shown and dismissed. The listener must be set
 * before execute, and progressListener too whenever a dialog is shown.
 */
package com.rallanor.netcontrol.apps;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.rallanor.netcontrol.R;

import java.util.List;

public class AppListTask extends AsyncTask<Void, Void, List<AppInfo>>
{
	public AppListListener listener = null;
	public ProgressDialogListener progressListener = null;

	private ProgressDialog progressDialog;
	private Context context;
	private String mode, source;

	public AppListTask(Context context, String mode, String source)
	{
		this.context = context;
		this.mode = mode;
		this.source = source;
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();

		// Every source except LaunchActivity gets a dialog, which is then passed to
		// progressListener.
		if(!source.equals("LaunchActivity"))
		{
			progressDialog = new ProgressDialog(context);
			progressDialog.setMessage(context.getString(R.string.progress_dialog_message));
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();

			progressListener.onProgressDialogShown(progressDialog);
		}
	}

	@Override
	protected List<AppInfo> doInBackground(Void... params)
	{
		return loadApps(params);
	}

	@Override
	protected void onPostExecute(List<AppInfo> appList)
	{
		deliverApps(appList);
	}

	protected List<AppInfo> loadApps(Void... params)
	{
		List<AppInfo> appList = null;

		AppListLoader loader = new AppListLoader(context);
		// Any mode other than "all" or "installed" leaves the list null, and the listener receives
		// that null.
		switch(mode)
		{
			case "all": appList = loader.getAllApps(); break;
			case "installed": appList = loader.getUserApps(); break;
			default: break;
		}

		return appList;
	}

	protected void deliverApps(List<AppInfo> appList)
	{
		// When the source is HomeActivity the dialog is not dismissed here; it stays up after
		// delivery.
		if(progressDialog != null && progressDialog.isShowing() && !source.equals("HomeActivity"))
		{
			progressDialog.dismiss();
		}

		listener.onAppsLoaded(appList);
	}
}
