/*
 * Binds group live-challenge history entries to RecyclerView rows. Each row shows the game's
 * display name, category and picture (chosen by setGameName from the entry's lowercased game key),
 * the score with at most one decimal place, and the rank as "rank/total". Ranks 1, 2 and 3 get the
 * won background and a visible win icon, and every other rank gets the plain history background.
 * Tapping a row sends its adapter position to the MvpView with the tag "live_challenge".
 * updateListItem replaces the whole list and redraws every row.
 */
package com.evmerel.superneuron.UI.LiveChallenge.history.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.superneuron.R;
import com.evmerel.superneuron.UI.LiveChallenge.history.model.getLiveChallengeGroupHistory.ListItem;
import com.evmerel.superneuron.Utilities.MvpView;

import java.text.DecimalFormat;
import java.util.List;

public class MyChallengesGroupAdapter extends RecyclerView.Adapter<MyChallengesGroupAdapter.ViewHolder> {

    /**
     * Used to resolve the strings and drawables each time a row is bound.
     */
    Context context;
    /**
     * Stored as the caller's own list, not a copy, so changes the caller makes to it appear at the
     * next notify.
     */
    List<ListItem> itemsList;
    /**
     * Receives row clicks from every ViewHolder, so it must be set before the first tap.
     */
    MvpView mvpView;
    /**
     * Formats the score with at most one fractional digit and drops a trailing ".0". For example,
     * 12.0 becomes "12" and 7.26 becomes "7.3".
     */
    DecimalFormat decimal_format = new DecimalFormat("#.#");

    public MyChallengesGroupAdapter(Context context, List<ListItem> itemsList, MvpView mvpView) {
        this.context = context;
        this.itemsList = itemsList;
        this.mvpView = mvpView;
    }

