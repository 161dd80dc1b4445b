/*
 * Feeds a ViewPager three instruction pages, each built from the shared blink_instruction_adapter
 * layout. For each page, instantiateItem fills in an image and title chosen by position, adds the
 * page to the container and returns the page as its own key. isViewFromObject matches views to
 * keys by identity, and destroyItem detaches a page once the pager discards it.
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

public class MemoryMatrixInstructionAdapter extends PagerAdapter {

    Context context;
    LayoutInflater layoutInflater;

    /**
     * Indexed by position in step with slide_title; pages 0 and 1 share an image, so the array
     * must keep three entries while getCount returns 3.
     */
    public int[] slide_images = {
            R.mipmap.memory_matrix_instruction_1_new,
            R.mipmap.memory_matrix_instruction_1_new,
            R.mipmap.tick_3_new
    };
    public String[] slide_title;
    ImageView im;
    TextView t1;


    public MemoryMatrixInstructionAdapter(Context context) {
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

        // Recreated on each call rather than once, so strings are read from the context at the
        // time each page is built.
        slide_title = new String[]{
                context.getString(R.string.how_to_play_green),
                context.getString(R.string.how_to_play_green1),
                context.getString(R.string.how_to_play_blink_pro4)};

        im = view.findViewById(R.id.slide_images);
        t1 = view.findViewById(R.id.slide_title);
        im.setImageResource(slide_images[position]);
        // Position 1 shows the second image and the second title; a position at or beyond 3 would
        // throw ArrayIndexOutOfBoundsException.
        t1.setText(slide_title[position]);

        container.addView(view);
        return view;
    }


    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Works only while the layout root is a RelativeLayout, since the returned key is that
        // root view.
        container.removeView((RelativeLayout) object);
    }
}
