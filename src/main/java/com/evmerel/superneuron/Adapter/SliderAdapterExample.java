/*
 * Feeds an auto image slider from a list of drawable resource ids. Callers replace, remove or
 * append ids, and each change triggers a full refresh. Each page then binds its id into the item's
 * ImageView through Glide, fit-centred.
 */
package com.evmerel.superneuron.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.evmerel.superneuron.R;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class SliderAdapterExample extends
        SliderViewAdapter<SliderAdapterExample.SliderAdapterVH> {
    /**
     * Holds resource ids, not views. renewItems swaps in the caller's own list object, so later
     * deleteItem and addItem calls change that list too.
     */
    private List<Integer> mSliderItems = new ArrayList<>();
    private Context context;
    public SliderAdapterExample(Context context) {
        this.context = context;
    }

    public void renewItems(List<Integer> sliderItems) {
        this.mSliderItems = sliderItems;
        notifyDataSetChanged();
    }

    public void deleteItem(int position) {
        // The int argument selects the remove-by-index overload, so position 2 removes the third
        // id, not the value 2.
        this.mSliderItems.remove(position);
        notifyDataSetChanged();
    }

    public void addItem(int imageView) {
        this.mSliderItems.add(imageView);
        notifyDataSetChanged();
    }

    @Override
    public SliderAdapterVH onCreateViewHolder(ViewGroup parent) {

        // Inflated without a parent, so the layout_ attributes on the item's root element are not
        // applied.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_slider_layout_item, null);
        return new SliderAdapterVH(inflate);
    }

    @Override
    public void onBindViewHolder(SliderAdapterVH viewHolder, final int position) {

         // The stored Integer is a resource id, and Glide loads it as a drawable resource.
         int viewHolderImage = mSliderItems.get(position);
         Glide.with(viewHolder.itemView)
                .load(viewHolderImage)
                .fitCenter()
                .into(viewHolder.imageViewBackground);



        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public int getCount() {
        //slider view count could be dynamic size
        return mSliderItems.size();
    }

    class SliderAdapterVH extends SliderViewAdapter.ViewHolder {
        View itemView;
        ImageView imageViewBackground;
        public SliderAdapterVH(View itemView) {
            super(itemView);
            imageViewBackground = itemView.findViewById(R.id.iv_auto_image_slider);
            this.itemView = itemView;
        }
    }
}
