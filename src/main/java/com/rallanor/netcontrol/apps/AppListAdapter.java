package com.rallanor.netcontrol.apps;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rallanor.netcontrol.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over app rows, with an ad row at every 20th position while a network is available; the
 * ad rows come between the apps, so every app keeps a row.
 */
public class AppListAdapter extends RecyclerView.Adapter<AppViewHolder> {
	private List<AppInfo> apps;
	private String networkType;

	public AppListAdapter(List<AppInfo> apps, String networkType) {
		// Copies the list so the edits in updateApps, which drive the notify calls, never change
		// the caller's list.
		this.apps = new ArrayList<>(apps);
		this.networkType = networkType;
	}

	@Override
	public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// view type 0 is an ad row, 1 an app row
		View v = viewType == 0 ?
				LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ad, parent, false) :
				LayoutInflater.from(parent.getContext()).inflate(R.layout.item_apps_list, parent, false);

		return new AppViewHolder(v, networkType, viewType);
	}

	@Override
	public void onBindViewHolder(AppViewHolder holder, int position) {
		// every 20th row after the first is reserved for an ad while a network is available
		if (getItemViewType(position) == 1) {
			// Skips the ad rows above this one.
			holder.bind(apps.get(Utils.isNetworkAvailable() ? position - position / 20 : position));
		}
	}

	@Override
	public int getItemCount() {
		// The row after the last app's row.
		return rowOf(apps.size() - 1) + 1;
	}

	/**
	 * The row of the app at index: apps 0 to 19 take rows 0 to 19, then an ad row comes before
	 * every next 19 apps. Index -1 gives row -1.
	 */
	private int rowOf(int index) {
		return Utils.isNetworkAvailable() ? index + (index - 1) / 19 : index;
	}

	@Override
	public int getItemViewType(int position) {
		// Without a network every row is an app row, so no ad slots are reserved.
		if (Utils.isNetworkAvailable()) {
			// Positions 20, 40, 60 and so on become ad rows; position 0 is always an app row.
			return position % 20 == 0 && position > 0 ? 0 : 1;
		} else {
			return 1;
		}
	}

	/**
	 * Order matters: removals first so indices only shrink, then inserts at their target index,
	 * then moves to settle order. Each step notifies, so row animations follow the list.
	 */
	public void updateApps(List<AppInfo> apps) {
		removeMissing(apps);
		addNew(apps);
		moveExisting(apps);
	}

	private void removeMissing(List<AppInfo> apps) {
		// Walks backwards so a removal doesn't shift indices still to be checked.
		for (int i = this.apps.size() - 1; i >= 0; i--) {
			if (!apps.contains(this.apps.get(i))) {
				removeItem(i);
			}
		}
	}

	private void addNew(List<AppInfo> apps) {
		final int size = apps.size();
		for (int i = 0; i < size; i++) {
			AppInfo appInfo = apps.get(i);
			if (!this.apps.contains(appInfo)) {
				insertItem(i, appInfo);
			}
		}
	}

	/**
	 * contains and indexOf use AppInfo.equals, which is not overridden, so entries match by
	 * identity.
	 */
	private void moveExisting(List<AppInfo> apps) {
		for (int newPos = apps.size() - 1; newPos >= 0; newPos--) {
			AppInfo appInfo = apps.get(newPos);
			final int oldPos = this.apps.indexOf(appInfo);

			if (oldPos >= 0 && oldPos != newPos) {
				moveItem(oldPos, newPos);
			}
		}
	}

	/**
	 * Positions here are indices in the app list; the notify calls take rows.
	 */
	public AppInfo removeItem(int position) {
		final int rows = getItemCount();
		AppInfo model = apps.remove(position);
		notifyItemRemoved(rowOf(position));
		notifyAdRows(rows);
		return model;
	}

	public void insertItem(int position, AppInfo model) {
		final int rows = getItemCount();
		apps.add(position, model);
		notifyItemInserted(rowOf(position));
		notifyAdRows(rows);
	}

	public void moveItem(int fromPosition, int toPosition) {
		// Removing then adding at toPosition matches the index meaning notifyItemMoved expects.
		final AppInfo model = apps.remove(fromPosition);
		apps.add(toPosition, model);
		notifyItemMoved(rowOf(fromPosition), rowOf(toPosition));
		notifyAdRows(getItemCount());
	}

	/**
	 * Ad rows keep their place while apps move past them, so the rows from the first ad row on are
	 * bound again; when the last ad row goes or comes with an app, the last row is notified too.
	 */
	private void notifyAdRows(int rowsBefore) {
		final int rows = getItemCount();
		if (rowsBefore - rows == 2) {
			notifyItemRemoved(rows);
		} else if (rows - rowsBefore == 2) {
			notifyItemInserted(rows - 1);
		}
		if (Utils.isNetworkAvailable() && rows > 20) {
			notifyItemRangeChanged(20, rows - 20);
		}
	}

}
