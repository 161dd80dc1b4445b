/*
 * Binds blog items to cards in a RecyclerView: each row shows the image (or the app icon when
 * there is none), the title, the date and the view count, and a tap opens the detail screen with
 * the blog's id if the network is up. The constructor picks the row layout, which lets
 * BlogTopArticlesAdapter reuse the same binding and tap handling with its own layout. Rows and
 * taps both read the list the adapter holds at that moment, so updateList() also changes what
 * later taps open.
 */
package com.evmerel.superneuron.UI.Blog.adapter;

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
import com.evmerel.superneuron.UI.Blog.activity.BlogDetailActivity;
import com.evmerel.superneuron.UI.Blog.model.response.getBlogList.BlogsItem;
import com.evmerel.superneuron.Utilities.CheckNetwork;
import com.evmerel.superneuron.Utilities.Utils;

import java.util.List;

/**
 * Blog cards of the blog screen's recommended row, built like BlogHomeAdapter's home cards: a tap
 * opens the blog detail screen, only when the network is up.
 */
public class BlogRecommendedAdapter extends RecyclerView.Adapter<BlogRecommendedAdapter.ViewHolder> {

    Context context;
    /**
     * The list is held as given, not copied, and is read through this field on every bind and tap.
     */
    List<BlogsItem> list;
    int layout;

    /**
     * The default row layout, the one for the recommended strip.
     */
    public BlogRecommendedAdapter(Context context, List<BlogsItem> list) {
        this(context, list, R.layout.blog_recommended_adapter);
    }

    /** The row layout must hold blog_img, blog_title_tv, date_tv and total_views_tv. */
    BlogRecommendedAdapter(Context context, List<BlogsItem> list, int layout) {
        this.context = context;
        this.list = list;
        this.layout = layout;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself, while the parent
        // still supplies its layout params.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Any exception while binding, for example from a null date, is printed, and the row's
        // remaining views keep what they last showed.
        try {
            if (list.get(position).getImageUrl() != null && !list.get(position).getImageUrl().equals("")) {
                Glide.with(context)
                        .load(list.get(position).getImageUrl())
                        .error(R.mipmap.app_icon)
                        .into(holder.blog_img);
            } else {
                // Clearing cancels a pending load for this recycled view, so an earlier row's
                // image cannot arrive later and replace the placeholder.
                Glide.with(context).clear(holder.blog_img);
                holder.blog_img.setImageResource(R.mipmap.app_icon);
            }
            holder.blog_title_tv.setText(Utils.capitalize(list.get(position).getTitle()));
            // only the date part before the first space is shown
            holder.date_tv.setText(Utils.getPremiumExpireDateFormat(list.get(position).getDate().split(" ")[0]));
            // A blog with 1200 views shows "1200 views".
            holder.total_views_tv.setText(String.format("%d views", list.get(position).getViews()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /** Shows the given list (the search result or the full list) in place of the current one. */
    public void updateList(List<BlogsItem> list) {
        try {
            this.list = list;
            // Every row is redrawn, since the old and new lists are not compared.
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView blog_img;
        TextView blog_title_tv;
        TextView date_tv;
        TextView total_views_tv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            blog_img = itemView.findViewById(R.id.blog_img);
            blog_title_tv = itemView.findViewById(R.id.blog_title_tv);
            date_tv = itemView.findViewById(R.id.date_tv);
            total_views_tv = itemView.findViewById(R.id.total_views_tv);

            itemView.setOnClickListener(v -> {
                try {
                    if (CheckNetwork.isInternetAvailable(context)) {
                        Intent intent = new Intent(context, BlogDetailActivity.class);
                        // getAdapterPosition() gives the holder's current place, so the id comes
                        // from the list held at tap time.
                        intent.putExtra("blog_id", list.get(getAdapterPosition()).getId());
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
