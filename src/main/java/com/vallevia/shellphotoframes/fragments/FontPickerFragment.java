package com.vallevia.shellphotoframes.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallevia.shellphotoframes.R;
import com.vallevia.shellphotoframes.adapters.FontAdapter;
import com.vallevia.shellphotoframes.listeners.RecyclerTouchListener;

/**
 * Font tab of the text panel: a sample of each font in assets, in the keyboard's language; a tap
 * sets the message box's typeface.
 */
public final class FontPickerFragment extends Fragment {

    /** The shown font list, which KeyboardLayoutListener refreshes when the language changes. */
    static FontPickerFragment instance;

    /**
     * Paths relative to assets; selectedPosition indexes this array.
     */
    String[] fontPaths = {"fonts/DejaVuSans.ttf", "fonts/DejaVuSerif.ttf", "fonts/DejaVuSansMono.ttf", "fonts/DejaVuSans-Bold.ttf"};
    int selectedPosition = 0;
    FontAdapter fontAdapter;

    public static FontPickerFragment newInstance() {
        FontPickerFragment fragment = new FontPickerFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the grid layout, which supplies recyvw_all.
        View fragView = inflater.inflate(R.layout.frg_fram_lay, container, false);
        // Set on every view creation, so the list refreshed is the newest one.
        instance = this;
        RecyclerView recyclerView = fragView.findViewById(R.id.recyvw_all);
        // One font per row, in a vertical list.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        fontAdapter = new FontAdapter(getActivity(), fontPaths);
        // The highlight is restored from selectedPosition when the view is rebuilt.
        fontAdapter.setColorPos(selectedPosition);
        recyclerView.setAdapter(fontAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, new FontItemClickListener(this)));
        return fragView;
    }
}
