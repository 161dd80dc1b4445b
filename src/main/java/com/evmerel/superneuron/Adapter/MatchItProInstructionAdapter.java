/*
 * Supplies the three how-to-play pages for a ViewPager. Each page pairs an image from slide_images
 * with a localized title taken at the same position. The pager calls getCount to learn how many
 * pages exist and instantiateItem to inflate, fill and attach a page. It calls destroyItem to
 * detach a page again, and isViewFromObject checks by identity, because the inflated view itself
 * is the page key.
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

public class MatchItProInstructionAdapter extends PagerAdapter {

    Context context;
    LayoutInflater layoutInflater;

    /**
     * Read by page position, so its length must stay at least getCount; the first two pages show
     * the same image.
     */
    public int[] slide_images = {
            R.mipmap.match_it_pro_instruction_1_new,
            R.mipmap.match_it_pro_instruction_1_new,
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

        // Rebuilt from string resources on each page creation; entries line up by index with
        // slide_images, so position 2 gets the third title and the third image.
        slide_title = new String[]{
                context.getString(R.string.how_to_play_match_it_pro1),
                context.getString(R.string.how_to_play_match_it_pro2),
                context.getString(R.string.how_to_play_match_it_pro4)};

        // These fields end up pointing at the most recently created page only; each page keeps its
        // own views in the returned view.
        im = view.findViewById(R.id.slide_images);
        t1 = view.findViewById(R.id.slide_title);
        im.setImageResource(slide_images[position]);
        t1.setText(slide_title[position]);

        container.addView(view);
        return view;
    }


    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The cast requires the inflated layout's root to be a RelativeLayout, otherwise this
        // throws ClassCastException.
        container.removeView((RelativeLayout) object);
    }
}
