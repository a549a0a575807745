/*
 * Holds either an app row or an ad row, chosen by the view type passed in: type 1 wires up the
 * name, icon and toggle views, and any other type builds a smart-banner AdView and starts loading
 * it into the row's container. For app rows, bind keeps the AppInfo and picks the toggle icon from
 * the CutController's current wifi or mobile-data state for the app's uid. A click on the row or
 * on the toggle flips that state for the same uid, swaps the icon and shows a styled toast naming
 * the app. Ad rows set none of these fields, so bind and onClick apply only to app rows.
 */
package com.rallanor.netcontrol.apps;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rallanor.netcontrol.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import lib.ui.toast.StyledToast;

public class AppViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

	private TextView appNameView;
	private SimpleDraweeView iconView;
	private SimpleDraweeView toggleView;
	private CutController rules;

	private String networkType;

	private AppInfo app;

	public AppViewHolder(View view, String networkType, int viewType) {
		super(view);
		// Both click targets carry the network type as their tag, and onClick reads that tag to
		// choose between wifi and mobile data.
		if (viewType == 1) {
			this.networkType = networkType;
			appNameView = (TextView) view.findViewById(R.id.text_view_app_name);
			iconView = (SimpleDraweeView) view.findViewById(R.id.image_view_app_icon);
			toggleView = (SimpleDraweeView) view.findViewById(R.id.imageView_cut_uncut);
			toggleView.setOnClickListener(this);
			toggleView.setTag(this.networkType);

			view.setOnClickListener(this);
			view.setTag(this.networkType);

			rules = new CutController();
		} else {
			AdView adView = new AdView(view.getContext());
			adView.setAdSize(AdSize.SMART_BANNER);
			adView.setAdUnitId(AdUnitIds.bannerAdUnitId());

			AdRequest adRequest = new AdRequest.Builder()
					.build();

			adView.loadAd(adRequest);
			LinearLayout adViewContainer = (LinearLayout) view.findViewById(R.id.linearlayout);
			adViewContainer.addView(adView);
		}
	}

	public void bind(AppInfo app) {
		this.app = app;
		appNameView.setText(app.getName());
		iconView.setImageURI(app.getIconUri());

		// A network type other than "wifi" or "mobile_data" leaves the toggle image as the layout
		// set it.
		if (networkType.equals("wifi")) {
			if (rules.isWifiCut(app.getUid())) {
				toggleView.setImageResource(R.drawable.wifi_off);
			} else {
				toggleView.setImageResource(R.drawable.wifi_on);
			}
		} else if (networkType.equals("mobile_data")) {
			if (rules.isMobileDataCut(app.getUid())) {
				toggleView.setImageResource(R.drawable.data_off);
			} else {
				toggleView.setImageResource(R.drawable.data_on);
			}
		}

	}

	@Override
	public void onClick(View v) {
		// Applied before each toast so that the toast text uses the same typeface as the app name.
		StyledToast.Settings.getInstance().setTypeface(appNameView.getTypeface()).apply();
		// Any tag other than "wifi" takes the mobile-data branch; each branch reads the current
		// state, flips it, and then updates the icon and the toast.
		if (v.getTag().equals("wifi")) { // wifi
			if (!rules.isWifiCut(app.getUid())) {
				rules.enableWifiCut(app.getUid());
				toggleView.setImageResource(R.drawable.wifi_off);
				StyledToast.make(itemView.getContext(),
						itemView.getContext().getResources().getString(R.string.wifi_cut_message) + " " + app.getName(), Toast.LENGTH_SHORT).show();
			} else {
				rules.disableWifiCut(app.getUid());
				toggleView.setImageResource(R.drawable.wifi_on);
				StyledToast.make(itemView.getContext(),
						itemView.getContext().getResources().getString(R.string.wifi_uncut_on) + " " + app.getName(), Toast.LENGTH_SHORT).show();
			}

		} else { // mobile data
			if (!rules.isMobileDataCut(app.getUid())) {
				rules.enableMobileDataCut(app.getUid());
				toggleView.setImageResource(R.drawable.data_off);
				StyledToast.make(itemView.getContext(),
						itemView.getContext().getResources().getString(R.string.mobile_data_cut) + " " + app.getName(), Toast.LENGTH_SHORT).show();
			} else {
				rules.disableMobileDataCut(app.getUid());
				toggleView.setImageResource(R.drawable.data_on);
				StyledToast.make(itemView.getContext(),
						itemView.getContext().getResources().getString(R.string.mobile_data_uncut) + " " + app.getName(), Toast.LENGTH_SHORT).show();
			}
		}

	}
}
