/*
 * Fills RecyclerView rows with the user's challenge history, giving each ChallengesItem either a
 * result layout (won, lost or draw) or an expired/pending layout. Which branch runs depends on the
 * item's status, on whether both players and a winner are present, and on comparing the user id in
 * default SharedPreferences with the player and winner ids. The user's avatar URL and id are read
 * again through getPrefString on every bind, using the Facebook SDK application context.
 * updateListItem swaps the backing list and redraws every row. Tapping a row sends its position,
 * lowercase game key and challenge id to the MvpView2.
 */
package com.evmerel.superneuron.UI.Adapter;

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

import com.bumptech.glide.Glide;
import com.facebook.FacebookSdk;
import com.evmerel.superneuron.R;
import com.evmerel.superneuron.UI.Model.response.getChallengeHistory.ChallengesItem;
import com.evmerel.superneuron.Utilities.ConstantData;
import com.evmerel.superneuron.Utilities.MvpView2;
import com.evmerel.superneuron.Utilities.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MyChallengesAdapter extends RecyclerView.Adapter<MyChallengesAdapter.ViewHolder> {
    /**
     * Receives row taps from the ViewHolder click listener.
     */
    MvpView2 mvpView;
    /**
     * Read by binding and by the click listener; updateListItem replaces it. It must be non-null
     * because getItemCount calls size() on it.
     */
    List<ChallengesItem> itemsList;
    /**
     * Supplies the strings and drawables for each row, and the Glide request scope.
     */
    Context context;

    public MyChallengesAdapter(Context context, List<ChallengesItem> itemsList, MvpView2 mvpView) {
        this.context = context;
        this.itemsList = itemsList;
        this.mvpView = mvpView;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so the layout params of the row's root resolve.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_challenges_adapter,
                parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Any exception during binding (null status or game, missing player, an unparseable stored
        // id) is printed here, and the row keeps whatever was set before the throw, including
        // values left over from a recycled row.
        try {
            // The key is lowercased so that mixed-case values such as "BlinkPro" match the
            // lowercase cases in setGameName.
            setGameName(itemsList.get(position).getGame().toLowerCase(), holder.game_name_tv, holder.game_img);
            holder.date_tv.setText(Utils.getActualDateFromTimeStamp(itemsList.get(position).getDate()));
            // A result layout needs player1, player2 and winner all present and a status that is
            // neither EXPIRED nor OPEN, compared case-insensitively. Every other item, including a
            // finished-looking one with a missing player, goes to the expired/pending branch.
            if (itemsList.get(position).getPlayer1() != null && itemsList.get(position).getPlayer2() != null
                    && itemsList.get(position).getWinner() != null && !itemsList.get(position).getStatus().equalsIgnoreCase("EXPIRED") && !itemsList.get(position).getStatus().equalsIgnoreCase("OPEN")) {
                // Visibilities are set on every bind because holders are reused, and a pending or
                // expired row may have hidden these views before.
                holder.waiting_tv.setVisibility(View.VISIBLE);
                holder.waiting_img.setVisibility(View.GONE);
                holder.winner_lo.setVisibility(View.VISIBLE);
                holder.winner_lo_2.setVisibility(View.VISIBLE);
                // The user's own avatar is loaded only when the USER_PROFILE preference is
                // non-empty. Otherwise profile_img keeps whatever image it already showed.
                if (getPrefString(FacebookSdk.getApplicationContext(), ConstantData.USER_PROFILE, null) != null &&
                        !getPrefString(FacebookSdk.getApplicationContext(), ConstantData.USER_PROFILE, null).equalsIgnoreCase("")) {
                    Glide.with(context).load(getPrefString(FacebookSdk.getApplicationContext(),
                            ConstantData.USER_PROFILE, null))
                            .error(R.mipmap.leaderboard_avatar_4).into(holder.profile_img);
                }
                // The user id is stored as a string under the key named by R.string.used_id and
                // parsed for each comparison. If the preference is missing, parseInt(null) throws,
                // and the row is left partly bound by the outer catch.
                if (itemsList.get(position).getWinner() != null && Integer.parseInt(getPrefString(FacebookSdk.getApplicationContext(), context.getResources().getString(R.string.used_id), null)) == (itemsList.get(position).getWinner().getId())) {
                    holder.winner_name_tv.setText(context.getString(R.string.you));
                    // The user is the winner. This styling is applied again below once the scores
                    // are checked for a draw.
                    holder.main_lo.setBackground(context.getDrawable(R.drawable.rect_my_challenge_won_bg_new));
                    holder.waiting_tv.setText(context.getResources().getString(R.string.you_won));
                    holder.waiting_tv.setBackground(context.getResources().getDrawable(R.drawable.rect_challenge_won));
                    holder.crown_iv.setVisibility(View.VISIBLE);
                    holder.crown_iv_2.setVisibility(View.INVISIBLE);
                    // The right-hand name is whichever player is not the user.
                    if (Integer.parseInt(getPrefString(FacebookSdk.getApplicationContext(), context.getResources()
                            .getString(R.string.used_id), null))== (itemsList.get(position).getPlayer1().getId())) {
                        holder.winner_name_tv_2.setText(itemsList.get(position).getPlayer2().getFirst());
                    } else {
                        holder.winner_name_tv_2.setText(itemsList.get(position).getPlayer1().getFirst());
                    }
                    // The winner's side shows the higher score. For example, player1 7 and player2
                    // 4 gives 7 on the left and 4 on the right. Equal scores take the else branch
                    // and show the same numbers.
                    if (itemsList.get(position).getPlayer1Score() > itemsList.get(position).getPlayer2Score()) {
                        holder.winner_score_tv.setText("" + itemsList.get(position).getPlayer1Score());
                        holder.winner_score_tv_2.setText("" + itemsList.get(position).getPlayer2Score());
                    } else {
                        holder.winner_score_tv.setText("" + itemsList.get(position).getPlayer2Score());
                        holder.winner_score_tv_2.setText("" + itemsList.get(position).getPlayer1Score());
                    }
                    // In the win layout the right-hand avatar comes from the loser image URL. A
                    // null or empty URL, or a failed load, shows leaderboard_avatar_3.
                    if (itemsList.get(position).getLooserImageUrl() != null && !itemsList.get(position).getLooserImageUrl().equalsIgnoreCase("")) {
                        Glide.with(context).load(itemsList.get(position).getLooserImageUrl()).
                                error(R.mipmap.leaderboard_avatar_3).into(holder.profile_img_2);
                    } else {
                        Glide.with(context).load(R.mipmap.leaderboard_avatar_3).into(holder.profile_img_2);
                    }
                    // Equal scores override the win styling even though a winner id exists. For
                    // example, 5 to 5 shows the draw background, the draw text with "!" stripped,
                    // and neither crown.
                    if (itemsList.get(position).getPlayer1Score() == itemsList.get(position).getPlayer2Score()) {
                        holder.main_lo.setBackground(context.getDrawable(R.drawable.rect_my_challenge_draw_bg_new));
                        holder.waiting_tv.setText(context.getResources().getString(R.string.draw).replace("!", ""));
                        holder.waiting_tv.setBackground(context.getResources().getDrawable(R.drawable.rect_challenge_draw));
                        holder.crown_iv.setVisibility(View.INVISIBLE);
                        holder.crown_iv_2.setVisibility(View.INVISIBLE);
                    } else {
                        holder.main_lo.setBackground(context.getDrawable(R.drawable.rect_my_challenge_won_bg_new));
                        holder.waiting_tv.setText(context.getResources().getString(R.string.you_won));
                        holder.waiting_tv.setBackground(context.getResources().getDrawable(R.drawable.rect_challenge_won));
                        holder.crown_iv.setVisibility(View.VISIBLE);
                        holder.crown_iv_2.setVisibility(View.INVISIBLE);
                    }
                } else {
                    // Reached whenever the stored user id differs from the winner's id, so the
                    // loss styling is applied first and the scores are checked below.
                    holder.waiting_tv.setText(context.getResources().getString(R.string.you_lost));
                    holder.waiting_tv.setBackground(context.getResources().getDrawable(R.drawable.rect_challenge_loss));
                    holder.winner_name_tv.setText(context.getString(R.string.you));
                    // The right-hand name is the winner's first name, or the literal "Guest" when
                    // that name is null.
                    if (itemsList.get(position).getWinner() != null && itemsList.get(position).getWinner().getFirst() != null) {
                        holder.winner_name_tv_2.setText(itemsList.get(position).getWinner().getFirst());
                    } else {
                        holder.winner_name_tv_2.setText("Guest");
                    }
                    holder.main_lo.setBackground(context.getDrawable(R.drawable.rect_my_challenge_lost_bg_new));
                    holder.crown_iv.setVisibility(View.INVISIBLE);
                    holder.crown_iv_2.setVisibility(View.VISIBLE);
                    // The opponent won here, so the higher score goes on the right. For example,
                    // player1 3 and player2 8 gives 8 on the right and 3 on the left.
                    if (itemsList.get(position).getPlayer1Score() > itemsList.get(position).getPlayer2Score()) {
                        holder.winner_score_tv_2.setText("" + itemsList.get(position).getPlayer1Score());
                        holder.winner_score_tv.setText("" + itemsList.get(position).getPlayer2Score());
                    } else {
                        holder.winner_score_tv_2.setText("" + itemsList.get(position).getPlayer2Score());
                        holder.winner_score_tv.setText("" + itemsList.get(position).getPlayer1Score());
                    }
                    // In the loss layout the right-hand avatar comes from the user image URL, with
                    // the same avatar_3 fallback.
                    if (itemsList.get(position).getUserImageUrl() != null && !itemsList.get(position).getUserImageUrl().equalsIgnoreCase("")) {
                        Glide.with(context).load(itemsList.get(position).getUserImageUrl())
                                .error(R.mipmap.leaderboard_avatar_3).into(holder.profile_img_2);
                    } else {
                        Glide.with(context).load(R.mipmap.leaderboard_avatar_3).into(holder.profile_img_2);
                    }
                    // A tie overrides the loss styling in the same way as in the win branch,
                    // hiding both crowns.
                    if (itemsList.get(position).getPlayer1Score() == itemsList.get(position).getPlayer2Score()) {
                        holder.main_lo.setBackground(context.getDrawable(R.drawable.rect_my_challenge_draw_bg_new));
                        holder.waiting_tv.setText(context.getResources().getString(R.string.draw).replace("!", ""));
                        holder.waiting_tv.setBackground(context.getResources().getDrawable(R.drawable.rect_challenge_draw));
                        holder.crown_iv.setVisibility(View.INVISIBLE);
                        holder.crown_iv_2.setVisibility(View.INVISIBLE);
                    } else {
                        holder.main_lo.setBackground(context.getDrawable(R.drawable.rect_my_challenge_lost_bg_new));
                        holder.waiting_tv.setText(context.getResources().getString(R.string.you_lost));
                        holder.waiting_tv.setBackground(context.getResources().getDrawable(R.drawable.rect_challenge_loss));
                        holder.crown_iv.setVisibility(View.INVISIBLE);
                        holder.crown_iv_2.setVisibility(View.VISIBLE);
                    }

                }
            } else {
                // Expired and pending rows start with both player blocks hidden. Only the pending
                // branch shows them again.
                holder.waiting_tv.setVisibility(View.VISIBLE);
                holder.waiting_img.setVisibility(View.GONE);
                holder.winner_lo.setVisibility(View.GONE);
                holder.winner_lo_2.setVisibility(View.GONE);
                // EXPIRED is matched case-insensitively. It gets a mipmap background, the expired
                // label, and no player blocks.
                if (itemsList.get(position).getStatus().equalsIgnoreCase("EXPIRED")) {
                    holder.main_lo.setBackground(context.getDrawable(R.mipmap.challenge_item_bg_expired_new_2));
                    holder.waiting_tv.setText(context.getResources().getString(R.string.expired));
                    holder.waiting_tv.setBackground(context.getResources().getDrawable(R.drawable.rect_challenge_expired));
                    holder.winner_lo.setVisibility(View.GONE);
                    holder.winner_lo_2.setVisibility(View.GONE);
                } else {
                    // Every non-expired item that failed the result check lands here as pending,
                    // including OPEN items and those missing player2 or a winner.
                    holder.main_lo.setBackground(context.getDrawable(R.mipmap.challenge_item_bg_pending_new_2));
                    holder.waiting_tv.setText(context.getResources().getString(R.string.pending));
                    holder.waiting_tv.setBackground(context.getResources().getDrawable(R.drawable.rect_challenge_pending));
                    holder.winner_lo.setVisibility(View.VISIBLE);
                    holder.winner_lo_2.setVisibility(View.VISIBLE);
                    holder.crown_iv.setVisibility(View.INVISIBLE);
                    holder.crown_iv_2.setVisibility(View.INVISIBLE);
                    // Applies when player1Score equals -1 and the stored user id matches player1.
                    // The user's own score then shows the waiting text instead of a number.
                    if (itemsList.get(position).getPlayer1Score() == -1 && Integer.parseInt(getPrefString(FacebookSdk.getApplicationContext(), context.getResources()
                            .getString(R.string.used_id), null)) ==
                            (itemsList.get(position).getPlayer1().getId())) {
                        if (getPrefString(FacebookSdk.getApplicationContext(), ConstantData.USER_PROFILE, null) != null &&
                                !getPrefString(FacebookSdk.getApplicationContext(), ConstantData.USER_PROFILE, null).equalsIgnoreCase("")) {
                            Glide.with(context).load(getPrefString(FacebookSdk.getApplicationContext(),
                                    ConstantData.USER_PROFILE, null))
                                    .error(R.mipmap.leaderboard_avatar_4).into(holder.profile_img);
                        }
                        holder.winner_name_tv.setText(context.getString(R.string.you));
                        holder.winner_score_tv.setText(context.getString(R.string.waiting));
                        // player2 can be null for a pending challenge. In that case the right side
                        // shows the opponent placeholder and the waiting text.
                        if (itemsList.get(position).getPlayer2() != null) {
                            holder.winner_name_tv_2.setText(itemsList.get(position).getPlayer2().getFirst());
                            holder.winner_score_tv_2.setText("" + itemsList.get(position).getPlayer2Score());
                        } else {
                            holder.winner_name_tv_2.setText(context.getString(R.string.oppenent));
                            holder.winner_score_tv_2.setText(context.getString(R.string.waiting));
                        }

                    } else {
                        // The user is player1 and no opponent has joined yet, so the user's actual
                        // score is shown next to the opponent placeholder.
                        if (Integer.parseInt(getPrefString(FacebookSdk.getApplicationContext(), context.getResources()
                                .getString(R.string.used_id), null)) == (itemsList.get(position).getPlayer1().getId()) && itemsList.get(position).getPlayer2() == null) {
                            if (getPrefString(FacebookSdk.getApplicationContext(), ConstantData.USER_PROFILE, null) != null &&
                                    !getPrefString(FacebookSdk.getApplicationContext(), ConstantData.USER_PROFILE, null).equalsIgnoreCase("")) {
                                Glide.with(context).load(getPrefString(FacebookSdk.getApplicationContext(),
                                        ConstantData.USER_PROFILE, null))
                                        .error(R.mipmap.leaderboard_avatar_4).into(holder.profile_img);
                            }
                            holder.winner_name_tv.setText(context.getString(R.string.you));
                            holder.winner_score_tv.setText("" + itemsList.get(position).getPlayer1Score());
                            holder.winner_name_tv_2.setText(context.getString(R.string.oppenent));
                            holder.winner_score_tv_2.setText(context.getString(R.string.waiting));
                        } else {
                            // Otherwise the user is shown on the left with their own score, and
                            // the other player is named on the right with the waiting text.
                            boolean isPlayer1 = Integer.parseInt(getPrefString(FacebookSdk.getApplicationContext(), context.getResources()
                                    .getString(R.string.used_id), null)) == (itemsList.get(position).getPlayer1().getId());
                            // Reaching here with isPlayer1 true means player2 is non-null, because
                            // the previous check took the null-player2 case. That lets the
                            // opponent name below read player2 without a null check.
                            if (getPrefString(FacebookSdk.getApplicationContext(), ConstantData.USER_PROFILE, null) != null &&
                                    !getPrefString(FacebookSdk.getApplicationContext(), ConstantData.USER_PROFILE, null).equalsIgnoreCase("")) {
                                Glide.with(context).load(getPrefString(FacebookSdk.getApplicationContext(),
                                        ConstantData.USER_PROFILE, null))
                                        .error(R.mipmap.leaderboard_avatar_4).into(holder.profile_img);
                            }
                            holder.winner_name_tv.setText(context.getString(R.string.you));
                            // The user's own score is player1's score when the user is player1,
                            // and player2's score otherwise.
                            holder.winner_score_tv.setText("" + (isPlayer1 ? itemsList.get(position).getPlayer1Score() : itemsList.get(position).getPlayer2Score()));
                            holder.winner_name_tv_2.setText(isPlayer1 ? itemsList.get(position).getPlayer2().getFirst() : itemsList.get(position).getPlayer1().getFirst());
                            holder.winner_score_tv_2.setText(context.getString(R.string.waiting));
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The row count follows the current list, so updateListItem must be followed by a notify,
        // which it does itself.
        return itemsList.size();
    }

    // =============================== Custom Methods ============================================================= //
    public void updateListItem(List<ChallengesItem> list) {
        try {
            // Keeps the caller's list reference as given. notifyDataSetChanged then rebinds every
            // visible row rather than computing item-level changes.
            this.itemsList = list;
            notifyDataSetChanged();
        } catch (Exception exce) {
            exce.printStackTrace();
        }
    }

    /**
     * Maps lowercase game keys to display names. "aftermatch" and "aftermath" share one label. An
     * unknown key clears the text, and game_img is never touched. A null key throws at
     * the switch.
     */
    private void setGameName(String game_name, TextView game_name_tv, ImageView game_img) {
        switch (game_name) {
            case "aftermatch":
            case "aftermath":
                game_name_tv.setText(context.getString(R.string.after_math));
                break;
            case "blink":
                game_name_tv.setText(context.getString(R.string.blink));
                break;
            case "blinkpro":
                game_name_tv.setText(context.getString(R.string.blink_pro));
                break;
            case "brainflash":
                game_name_tv.setText(context.getString(R.string.brain_flash));
                break;
            case "dancingball":
                game_name_tv.setText(context.getString(R.string.dancing_balls));
                break;
            case "dualfocus":
                game_name_tv.setText(context.getString(R.string.dual_focus));
                break;
            case "dualfocuspro":
                game_name_tv.setText(context.getString(R.string.dual_focus_pro));
                break;

            case "matchit":
                game_name_tv.setText(context.getString(R.string.match_it));
                break;

            case "matchitpro":
                game_name_tv.setText(context.getString(R.string.match_it_pro));
                break;
            case "memorymatrix":
                game_name_tv.setText(context.getString(R.string.memory_matrix));
                break;
            case "memorymatrixpro":
                game_name_tv.setText(context.getString(R.string.memory_matrix_pro));
                break;

            case "moneygame":
                game_name_tv.setText(context.getString(R.string.money_game));
                break;
            case "reversal":
                game_name_tv.setText(context.getString(R.string.reversal));
                break;
            case "reversalpro":
                game_name_tv.setText(context.getString(R.string.reversal_pro));
                break;
            case "solveit":
                game_name_tv.setText(context.getString(R.string.solve_it));
                break;
            case "speedshop":
                game_name_tv.setText(context.getString(R.string.speed_shop));
                break;
            case "shapes":
                game_name_tv.setText(context.getResources().getString(R.string.shapes));
                break;
            case "spotit":
                game_name_tv.setText(context.getResources().getString(R.string.spot_it));
                break;
            case "spotitpro":
                game_name_tv.setText(context.getResources().getString(R.string.spot_it_pro));
                break;
            case "tracktheroute":
                game_name_tv.setText(context.getResources().getString(R.string.track_the_route));
                break;
            // Clearing the text stops a recycled row from keeping the previous row's game name
            // when the key is unknown.
            default:
                game_name_tv.setText("");
                break;
        }
    }

    /*
    * Get shared Pref data as a String
     * */
    private static String getPrefString(Context context, String key, String defValue) {
        // Reads the app's default SharedPreferences. Callers pass null as the default, so an
        // absent key yields null, which the callers' null checks or parseInt then meet.
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getString(key, defValue);
    }

    /**
     * Declared as an inner class so the click listener can reach the adapter's current itemsList
     * and mvpView.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView game_img;
        TextView game_name_tv;
        TextView date_tv;
        TextView waiting_tv;
        ImageView waiting_img;
        RelativeLayout main_lo;
        RelativeLayout winner_lo;
        CircleImageView profile_img;
        TextView winner_name_tv;
        TextView winner_score_tv;
        RelativeLayout winner_lo_2;
        CircleImageView profile_img_2;
        TextView winner_name_tv_2;
        TextView winner_score_tv_2;
        ImageView crown_iv;
        ImageView crown_iv_2;

        // ================================ View Holder ============================================================= //
        public ViewHolder(View itemView) {
            super(itemView);
            try {
                // game_img is looked up and passed to setGameName, which leaves it unchanged.
                game_img = itemView.findViewById(R.id.game_img);
                game_name_tv = itemView.findViewById(R.id.game_name_tv);
                date_tv = itemView.findViewById(R.id.date_tv);
                waiting_tv = itemView.findViewById(R.id.waiting_tv);
                waiting_img = itemView.findViewById(R.id.waiting_img);
                winner_lo = itemView.findViewById(R.id.winner_lo);
                profile_img = itemView.findViewById(R.id.profile_img);
                winner_name_tv = itemView.findViewById(R.id.winner_name_tv);
                winner_score_tv = itemView.findViewById(R.id.winner_score_tv);
                crown_iv = itemView.findViewById(R.id.crown_iv);
                main_lo = itemView.findViewById(R.id.main_lo);
                winner_lo_2 = itemView.findViewById(R.id.winner_lo_2);
                crown_iv_2 = itemView.findViewById(R.id.crown_iv_2);
                profile_img_2 = itemView.findViewById(R.id.profile_img_2);
                winner_name_tv_2 = itemView.findViewById(R.id.winner_name_tv_2);
                winner_score_tv_2 = itemView.findViewById(R.id.winner_score_tv_2);

                // The position is read at click time, so it matches the current list after
                // updateListItem. If the row is no longer in the adapter, getAdapterPosition
                // returns -1, and the resulting exception from get is caught below.
                itemView.setOnClickListener(v -> {
                    try {
                        // The game key is lowercased the same way as in onBindViewHolder. The
                        // trailing false and "" arguments are passed unchanged on every click.
                        mvpView.getClickPosition(getAdapterPosition(), itemsList.get(getAdapterPosition()).getGame().toLowerCase(),
                                itemsList.get(getAdapterPosition()).getChallengeId(),false,"");
                    } catch (Exception exce) {
                        exce.printStackTrace();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
