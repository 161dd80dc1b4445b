/*
 * FragmentPagerAdapter over a list filled by add. The pager asks for the count and for pages by
 * position, so all pages should be added before the adapter is set, because add sends no change
 * notice.
 */
package com.evmerel.superneuron.UI.NewOnBoardingFlow.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter of the onboarding messages: shows the pages in the order they were added.
 */
public class OnBoardingMessagesNewAdapter2 extends FragmentPagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();

    public OnBoardingMessagesNewAdapter2(FragmentManager fm) {
        super(fm);
    }

    public void add(Fragment fragment) {
        fragments.add(fragment);
    }

    @Override
    public Fragment getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside the added pages.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
