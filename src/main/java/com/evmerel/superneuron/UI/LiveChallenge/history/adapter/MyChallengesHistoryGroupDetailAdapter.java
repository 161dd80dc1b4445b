/*
 * Shows the leaderboard rows of a group live challenge's result detail, where position 0 is
 * displayed as rank 4. Each row shows the rank, the capitalised name, the score, a country flag
 * and a profile picture loaded through Glide. When an entry has no image URL, a fallback avatar is
 * picked by position. The entry whose user id matches mySocketId gets highlighted fonts, colours
 * and background. Every bind sets each styled property in both cases, so recycled rows never carry
 * another row's highlight. updateListItem replaces the list and the id together.
 */
package com.evmerel.superneuron.UI.LiveChallenge.history.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blongho.country_data.World;
import com.bumptech.glide.Glide;
import com.evmerel.superneuron.R;
import com.evmerel.superneuron.UI.LiveChallenge.history.model.getLiveChallengeGroupHistoryDetail.DataItem;
import com.evmerel.superneuron.Utilities.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MyChallengesHistoryGroupDetailAdapter extends RecyclerView.Adapter<MyChallengesHistoryGroupDetailAdapter.myviewholder> {
    Context context;
    List<DataItem> modelLeaderBoards;
    /**
     * Compared ignoring case against String.valueOf of each entry's user id to find the current
     * user's row.
     */
    String mySocketId;

    public MyChallengesHistoryGroupDetailAdapter(Context context, List<DataItem> modelLeaderBoards,String mySocketId) {
        this.context = context;
        this.modelLeaderBoards = modelLeaderBoards;
        this.mySocketId = mySocketId;
    }

    @Override
    public myviewholder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        final View inflate = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.live_challenge_group_result_adapter, viewGroup, false);
        return new myviewholder(inflate);
    }

    @Override
    public void onBindViewHolder(myviewholder myviewholder, int position) {
        try{
            DataItem modelLeaderBoard = this.modelLeaderBoards.get(position);
            // The first three ranks are shown elsewhere, so this list starts at rank 4
            int rankNo=position+4;
            // zero_no_tv is visible for ranks 4 to 9 and gone from rank 10 up. For example,
            // position 5 gives rank 9 (visible), and position 6 gives rank 10 (gone).
            if(rankNo<=9) {
                myviewholder.zero_no_tv.setVisibility(View.VISIBLE);
            }else{
                myviewholder.zero_no_tv.setVisibility(View.GONE);
            }
            myviewholder.rank_no.setText(String.valueOf(rankNo));
            myviewholder.name.setText(Utils.capitalize(modelLeaderBoard.getName()));
            myviewholder.score.setText(String.valueOf(modelLeaderBoard.getScore()));
            // The country code is lowercased before the flag lookup. A null code clears the flag
            // so the row does not keep an earlier user's flag.
            if (modelLeaderBoard.getCountryCode() != null) {
                myviewholder.country_flag_iv.setImageResource(World.getFlagOf(modelLeaderBoard.getCountryCode().toLowerCase()));
            } else {
                myviewholder.country_flag_iv.setImageDrawable(null);
            }
            //Set Image
            if (modelLeaderBoard.getImage() != null && !modelLeaderBoard.getImage().equalsIgnoreCase("")) {
                Glide.with(this.context).load(modelLeaderBoard.getImage().replaceAll("\\r", "")).error(R.mipmap.leaderboard_avatar_6).into(myviewholder.profile_img);
            } else if (position % 6 == 0) {
                Glide.with(this.context).load(Integer.valueOf(R.mipmap.leaderboard_avatar_1)).into(myviewholder.profile_img);
            } else if (position % 6 == 1) {
                Glide.with(this.context).load(Integer.valueOf(R.mipmap.leaderboard_avatar_2)).into(myviewholder.profile_img);
            } else if (position % 6 == 2) {
                Glide.with(this.context).load(Integer.valueOf(R.mipmap.leaderboard_avatar_3)).into(myviewholder.profile_img);
            } else if (position % 6 == 3) {
                Glide.with(this.context).load(Integer.valueOf(R.mipmap.leaderboard_avatar_4)).into(myviewholder.profile_img);
            } else if (position % 6 == 4) {
                Glide.with(this.context).load(Integer.valueOf(R.mipmap.leaderboard_avatar_5)).into(myviewholder.profile_img);
            } else if (position % 6 == 5) {
                Glide.with(this.context).load(Integer.valueOf(R.mipmap.leaderboard_avatar_6)).into(myviewholder.profile_img);
            } else {
                Glide.with(this.context).load(Integer.valueOf(R.mipmap.leaderboard_avatar_3)).into(myviewholder.profile_img);
            }

            if (String.valueOf(modelLeaderBoard.getUserId()).equalsIgnoreCase(mySocketId)) {
                myviewholder.profile_img.setBorderColor(Color.parseColor("#FFFFFF"));
                // On the current user's row, the border width is 2 only when a real image was
                // loaded. A default avatar gets width 0.
                if (modelLeaderBoard.getImage() != null && !modelLeaderBoard.getImage().equalsIgnoreCase("")) {
                    myviewholder.profile_img.setBorderWidth(2);
                } else {
                    myviewholder.profile_img.setBorderWidth(0);
                }
                // Bold variants of the score and name fonts mark the current user's row. They are
                // loaded from font resources at each bind.
                Typeface myTypeface = ResourcesCompat.getFont(context, R.font.bookman_old_style_600);
                myviewholder.score.setTypeface(myTypeface);
                myviewholder.score.setTextColor(context.getResources().getColor(R.color.new_pink_secondary));
                myTypeface = ResourcesCompat.getFont(context,R.font.opensans_bold);
                myviewholder.name.setTypeface(myTypeface);
                myviewholder.main_lo.setBackgroundColor(Color.parseColor("#FFF9ED"));
            } else {
                myviewholder.profile_img.setBorderColor(Color.parseColor("#FFFFFF"));
                myviewholder.profile_img.setBorderWidth(0);
                Typeface myTypeface = ResourcesCompat.getFont(context,R.font.bookman_old_style_400);
                myviewholder.score.setTypeface(myTypeface);
                myviewholder.score.setTextColor(context.getResources().getColor(R.color.new_heading_txt_color_22));
                myTypeface = ResourcesCompat.getFont(context,R.font.opensans_regular);
                myviewholder.name.setTypeface(myTypeface);
                myviewholder.main_lo.setBackgroundColor(Color.parseColor("#17C4C4C4"));
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return this.modelLeaderBoards.size();
    }

    /**
     * Replaces the list and the matching id together, so the highlight is worked out against the
     * new data when notifyDataSetChanged rebinds every row.
     */
    public void updateListItem(List<DataItem> modelLeaderBoards,String socketId) {
        try {
            this.modelLeaderBoards = modelLeaderBoards;
            this.mySocketId = socketId;
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only looks up the row's views. No click listener is attached, so these rows do not respond
     * to taps.
     */
    public class myviewholder extends RecyclerView.ViewHolder {
        TextView name;
        TextView score;
        TextView rank_no;
        CircleImageView profile_img;
        TextView zero_no_tv;
        LinearLayout main_lo;
        ImageView country_flag_iv;

        public myviewholder( View view) {
            super(view);
            try {
                name = (TextView) view.findViewById(R.id.name);
                score = (TextView) view.findViewById(R.id.score2);
                rank_no = (TextView) view.findViewById(R.id.rank_no_tv);
                profile_img = (CircleImageView) view.findViewById(R.id.profile_img);
                zero_no_tv = (TextView) view.findViewById(R.id.zero_no_tv);
                main_lo = (LinearLayout) view.findViewById(R.id.main_lo);
                country_flag_iv = (ImageView) view.findViewById(R.id.country_flag_iv);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
