/*
 * Feeds a ViewPager three instruction pages, each built from the shared blink_instruction_adapter
 * layout. Every page shows the same tick image with one of three string resources as its text.
 * Pages are inflated, added to the container on request and removed again on destroy.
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

public class MatchItInstructionAdapter extends PagerAdapter {
    Context context;
    LayoutInflater layoutInflater;
    /**
     * Only one image is listed, so every page shows it.
     */
    public int[] slide_images = {
            R.mipmap.tick_5_new
    };
    public String[] slide_title;
    ImageView im;
    TextView t1;
    public MatchItInstructionAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Must match the length of slide_title. A larger value would index past the array in
        // instantiateItem.
        return 3;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.blink_instruction_adapter, container, false);
        // The titles are rebuilt on each call from string resources, so they follow the context's
        // current locale.
        slide_title=new String[]{
                context.getString(R.string.how_to_play_match_it1),
                context.getString(R.string.how_to_play_match_it2),
                context.getString(R.string.how_to_play_match_it4)};
        im = view.findViewById(R.id.slide_images);
        t1 = view.findViewById(R.id.slide_title);

        // position % 1 is always 0, so every page uses the first image.
        im.setImageResource(slide_images[position % slide_images.length]);
        t1.setText(slide_title[position]);
        // The page is added to the container before it is returned. isViewFromObject then matches
        // it by identity, because the view itself is the key object.
        container.addView(view);
        return view;


    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The cast assumes the root of blink_instruction_adapter is a RelativeLayout.
        container.removeView((RelativeLayout) object);
    }
}
