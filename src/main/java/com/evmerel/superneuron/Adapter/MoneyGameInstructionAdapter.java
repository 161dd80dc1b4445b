/*
 * Serves four instruction pages to a ViewPager, built from the shared blink_instruction_adapter
 * layout. instantiateItem inflates a page for the requested position and sets its image and title
 * from the arrays at that same index. It then adds the page to the container and returns it, so
 * the view doubles as the page key that isViewFromObject compares by identity. destroyItem removes
 * the page once the pager drops it.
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

public class MoneyGameInstructionAdapter extends PagerAdapter {

    Context context;
    LayoutInflater layoutInflater;

    /**
     * Pages 0 to 2 all show one image and page 3 a different one; keep the length at four to match
     * getCount.
     */
    public int[] slide_images = {
            R.mipmap.money_game_instruction_1_new,
            R.mipmap.money_game_instruction_1_new,
            R.mipmap.money_game_instruction_1_new,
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
        View view = layoutInflater.inflate(R.layout.blink_instruction_adapter,container,false);

        // Rebuilt on each call from the context; its order decides which text appears on each
        // page, and it must line up with slide_images.
        slide_title = new String[]{
                context.getString(R.string.how_to_play_money_game2),
                context.getString(R.string.how_to_play_money_game3),
                context.getString(R.string.how_to_play_money_game1),
                context.getString(R.string.how_to_play_money4)};

        im = view.findViewById(R.id.slide_images);
        t1 = view.findViewById(R.id.slide_title);
        im.setImageResource(slide_images[position]);
        // For position 3 this shows the last image with the last title; positions past 3 would
        // overflow both arrays.
        t1.setText(slide_title[position]);

        container.addView(view);
        return view;
    }


    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Needs the inflated root to be a RelativeLayout, or the cast throws.
        container.removeView((RelativeLayout) object);
    }
}
