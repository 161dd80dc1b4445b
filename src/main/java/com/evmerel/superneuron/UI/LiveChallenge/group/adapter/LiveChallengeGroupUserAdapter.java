/*
 * Shows the users of a live challenge group as RecyclerView rows. Each row gets an avatar, a
 * capitalized name and a country flag. The row whose live id matches mySocketId gets a bold,
 * darker name, plus a thick avatar border when it has a real image. updateListItem replaces the
 * list and the id together and rebinds every row, because the highlight depends on both.
 */
package com.evmerel.superneuron.UI.LiveChallenge.group.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blongho.country_data.World;
import com.bumptech.glide.Glide;
import com.evmerel.superneuron.R;
import com.evmerel.superneuron.UI.LiveChallenge.group.model.getLiveChallengeGroupUserList.ResponseGetLiveChallengeGroupUserListItem;
import com.evmerel.superneuron.Utilities.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class LiveChallengeGroupUserAdapter extends RecyclerView.Adapter<LiveChallengeGroupUserAdapter.ViewHolder> {

    /**
     * The adapter reads this list directly on each bind and for the item count.
     */
    List<ResponseGetLiveChallengeGroupUserListItem> itemsList;
    Context context;
    String mySocketId;

    public LiveChallengeGroupUserAdapter(Context context, List<ResponseGetLiveChallengeGroupUserListItem> itemsList, String mySocketId) {
        this.context = context;
        this.itemsList = itemsList;
        this.mySocketId = mySocketId;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_challenge_group_user_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LiveChallengeGroupUserAdapter.ViewHolder holder, int position) {
        try {
            // An image is treated as missing when it is null, empty or the literal "string"
            // (ignoring case); all three cases load default avatar 3.
            if (itemsList.get(position).getUserImage() == null || itemsList.get(position).getUserImage().equalsIgnoreCase("")
                    || itemsList.get(position).getUserImage().equalsIgnoreCase("string")) {
                // No border is drawn on a default avatar, even for the current user.
                holder.profile_civ.setBorderWidth(0);
                Glide.with(context).load(R.mipmap.leaderboard_avatar_3)
                        .error(R.mipmap.leaderboard_avatar_3)
                        .into(holder.profile_civ);
            } else {
                // Carriage returns are removed from the URL, and a failed load falls back to
                // avatar 4.
                Glide.with(context)
                        .load(itemsList.get(position).getUserImage()
                                .replaceAll("\\r", ""))
                        .error(R.mipmap.leaderboard_avatar_4)
                        .into(holder.profile_civ);

                // A 6-pixel border marks the current user, and only users with a loaded image can
                // get it. A null live id throws here.
                if (itemsList.get(position).getUserLiveId().equalsIgnoreCase(mySocketId)) {
                    holder.profile_civ.setBorderWidth(6);
                } else {
                    holder.profile_civ.setBorderWidth(0);
                }
            }
            holder.user_name_tv.setText(Utils.capitalize(itemsList.get(position).getUserName()));
            // The flag is cleared when there is no country code, so a recycled row does not keep
            // the previous user's flag.
            if (itemsList.get(position).getCountryCode() == null) {
                holder.country_flag_iv.setImageDrawable(null);
            } else {
                holder.country_flag_iv.setImageResource(World.getFlagOf(itemsList.get(position).getCountryCode().toLowerCase()));
            }

            // The name styling is checked apart from the image, so the current user's name is bold
            // even when they have a default avatar.
            if (itemsList.get(position).getUserLiveId().equalsIgnoreCase(mySocketId)) {
                holder.user_name_tv.setTextColor(context.getResources().getColor(R.color.new_heading_txt_color_22));
                holder.user_name_tv.setTypeface(ResourcesCompat.getFont(context, R.font.opensans_bold));
            } else {
                holder.user_name_tv.setTextColor(context.getResources().getColor(R.color.new_desc_txt_color));
                holder.user_name_tv.setTypeface(ResourcesCompat.getFont(context, R.font.opensans_semi_bold));
            }
        } catch (Exception e) {
            // An exception stops the bind part way. This row may then keep the colour and font
            // from the holder's earlier use.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The list must not be null, because its size is read directly.
        return itemsList.size();
    }

    public void updateListItem(List<ResponseGetLiveChallengeGroupUserListItem> itemsList, String mySocketId) {
        try {
            this.itemsList = itemsList;
            this.mySocketId = mySocketId;
            // Rebinds every row, so both the new list and a changed socket id take effect at once.
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up its three child views once by id when the row is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView profile_civ;
        TextView user_name_tv;
        ImageView country_flag_iv;

        public ViewHolder(View itemView) {
            super(itemView);
            try {
                profile_civ = itemView.findViewById(R.id.profile_civ);
                user_name_tv = itemView.findViewById(R.id.user_name_tv);
                country_flag_iv = itemView.findViewById(R.id.country_flag_iv);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
