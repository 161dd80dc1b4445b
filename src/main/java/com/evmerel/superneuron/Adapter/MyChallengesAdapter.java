/*
 * Fills a RecyclerView with challenge history entries. onCreateViewHolder inflates
 * my_challenges_adapter rows, and ViewHolder caches their child views. onBindViewHolder sets the
 * game name and image through setGameName, then the date, then either a waiting state or the
 * winner's name and score. The winner's id is compared with a user id read from default shared
 * preferences, and that comparison also picks the row background. The list is held by reference
 * and replaced as a whole by updateListItem, which makes the list rebind.
 */
package com.evmerel.superneuron.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.FacebookSdk;
import com.evmerel.superneuron.Model.response.getChallengeHistory.ChallengesItem;
import com.evmerel.superneuron.R;
import com.evmerel.superneuron.Utilities.MvpView2;
import com.evmerel.superneuron.Utilities.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MyChallengesAdapter extends RecyclerView.Adapter<MyChallengesAdapter.ViewHolder> {
    Context context;
    /**
     * Assigned directly, not copied, so changes the caller makes to the same list appear on the
     * next bind.
     */
    List<ChallengesItem> itemsList;
    MvpView2 mvpView;


    public MyChallengesAdapter(Context context, List<ChallengesItem> itemList, MvpView2 mvpView) {
        this.context = context;
        this.itemsList = itemList;
        this.mvpView = mvpView;

    }

    @Override
    public MyChallengesAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.my_challenges_adapter, parent, false);
        return new MyChallengesAdapter.ViewHolder(view);
    }

    @SuppressLint({"SetTextI18n", "UseCompatLoadingForDrawables"})
    @Override
    public void onBindViewHolder(@NonNull MyChallengesAdapter.ViewHolder holder, int position) {
        // Any exception, such as a null game, is only printed.
        // Fields not yet set keep whatever a recycled holder showed before.
        try {

            // The game key is lowercased before matching, so "BlinkPro" and "blinkpro" select the
            // same case; a null game throws here and skips the rest of the binding.
            setGameName(itemsList.get(position).getGame().toLowerCase(), holder.game_name_tv, holder.game_img);
            holder.date_tv.setText(Utils.getActualDateFromTimeStamp(itemsList.get(position).getDate()));

            // A challenge missing either player counts as pending; each visibility is set in both
            // branches because holders are recycled and would otherwise keep the previous row's
            // state.
            if (itemsList.get(position).getPlayer1() == null || itemsList.get(position).getPlayer2() == null) {
                holder.waiting_tv.setVisibility(View.VISIBLE);
                holder.waiting_img.setVisibility(View.VISIBLE);
                holder.winner_lo.setVisibility(View.GONE);
                holder.main_lo.setBackground(context.getDrawable(R.mipmap.challenge_item_bg_pending_new));

            } else {
                holder.waiting_tv.setVisibility(View.GONE);
                holder.waiting_img.setVisibility(View.GONE);
                holder.winner_lo.setVisibility(View.VISIBLE);

                // The user id is stored as a string preference under the used_id resource key. A
                // missing value or a missing winner means the current user is not shown as winner.
                String u_id_pref = getPrefString(FacebookSdk.getApplicationContext(), context.getResources().getString(R.string.used_id), null);
                // Both players present but no winner: the name is blanked and the other-winner
                // background is used.
                if (itemsList.get(position).getWinner() == null) {
                    holder.winner_name_tv.setText("");
                    holder.main_lo.setBackground(context.getDrawable(R.mipmap.challenge_item_bg_other_winner_new));
                } else if (u_id_pref != null && Integer.parseInt(u_id_pref) == itemsList.get(position).getWinner().getId()) {
                    holder.winner_name_tv.setText(context.getString(R.string.you));
                    holder.main_lo.setBackground(context.getDrawable(R.mipmap.challenge_item_bg_winner_new));
                } else {
                    // A winner without a first name is shown as the fixed text Guest.
                    if (itemsList.get(position).getWinner().getFirst() != null) {
                        holder.winner_name_tv.setText(itemsList.get(position).getWinner().getFirst());
                    } else {
                        holder.winner_name_tv.setText("Guest");
                    }
                    holder.main_lo.setBackground(context.getDrawable(R.mipmap.challenge_item_bg_other_winner_new));
                }
                // Shows the higher of the two scores whoever won; on a tie the second player's
                // score is used, so 7 and 5 gives 7 and 5 and 5 gives 5.
                if (itemsList.get(position).getPlayer1Score() > itemsList.get(position).getPlayer2Score()) {
                    holder.winner_score_tv.setText(String.valueOf(itemsList.get(position).getPlayer1Score()));
                } else {
                    holder.winner_score_tv.setText(String.valueOf(itemsList.get(position).getPlayer2Score()));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Throws if the list is null, since neither the constructor nor updateListItem checks it.
        return itemsList.size();
    }


    /**
     * Swaps in the new list reference and asks the RecyclerView to rebind rows as a whole rather
     * than by changed ranges.
     */
    public void updateListItem(List<ChallengesItem> itemList) {
        try {
            this.itemsList = itemList;
            this.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Maps a lowercased game key to a display name and an image. A key with no matching case
     * leaves both views untouched, so a recycled row could keep another game's label. "matchit"
     * and "matchitpro" use the same image.
     */
    private void setGameName(String gameName, TextView game_name_tv, ImageView game_img) {
        switch (gameName) {
            case "aftermatch":
                game_name_tv.setText(context.getString(R.string.after_math));
                game_img.setImageDrawable(context.getDrawable(R.mipmap.my_challenge_after_math_img));
                break;
            case "blink":
                game_name_tv.setText(context.getString(R.string.blink));
                game_img.setImageDrawable(context.getDrawable(R.mipmap.my_challenge_blink_img));
                break;
            case "blinkpro":
                game_name_tv.setText(context.getString(R.string.blink_pro));
                game_img.setImageDrawable(context.getDrawable(R.mipmap.my_challenge_blink_pro_img));
                break;
            case "brainflash":
                game_name_tv.setText(context.getString(R.string.brain_flash));
                game_img.setImageDrawable(context.getDrawable(R.mipmap.my_challenge_brain_flash_img));
                break;
            case "dancingball":
                game_name_tv.setText(context.getString(R.string.dancing_balls));
                game_img.setImageDrawable(context.getDrawable(R.mipmap.my_challenge_dancing_balls_img));
                break;
            case "dualfocus":
                game_name_tv.setText(context.getString(R.string.dual_focus));
                game_img.setImageDrawable(context.getDrawable(R.mipmap.my_challenge_dual_focus_img));
                break;
            case "dualfocuspro":
                game_name_tv.setText(context.getString(R.string.dual_focus_pro));
                game_img.setImageDrawable(context.getDrawable(R.mipmap.my_challenge_dual_focus_pro_img));
                break;
            case "matchit":
                game_name_tv.setText(context.getString(R.string.match_it));
                game_img.setImageDrawable(context.getDrawable(R.mipmap.my_challenge_match_it_img));
                break;
            case "matchitpro":
                game_name_tv.setText(context.getString(R.string.match_it_pro));
                game_img.setImageDrawable(context.getDrawable(R.mipmap.my_challenge_match_it_img));
                break;
            case "memorymatrix":
                game_name_tv.setText(context.getString(R.string.memory_matrix));
                game_img.setImageDrawable(context.getDrawable(R.mipmap.my_challenge_memory_matrix_img));
                break;
            case "memorymatrixpro":
                game_name_tv.setText(context.getString(R.string.memory_matrix_pro));
                game_img.setImageDrawable(context.getDrawable(R.mipmap.my_challenge_memory_matrix_pro_img));
                break;
            case "moneygame":
                game_name_tv.setText(context.getString(R.string.money_game));
                game_img.setImageDrawable(context.getDrawable(R.mipmap.my_challenge_money_game_img));
                break;
            case "reversal":
                game_name_tv.setText(context.getString(R.string.reversal));
                game_img.setImageDrawable(context.getDrawable(R.mipmap.my_challenge_reversal_img));
                break;
            case "reversalpro":
                game_name_tv.setText(context.getString(R.string.reversal_pro));
                game_img.setImageDrawable(context.getDrawable(R.mipmap.my_challenge_reversal_pro_img));
                break;
            case "solveit":
                game_name_tv.setText(context.getString(R.string.solve_it));
                game_img.setImageDrawable(context.getDrawable(R.mipmap.my_challenge_solve_it_img));
                break;
            case "speedshop":
                game_name_tv.setText(context.getString(R.string.speed_shop));
                game_img.setImageDrawable(context.getDrawable(R.mipmap.my_challenge_speed_shop_img));
                break;
        }
    }


    /**
     * Reads the app's default SharedPreferences and returns defaultValue when the key is absent; a
     * non-string value stored under the key makes getString throw ClassCastException.
     */
    private static String getPrefString(Context context, String key, String defaultValue) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString(key, defaultValue);
    }


    @SuppressLint("NonConstantResourceId")
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView game_img;
        TextView game_name_tv;
        TextView date_tv;
        TextView waiting_tv;
        RelativeLayout winner_lo;
        CircleImageView profile_img;
        TextView winner_name_tv;
        TextView winner_score_tv;
        ImageView waiting_img;
        RelativeLayout main_lo;

        public ViewHolder(View itemView) {
            super(itemView);
            try {
                game_img = itemView.findViewById(R.id.game_img);
                game_name_tv = itemView.findViewById(R.id.game_name_tv);
                date_tv = itemView.findViewById(R.id.date_tv);
                waiting_tv = itemView.findViewById(R.id.waiting_tv);
                winner_lo = itemView.findViewById(R.id.winner_lo);
                profile_img = itemView.findViewById(R.id.profile_img);
                winner_name_tv = itemView.findViewById(R.id.winner_name_tv);
                winner_score_tv = itemView.findViewById(R.id.winner_score_tv);
                waiting_img = itemView.findViewById(R.id.waiting_img);
                main_lo = itemView.findViewById(R.id.main_lo);

                // Looks up the tapped item by the holder's current adapter position; a detached
                // holder reports NO_POSITION (-1), get then throws and the catch prints it.
                itemView.setOnClickListener(view -> {
                    try {
                        itemsList.get(getAdapterPosition()).getPlayer1Score();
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
