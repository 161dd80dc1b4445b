/*
 * Supplies four instruction pages for a ViewPager. Each page inflates the shared
 * blink_instruction_adapter layout and fills its image and caption from the entries at that page's
 * position. The page then adds itself to the pager container and is removed again in destroyItem.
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

public class SolveItInstructionAdapter extends PagerAdapter {

    Context context;
    LayoutInflater layoutInflater;
    TextView t1;
    /**
     * Hold the views of the most recently instantiated page only; each new page overwrites them.
     */
    ImageView im;

    public String[] slide_title ;

    public SolveItInstructionAdapter(Context context) {this.context = context;}


    /**
     * Indexed by page position, so it must keep as many entries as getCount returns. The first
     * three pages share one image.
     */
    public int[] slide_images = {
            R.mipmap.solve_it_instruction_1_new,
            R.mipmap.solve_it_instruction_1_new,
            R.mipmap.solve_it_instruction_1_new,
            R.mipmap.tick_3_new,
    };

    @Override
    public int getCount() {
        return 4;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as its key, so identity is the match.
        return (view==object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.blink_instruction_adapter,container,false);
        // Rebuilt from string resources on every page load, in the same order as slide_images.
        slide_title = new String[]{
                context.getString(R.string.how_to_play_solve_it1),
                context.getString(R.string.how_to_play_solve_it2),
                context.getString(R.string.how_to_play_solve_it3),
                context.getString(R.string.how_to_play_solve_it4),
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
        // The cast requires the layout's root to be a RelativeLayout; any other root type throws
        // ClassCastException here.
        container.removeView((RelativeLayout)object);
    }
}
