/*
 * Supplies the pages of a ViewPager that shows dual focus game instructions. Each page is one
 * inflated layout holding an image and a caption. The pager calls instantiateItem to build a page
 * and destroyItem to drop it, and isViewFromObject pairs the two because the page view itself is
 * returned as the key. Captions come from string resources, and every page reuses the single tick
 * image.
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

public class DualFocusInstructionAdapter extends PagerAdapter {

    //VARIABLES
    Context context;
    /**
     * instantiateItem reassigns these three fields on every call, so they only ever point at the
     * most recently built page, not at the page on screen.
     */
    LayoutInflater layoutInflater;
    ImageView im;
    TextView t1;

    //ARRAY
    public int[] slide_images = {R.mipmap.tick_4_new};
    public String[] slide_title;

    //CONSTRUCTOR
    public DualFocusInstructionAdapter(Context context){
        this.context = context;
    }

    @Override
    public int getCount() {
        // The pager shows this many pages. instantiateItem indexes slide_title with the position
        // and reuses the last entry of slide_images once the position passes its end.
        return 3;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return (view == object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false because the pager contract expects instantiateItem to add the view
        // itself, which happens below with addView.
        View view = layoutInflater.inflate(R.layout.blink_instruction_adapter,container,false);

        // Rebuilt from resources on every page build, so the captions follow the context's current
        // language resources.
        slide_title = new String[]{context.getString(R.string.how_to_play_dual_focus1),
                                   context.getString(R.string.how_to_play_dual_focus2),
                                   context.getString(R.string.how_to_play_dual_focus4)};


        im = view.findViewById(R.id.slide_images);
        t1 = view.findViewById(R.id.slide_title);

        im.setImageResource(slide_images[Math.min(position, slide_images.length - 1)]);
        t1.setText(slide_title[position]);

        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

        // The layout's root view must be a RelativeLayout, or this cast throws ClassCastException.
        container.removeView((RelativeLayout)object);
    }
}
