/*
 * Binds one-to-one live challenge history entries to rows that set the signed-in user against one
 * opponent. The entry's result string chooses the status text, crowns, win icon and backgrounds.
 * The user's own avatar and flag come from default shared preferences. The user id stored there is
 * compared with opponent1Id to decide which of the entry's two player slots is the user and which
 * is shown as the opponent. Tapping a row sends its position to the MvpView with the tag
 * "opponent".
 */
package com.evmerel.superneuron.UI.LiveChallenge.history.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blongho.country_data.World;
import com.bumptech.glide.Glide;
import com.evmerel.superneuron.R;
import com.evmerel.superneuron.UI.LiveChallenge.history.model.getLiveChallengeOpponentHistory.ListItem;
import com.evmerel.superneuron.Utilities.ConstantData;
import com.evmerel.superneuron.Utilities.MvpView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MyChallengesOpponentAdapter extends RecyclerView.Adapter<MyChallengesOpponentAdapter.ViewHolder> {

    Context context;
    List<ListItem> itemsList;
    /**
     * Receives row clicks from every ViewHolder and must be set before the first tap.
     */
    MvpView mvpView;

    public MyChallengesOpponentAdapter(Context context, List<ListItem> itemsList, MvpView mvpView) {
        this.context = context;
        this.itemsList = itemsList;
        this.mvpView = mvpView;
    }

    @Override
    public MyChallengesOpponentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_challenges_opponent_adapter, parent, false);
        return new MyChallengesOpponentAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyChallengesOpponentAdapter.ViewHolder holder, int position) {
        // Every branch below sets the status text, all three icons and both backgrounds, so
        // recycled rows never keep another result's look.
        try {
            // The result is matched ignoring case. Any value other than "won" or "lost" is shown
            // as a draw. A null result is also shown as a draw.
            if ("won".equalsIgnoreCase(itemsList.get(position).getResult())) {
                holder.status_tv.setText(context.getString(R.string.you_won_only));
                holder.win_iv.setVisibility(View.VISIBLE);
                holder.my_crown_iv.setVisibility(View.VISIBLE);
                holder.opponent_crown_iv.setVisibility(View.INVISIBLE);
                holder.status_tv.setBackground(context.getResources().getDrawable(R.drawable.rect_challenge_won));
                holder.main_lo.setBackground(context.getResources().getDrawable(R.drawable.rect_lco_challenge_won_bg_new));
            } else if ("lost".equalsIgnoreCase(itemsList.get(position).getResult())) {
                holder.status_tv.setText(context.getString(R.string.you_lost));
                holder.win_iv.setVisibility(View.INVISIBLE);
                holder.my_crown_iv.setVisibility(View.INVISIBLE);
                holder.opponent_crown_iv.setVisibility(View.VISIBLE);
                holder.status_tv.setBackground(context.getResources().getDrawable(R.drawable.rect_challenge_loss));
                holder.main_lo.setBackground(context.getResources().getDrawable(R.drawable.rect_my_challenge_lost_bg_new));

            } else {
                holder.status_tv.setText(context.getString(R.string.draw_only));
                holder.win_iv.setVisibility(View.INVISIBLE);
                holder.my_crown_iv.setVisibility(View.INVISIBLE);
                holder.opponent_crown_iv.setVisibility(View.INVISIBLE);
                holder.status_tv.setBackground(context.getResources().getDrawable(R.drawable.rect_challenge_draw));
                holder.main_lo.setBackground(context.getResources().getDrawable(R.drawable.rect_my_challenge_draw_bg_new));
            }
            // The user's own avatar URL is read from shared preferences on each bind. A failed
            // load shows avatar 4.
            Glide.with(context).load(getPrefString(context, ConstantData.USER_PROFILE, null)).error(R.mipmap.leaderboard_avatar_4).into(holder.my_profile_civ);
            // An empty default is used so toLowerCase never runs on null when no country code is
            // stored.
            int myFlag=World.getFlagOf(getPrefString(context,"country_code","").toLowerCase());
            holder.my_flag_iv.setImageResource(myFlag);
            // The key is the text of the R.string.used_id resource. If the stored id equals
            // opponent1Id ignoring case, the user is player 1 and the other slot shows player 2.
            // For example, opponent1Id 42 with stored "42" takes this branch. A missing stored id
            // compares as not equal, so the else branch treats the user as player 2.
            if (String.valueOf(itemsList.get(position).getOpponent1Id()).equalsIgnoreCase(getPrefString(context, context.getResources().getString(R.string.used_id), null))) {
                holder.my_score_tv.setText(String.valueOf(itemsList.get(position).getOpponent1Score()));
                // A null opponent image falls back to the error avatar. Carriage returns are
                // stripped before loading.
                Glide.with(context).load(itemsList.get(position).getOpponent2Image() == null ? null : itemsList.get(position).getOpponent2Image().replaceAll("\\r","")).error(R.mipmap.leaderboard_avatar_4).into(holder.opponent_profile_civ);
                holder.opponent_name_tv.setText(String.valueOf(itemsList.get(position).getOpponent2()));
                holder.opponent_score_tv.setText(String.valueOf(itemsList.get(position).getOpponent2Score()));
                // The flag is only set when a country is present. Otherwise it is cleared.
                if(itemsList.get(position).getOpponent2Country()!=null){
                    int opFlag=World.getFlagOf(itemsList.get(position).getOpponent2Country().toLowerCase());
                    holder.opponent_flag_iv.setImageResource(opFlag);
                } else {
                    holder.opponent_flag_iv.setImageDrawable(null);
                }
            } else {
                holder.my_score_tv.setText(String.valueOf(itemsList.get(position).getOpponent2Score()));
                Glide.with(context).load(itemsList.get(position).getOpponent1Image() == null ? null : itemsList.get(position).getOpponent1Image().replaceAll("\\r","")).error(R.mipmap.leaderboard_avatar_4).into(holder.opponent_profile_civ);
                holder.opponent_name_tv.setText(String.valueOf(itemsList.get(position).getOpponent1()));
                holder.opponent_score_tv.setText(String.valueOf(itemsList.get(position).getOpponent1Score()));
                if(itemsList.get(position).getOpponent1Country()!=null){
                    int opFlag=World.getFlagOf(itemsList.get(position).getOpponent1Country().toLowerCase());
                    holder.opponent_flag_iv.setImageResource(opFlag);
                } else {
                    holder.opponent_flag_iv.setImageDrawable(null);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        return itemsList.size();
    }

    /**
     * Swaps the list reference and redraws all rows with notifyDataSetChanged. The user's avatar,
     * flag and id are read again from preferences at each bind.
     */
    public void updateListItem(List<ListItem> itemsList) {
        try {
            this.itemsList = itemsList;
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An inner class, so the click listener can use the adapter's mvpView.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView status_tv, my_score_tv, opponent_name_tv, opponent_score_tv;
        ImageView win_iv, my_crown_iv, opponent_crown_iv,my_flag_iv,opponent_flag_iv;
        RelativeLayout main_lo;
        CircleImageView my_profile_civ,opponent_profile_civ;

        public ViewHolder(View itemView) {
            super(itemView);
            try {
                status_tv = (TextView) itemView.findViewById(R.id.status_tv);
                my_score_tv = (TextView) itemView.findViewById(R.id.my_score_tv);
                opponent_name_tv = (TextView) itemView.findViewById(R.id.opponent_name_tv);
                opponent_score_tv = (TextView) itemView.findViewById(R.id.opponent_score_tv);
                main_lo = (RelativeLayout) itemView.findViewById(R.id.main_lo);
                win_iv = (ImageView) itemView.findViewById(R.id.win_iv);
                my_crown_iv = (ImageView) itemView.findViewById(R.id.my_crown_iv);
                my_flag_iv = (ImageView) itemView.findViewById(R.id.my_flag_iv);
                opponent_crown_iv = (ImageView) itemView.findViewById(R.id.opponent_crown_iv);
                opponent_flag_iv = (ImageView) itemView.findViewById(R.id.opponent_flag_iv);
                my_profile_civ = (CircleImageView) itemView.findViewById(R.id.my_profile_civ);
                opponent_profile_civ = (CircleImageView) itemView.findViewById(R.id.opponent_profile_civ);
                // The position is read when the row is tapped, so it follows any later change to
                // the list.
                itemView.setOnClickListener(v -> {
                    try {
                        mvpView.getClickPosition(getAdapterPosition(), "opponent");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Reads a string from the default shared preferences
    private static String getPrefString(Context context, String key, String value) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString(key, value);
    }
}
