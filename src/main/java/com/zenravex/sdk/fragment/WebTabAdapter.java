/*
 * Feeds a ViewPager five web tabs, each an AccountManagement fragment built for a position from 1
 * to 5.
 */
package com.zenravex.sdk.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class WebTabAdapter extends FragmentPagerAdapter {

    private int[] tabs = new int[] {1, 2, 3, 4, 5};

    public WebTabAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * The pager position indexes tabs. For example, position 0 gives 1, which falls to the default
     * case and builds tab 1; getCount keeps positions within the array.
     */
    public Fragment getItem(int position) {
        switch (tabs[position]) {
            case 2:
                return AccountManagement.instantiation(2);
            case 3:
                return AccountManagement.instantiation(3);
            case 4:
                return AccountManagement.instantiation(4);
            case 5:
                return AccountManagement.instantiation(5);
            default:
                return AccountManagement.instantiation(1);
        }
    }

    public int getCount() {
        return tabs.length;
    }
}
