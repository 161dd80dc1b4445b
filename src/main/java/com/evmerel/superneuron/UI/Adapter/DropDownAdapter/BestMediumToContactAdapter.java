/*
 * Supplies dropdown rows that pair an icon with a contact label, drawn from two parallel arrays
 * passed in at construction. The count comes from the images array, so contact must be at least as
 * long or getView fails on a missing label.
 */
package com.evmerel.superneuron.UI.Adapter.DropDownAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmerel.superneuron.R;

public class BestMediumToContactAdapter extends BaseAdapter {
Context context;
int [] images;
String [] contact;
    LayoutInflater inflter;


    public BestMediumToContactAdapter(Context applicationContext, int [] images, String [] contact) {
        this.context = applicationContext;
        this.images = images;
        this.contact = contact;
        inflter = (LayoutInflater.from(applicationContext));
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Builds a fresh volunteer_item_2 row on each call and fills it with the icon and label at the
     * same position of the two arrays.
     */
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        view = inflter.inflate(R.layout.volunteer_item_2, null);
        ImageView icon = (ImageView) view.findViewById(R.id.imageView);
        TextView names = (TextView) view.findViewById(R.id.textView);
        icon.setImageResource(images[position]);
        names.setText(contact[position]);
        return view;
    }
}
