/*
 * Provides a ViewPager with four instruction pages from blink_instruction_adapter. Each page shows
 * the same tick image and a money-game string resource. Titles are listed in the resource order 2,
 * 3, 1, then how_to_play_money4.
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

public class MoneyGameInstructionAdapter extends PagerAdapter {
    Context context;
    LayoutInflater layoutInflater;
    /**
     * The one image is reused on every page through the modulo in instantiateItem.
     */
    public int[] slide_images = {
            R.mipmap.tick_3_new
    };
    public String[] slide_title;
    ImageView im;
    TextView t1;
    public MoneyGameInstructionAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Equal to the four titles built in instantiateItem. A larger count would index past
        // slide_title.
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
        // Rebuilt per page. Position 0 shows how_to_play_money_game2 and position 2 shows
        // how_to_play_money_game1, following the array order rather than the resource numbering.
        slide_title=new String[]{
                context.getString(R.string.how_to_play_money_game2),
                context.getString(R.string.how_to_play_money_game3),
                context.getString(R.string.how_to_play_money_game1),
                context.getString(R.string.how_to_play_money4)};
        im = view.findViewById(R.id.slide_images);
        t1 = view.findViewById(R.id.slide_title);

        // position % 1 is 0 for every page, so the single image is always chosen.
        im.setImageResource(slide_images[position % slide_images.length]);
        t1.setText(slide_title[position]);
        // The page must be in the container before it is returned, since the view doubles as the
        // key object.
        container.addView(view);
        return view;


    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the page view. The cast assumes the layout root is a RelativeLayout.
        container.removeView((RelativeLayout) object);
    }
}
