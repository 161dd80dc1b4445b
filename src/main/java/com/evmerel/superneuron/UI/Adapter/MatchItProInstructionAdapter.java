/*
 * Supplies a ViewPager with three instruction pages, all inflated from blink_instruction_adapter.
 * Each page shows one tick image and the match-it-pro string for its position. instantiateItem
 * adds each page to the container, and destroyItem removes it.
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

public class MatchItProInstructionAdapter extends PagerAdapter {
    Context context;
    LayoutInflater layoutInflater;
    /**
     * With a single entry, every position resolves to this image.
     */
    public int[] slide_images = {
            R.mipmap.tick_5_new
    };
    public String[] slide_title;
    ImageView im;
    TextView t1;
    public MatchItProInstructionAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // slide_title holds exactly three entries. A count above three would throw
        // ArrayIndexOutOfBoundsException in instantiateItem.
        return 3;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The inflater and the title array are fetched again on every page request. im and t1
        // refer only to the page instantiated most recently.
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.blink_instruction_adapter, container, false);
        slide_title=new String[]{
                context.getString(R.string.how_to_play_match_it_pro1),
                context.getString(R.string.how_to_play_match_it_pro2),
                context.getString(R.string.how_to_play_match_it_pro4)};
        im = view.findViewById(R.id.slide_images);
        t1 = view.findViewById(R.id.slide_title);

        // The modulo wraps any position onto the one-element array, giving index 0.
        im.setImageResource(slide_images[position % slide_images.length]);
        t1.setText(slide_title[position]);
        // The returned view is its own key object, which is why isViewFromObject compares by
        // identity.
        container.addView(view);
        return view;


    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removing the view by its key object works because instantiateItem returned the view
        // itself. The cast assumes a RelativeLayout root.
        container.removeView((RelativeLayout) object);
    }
}
