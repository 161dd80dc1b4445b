/*
 * Fills RecyclerView rows for the leaderboard entries that come after the top three. Each row gets
 * its rank, capitalized name, score, country flag and an avatar. A missing image picks one of six
 * default avatars based on the row's position. The row whose live id matches mySocketId gets
 * heavier fonts, an accent score colour and a tinted background. Both styling branches set the
 * same properties, because recycled holders must drop styling left over from earlier rows.
 * updateListItem swaps the list and the id together and rebinds every row.
 */
package com.evmerel.superneuron.UI.LiveChallenge.group.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blongho.country_data.World;
import com.bumptech.glide.Glide;
import com.evmerel.superneuron.R;
import com.evmerel.superneuron.UI.LiveChallenge.group.model.GetLiveChallengeGroupResult.ScoreListItem;
import com.evmerel.superneuron.Utilities.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class LiveChallengeGroupResultAdapter extends RecyclerView.Adapter<LiveChallengeGroupResultAdapter.myviewholder> {

    /**
     * Index 0 of this list is shown as rank 4.
     */
    List<ScoreListItem> modelLeaderBoards;
    Context context;
    /**
     * A row counts as the current user when its live id equals this value, ignoring case; a null
     * value matches no row.
     */
    String mySocketId;

    public LiveChallengeGroupResultAdapter(Context context, List<ScoreListItem> modelLeaderBoards, String mySocketId) {
        this.context = context;
        this.modelLeaderBoards = modelLeaderBoards;
        this.mySocketId = mySocketId;
    }

    @Override
    public myviewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_challenge_group_result_adapter, parent, false);
        return new myviewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LiveChallengeGroupResultAdapter.myviewholder holder, int position) {
        try {
            ScoreListItem model = modelLeaderBoards.get(position);
            // The top three ranks are shown separately, so this list starts at rank 4.
            int rank = position + 4;

            // The extra view shows only for single-digit ranks, 4 to 9. Positions 0 to 5 show it,
            // and position 6 gives rank 10 and hides it.
            if (rank <= 9) {
                holder.zero_no_tv.setVisibility(View.VISIBLE);
            } else {
                holder.zero_no_tv.setVisibility(View.GONE);
            }
            holder.rank_no.setText(String.valueOf(rank));
            holder.name.setText(Utils.capitalize(model.getUsersName()));
            holder.score.setText(String.valueOf(model.getScore()));
            // The flag is cleared when there is no country code, so a recycled row does not keep
            // the flag of the row it showed before.
            if (model.getCountryCode() == null) {
                holder.country_flag_iv.setImageDrawable(null);
            } else {
                // The code is lowercased before the lookup, so "US" and "us" give the same flag.
                holder.country_flag_iv.setImageResource(World.getFlagOf(model.getCountryCode().toLowerCase()));
            }

            // With no image, the avatar is chosen from position modulo 6. For example, position 7
            // gives 7 % 6 = 1 and loads avatar 2.
            if (model.getUserImage() == null || model.getUserImage().equalsIgnoreCase("")) {
                if (position % 6 == 0) {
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
            } else {
                // Carriage returns are removed from the image URL before loading, and a failed
                // load shows avatar 6 in place of the picture.
                Glide.with(context)
                        .load(model.getUserImage()
                                .replaceAll("\\r", ""))
                        .error(R.mipmap.leaderboard_avatar_6)
                        .into(holder.profile_img);
            }

            // A null user live id throws here and ends up in the catch below.
            if (model.getUserLiveId().equalsIgnoreCase(mySocketId)) {
                holder.profile_img.setBorderColor(Color.parseColor("#FFFFFF"));
                // The current user's avatar gets a 2-pixel white border only when a real image is
                // loaded; default avatars get none.
                if (model.getUserImage() == null || model.getUserImage().equalsIgnoreCase("")) {
                    holder.profile_img.setBorderWidth(0);
                } else {
                    holder.profile_img.setBorderWidth(2);
                }

                Typeface typeface = ResourcesCompat.getFont(context, R.font.bookman_old_style_600);
                holder.score.setTypeface(typeface);
                holder.score.setTextColor(context.getResources().getColor(R.color.new_pink_secondary));
                holder.name.setTypeface(ResourcesCompat.getFont(context, R.font.opensans_bold));
                holder.main_lo.setBackgroundColor(Color.parseColor("#FFF9ED"));
            } else {
                // This branch resets the border, fonts, score colour and background so a holder
                // last used for the current user is restyled.
                holder.profile_img.setBorderColor(Color.parseColor("#FFFFFF"));
                holder.profile_img.setBorderWidth(0);

                Typeface typeface = ResourcesCompat.getFont(context, R.font.bookman_old_style_400);
                holder.score.setTypeface(typeface);
                holder.score.setTextColor(context.getResources().getColor(R.color.new_heading_txt_color_22));
                holder.name.setTypeface(ResourcesCompat.getFont(context, R.font.opensans_regular));
                holder.main_lo.setBackgroundColor(Color.parseColor("#17C4C4C4"));
            }

        } catch (Exception e) {
            // Any failure while binding, such as a null live id, is only logged. Fields set
            // before it keep their new values. Later ones keep what the recycled holder showed
            // before.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The list must not be null, because its size is read directly.
        return modelLeaderBoards.size();
    }

    public void updateListItem(List<ScoreListItem> modelLeaderBoards, String mySocketId) {
        try {
            this.modelLeaderBoards = modelLeaderBoards;
            this.mySocketId = mySocketId;
            // Every row is rebound, since the highlighted row depends on mySocketId as well as on
            // the list.
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up its child views once by id when the row is created, so each bind reuses them.
     */
    public class myviewholder extends RecyclerView.ViewHolder {
        TextView name, score, rank_no, zero_no_tv;
        CircleImageView profile_img;
        LinearLayout main_lo;
        ImageView country_flag_iv;

        public myviewholder(View itemView) {
            super(itemView);
            try {
                name = itemView.findViewById(R.id.name);
                // The score text lives in the view with id score2.
                score = itemView.findViewById(R.id.score2);
                rank_no = itemView.findViewById(R.id.rank_no_tv);
                profile_img = itemView.findViewById(R.id.profile_img);
                zero_no_tv = itemView.findViewById(R.id.zero_no_tv);
                main_lo = itemView.findViewById(R.id.main_lo);
                country_flag_iv = itemView.findViewById(R.id.country_flag_iv);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads a string from the default shared preferences and returns defValue when the key has no
     * entry.
     */
    private static String getPrefString(Context context, String key, String defValue) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getString(key, defValue);
    }
}
