package com.evmerel.superneuron.UI.GameInstruction.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter of the instruction screen: the pages are the fragments added with add(), in the
 * order they were added (the game's rules page, then its multiplier page).
 */
public class GameInstructionAdapterNew extends FragmentPagerAdapter {

    private final List<Fragment> fragmentList = new ArrayList<>();

    public GameInstructionAdapterNew(FragmentManager fm) {
        super(fm);
    }

    public void add(Fragment fragment) {
        fragmentList.add(fragment);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
}