    @Override
    public MyChallengesGroupAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the row's layout params resolve against the RecyclerView.
        // attachToRoot is false because the RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_challenges_live_challenge_adapter, parent, false);
        return new MyChallengesGroupAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyChallengesGroupAdapter.ViewHolder holder, int position) {
        try {
            // The key is lowercased here because the switch in setGameName matches
            // case-sensitively. A null game throws before anything is set, the catch below logs
            // it, and the row keeps what its recycled views last showed.
            setGameName(itemsList.get(position).getGame().toLowerCase(),holder.game_name_tv, holder.game_category_tv, holder.game_iv);
            holder.score_tv.setText(""+decimal_format.format(itemsList.get(position).getScore()));
            // Ranks and player counts are formatted as whole numbers. For example, rank 4 out of
            // 20 players shows "4/20".
            holder.rank_tv.setText(String.format("%d/%d", itemsList.get(position).getRank(), itemsList.get(position).getTotalPlayers()));
            // Both branches set the background and the win icon, so a recycled row that last
            // showed a top-three entry does not keep the won styling.
            if (itemsList.get(position).getRank()==1 || itemsList.get(position).getRank()==2 || itemsList.get(position).getRank()==3){
                holder.main_lo.setBackground(context.getResources().getDrawable(R.drawable.rect_my_challenge_won_bg_new));
                holder.win_iv.setVisibility(View.VISIBLE);
            }else{
                holder.main_lo.setBackground(context.getResources().getDrawable(R.drawable.rect_game_play_history));
                // INVISIBLE rather than GONE keeps the icon's space, so the layout of the row does
                // not shift between winning and other rows.
                holder.win_iv.setVisibility(View.INVISIBLE);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The count always comes from the list currently held, so it matches whatever
        // updateListItem last supplied.
        return itemsList.size();
    }

    /**
     * Swaps the list reference and calls notifyDataSetChanged, which rebinds every visible row.
     * There is no item-level diff, so all rows redraw even if only one changed.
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
     * An inner (non-static) class, so the click listener can reach the adapter's mvpView field.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView game_name_tv,game_category_tv,rank_tv,score_tv;
        ImageView game_iv,win_iv;
        RelativeLayout main_lo;

        public ViewHolder(View itemView) {
            super(itemView);
            try {
                game_iv = (ImageView) itemView.findViewById(R.id.game_iv);
                game_name_tv = (TextView) itemView.findViewById(R.id.game_name_tv);
                game_category_tv = (TextView) itemView.findViewById(R.id.game_category_tv);
                score_tv = (TextView) itemView.findViewById(R.id.score_tv);
                rank_tv = (TextView) itemView.findViewById(R.id.rank_tv);
                win_iv = (ImageView) itemView.findViewById(R.id.win_iv);
                main_lo = (RelativeLayout) itemView.findViewById(R.id.main_lo);
                // One listener is set per holder when it is created. getAdapterPosition is read at
                // the time of the click, so it reflects the row's current position after any data
                // change. During a pending layout it can be RecyclerView.NO_POSITION, and that
                // value is passed on as it is.
                itemView.setOnClickListener(v -> {
                    try {
                        mvpView.getClickPosition(getAdapterPosition(),"live_challenge");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Maps a lowercased game key to the display name, category text and background image. Spaces
     * are removed first, so "spot it" matches "spotit". A key with no case clears both texts and
     * leaves the image as the previously bound row set it.
     */
    private void setGameName(String name, TextView game_name_tv,TextView game_category_tv, ImageView game_iv){
        try{
            // Only space characters are removed; other whitespace stays. For example, "memory
            // matrix" becomes "memorymatrix" and matches the memory-matrix case.
            String game_name =name.replaceAll(" ","");
            // String switch matching uses equals, so the key must already be lowercased and free
            // of spaces for a case to match.
            switch (game_name){
                case "dualfocus":
                    game_name_tv.setText(context.getResources().getString(R.string.dual_focus));
                    game_category_tv.setText(context.getResources().getString(R.string.attention));
                    game_iv.setImageResource(R.mipmap.cognitive_game_bg_dual_focus_new);
                    break;
                case "blink":
                    game_name_tv.setText(context.getResources().getString(R.string.blink));
                    game_category_tv.setText(context.getResources().getString(R.string.attention));
                    game_iv.setImageResource(R.mipmap.cognitive_game_bg_blink_new);
                    break;
                case "spotit":
                    game_name_tv.setText(context.getResources().getString(R.string.spot_it));
                    game_category_tv.setText(context.getResources().getString(R.string.processing));
                    game_iv.setImageResource(R.mipmap.cognitive_game_bg_spot_it_new);
                    break;
                case "speedshop":
                    game_name_tv.setText(context.getResources().getString(R.string.speed_shop));
                    game_category_tv.setText(context.getResources().getString(R.string.processing));
                    game_iv.setImageResource(R.mipmap.cognitive_game_bg_speed_shop_new);
                    break;
                case "solveit":
                    game_name_tv.setText(context.getResources().getString(R.string.solve_it));
                    game_category_tv.setText(context.getResources().getString(R.string.problem));
                    game_iv.setImageResource(R.mipmap.cognitive_game_bg_solve_it_new);
                    break;
                case "shapes":
                    game_name_tv.setText(context.getResources().getString(R.string.shapes));
                    game_category_tv.setText(context.getResources().getString(R.string.visual_only));
                    game_iv.setImageResource(R.mipmap.cognitive_game_bg_shapes_new);
                    break;
                case "brainflash":
                    game_name_tv.setText(context.getResources().getString(R.string.brain_flash));
                    game_category_tv.setText(context.getResources().getString(R.string.processing));
                    game_iv.setImageResource(R.mipmap.cognitive_game_bg_brain_flash_new);
                    break;
                case "moneygame":
                    game_name_tv.setText(context.getResources().getString(R.string.money_game));
                    game_category_tv.setText(context.getResources().getString(R.string.problem));
                    game_iv.setImageResource(R.mipmap.cognitive_game_bg_money_game_new);
                    break;
                // Two keys share this branch, so either spelling from the server shows the same
                // game.
                case "memorymatrix":
                case "matrix":
                    game_name_tv.setText(context.getResources().getString(R.string.memory_matrix));
                    game_category_tv.setText(context.getResources().getString(R.string.memory));
                    game_iv.setImageResource(R.mipmap.cognitive_game_bg_memory_matrix_new);
                    break;
                case "reversal":
                    game_name_tv.setText(context.getResources().getString(R.string.reversal));
                    game_category_tv.setText(context.getResources().getString(R.string.flexibility));
                    game_iv.setImageResource(R.mipmap.cognitive_game_bg_reversal_new);
                    break;
                case "dualfocuspro":
                    game_name_tv.setText(context.getResources().getString(R.string.dual_focus_pro));
                    game_category_tv.setText(context.getResources().getString(R.string.attention));
                    game_iv.setImageResource(R.mipmap.cognitive_game_bg_dual_focus_pro_new);
                    break;
                case "blinkpro":
                    game_name_tv.setText(context.getResources().getString(R.string.blink_pro));
                    game_category_tv.setText(context.getResources().getString(R.string.attention));
                    game_iv.setImageResource(R.mipmap.cognitive_game_bg_blink_pro_new);
                    break;
                // Two keys share this branch, in the same way as the memory-matrix case above.
                case "memorymatrixpro":
                case "matrixpro":
                    game_name_tv.setText(context.getResources().getString(R.string.memory_matrix_pro));
                    game_category_tv.setText(context.getResources().getString(R.string.memory));
                    game_iv.setImageResource(R.mipmap.cognitive_game_bg_memory_matrix_pro_new);
                    break;
                case "spotitpro":
                    game_name_tv.setText(context.getResources().getString(R.string.spot_it_pro));
                    game_category_tv.setText(context.getResources().getString(R.string.processing));
                    game_iv.setImageResource(R.mipmap.cognitive_game_bg_spot_it_pro_new);
                    break;
                // Both spellings map to the same game text and image.
                case "aftermath":
                case "aftermatch":
                    game_name_tv.setText(context.getResources().getString(R.string.after_math));
                    game_category_tv.setText(context.getResources().getString(R.string.problem));
                    game_iv.setImageResource(R.mipmap.cognitive_game_bg_after_math_new);
                    break;
                case "reversalpro":
                    game_name_tv.setText(context.getResources().getString(R.string.reversal_pro));
                    game_category_tv.setText(context.getResources().getString(R.string.flexibility));
                    game_iv.setImageResource(R.mipmap.cognitive_game_bg_reversal_pro_new);
                    break;
                case "dancingball":
                    game_name_tv.setText(context.getResources().getString(R.string.dancing_balls));
                    game_category_tv.setText(context.getResources().getString(R.string.visual_only));
                    game_iv.setImageResource(R.mipmap.cognitive_game_bg_dancing_balls_new);
                    break;
                case "tracktheroute":
                    game_name_tv.setText(context.getResources().getString(R.string.track_the_route));
                    game_category_tv.setText(context.getResources().getString(R.string.memory));
                    game_iv.setImageResource(R.mipmap.cognitive_game_bg_track_the_route_new);
                    break;
                case "matchit":
                    game_name_tv.setText(context.getResources().getString(R.string.match_it));
                    game_category_tv.setText(context.getResources().getString(R.string.flexibility));
                    game_iv.setImageResource(R.mipmap.cognitive_game_bg_match_it_new);
                    break;
                case "matchitpro":
                    game_name_tv.setText(context.getResources().getString(R.string.match_it_pro));
                    game_category_tv.setText(context.getResources().getString(R.string.flexibility));
                    game_iv.setImageResource(R.mipmap.cognitive_game_bg_match_it_pro_new);
                    break;
                default:
                    game_name_tv.setText("");
                    game_category_tv.setText("");
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
