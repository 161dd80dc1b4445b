/*
 * Lists referred users in a RecyclerView. Each row shows the user name, a creation time with am/pm
 * upper-cased, and an avatar. The avatar comes from the item's image URL or, when that is empty,
 * from one of six built-in avatars picked by row position. updateList swaps the list and redraws
 * all rows.
 */
package com.evmerel.superneuron.UI.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evmerel.superneuron.R;
import com.evmerel.superneuron.UI.Model.response.myReferrals.ReferListItem;
import com.evmerel.superneuron.Utilities.Utils;

import java.util.List;

public class MyReferralAdapter extends RecyclerView.Adapter<MyReferralAdapter.ViewHolder> {

    /**
     * Used as the Glide request scope for avatars.
     */
    Context context;
    /**
     * Must be non-null, because getItemCount calls size() on it.
     */
    List<ReferListItem> list;

    public MyReferralAdapter(Context context, List<ReferListItem> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_referrals_adapter,
                parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A null item field or a formatting error is printed, and the row stays partly bound.
        try {
            holder.user_name_tv.setText(list.get(position).getUserName());
            // Every lowercase "am" or "pm" in the formatted text becomes uppercase. For example,
            // "9:05 pm" becomes "9:05 PM".
            holder.date_time_tv.setText(Utils.getTimefromUtcFormat2(list.get(position).getDateCreated()).replace("am","AM").replace("pm","PM"));
            // A non-empty URL is loaded with avatar_3 as the error image. Only a null or empty URL
            // falls through to the positional avatars.
            if (list.get(position).getImage()!=null && !list.get(position).getImage().equals("")) {
                Glide.with(context).load(list.get(position).getImage()).error(R.mipmap.leaderboard_avatar_3).into(holder.profile_img);
            } else if (position % 6 == 0) {
                Glide.with(context).load(R.mipmap.leaderboard_avatar_1).into(holder.profile_img);
            } else if (position % 6 == 1) {
                Glide.with(context).load(R.mipmap.leaderboard_avatar_2).into(holder.profile_img);
            } else if (position % 6 == 2) {
                Glide.with(context).load(R.mipmap.leaderboard_avatar_3).into(holder.profile_img);
            } else if (position % 6 == 3) {
                Glide.with(context).load(R.mipmap.leaderboard_avatar_4).into(holder.profile_img);
            } else if (position % 6 == 4) {
                Glide.with(context).load(R.mipmap.leaderboard_avatar_5).into(holder.profile_img);
            } else if (position % 6 == 5) {
                Glide.with(context).load(R.mipmap.leaderboard_avatar_6).into(holder.profile_img);
            } else {
                Glide.with(context).load(R.mipmap.leaderboard_avatar_3).into(holder.profile_img);
            }
        } catch (Exception exce) {
            exce.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void updateList(List<ReferListItem> itemsList) {
        try {
            // Keeps the given list reference, and notifyDataSetChanged rebinds all visible rows.
            this.list = itemsList;
            notifyDataSetChanged();
        } catch (Exception exce) {
            exce.printStackTrace();
        }
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView profile_img;
        TextView user_name_tv;
        TextView date_time_tv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            profile_img = itemView.findViewById(R.id.profile_img);
            user_name_tv = itemView.findViewById(R.id.user_name_tv);
            date_time_tv = itemView.findViewById(R.id.date_time_tv);
        }
    }
}
