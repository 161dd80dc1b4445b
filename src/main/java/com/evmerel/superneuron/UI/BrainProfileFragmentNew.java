/*
 * Builds a three-page profile screen from a TabLayout tied to a ViewPager that holds Overview,
 * History and Statics pages. A separate row of three TextViews, each with an indicator ImageView,
 * mirrors the current page. Page changes on the pager set the indicators and restyle the row
 * through changeBackgroundColor, and tapping a row TextView restyles it and moves the pager. Tab
 * selection switches a tab title between bold and regular fonts by walking the TabLayout's child
 * views. All view references are fields set once in onCreateView and shared by the listeners
 * created there.
 */
package com.evmerel.superneuron.UI;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.evmerel.superneuron.R;
import com.evmerel.superneuron.UI.Adapter.TabLayoutAdapter;
import com.evmerel.superneuron.UI.Fragments.History;
import com.evmerel.superneuron.UI.Fragments.Overview;
import com.evmerel.superneuron.UI.Fragments.Statics;
import com.evmerel.superneuron.Utilities.RefrenceWrapper;

public class BrainProfileFragmentNew extends Fragment {

    TabLayout tabLayout;
    ViewPager viewPager;
    /**
     * The indicators and TextViews are matched by page index (0 overview, 1 history, 2
     * statistics), which must stay in step with the order pages are added to the adapter.
     */
    ImageView overview_selected_iv, history_selected_iv, statistics_selected_iv;
    TextView over_view_tv, history_tv, statistics_tv;
    RefrenceWrapper refrenceWrapper;

    /**
     * The framework re-creates fragments through a public no-argument constructor, so this must
     * stay.
     */
    public BrainProfileFragmentNew() {
    }

    /**
     * Built with getChildFragmentManager, so the page fragments are owned by this fragment rather
     * than by the host activity.
     */
    TabLayoutAdapter adapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to
        // container itself.
        View v = inflater.inflate(R.layout.activity_brain_profile, container, false);
        // All setup shares one try; if any lookup, cast or listener setup throws, the exception is
        // only printed and the partly wired view is still returned.
        try {
            refrenceWrapper = RefrenceWrapper.getRefrenceWrapper(getActivity());

            tabLayout = (TabLayout) v.findViewById(R.id.tablayout);
            viewPager = (ViewPager) v.findViewById(R.id.viewpager);

            overview_selected_iv = v.findViewById(R.id.overview_selected_iv);
            history_selected_iv = v.findViewById(R.id.history_selected_iv);
            statistics_selected_iv = v.findViewById(R.id.statistics_selected_iv);
            over_view_tv = v.findViewById(R.id.over_view_tv);
            history_tv = v.findViewById(R.id.history_tv);
            statistics_tv = v.findViewById(R.id.statistics_tv);


            tabLayout.addTab(tabLayout.newTab().setText(this.getString(R.string.over_view)));
            tabLayout.addTab(tabLayout.newTab().setText(this.getString(R.string.history)));
            tabLayout.addTab(tabLayout.newTab().setText(this.getString(R.string.Statistics)));

            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
            adapter = new TabLayoutAdapter(getChildFragmentManager());

            Overview o = new Overview();


            // The order of addFragment calls fixes the page indices 0 to 2 that onPageSelected,
            // the row click handlers and changeTabsFont rely on.
            adapter.addFragment(o, this.getString(R.string.over_view));
            adapter.addFragment(new History(), this.getString(R.string.history));
            adapter.addFragment(new Statics(), this.getString(R.string.Statistics));
            viewPager.setAdapter(adapter);

            // Links tabs and pager both ways; TabLayout rebuilds its tab list from the pager's
            // adapter here, so the tabs shown are the ones it creates at this point.
            tabLayout.setupWithViewPager(viewPager);

            // onPageSelected runs for swipes and setCurrentItem alike, so the row highlight
            // follows the pager whichever way the page changes.
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


                }

