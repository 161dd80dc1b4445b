/*
 * Shows one day's streak of games from UserStreakItem data in two modes chosen by
 * IS_DAILY_STREAK_COMPLETED. Once the streak is completed, each row shows its rounded SNQ score
 * and a replay button. Before that, rows show a lock for pro games when the user is not
 * subscribed, a check mark for played games and an animated play button on the first unplayed row.
 * Taps on the row are checked against play order before "play_game" goes to MvpView, and replay
 * taps send "replay_game". The currentGame flag is shared by all binds and is consumed while rows
 * are bound, and only updateListItem sets it back.
 */
package com.evmerel.superneuron.UI.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.evmerel.superneuron.R;
import com.evmerel.superneuron.UI.responsemodel.DailyStreak.UserStreakItem;
import com.evmerel.superneuron.Utilities.MvpView;

import java.util.List;

public class DailyStreakAdapter extends RecyclerView.Adapter<DailyStreakAdapter.ViewHolder> {
    Context context;
    /**
     * Set only in the constructor within this class, and it decides whether pro games show a lock.
     */
    boolean IS_SUBSCRIBED = false;
    /**
     * Switches between score mode and play mode in binding, and turns off the row click entirely
     * when it is true. updateListItem can change it.
     */
    boolean IS_DAILY_STREAK_COMPLETED = false;
    /**
     * Marks that the current-game highlight has not yet been given out. The first unplayed row to
     * be bound claims it and sets this to false. Any unplayed row bound after that, including the
     * same row rebound after scrolling, takes the plain play-image branch until updateListItem
     * sets the flag back to true.
     */
    boolean currentGame = true;

    MvpView mvpView;

    /**
     * The order of this list is the required play order that the row click enforces.
     */
    List<UserStreakItem> itemsList;

    //constructor
    public DailyStreakAdapter(Context context, List<UserStreakItem> itemsList, boolean IS_SUBSCRIBED, boolean IS_DAILY_STREAK_COMPLETED, MvpView mvpView) {
        this.context = context;
        this.itemsList = itemsList;
        this.IS_SUBSCRIBED = IS_SUBSCRIBED;
        this.IS_DAILY_STREAK_COMPLETED = IS_DAILY_STREAK_COMPLETED;
        this.mvpView = mvpView;
    }

    //UI Views
    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout main_lo;
        LinearLayout snq_ll;
        ImageView game_iv, streak_status_iv, streak_lock_iv, replay_iv;
        TextView game_name_tv, game_category_tv, snq_tv;
        LottieAnimationView play_button_gif_iv;

