/*
 * Pages through a list of stories in a ViewPager. Each page inflates the full-page story layout,
 * loads the item's story string with Glide as an image, and wires a share button. A share tap
 * hands that page's image view to the supplied callback. The adapter adds and removes page views
 * itself, and each page's view also serves as its key object.
 */
package com.evmerel.superneuron.UI.SNStories.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.evmerel.superneuron.R;
import com.evmerel.superneuron.UI.SNStories.model.response.StoriesItem;
import com.evmerel.superneuron.Utilities.MvpViewImageView;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {
    private Context context;
    /**
     * Held by reference, not copied; if the list changes, the pager has to be told through the
     * usual PagerAdapter notify call.
     */
    private List<StoriesItem> imageUrlList;
    MvpViewImageView mvpViewImageView;
    public ImagePagerAdapter(Context context, List<StoriesItem> imageList, MvpViewImageView mvpViewImageView) {
        this.context = context;
        this.imageUrlList = imageList;
        this.mvpViewImageView = mvpViewImageView;
    }

    @Override
    public int getCount() {
        // The page count follows the list size directly, so an empty list gives zero pages.
        return imageUrlList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so an identity check is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        View viewItem = LayoutInflater.from(context).inflate(R.layout.story_full_page_adapter, container, false);
        try {
            ImageView imageView = (ImageView) viewItem.findViewById(R.id.image_view);
            String story = imageUrlList.get(position).getStory();
            ImageView shareImageView = (ImageView) viewItem.findViewById(R.id.share_iv);
            Glide.with(context).load(story).into(imageView);
            shareImageView.setOnClickListener(v -> {
                try {
                    // The callback gets the image view, not the position or URL, so it works from
                    // whatever Glide has drawn into that view.
                    mvpViewImageView.getClickPosition(imageView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            // The view is added only after the load and listener are set up; if anything above
            // throws, the view is returned without being added to the container.
            container.addView(viewItem);
        }catch(Exception e){
            e.printStackTrace();
        }

        return viewItem;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem added, which is also the key object.
        container.removeView((View) object);
    }
}
