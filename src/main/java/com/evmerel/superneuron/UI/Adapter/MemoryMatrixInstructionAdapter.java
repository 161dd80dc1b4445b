/*
 * Gives a ViewPager three instruction pages built from blink_instruction_adapter. Each page shows
 * one tick image and a string resource chosen by position. The third page reuses the
 * how_to_play_blink_pro4 text. Pages are added in instantiateItem and removed in destroyItem.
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

public class MemoryMatrixInstructionAdapter extends PagerAdapter {
    Context context;
    LayoutInflater layoutInflater;
    /**
     * One image covers all pages, because instantiateItem clamps the index to the last entry.
     */
    public int[] slide_images = {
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
        // This must not exceed the three titles built in instantiateItem.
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
        // The array is recreated on each call. Position 2 shows how_to_play_blink_pro4, a string
        // shared with other instruction pagers.
        slide_title=new String[]{
                context.getString(R.string.how_to_play_green),
                context.getString(R.string.how_to_play_green1),
                context.getString(R.string.how_to_play_blink_pro4)};
        im = view.findViewById(R.id.slide_images);
        t1 = view.findViewById(R.id.slide_title);

        // Math.min clamps the index. With one image, positions 0, 1 and 2 all give min(p, 0) = 0.
        im.setImageResource(slide_images[Math.min(position, slide_images.length - 1)]);
        t1.setText(slide_title[position]);
        // Adding the view to the container is required before returning it, because the pager keys
        // each page by the view object.
        container.addView(view);
        return view;


    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The cast expects the inflated layout's root to be a RelativeLayout.
        container.removeView((RelativeLayout) object);
    }
}
