/*
 * Binds a list of blog items to RecyclerView rows that show an image, a title, a date and a view
 * count. A tap checks for a network connection before it opens the detail screen with the blog's
 * id. If there is none, it shows a short toast. The list can be swapped with updateList, and
 * because the ViewHolder is an inner class, clicks always read the adapter's current list.
 */
package com.evmerel.superneuron.UI.Adapter;

import android.annotation.SuppressLint;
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
import com.evmerel.superneuron.UI.responsemodel.getStreakStoriesBlogsHome.BlogsItem;
import com.evmerel.superneuron.Utilities.CheckNetwork;
import com.evmerel.superneuron.Utilities.Utils;

import java.util.List;

public class BlogHomeAdapter extends RecyclerView.Adapter<BlogHomeAdapter.ViewHolder> {

    Context context;
    /**
     * The list is held by reference, not copied, and getItemCount reads its size on each call.
     */
    List<BlogsItem> list;

    public BlogHomeAdapter(Context context, List<BlogsItem> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public BlogHomeAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.blog_home_adapter, parent, false);
        return new BlogHomeAdapter.ViewHolder(view);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(@NonNull BlogHomeAdapter.ViewHolder holder, final int position) {

        // An exception anywhere in this block is printed and swallowed. The steps after it are
        // then skipped, so a recycled row keeps its previous date or view count. A null date, for
        // example, fails at split and leaves the view count unset.
        try {
            // Glide runs only for a non-null, non-empty URL; the fallback icon shows when
            // loading a given URL fails or when there is no URL.
            if (list.get(position).getImageUrl() != null && !list.get(position).getImageUrl().equals("")) {
                Glide.with(context)
                        .load(list.get(position).getImageUrl())
                        .error(R.mipmap.app_icon)
                        .into(holder.blog_img);
            } else {
                // Clearing first cancels any pending Glide load still aimed at this recycled view,
                // so it cannot later overwrite the fallback icon.
                Glide.with(context).clear(holder.blog_img);
                holder.blog_img.setImageResource(R.mipmap.app_icon);
            }

            holder.blog_title_tv.setText(Utils.capitalize(list.get(position).getTitle()));
            String date = list.get(position).getDate();
            // only the date part before the first space is shown
            holder.date_tv.setText(Utils.getPremiumExpireDateFormat(date.split(" ")[0]));

            int views = list.get(position).getViews();
            // For example, a views value of 1200 displays as "1200 views".
            holder.total_views_tv.setText(String.format("%d views", views));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Replaces the list reference and redraws every row, since notifyDataSetChanged gives no
     * per-item diff.
     */
    public void updateList(List<BlogsItem> list) {
        try {
            this.list = list;
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Non-static, so it can reach the adapter's context and list fields.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView blog_img;
        TextView blog_title_tv;
        TextView date_tv;
        TextView total_views_tv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            try {
                blog_img = itemView.findViewById(R.id.blog_img);
                blog_title_tv = itemView.findViewById(R.id.blog_title_tv);
                date_tv = itemView.findViewById(R.id.date_tv);
                total_views_tv = itemView.findViewById(R.id.total_views_tv);

                // getAdapterPosition is read at click time, not bind time, so the id matches the
                // row as it is now. When it returns RecyclerView.NO_POSITION (-1), list.get
                // throws, the catch absorbs it, and the tap does nothing.
                itemView.setOnClickListener(v -> {
                    try {
                        if (CheckNetwork.isInternetAvailable(context)) {
                            Intent intent = new Intent(context, BlogDetailActivity.class);
                            // The detail activity receives the blog's id under the extra key
                            // "blog_id".
                            intent.putExtra("blog_id", list.get(getAdapterPosition()).getId());
                            context.startActivity(intent);
                        } else {
                            Toast.makeText(context, R.string.no_internet_msg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
