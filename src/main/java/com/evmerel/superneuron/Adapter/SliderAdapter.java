/*
 * Drives the three-page intro slider in a ViewPager. Each page shows an image and a text that
 * joins a title with a content line from two parallel string arrays. instantiateItem inflates
 * slide_layout_new, fills it by position, adds it to the container and returns it as the page key.
 * isViewFromObject matches that key by identity, and destroyItem removes the page view again.
 */
package com.evmerel.superneuron.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.evmerel.superneuron.R;

public class SliderAdapter extends PagerAdapter {

    Context context;
    LayoutInflater layoutInflater;

    /**
     * Drawables indexed by page; the first two pages share one image, and the length must stay at
     * least the count of 3.
     */
    public int[] slide_images = {
            R.drawable.brain_new,
            R.drawable.brain_new,
            R.drawable.brain_2_new
    };

    public String[] slide_title;

    public String[] slide_content;


    ImageView im;
    TextView t1;


    public SliderAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.slide_layout_new, container, false);

        // Title and content arrays are rebuilt on each call, and both must keep an entry for every
        // position below getCount.
        slide_title = new String[]{
                context.getString(R.string.fifteen_plus_games),
                context.getString(R.string.exercise_six_primary_skills),
                context.getString(R.string.start_exercise_your_mental_muscle)};

        slide_content = new String[]{
                context.getString(R.string.designed_by), context.getString(R.string.all_category_name), context.getString(R.string.make_brain_training)
        };

        im = view.findViewById(R.id.slide_images);
        t1 = view.findViewById(R.id.slide_title);
        im.setImageResource(slide_images[position]);
        // Joins the two strings with a newline, so position 0 shows the first title on one line
        // and the first content line beneath it.
        t1.setText(String.format("%s\n%s", slide_title[position], slide_content[position]));

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires slide_layout_new to have a RelativeLayout root, or ClassCastException
        // is thrown.
        container.removeView((RelativeLayout) object);
    }
}
