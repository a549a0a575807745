/*
 * Tab fragment that lists apps from SnappyStore in a RecyclerView and filters them by name as the
 * user types in the search field in the options menu. onCreateView loads the list and builds the
 * adapter, and onCreateOptionsMenu resets the adapter to the full list and attaches the search
 * listener. onQueryTextChange then swaps in a filtered copy. If the store returns no list, no
 * adapter is created and search does nothing.
 */
package com.rallanor.netcontrol.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallanor.netcontrol.R;
import com.rallanor.netcontrol.apps.AppInfo;
import com.rallanor.netcontrol.apps.AppListAdapter;
import com.rallanor.netcontrol.apps.DividerItemDecoration;
import com.rallanor.netcontrol.apps.SnappyStore;

import dagger.android.support.AndroidSupportInjection;

import java.util.ArrayList;
import java.util.List;

public class MobileDataFragment extends Fragment
        implements SearchView.OnQueryTextListener {
    protected SnappyStore dataProvider;

    @BindView(R.id.recyclerView_apps) protected RecyclerView mRecyclerView;

    private AppListAdapter adapter;
    /**
     * Full list from the store; filtering builds new lists and never changes this one.
     */
    private List<AppInfo> apps;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AndroidSupportInjection.inject(this);
        super.onCreate(savedInstanceState);
        // The retained instance survives configuration changes, but onCreateView still runs again
        // and rebuilds the list and adapter.
        setRetainInstance(true);
        // Without this flag onCreateOptionsMenu, and with it the search field, would never be set
        // up.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View layout = inflater.inflate(R.layout.tab_fragment, container, false);

        ButterKnife.bind(this, layout);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));

        // Read from the store on every view creation, so a new view shows whatever the store holds
        // at that moment.
        apps = dataProvider.getAppsList();

        if(apps != null) {
            // The second argument is the mode string handed to the adapter; the wifi tab passes
            // "wifi" here.
            adapter = new AppListAdapter(apps, "mobile_data");
            mRecyclerView.setAdapter(adapter);
        }

        return layout;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_wifi, menu);

        final SearchView searchView = (SearchView) menu.findItem(R.id.menu_item_search)
                        .getActionView();

        searchView.setOnQueryTextListener(this);

        // Rebuilding the menu restores the unfiltered list, so an earlier search no longer narrows
        // it.
        if(apps != null) {
            adapter.updateApps(apps);
            mRecyclerView.scrollToPosition(0);
        }

        // If no view has focus, getCurrentFocus returns null; the resulting exception is caught
        // and printed, and the keyboard stays as it is.
        try {
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to the SearchView, since filtering already
        // happens on each text change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Replaces the shown list with the matching apps and scrolls back to the first row; with
        // no list there is no adapter and nothing to filter.
        if(apps != null) {
            final List<AppInfo> filteredApps = filterApps(apps, newText);
            adapter.updateApps(filteredApps);
            mRecyclerView.scrollToPosition(0);
        }
        return true;
    }

    /**
     * Case-insensitive substring match on the app name that keeps input order in a new list. For
     * example, "Map" becomes "map" and keeps "Street Maps", while an empty query keeps every app.
     */
    private List<AppInfo> filterApps(List<AppInfo> apps, String query) {
        query = query.toLowerCase();

        final List<AppInfo> filteredAppList = new ArrayList<>();

        for(AppInfo app : apps) {
            if(app.getName().toLowerCase().contains(query)) {
                filteredAppList.add(app);
            }
        }

        return filteredAppList;
    }
}