                @Override
                public void onPageSelected(int position) {

                    // Hidden indicators use INVISIBLE rather than GONE, so they keep their space
                    // and the row does not shift. For example, selecting page 2 shows only
                    // statistics_selected_iv and passes statistics_tv first to
                    // changeBackgroundColor.
                    if (position == 0) {
                        overview_selected_iv.setVisibility(View.VISIBLE);
                        history_selected_iv.setVisibility(View.INVISIBLE);
                        statistics_selected_iv.setVisibility(View.INVISIBLE);

                        changeBackgroundColor(over_view_tv, history_tv, statistics_tv);
                    } else if (position == 1) {
                        history_selected_iv.setVisibility(View.VISIBLE);
                        overview_selected_iv.setVisibility(View.INVISIBLE);
                        statistics_selected_iv.setVisibility(View.INVISIBLE);

                        changeBackgroundColor(history_tv, over_view_tv, statistics_tv);

                    } else if (position == 2) {
                        statistics_selected_iv.setVisibility(View.VISIBLE);
                        overview_selected_iv.setVisibility(View.INVISIBLE);
                        history_selected_iv.setVisibility(View.INVISIBLE);

                        changeBackgroundColor(statistics_tv, history_tv, over_view_tv);

                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            // Reads the tab views created by setupWithViewPager, so this call must come after that
            // line.
            changeTabsFont(tabLayout);

            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    try {
                        // Finds the tab by position: child 0 of the TabLayout is taken as the
                        // strip holding one view per tab, and child 1 of that tab view is taken as
                        // its title. Any cast or null failure from a different structure is caught
                        // and printed.
                        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
                        LinearLayout vgTab = (LinearLayout) vg.getChildAt(tab.getPosition());
                        TextView textView = (TextView) vgTab.getChildAt(1);

                        textView.setTypeface(ResourcesCompat.getFont(getContext(), R.font.opensans_bold));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    // Puts the tab that lost selection back to the regular font, using the same
                    // position-based lookup as onTabSelected.
                    ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
                    LinearLayout vgTab = (LinearLayout) vg.getChildAt(tab.getPosition());
                    TextView textView = (TextView) vgTab.getChildAt(1);

                    textView.setTypeface(ResourcesCompat.getFont(getContext(), R.font.opensans_regular));

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });

            // Restyles the row before moving the pager. If the pager is already on this page, no
            // page-selected event follows, so this direct call is what applies the style then.
            over_view_tv.setOnClickListener(view -> {
                try {
                    changeBackgroundColor(over_view_tv, history_tv, statistics_tv);
                    viewPager.setCurrentItem(0);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            history_tv.setOnClickListener(view -> {
                try {
                    changeBackgroundColor(history_tv, over_view_tv, statistics_tv);
                    viewPager.setCurrentItem(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            statistics_tv.setOnClickListener(view -> {
                try {
                    changeBackgroundColor(statistics_tv, history_tv, over_view_tv);
                    viewPager.setCurrentItem(2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;


    }

    /**
     * The first TextView gets the purple background, heading text color and sansation_700. The
     * other two are reset to a white background, purple text and sansation_400, so their order
     * does not matter. If the fragment is detached, getResources or getActivity fails, and the
     * exception is caught and printed.
     */
    private void changeBackgroundColor(TextView selectedtv, TextView tv1, TextView tv2) {
        try {
            selectedtv.setBackgroundColor(getResources().getColor(R.color.new_purple_2));
            selectedtv.setTextColor(getResources().getColor(R.color.new_heading_txt_color));
            selectedtv.setTypeface(ResourcesCompat.getFont(getActivity(), R.font.sansation_700));
            tv1.setBackgroundColor(getResources().getColor(R.color.white));
            tv1.setTextColor(getResources().getColor(R.color.new_purple_2));
            tv1.setTypeface(ResourcesCompat.getFont(getActivity(), R.font.sansation_400));
            tv2.setBackgroundColor(getResources().getColor(R.color.white));
            tv2.setTextColor(getResources().getColor(R.color.new_purple_2));
            tv2.setTypeface(ResourcesCompat.getFont(getActivity(), R.font.sansation_400));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // First tab starts in bold, the others in regular; caps are turned off for all
    private void changeTabsFont(TabLayout tabLayout) {

        // For each tab view j in the strip, every AppCompatTextView child gets a font. Tabs past
        // index 2 match no branch and are left unchanged.
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof AppCompatTextView) {
                    if (j == 0) {
                        Typeface typeface = ResourcesCompat.getFont(getContext(), R.font.opensans_bold);
                        ((TextView) tabViewChild).setTypeface(typeface);
                        ((TextView) tabViewChild).setAllCaps(false);
                    } else if (j == 1) {
                        Typeface typeface = ResourcesCompat.getFont(getContext(), R.font.opensans_regular);
                        ((TextView) tabViewChild).setTypeface(typeface);
                        ((TextView) tabViewChild).setAllCaps(false);
                    } else if (j == 2) {
                        Typeface typeface = ResourcesCompat.getFont(getContext(), R.font.opensans_regular);
                        ((TextView) tabViewChild).setTypeface(typeface);
                        ((TextView) tabViewChild).setAllCaps(false);
                    }
                }
            }
        }
    }

    /**
     * Reads a string from the app's default SharedPreferences and returns defaultValue when the
     * key is absent.
     */
    private static String getPrefString(Context context, String key, String defaultValue) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        return settings.getString(key, defaultValue);
    }

}
