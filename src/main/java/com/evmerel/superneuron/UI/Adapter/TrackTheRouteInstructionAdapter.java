/*
 * Drives a three-page instruction ViewPager: each instantiateItem call inflates the shared
 * instruction layout, puts the image and text for that position into it, adds it to the container
 * and returns the view as its page key; destroyItem detaches that view. Images and titles are
 * parallel arrays indexed by position.
 */
package com.evmerel.superneuron.UI.Adapter;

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

/**
 * 3-page instruction pager. Page i pairs slide_images[i] with slide_title[i]; the last page is
 * the multiplier page.
 */
public class TrackTheRouteInstructionAdapter extends PagerAdapter {

    Context context;
    LayoutInflater layoutInflater;
    TextView t1;
    ImageView im;

    public String[] slide_title;

    public TrackTheRouteInstructionAdapter(Context context) {
        this.context = context;
    }

    /**
     * Three entries, so getCount is 3; the first two pages share the same background image and
     * differ only in text.
     */
    public int[] slide_images = {
            R.mipmap.cognitive_game_bg_track_the_route_new,
            R.mipmap.cognitive_game_bg_track_the_route_new,
            R.mipmap.tick_2_new,
    };

    @Override
    public int getCount() {
        return slide_images.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return (view == object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.blink_instruction_adapter, container, false);
        // Built anew from resources each time a page is created, in the same order as
        // slide_images; position 2 shows multiplier_2_instruction beside tick_2_new.
        slide_title = new String[]{
                context.getString(R.string.track_the_route_instruction_text_1_new),
                context.getString(R.string.track_the_route_instruction_text_2_new_1),
                context.getString(R.string.multiplier_2_instruction)
        };
        im = (ImageView) view.findViewById(R.id.slide_images);
        t1 = (TextView) view.findViewById(R.id.slide_title);
        im.setImageResource(slide_images[position]);
        t1.setText(slide_title[position]);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The page layout's root must be a RelativeLayout, or this cast throws.
        container.removeView((RelativeLayout) object);
    }
}
