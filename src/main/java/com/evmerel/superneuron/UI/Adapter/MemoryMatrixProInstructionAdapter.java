/*
 * Backs a ViewPager with four instruction pages inflated from blink_instruction_adapter. Each page
 * shows the same tick image and one of four string resources. The last page reuses
 * how_to_play_blink_pro4. Pages are added in instantiateItem and removed in destroyItem.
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

public class MemoryMatrixProInstructionAdapter extends PagerAdapter {
    Context context;
    LayoutInflater layoutInflater;
    /**
     * A single image, reached through clamping for every position.
     */
    public int[] slide_images = {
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
        // Four pages, matching the four entries in slide_title. Changing one without the other
        // either hides a title or overruns the array.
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
        // Rebuilt per page request from resources. Entry 3 (position 3) is the shared
        // how_to_play_blink_pro4 text.
        slide_title=new String[]{
                context.getString(R.string.how_to_play_memory_matrix_pro1),
                context.getString(R.string.how_to_play_memory_matrix_pro2),
                context.getString(R.string.how_to_play_memory_matrix_pro3),
                context.getString(R.string.how_to_play_blink_pro4)};
        im = view.findViewById(R.id.slide_images);
        t1 = view.findViewById(R.id.slide_title);

        // Clamping keeps the index inside the one-element array. For example, position 3 gives
        // min(3, 0) = 0.
        im.setImageResource(slide_images[Math.min(position, slide_images.length - 1)]);
        t1.setText(slide_title[position]);
        // The page is attached here and returned as its own key, so isViewFromObject's identity
        // check matches it.
        container.addView(view);
        return view;


    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Detaches the page view. The cast assumes a RelativeLayout root.
        container.removeView((RelativeLayout) object);
    }
}
