/*
 * Fills a ViewPager with one page per string id in tips, each page showing the same image above
 * its tip text; pages are created on demand in instantiateItem and removed in destroyItem, and the
 * page view itself serves as the pager's key.
 */
package com.evmerel.superneuron.UI.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.evmerel.superneuron.R;

/**
 * Two static tip pages shown above the training reminders. The hosts flip between page 0 and
 * page 1 and have two indicator dots, so there are exactly two pages.
 */
public class ReminderPagerAdapter extends PagerAdapter {

    Context context;

    /**
     * getCount reads this array's length, so the page count and the valid positions 0 and 1 follow
     * from it.
     */
    int[] tips = {R.string.reminder_tip_1, R.string.reminder_tip_2};

    public ReminderPagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return tips.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.reminder_pager_adapter, container, false);
        ImageView reminder_pager_iv = view.findViewById(R.id.reminder_pager_iv);
        TextView reminder_pager_tv = view.findViewById(R.id.reminder_pager_tv);
        reminder_pager_iv.setImageResource(R.mipmap.reminder_img_1_new);
        reminder_pager_tv.setText(tips[position]);
        // The pager relies on instantiateItem to attach the view; the returned view is then
        // matched by reference in isViewFromObject.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
