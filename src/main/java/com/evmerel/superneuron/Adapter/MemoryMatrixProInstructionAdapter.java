/*
 * Provides four how-to-play pages to a ViewPager, each with its own image and title. The pager
 * calls instantiateItem for a position, which inflates the shared instruction layout and fills it
 * from slide_images and slide_title at that index. It then attaches the view and hands it back as
 * the page key. isViewFromObject compares views to keys by identity, and destroyItem removes the
 * key view from the container.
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

public class MemoryMatrixProInstructionAdapter extends PagerAdapter {

    Context context;
    LayoutInflater layoutInflater;

    /**
     * Four distinct images, one per page; the length must match the count of 4 returned by
     * getCount.
     */
    public int[] slide_images = {
            R.mipmap.memory_matrix_pro_instruction_1_new,
            R.mipmap.memory_matrix_pro_instruction_2_new,
            R.mipmap.memory_matrix_pro_instruction_3_new,
            R.mipmap.tick_3_new
    };
    public String[] slide_title;
    ImageView im;
    TextView t1;


    public MemoryMatrixProInstructionAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Must not exceed the length of slide_images or of the title array built in
        // instantiateItem.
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
        View view = layoutInflater.inflate(R.layout.blink_instruction_adapter, container, false);

        // Built fresh for each page; index 3 reuses a title resource that is named after another
        // game.
        slide_title = new String[]{
                context.getString(R.string.how_to_play_memory_matrix_pro1),
                context.getString(R.string.how_to_play_memory_matrix_pro2),
                context.getString(R.string.how_to_play_memory_matrix_pro3),
                context.getString(R.string.how_to_play_blink_pro4)};

        im = view.findViewById(R.id.slide_images);
        t1 = view.findViewById(R.id.slide_title);
        im.setImageResource(slide_images[position]);
        // Position 0 takes the first image and the first title, and so on up to position 3.
        t1.setText(slide_title[position]);

        container.addView(view);
        return view;
    }


    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The cast assumes the layout root is a RelativeLayout; any other root type throws here.
        container.removeView((RelativeLayout) object);
    }
}
