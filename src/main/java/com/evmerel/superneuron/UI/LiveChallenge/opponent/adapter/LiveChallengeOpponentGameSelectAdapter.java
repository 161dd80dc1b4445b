/*
 * Fills a RecyclerView with an opponent's game list, where each row shows a game's title, artwork,
 * category label and category icon, and the selected game gets a marker. onBindViewHolder
 * lowercases each item's game string and strips its spaces. setGameName turns that key into a
 * fixed index, then turns the index into string and mipmap resources. The selection is held in
 * currentGameSelectedPosition, which is compared with each item's id rather than its row position.
 * Only updateListItem changes it, and it also swaps the list and redraws every row. A row tap does
 * not change the selection here; it only reports the tapped item's id and raw game string to the
 * MvpView.
 */
package com.evmerel.superneuron.UI.LiveChallenge.opponent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.superneuron.R;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.model.response.getOpponentDetail.GamesItem;
import com.evmerel.superneuron.Utilities.MvpView;

import java.util.List;

/**
 * Binding, clicks and updates each catch any exception and print it, so a failing item is logged
 * while the rest of the list keeps working.
 */
public class LiveChallengeOpponentGameSelectAdapter extends RecyclerView.Adapter<LiveChallengeOpponentGameSelectAdapter.ViewHolder> {
    /**
     * Used only to load strings and drawables in setGameName; row inflation uses the parent's
     * context instead.
     */
    Context context;
    /**
     * Read by index both during binding and inside the click listener, so a tap resolves against
     * whatever list updateListItem last installed.
     */
    List<GamesItem> itemsList;
    /**
     * Receives every row tap through getClickPosition(id, game).
     */
    MvpView mvpView;
    /**
     * Compared with each item's getId(), not with a row index, so it holds an id; with the
     * starting -1, only an item whose id is itself -1 would show as selected.
     */
    int currentGameSelectedPosition = -1;

    /**
     * Stores the list reference directly; later replacements go through updateListItem.
     */
    public LiveChallengeOpponentGameSelectAdapter(
            Context context,
            List<GamesItem> itemsList,
            MvpView mvpView
    ) {
        this.context = context;
        this.itemsList = itemsList;
        this.mvpView = mvpView;
    }

