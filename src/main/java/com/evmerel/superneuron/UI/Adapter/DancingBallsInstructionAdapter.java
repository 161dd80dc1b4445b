/*
 * Supplies a ViewPager with three instruction slides. Each slide inflates the shared
 * blink_instruction_adapter layout and fills it with an image and a text taken from parallel
 * arrays at the page position.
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

public class DancingBallsInstructionAdapter extends PagerAdapter {


    Context context;
    LayoutInflater layoutInflater;
    TextView t1;
    ImageView im;

    /**
     * Three entries, matching getCount, and indexed by page position together with slide_title.
     */
    public int[] slide_images = {
            R.mipmap.tick_5_new,
            R.mipmap.tick_5_new,
            R.mipmap.tick_5_new,
    };

    public String[] slide_title;

    public DancingBallsInstructionAdapter(Context context) {
        this.context=context;
    }

    @Override
    public int getCount() {
        // Fixed at 3, so positions 0 to 2 are the only valid indexes into both arrays.
        return 3;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The inflated view itself is returned as the page key by instantiateItem, so checking
        // identity is enough.
        return view==object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        layoutInflater= (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view= layoutInflater.inflate(R.layout.blink_instruction_adapter,container,false);

        // Filled from the context's string resources on every instantiateItem call, and it must
        // keep three entries in page order.
        slide_title = new String[]{
                context.getString(R.string.how_to_play_dancing_ball1),
                context.getString(R.string.how_to_play_dancing_ball2),
                context.getString(R.string.how_to_play_dancing_ball4),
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

        // Casts the page to RelativeLayout, so the root of the inflated layout must be a
        // RelativeLayout or this throws ClassCastException.
        container.removeView((RelativeLayout)object);
    }
}
