/*
 * Inflates the colour tab and fills a seven-column grid with fourteen fixed hex colours. Taps on a
 * circle, the more-colours control, the picker's apply control and its back control go to
 * listeners that receive this fragment. The panel and reveal views are stored in static fields on
 * every onCreateView, so they point at the most recently created view. A ColorPicker is built in
 * code and placed in its holder frame.
 */
package com.vallevia.shellphotoframes.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vallevia.shellphotoframes.R;
import com.vallevia.shellphotoframes.adapters.ColorAdapter;
import com.vallevia.shellphotoframes.colorpicker.ColorPicker;
import com.vallevia.shellphotoframes.listeners.RecyclerTouchListener;
import com.vallevia.shellphotoframes.utils.AppState;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Colour tab of the text panel: a grid of colour circles, and an HSV picker revealed over it.
 */
public final class ColorPanel extends Fragment {

    /** The circle grid, and the picker revealed in its place. */
    public static View panel, revealView;

    /**
     * Fourteen colours in seven columns make two full rows.
     */
    ArrayList<String> colors = new ArrayList<>(Arrays.asList("#FFFFFF", "#000000", "#9E9E9E", "#F44336",
            "#E91E63", "#9C27B0", "#3F51B5", "#2196F3", "#00BCD4", "#009688", "#4CAF50", "#CDDC39",
            "#FFEB3B", "#FF9800"));
    /**
     * Created fresh on each onCreateView.
     */
    ColorPicker colorPreview;

    public static ColorPanel newInstance() {
        ColorPanel fragment = new ColorPanel();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragView = inflater.inflate(R.layout.frg_color, container, false);
        panel = fragView.findViewById(R.id.color_panel);
        revealView = fragView.findViewById(R.id.color_reveal);

        RecyclerView colorList = fragView.findViewById(R.id.color_list);
        colorList.setLayoutManager(new GridLayoutManager(getActivity(), 7));
        colorList.setAdapter(new ColorAdapter(getActivity(), colors, AppState.screenWidth, 0));
        colorList.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), colorList, new ColorItemClickListener(this)));
        fragView.findViewById(R.id.color_more).setOnClickListener(new RevealColorClickListener(this));

        colorPreview = new ColorPicker(getActivity());
        ((FrameLayout) fragView.findViewById(R.id.color_picker_holder)).addView(colorPreview);
        fragView.findViewById(R.id.color_apply).setOnClickListener(new ApplyColorClickListener(this));
        fragView.findViewById(R.id.color_back).setOnClickListener(new ShowPanelClickListener(this));
        return fragView;
    }
}
