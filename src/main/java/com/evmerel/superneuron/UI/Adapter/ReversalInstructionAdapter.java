/*
 * Supplies four how-to-play pages to a ViewPager. For each position requested, instantiateItem
 * inflates the shared blink_instruction_adapter layout and sets the image and title held at that
 * index. It adds the view to the container and returns it as the page key. isViewFromObject checks
 * keys by identity, and destroyItem detaches the view when the pager lets a page go.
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

public class ReversalInstructionAdapter extends PagerAdapter {

    Context context;
    LayoutInflater layoutInflater;

    /**
     * Pages 0 and 2 show the same image, page 1 a second one and page 3 a third; four entries
     * match getCount.
     */
    public int[] slide_images = {
            R.mipmap.reversal_instruction_1_new,
            R.mipmap.reversal_instruction_2_new,
            R.mipmap.reversal_instruction_1_new,
            R.mipmap.tick_5_new
    };
    public String[] slide_title;
    ImageView im;
    TextView t1;


    public ReversalInstructionAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return 4;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.blink_instruction_adapter,container,false);

        // Read fresh from resources on every page creation, in the same order as slide_images.
        slide_title = new String[]{
                context.getString(R.string.how_to_play_reversal),
                context.getString(R.string.how_to_play_reversal1),
                context.getString(R.string.how_to_play_reversal2),
                context.getString(R.string.how_to_play_reversal4)};

        im = view.findViewById(R.id.slide_images);
        t1 = view.findViewById(R.id.slide_title);
        im.setImageResource(slide_images[position]);
        // Position 2 shows the repeated first image with the third title; any position of 4 or
        // more would overflow both arrays.
        t1.setText(slide_title[position]);

        container.addView(view);
        return view;
    }


    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Assumes the inflated root is a RelativeLayout, since the cast fails otherwise.
        container.removeView((RelativeLayout) object);
    }
}