        public ViewHolder(View itemView) {
            super(itemView);
            try {
                main_lo = (LinearLayout) itemView.findViewById(R.id.main_lo);
                snq_ll = (LinearLayout) itemView.findViewById(R.id.snq_ll);
                game_iv = (ImageView) itemView.findViewById(R.id.game_iv);
                streak_status_iv = (ImageView) itemView.findViewById(R.id.streak_status_iv);
                streak_lock_iv = (ImageView) itemView.findViewById(R.id.streak_lock_iv);
                replay_iv = (ImageView) itemView.findViewById(R.id.replay_iv);
                game_name_tv = (TextView) itemView.findViewById(R.id.game_name_tv);
                game_category_tv = (TextView) itemView.findViewById(R.id.game_category_tv);
                snq_tv = (TextView) itemView.findViewById(R.id.snq_tv);
                play_button_gif_iv = (LottieAnimationView) itemView.findViewById(R.id.play_button_gif_iv);

                //replay game
                replay_iv.setOnClickListener(v -> {
                    try {
                        mvpView.getClickPosition(getAdapterPosition(), "replay_game");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });

                //when streak is not completed and you want to play first time, play game
                itemView.setOnClickListener(v -> {
                    try {
                        // In score mode the row tap does nothing, and only the replay button
                        // reacts.
                        if (!IS_DAILY_STREAK_COMPLETED) {
                            // A row that was already played gets a message about the remaining
                            // games instead of being started again.
                            if (itemsList.get(getAdapterPosition()).isPlayed()) {
                                Toast.makeText(context, context.getResources().getString(R.string.play_your_incomplete_games_of_todays_streak), Toast.LENGTH_SHORT).show();
                            } else {
                                // Position 0 can always be played, and position p greater than 0
                                // can be played only if item p-1 is played. For example, with
                                // [played, not, not], tapping position 1 sends "play_game", but
                                // tapping position 2 is blocked because item 1 is unplayed.
                                if (getAdapterPosition() != 0 && !itemsList.get(getAdapterPosition() - 1).isPlayed()) {
                                    // Picks which message to show for a blocked tap. It shows the
                                    // "second game" message only when the tap is not on position 1
                                    // and item 0 or item 1 is played. With [played, not, not] and
                                    // a tap on 2, the result is "second game". With [not, not,
                                    // not] and a tap on 2, or any tap on 1, the result is "first
                                    // game".
                                    if (getAdapterPosition() != 1 && (itemsList.get(0).isPlayed() || itemsList.get(1).isPlayed())) {
                                        Toast.makeText(context, context.getResources().getString(R.string.play_your_second_game_of_todays_streak), Toast.LENGTH_SHORT).show();

                                    } else {
                                        Toast.makeText(context, context.getResources().getString(R.string.play_your_first_game_of_todays_streak), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    mvpView.getClickPosition(getAdapterPosition(), "play_game");
                                }
                            }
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

    @NonNull
    @Override
    public DailyStreakAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.daily_streak_adapter, parent, false);
        return new DailyStreakAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DailyStreakAdapter.ViewHolder holder, int position) {
        try {
            // Runs in both modes. The name is lowercased here and its spaces are stripped inside
            // setGameName. If getGame() is null, the exception skips the rest of this bind, so the
            // reused holder keeps its old visibility states.
            setGameName(itemsList.get(position).getGame().toLowerCase(), holder.game_name_tv, holder.game_category_tv, holder.game_iv);
            if (IS_DAILY_STREAK_COMPLETED) {
                // In score mode the row background is removed. The lock is hidden even for pro
                // games when the user is not subscribed.
                holder.main_lo.setBackground(null);

                holder.snq_ll.setVisibility(View.VISIBLE);
                holder.replay_iv.setVisibility(View.VISIBLE);

                holder.streak_status_iv.setVisibility(View.GONE);
                holder.play_button_gif_iv.setVisibility(View.GONE);
                holder.streak_lock_iv.setVisibility(View.GONE);

                // Rounds to the nearest whole number with halves going up, so 72.5 is shown as 73.
                holder.snq_tv.setText(String.valueOf(Math.round(itemsList.get(position).getSnq())));

            } else {

                // In play mode the score and replay controls are hidden, and the lock and status
                // are decided below.
                holder.snq_ll.setVisibility(View.GONE);
                holder.replay_iv.setVisibility(View.GONE);

                // The lock depends only on subscription and the pro flag, so it can appear on a
                // played row as well as on the highlighted current row.
                if (!IS_SUBSCRIBED && itemsList.get(position).isPro()) {
                    holder.streak_lock_iv.setVisibility(View.VISIBLE);
                } else {
                    holder.streak_lock_iv.setVisibility(View.GONE);
                }

                // Played rows take this branch without touching currentGame, so the highlight goes
                // to the first unplayed row in bind order.
                if (itemsList.get(position).isPlayed()) {

                    holder.streak_status_iv.setVisibility(View.VISIBLE);
                    holder.play_button_gif_iv.setVisibility(View.GONE);

                    holder.streak_status_iv.setImageResource(R.mipmap.streak_completed_check_mark_purple_new);
                    holder.main_lo.setBackground(context.getResources().getDrawable(R.drawable.rect_pink_40_percent));

                } else {

                    if (currentGame) {
                        // The flag is cleared before the views are changed, so no later row in
                        // this bind pass can also claim the highlight.
                        currentGame = false;
                        holder.streak_status_iv.setVisibility(View.GONE);
                        holder.play_button_gif_iv.setVisibility(View.VISIBLE);
                        holder.main_lo.setBackground(context.getResources().getDrawable(R.drawable.streak_adapter_border));

                    } else {

                        // Unplayed rows that are not current get a static play image and the plain
                        // pink background instead of the bordered one.
                        holder.streak_status_iv.setVisibility(View.VISIBLE);
                        holder.play_button_gif_iv.setVisibility(View.GONE);
                        holder.streak_status_iv.setImageResource(R.mipmap.daily_streak_play_img_new);
                        holder.main_lo.setBackground(context.getResources().getDrawable(R.drawable.rect_pink_40_percent));

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return itemsList.size();
    }

    /**
     * Replaces the list and the completion mode together and sets currentGame back to true before
     * notifyDataSetChanged. Because of that order, the full rebind that follows picks the current
     * row again from the new data.
     */
    public void updateListItem(List<UserStreakItem> itemsList, boolean IS_DAILY_STREAK_COMPLETED) {
        try {
            this.itemsList = itemsList;
            this.IS_DAILY_STREAK_COMPLETED = IS_DAILY_STREAK_COMPLETED;
            this.currentGame = true;
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @SuppressLint("NonConstantResourceId")
    private void setGameName(String game, TextView game_name_tv, TextView game_category_tv, ImageView game_iv) {
        try {
            // Spaces are stripped here rather than by the caller, which only lowercases the name.
            switch (game.replaceAll(" ", "")) {
                case "speedshop":
                    game_name_tv.setText(context.getResources().getString(R.string.speed_shop));
                    game_category_tv.setText(context.getResources().getString(R.string.processing));
                    game_iv.setImageResource(R.mipmap.cognitive_game_bg_speed_shop_new);
                    break;
                case "brainflash":
                    game_name_tv.setText(context.getResources().getString(R.string.brain_flash));
                    game_category_tv.setText(context.getResources().getString(R.string.processing));
                    game_iv.setImageResource(R.mipmap.cognitive_game_bg_brain_flash_new);
                    break;
                case "tracktheroute":
                    game_name_tv.setText(context.getResources().getString(R.string.track_the_route));
                    game_category_tv.setText(context.getResources().getString(R.string.memory));
                    game_iv.setImageResource(R.mipmap.cognitive_game_bg_track_the_route_new);
                    break;
                case "matchitpro":
                    game_name_tv.setText(context.getResources().getString(R.string.match_it_pro));
                    game_category_tv.setText(context.getResources().getString(R.string.flexibility));
                    game_iv.setImageResource(R.mipmap.cognitive_game_bg_match_it_pro_new);
                    break;
                case "matchit":
                    game_name_tv.setText(context.getResources().getString(R.string.match_it));
                    game_category_tv.setText(context.getResources().getString(R.string.flexibility));
                    game_iv.setImageResource(R.mipmap.cognitive_game_bg_match_it_new);
                    break;
                case "solveit":
                    game_name_tv.setText(context.getResources().getString(R.string.solve_it));
                    game_category_tv.setText(context.getResources().getString(R.string.problem));
                    game_iv.setImageResource(R.mipmap.cognitive_game_bg_solve_it_new);
                    break;
                case "moneygame":
                    game_name_tv.setText(context.getResources().getString(R.string.money_game));
                    game_category_tv.setText(context.getResources().getString(R.string.problem));
                    game_iv.setImageResource(R.mipmap.cognitive_game_bg_money_game_new);
                    break;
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
                case "reversal":
                    game_name_tv.setText(context.getResources().getString(R.string.reversal));
                    game_category_tv.setText(context.getResources().getString(R.string.flexibility));
                    game_iv.setImageResource(R.mipmap.cognitive_game_bg_reversal_new);
                    break;
                case "memorymatrixpro":
                case "matrixpro":
                    game_name_tv.setText(context.getResources().getString(R.string.memory_matrix_pro));
                    game_category_tv.setText(context.getResources().getString(R.string.memory));
                    game_iv.setImageResource(R.mipmap.cognitive_game_bg_memory_matrix_pro_new);
                    break;
                case "memorymatrix":
                case "matrix":
                    game_name_tv.setText(context.getResources().getString(R.string.memory_matrix));
                    game_category_tv.setText(context.getResources().getString(R.string.memory));
                    game_iv.setImageResource(R.mipmap.cognitive_game_bg_memory_matrix_new);
                    break;
                case "dualfocus":
                    game_name_tv.setText(context.getResources().getString(R.string.dual_focus));
                    game_category_tv.setText(context.getResources().getString(R.string.attention));
                    game_iv.setImageResource(R.mipmap.cognitive_game_bg_dual_focus_new);
                    break;
                case "dualfocuspro":
                    game_name_tv.setText(context.getResources().getString(R.string.dual_focus_pro));
                    game_category_tv.setText(context.getResources().getString(R.string.attention));
                    game_iv.setImageResource(R.mipmap.cognitive_game_bg_dual_focus_pro_new);
                    break;
                case "dancingball":
                    game_name_tv.setText(context.getResources().getString(R.string.dancing_balls));
                    game_category_tv.setText(context.getResources().getString(R.string.visual_only));
                    game_iv.setImageResource(R.mipmap.cognitive_game_bg_dancing_balls_new);
                    break;
                case "blinkpro":
                    game_name_tv.setText(context.getResources().getString(R.string.blink_pro));
                    game_category_tv.setText(context.getResources().getString(R.string.attention));
                    game_iv.setImageResource(R.mipmap.cognitive_game_bg_blink_pro_new);
                    break;
                case "blink":
                    game_name_tv.setText(context.getResources().getString(R.string.blink));
                    game_category_tv.setText(context.getResources().getString(R.string.attention));
                    game_iv.setImageResource(R.mipmap.cognitive_game_bg_blink_new);
                    break;
                case "spotitpro":
                    game_name_tv.setText(context.getResources().getString(R.string.spot_it_pro));
                    game_category_tv.setText(context.getResources().getString(R.string.processing));
                    game_iv.setImageResource(R.mipmap.cognitive_game_bg_spot_it_pro_new);
                    break;
                case "spotit":
                    game_name_tv.setText(context.getResources().getString(R.string.spot_it));
                    game_category_tv.setText(context.getResources().getString(R.string.processing));
                    game_iv.setImageResource(R.mipmap.cognitive_game_bg_spot_it_new);
                    break;
                case "shapes":
                    game_name_tv.setText(context.getResources().getString(R.string.shapes));
                    game_category_tv.setText(context.getResources().getString(R.string.visual_only));
                    game_iv.setImageResource(R.mipmap.cognitive_game_bg_shapes_new);
                    break;
                default:
                    // Blanking all three views for an unknown name stops a reused row from showing
                    // the previous game's details.
                    game_name_tv.setText("");
                    game_category_tv.setText("");
                    game_iv.setImageDrawable(null);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
