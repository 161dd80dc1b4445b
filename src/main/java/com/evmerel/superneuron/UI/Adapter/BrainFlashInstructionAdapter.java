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

/**
 * Pager of brain-flash onboarding slides; each page inflates the shared instruction layout and
 * shows one image and one title.
 */
public class BrainFlashInstructionAdapter extends PagerAdapter
{

    Context context;

    public int[] slide_images ={};
    public String[] slide_title;

    LayoutInflater layoutInflater;

    ImageView imageView;
    TextView titleText;

    public BrainFlashInstructionAdapter(Context context)
    {
        this.context = context;
    }

    @Override
    public int getCount()
    {
        // Positions 0 to 2 are requested, and instantiateItem indexes the title array with that
        // position.
        return 3;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object)
    {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position)
    {

        layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.blink_instruction_adapter,container,false);

            // Titles are rebuilt from resources on every page build, so they follow the current
            // locale.
            slide_title=new String[]{
                    context.getString(R.string.brain_flash_onboarding1),
                    context.getString(R.string.brain_flash_onboarding2),
                    context.getString(R.string.brain_flash_onboarding3)};


        imageView = view.findViewById(R.id.slide_images);
        titleText = view.findViewById(R.id.slide_title);

        if (position < slide_images.length)
        {
            imageView.setImageResource(slide_images[position]);
        }
        titleText.setText(slide_title[position]);

        container.addView(view);

        return view;

    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object)
    {
        // The object is the view from instantiateItem; the cast requires the layout root to be a
        // RelativeLayout.
        container.removeView((RelativeLayout)object);
    }



}
