/*
 * Fragment that only shows a fixed comparison layout; it holds no state and does no work of its
 * own.
 */
package com.evmerel.superneuron.UI;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.evmerel.superneuron.R;

public class ComparisonFragmentNewComingSoon extends Fragment {
    /**
     * Android recreates fragments through a public no-argument constructor, so this one must stay.
     */
    public ComparisonFragmentNewComingSoon() {
    }
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        return layoutInflater.inflate(R.layout.activity_comparison_coming_soon, viewGroup, false);
    }
}
