/*
 * Binds a list of story items to rows that show a thumbnail and a title, loading images with
 * Glide. Each ViewHolder registers one click listener. When a network is available, the listener
 * records the clicked position in ConstantData.CURRENT_STORY_ITEM_CLICK and starts StoryActivity2
 * with the item's id; otherwise it shows a no-internet toast.
 */
package com.evmerel.superneuron.UI.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evmerel.superneuron.R;
import com.evmerel.superneuron.UI.SNStories.activity.StoryActivity2;
import com.evmerel.superneuron.UI.responsemodel.getStreakStoriesBlogsHome.StoryItemsItem;
import com.evmerel.superneuron.Utilities.CheckNetwork;
import com.evmerel.superneuron.Utilities.ConstantData;

import java.util.List;

/**
 * Row of story items on the home screen. Tapping an item marks its place in
 * ConstantData.STORIES_LIST and opens the story viewer on it, which steps through the list from there.
 */
public class StoriesAdapter extends RecyclerView.Adapter<StoriesAdapter.ViewHolder> {

    Context context;
    /**
     * Held by reference, not copied; getItemCount and clicks read it live, so any change to it
     * needs a notify call before the list is shown again.
     */
    List<StoryItemsItem> list;

    public StoriesAdapter(Context context, List<StoryItemsItem> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.stories_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        try {
            // A null or empty thumbnail URL skips Glide and shows the app icon; error() also shows
            // the icon when a URL fails to load.
            if (list.get(position).getThumbnail() != null && !list.get(position).getThumbnail().equals("")) {
                Glide.with(context).load(list.get(position).getThumbnail()).error(R.mipmap.app_icon).into(holder.story_iv);
            } else {
                // Clearing first cancels any load still running for a recycled view, so an earlier
                // row's image cannot arrive after the icon is set.
                Glide.with(context).clear(holder.story_iv);
                holder.story_iv.setImageResource(R.mipmap.app_icon);
            }
            holder.story_title_tv.setText(list.get(position).getTitle());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView story_iv;
        TextView story_title_tv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            story_iv = itemView.findViewById(R.id.story_iv);
            story_title_tv = itemView.findViewById(R.id.story_title_tv);

            // The listener is set once per holder and reused across binds, so it reads
            // getAdapterPosition at click time instead of a bound position. While the row is being
            // removed that position is -1, so list.get throws and the catch only logs it.
            itemView.setOnClickListener(v -> {
                try {
                    if (CheckNetwork.isInternetAvailable(context)) {
                        ConstantData.CURRENT_STORY_ITEM_CLICK = getAdapterPosition();
                        Intent intent = new Intent(context, StoryActivity2.class);
                        intent.putExtra("item_id", list.get(getAdapterPosition()).getId());
                        // Any value but "reverse_or_prev" starts the viewer on the item's first story.
                        intent.putExtra("from", "home");
                        context.startActivity(intent);
                    } else {
                        Toast.makeText(context, R.string.no_internet_msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }
}
