/*
 * Supplies the three dual focus pro instruction pages to a ViewPager, inflating the same
 * instruction layout for each page and filling in one image and one caption by position. Here the
 * image array has one entry per page, so both arrays are indexed directly by position. Pages are
 * added to the container on creation and removed on destruction.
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

public class DualFocusProInstructionAdapter extends PagerAdapter {

    //VARIABLES
    Context context;
    LayoutInflater layoutInflater;
    ImageView im;
    TextView t1;

    //ARRAY
    public int[] slide_images = {R.mipmap.tick_3_new, R.mipmap.tick_3_new, R.mipmap.tick_3_new};
    public String[] slide_title;

    //CONSTRUCTOR
    public DualFocusProInstructionAdapter(Context context){
        this.context = context;
    }

    @Override
    public int getCount() {
        // Must not exceed the length of slide_images or slide_title, because instantiateItem
        // indexes both with the position unchecked.
        return 3;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // This works because instantiateItem returns the inflated view itself as the page key.
        return (view == object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.blink_instruction_adapter,container,false);

        slide_title = new String[]{context.getString(R.string.how_to_play_dual_focus1),
                                   context.getString(R.string.how_to_play_dual_focuspro2),
                                   context.getString(R.string.how_to_play_blink_pro4)};


        im = view.findViewById(R.id.slide_images);
        t1 = view.findViewById(R.id.slide_title);

        im.setImageResource(slide_images[position]);
        t1.setText(slide_title[position]);

        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

        // The inflated layout's root must be a RelativeLayout, or this cast throws.
        container.removeView((RelativeLayout)object);
    }
}
