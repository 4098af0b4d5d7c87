package com.symezo.frontlinemobile.helper;

import com.google.android.material.tabs.TabLayout;

public class TabLayoutUtils {

    /**
     * Returns the first tab, by index, whose tag equals the given one, or null when none does.
     */
    public static TabLayout.Tab getTabByTag(TabLayout tabLayout, String tag) {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            if (tabLayout.getTabAt(i).getTag() != null && tabLayout.getTabAt(i).getTag().equals(tag)) {
                return tabLayout.getTabAt(i);
            }
        }
        return null;
    }

    /* Selects the first tab whose tag equals the given tag, if there is one */
    public static void selectTabByTag(TabLayout tabLayout, String tag) {
        TabLayout.Tab tab = TabLayoutUtils.getTabByTag(tabLayout, tag);

        if (tab != null) {
            tab.select();
        }

    }

}