    @NonNull
    @Override
    public LiveChallengeOpponentGameSelectAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the row's layout params are resolved against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_challenge_opponnet_game_select_adapter, parent, false);
        return new LiveChallengeOpponentGameSelectAdapter.ViewHolder(view);
    }

    /**
     * Runs for each row as it scrolls into view and for every row after notifyDataSetChanged, so
     * it must fully reset a recycled holder.
     */
    @Override
    public void onBindViewHolder(@NonNull LiveChallengeOpponentGameSelectAdapter.ViewHolder holder, int position) {
        try {
            // The lookup key is the game string lowercased with spaces removed, e.g. "Memory
            // Matrix" becomes "memorymatrix", which setGameName maps to index 11. A null game or
            // bad position lands in the catch below, which prints it and skips the rest of this
            // row's binding.
            setGameName(itemsList.get(position).getGame().toLowerCase().replaceAll(" ", ""),
                    holder.game_name_tv, holder.game_img, holder.game_category_tv, holder.game_category_iv);
            // Both branches set visibility and alpha because a recycled holder may still carry the
            // previous row's state; the selected row shows the marker image and dims its artwork
            // to 0.7.
            if (currentGameSelectedPosition == itemsList.get(position).getId()) {
                holder.game_selected_iv.setVisibility(View.VISIBLE);
                holder.game_img.setAlpha(0.7f);
            } else {
                holder.game_selected_iv.setVisibility(View.GONE);
                holder.game_img.setAlpha(1.0f);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // No null check, so the list given to the constructor or to updateListItem must be
        // non-null.
        return itemsList.size();
    }

    /**
     * currentPosition is stored as the selected id, so the caller passes the chosen item's getId()
     * value, not its adapter position; -1, or any id absent from the list, shows no marker.
     */
    public void updateListItem(List<GamesItem> itemsList, int currentPosition) {
        try {
            this.itemsList = itemsList;
            this.currentGameSelectedPosition = currentPosition;
            // Redraws every row because both the list and the selection may have changed; no
            // per-item diff is computed.
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An inner, non-static class, so its click listener can read the adapter's current itemsList
     * and mvpView fields.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView game_img, game_category_iv, game_selected_iv;
        TextView game_name_tv;
        TextView game_category_tv;

        public ViewHolder(View itemView) {
            super(itemView);
            try {
                // The five views are looked up once per holder, so each bind only sets their
                // content.
                game_img = itemView.findViewById(R.id.game_img);
                game_name_tv = itemView.findViewById(R.id.game_name_tv);
                game_category_tv = itemView.findViewById(R.id.game_category_tv);
                game_category_iv = itemView.findViewById(R.id.game_category_iv);
                game_selected_iv = itemView.findViewById(R.id.game_selected_iv);
                // One listener is set when the holder is created; it finds its item through
                // getAdapterPosition at tap time, so it stays correct after the holder is rebound
                // to another row.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // getAdapterPosition returns -1 (NO_POSITION) while the row is being
                            // removed or the data has just changed; get(-1) then throws and the
                            // catch drops the tap. The game string is passed raw, not as the
                            // lowercased key used for display.
                            mvpView.getClickPosition(itemsList.get(getAdapterPosition()).getId(), itemsList.get(getAdapterPosition()).getGame());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /*
    set game name, image, category text and category icon
     */
    private void setGameName(String name, TextView name_tv, ImageView imgView, TextView game_category_tv,
                             ImageView game_category_iv) {
        // A name that matches no case keeps -1, which the default case below handles by clearing
        // all four views, so a recycled row shows nothing from its previous game.
        int gameIndex = -1;
        try {
            // This first switch turns the normalized key into an index and the second picks
            // resources by index, so two spellings of one game can share a single display.
            switch (name) {
                case "moneygame": {
                    gameIndex = 14;
                    break;
                }
                case "reversal": {
                    gameIndex = 15;
                    break;
                }
                case "dualfocus": {
                    gameIndex = 6;
                    break;
                }
                case "dualfocuspro": {
                    gameIndex = 7;
                    break;
                }
                case "tracktheroute": {
                    gameIndex = 22;
                    break;
                }
                case "spotit": {
                    gameIndex = 20;
                    break;
                }
                case "spotitpro": {
                    gameIndex = 21;
                    break;
                }
                case "brainflash": {
                    gameIndex = 4;
                    break;
                }
                case "dancingball": {
                    gameIndex = 5;
                    break;
                }
                case "shapes": {
                    gameIndex = 19;
                    break;
                }
                case "blink": {
                    gameIndex = 2;
                    break;
                }
                // Both keys give 11, so either spelling shows the memory matrix title, artwork and
                // memory category.
                case "matrix":
                case "memorymatrix": {
                    gameIndex = 11;
                    break;
                }
                case "solveit": {
                    gameIndex = 17;
                    break;
                }
                // Both keys give 13, which shows the pro artwork and title with the same memory
                // category as index 11.
                case "memorymatrixpro":
                case "matrixpro": {
                    gameIndex = 13;
                    break;
                }
                case "matchit": {
                    gameIndex = 8;
                    break;
                }
                case "reversalpro": {
                    gameIndex = 16;
                    break;
                }
                case "blinkpro": {
                    gameIndex = 3;
                    break;
                }
                case "aftermath": {
                    gameIndex = 1;
                    break;
                }
                case "speedshop": {
                    gameIndex = 18;
                    break;
                }
                case "matchitpro": {
                    gameIndex = 9;
                    break;
                }
                // aftermatch gets 0 and aftermath gets 1, but the second switch sends both to the
                // same after-math title, artwork and problem category.
                case "aftermatch": {
                    gameIndex = 0;
                    break;
                }
            }

            // Every case sets all four views, so a recycled row never keeps the previous game's
            // text or images. Categories are shared: problem (indexes 0, 1, 14, 17), attention (2,
            // 3, 6, 7), speed with the processing icon (4, 18, 20, 21), visual (5, 19),
            // flexibility (8, 9, 15, 16) and memory (11, 13, 22).
            switch (gameIndex) {
                case 0:
                case 1: {
                    // Strings and drawables come from the adapter's context, so they follow that
                    // context's locale and screen density.
                    name_tv.setText(context.getResources().getString(R.string.after_math));
                    imgView.setImageDrawable(context.getResources().getDrawable(R.mipmap.cognitive_game_bg_after_math_new));
                    game_category_tv.setText(context.getResources().getString(R.string.problem));
                    game_category_iv.setImageResource(R.mipmap.ic_problem_icon_new_dark);
                    break;
                }
                case 2: {
                    name_tv.setText(context.getResources().getString(R.string.blink));
                    imgView.setImageDrawable(context.getResources().getDrawable(R.mipmap.cognitive_game_bg_blink_new));
                    game_category_tv.setText(context.getResources().getString(R.string.attention));
                    game_category_iv.setImageResource(R.mipmap.ic_attention_icon_new_dark);
                    break;
                }
                case 3: {
                    name_tv.setText(context.getResources().getString(R.string.blink_pro));
                    imgView.setImageDrawable(context.getResources().getDrawable(R.mipmap.cognitive_game_bg_blink_pro_new));
                    game_category_tv.setText(context.getResources().getString(R.string.attention));
                    game_category_iv.setImageResource(R.mipmap.ic_attention_icon_new_dark);
                    break;
                }
                case 4: {
                    name_tv.setText(context.getResources().getString(R.string.brain_flash));
                    imgView.setImageDrawable(context.getResources().getDrawable(R.mipmap.cognitive_game_bg_brain_flash_new));
                    game_category_tv.setText(context.getResources().getString(R.string.speed));
                    game_category_iv.setImageResource(R.mipmap.ic_processing_icon_new_dark);
                    break;
                }
                case 5: {
                    name_tv.setText(context.getResources().getString(R.string.dancing_balls));
                    imgView.setImageDrawable(context.getResources().getDrawable(R.mipmap.cognitive_game_bg_dancing_balls_new));
                    game_category_tv.setText(context.getResources().getString(R.string.visual_only));
                    game_category_iv.setImageResource(R.mipmap.ic_visual_icon_new_dark);
                    break;
                }
                case 6: {
                    name_tv.setText(context.getResources().getString(R.string.dual_focus));
                    imgView.setImageDrawable(context.getResources().getDrawable(R.mipmap.cognitive_game_bg_dual_focus_new));
                    game_category_tv.setText(context.getResources().getString(R.string.attention));
                    game_category_iv.setImageResource(R.mipmap.ic_attention_icon_new_dark);
                    break;
                }
                case 7: {
                    name_tv.setText(context.getResources().getString(R.string.dual_focus_pro));
                    imgView.setImageDrawable(context.getResources().getDrawable(R.mipmap.cognitive_game_bg_dual_focus_pro_new));
                    game_category_tv.setText(context.getResources().getString(R.string.attention));
                    game_category_iv.setImageResource(R.mipmap.ic_attention_icon_new_dark);
                    break;
                }
                case 8: {
                    name_tv.setText(context.getResources().getString(R.string.match_it));
                    imgView.setImageDrawable(context.getResources().getDrawable(R.mipmap.cognitive_game_bg_match_it_new));
                    game_category_tv.setText(context.getResources().getString(R.string.flexibility));
                    game_category_iv.setImageResource(R.mipmap.ic_flexibility_icon_new_dark);
                    break;
                }
                case 9: {
                    name_tv.setText(context.getResources().getString(R.string.match_it_pro));
                    imgView.setImageDrawable(context.getResources().getDrawable(R.mipmap.cognitive_game_bg_match_it_pro_new));
                    game_category_tv.setText(context.getResources().getString(R.string.flexibility));
                    game_category_iv.setImageResource(R.mipmap.ic_flexibility_icon_new_dark);
                    break;
                }
                case 10:
                case 11: {
                    name_tv.setText(context.getResources().getString(R.string.memory_matrix));
                    imgView.setImageDrawable(context.getResources().getDrawable(R.mipmap.cognitive_game_bg_memory_matrix_new));
                    game_category_tv.setText(context.getResources().getString(R.string.memory));
                    game_category_iv.setImageResource(R.mipmap.ic_memory_icon_new_dark);
                    break;
                }
                case 12:
                case 13: {
                    name_tv.setText(context.getResources().getString(R.string.memory_matrix_pro));
                    imgView.setImageDrawable(context.getResources().getDrawable(R.mipmap.cognitive_game_bg_memory_matrix_pro_new));
                    game_category_tv.setText(context.getResources().getString(R.string.memory));
                    game_category_iv.setImageResource(R.mipmap.ic_memory_icon_new_dark);
                    break;
                }
                case 14: {
                    name_tv.setText(context.getResources().getString(R.string.money_game));
                    imgView.setImageDrawable(context.getResources().getDrawable(R.mipmap.cognitive_game_bg_money_game_new));
                    game_category_tv.setText(context.getResources().getString(R.string.problem));
                    game_category_iv.setImageResource(R.mipmap.ic_problem_icon_new_dark);
                    break;
                }
                case 15: {
                    name_tv.setText(context.getResources().getString(R.string.reversal));
                    imgView.setImageDrawable(context.getResources().getDrawable(R.mipmap.cognitive_game_bg_reversal_new));
                    game_category_tv.setText(context.getResources().getString(R.string.flexibility));
                    game_category_iv.setImageResource(R.mipmap.ic_flexibility_icon_new_dark);
                    break;
                }
                case 16: {
                    name_tv.setText(context.getResources().getString(R.string.reversal_pro));
                    imgView.setImageDrawable(context.getResources().getDrawable(R.mipmap.cognitive_game_bg_reversal_pro_new));
                    game_category_tv.setText(context.getResources().getString(R.string.flexibility));
                    game_category_iv.setImageResource(R.mipmap.ic_flexibility_icon_new_dark);
                    break;
                }
                case 17: {
                    name_tv.setText(context.getResources().getString(R.string.solve_it));
                    imgView.setImageDrawable(context.getResources().getDrawable(R.mipmap.cognitive_game_bg_solve_it_new));
                    game_category_tv.setText(context.getResources().getString(R.string.problem));
                    game_category_iv.setImageResource(R.mipmap.ic_problem_icon_new_dark);
                    break;
                }
                case 18: {
                    name_tv.setText(context.getResources().getString(R.string.speed_shop));
                    imgView.setImageDrawable(context.getResources().getDrawable(R.mipmap.cognitive_game_bg_speed_shop_new));
                    game_category_tv.setText(context.getResources().getString(R.string.speed));
                    game_category_iv.setImageResource(R.mipmap.ic_processing_icon_new_dark);
                    break;
                }
                case 19: {
                    name_tv.setText(context.getResources().getString(R.string.shapes));
                    imgView.setImageDrawable(context.getResources().getDrawable(R.mipmap.cognitive_game_bg_shapes_new));
                    game_category_tv.setText(context.getResources().getString(R.string.visual_only));
                    game_category_iv.setImageResource(R.mipmap.ic_visual_icon_new_dark);
                    break;
                }
                case 20: {
                    name_tv.setText(context.getResources().getString(R.string.spot_it));
                    imgView.setImageDrawable(context.getResources().getDrawable(R.mipmap.cognitive_game_bg_spot_it_new));
                    game_category_tv.setText(context.getResources().getString(R.string.speed));
                    game_category_iv.setImageResource(R.mipmap.ic_processing_icon_new_dark);
                    break;
                }
                case 21: {
                    name_tv.setText(context.getResources().getString(R.string.spot_it_pro));
                    imgView.setImageDrawable(context.getResources().getDrawable(R.mipmap.cognitive_game_bg_spot_it_pro_new));
                    game_category_tv.setText(context.getResources().getString(R.string.speed));
                    game_category_iv.setImageResource(R.mipmap.ic_processing_icon_new_dark);
                    break;
                }
                case 22: {
                    name_tv.setText(context.getResources().getString(R.string.track_the_route));
                    imgView.setImageDrawable(context.getResources().getDrawable(R.mipmap.cognitive_game_bg_track_the_route_new));
                    game_category_tv.setText(context.getResources().getString(R.string.memory));
                    game_category_iv.setImageResource(R.mipmap.ic_memory_icon_new_dark);
                    break;
                }
                // The first switch yields only -1 or one of the handled indexes, so this runs just
                // for unmatched keys; "Memory-Matrix", for example, becomes "memory-matrix", whose
                // hyphen survives the space removal and matches nothing.
                default: {
                    name_tv.setText("");
                    imgView.setImageDrawable(null);
                    game_category_tv.setText("");
                    game_category_iv.setImageDrawable(null);
                    break;
                }
            }
        } catch (Exception e) {
            // A null view from findViewById or a missing resource ends up here; any views set
            // before the failure keep their new values.
            e.printStackTrace();
        }
    }
}
