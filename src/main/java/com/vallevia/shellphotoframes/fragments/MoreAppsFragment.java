/*
 * Shows AppState.moreApps as a two-column grid and sends each tap to MoreAppsClickListener, which
 * opens that app's link.
 */
package com.vallevia.shellphotoframes.fragments;

import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallevia.shellphotoframes.R;
import com.vallevia.shellphotoframes.adapters.MoreAppsAdapter;
import com.vallevia.shellphotoframes.listeners.RecyclerTouchListener;
import com.vallevia.shellphotoframes.utils.AppState;

public final class MoreAppsFragment extends android.support.v4.app.Fragment {
    android.support.v7.widget.RecyclerView recyclerView;
    MoreAppsAdapter appAdapter;

    /**
     * Creates the fragment with an empty argument bundle.
     */
    public static MoreAppsFragment newInstance() {
        MoreAppsFragment fragment = new MoreAppsFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses frg_fram_lay, the layout of the frame and saved-image tabs; only its recycler
        // view is used here.
        View fragView = inflater.inflate(R.layout.frg_fram_lay, container, false);

        recyclerView = (android.support.v7.widget.RecyclerView) fragView.findViewById(R.id.recyvw_all);
        // Tells the list that changes to its items do not change its own size, so it can skip
        // re-measuring itself.
        recyclerView.setHasFixedSize(true);
        // Two columns, scrolling vertically.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, android.support.v7.widget.StaggeredGridLayoutManager.VERTICAL));
        appAdapter = new MoreAppsAdapter(getActivity(), AppState.moreApps);
        recyclerView.setAdapter(appAdapter);
        // RecyclerTouchListener is given MoreAppsClickListener, which receives the tapped
        // position.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, new MoreAppsClickListener(this)));

        return fragView;
    }
}
