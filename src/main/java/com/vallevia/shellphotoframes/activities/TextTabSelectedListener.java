package com.vallevia.shellphotoframes.activities;

import android.support.design.widget.TabLayout;

/**
 * Shows the text panel's page (keyboard, font or colour) for the tab that is picked.
 */
final class TextTabSelectedListener implements TabLayout.OnTabSelectedListener {
    final EditingActivity activity;

    TextTabSelectedListener(EditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        // Tab positions must match the pager's page order: keyboard, font, colour.
        activity.textViewPager.setCurrentItem(tab.getPosition());
    }

    /**
     * Leaving or reselecting a tab does nothing.
     */
    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }
}
