/*
 * Gives a ViewPager three instruction pages built on the shared blink_instruction_adapter layout.
 * instantiateItem inflates a page, takes its image and title at the requested index, attaches it
 * and returns the view itself as the key. isViewFromObject compares keys by identity, and
 * destroyItem removes the view again.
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

public class ReversalProInstructionAdapter extends PagerAdapter {

    Context context;
    LayoutInflater layoutInflater;

    /**
     * Three distinct images, one per page, matching the count of 3.
     */
    public int[] slide_images = {
            R.mipmap.reversal_pro_instruction_1_new,
            R.mipmap.reversal_pro_instruction_2_new,
            R.mipmap.tick_4_new
    };
    public String[] slide_title;
    ImageView im;
    TextView t1;


    public ReversalProInstructionAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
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
        View view = layoutInflater.inflate(R.layout.blink_instruction_adapter,container,false);

        // Recreated on every call; entry order must match slide_images index for index.
        slide_title = new String[]{
                context.getString(R.string.how_to_play_reversal_pro1),
                context.getString(R.string.how_to_play_reversal_pro2),
                context.getString(R.string.how_to_play_reversal_pro4)};

        im = view.findViewById(R.id.slide_images);
        t1 = view.findViewById(R.id.slide_title);
        im.setImageResource(slide_images[position]);
        // Position 1 shows the second image with the second title; positions past 2 throw
        // ArrayIndexOutOfBoundsException.
        t1.setText(slide_title[position]);

        container.addView(view);
        return view;
    }


    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The cast only works while the layout root stays a RelativeLayout.
        container.removeView((RelativeLayout) object);
    }
}
