/*
 * Supplies two instruction pages for a ViewPager. Each is inflated from the shared
 * blink_instruction_adapter layout and filled with the image and caption at its position. It is
 * then added to the pager container and later removed from it.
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

public class SpeedShopInstructionAdapter extends PagerAdapter {

    Context context;
    LayoutInflater layoutInflater;
    TextView t1;
    ImageView im;

    public String[] slide_title ;

    public SpeedShopInstructionAdapter(Context context) {this.context = context;}


    /**
     * One image per page. Position 0 or 1 indexes both this array and slide_title, so both need
     * getCount entries.
     */
    public int[] slide_images = {
            R.mipmap.speed_shop_instruction_1_new,
            R.mipmap.tick_4_new,

    };

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return (view==object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.blink_instruction_adapter,container,false);
        // Rebuilt per page. The second caption comes from the speed_shop4 string and pairs with
        // the second image.
        slide_title = new String[]{
                context.getString(R.string.how_to_play_speed_shop1),
                context.getString(R.string.how_to_play_speed_shop4)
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
        // Works only when the layout's root is a RelativeLayout, since the page object is cast
        // before removal.
        container.removeView((RelativeLayout)object);
    }
}
