/*
 * Fills the rows of a RecyclerView with past game sessions: the game's name, category and picture,
 * the played date, the score and an SNQ figure. onBindViewHolder reads one DataItem per row and
 * passes its lowercased game code to setGameName, which turns it into string resources and a
 * background image. Scores go through one shared DecimalFormat on every bind. updateListItem
 * replaces the whole list and rebinds every row.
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

import com.evmerel.superneuron.R;
import com.evmerel.superneuron.UI.Model.response.getGamePlayHistory.DataItem;
import com.evmerel.superneuron.Utilities.Utils;

import java.text.DecimalFormat;
import java.util.List;

public class GamePlayHistoryAdapter extends RecyclerView.Adapter<GamePlayHistoryAdapter.ViewHolder> {

    /**
     * The pattern "#.#" keeps at most one decimal and drops a trailing zero, rounding half-even by
     * default. For example, 12.34 shows as "12.3", 12.0 as "12" and 7.25 as "7.2".
     */
    DecimalFormat decimal_format = new DecimalFormat("#.#");
    Context context;
    List<DataItem> itemsList;


    //CONSTRUCTOR
    public GamePlayHistoryAdapter(Context context,List<DataItem> itemsList){
        this.context = context;
        this.itemsList = itemsList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.game_play_history_adapter, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // setGameName is called first, and its argument is lowercased before the call. A null game
        // code therefore throws here, and the date, score and SNQ are never set, so a recycled row
        // can keep an earlier row's values in those views.
        try {

            setGameName(itemsList.get(position).getGame().toLowerCase(), holder.game_name_tv, holder.game_category_tv, holder.game_iv);
            // String.replace swaps every occurrence of lowercase "am" and "pm" anywhere in the
            // formatted text, not only the time marker.
            holder.game_date_tv.setText(Utils.getDateFromUTCTimestamp(itemsList.get(position).getMillisec()).replace("am","AM").replace("pm","PM"));
            holder.score_tv.setText(decimal_format.format(itemsList.get(position).getScore()));
            // Math.round on a double rounds half up and returns a long, which is narrowed to int
            // for display. For example, 72.5 shows as "73" and 72.4 as "72".
            holder.snq_tv.setText(String.valueOf((int) Math.round(itemsList.get(position).getSnq())));

        } catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        // itemsList must be non-null, because a null list throws here.
        return itemsList.size();
    }

    public void updateListItem(List<DataItem> itemsList){

        try {
            this.itemsList = itemsList;
            // Both the reference swap and the full rebind run on the caller's thread, so this
            // belongs on the UI thread like any other RecyclerView change.
            notifyDataSetChanged();
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Caches the row's views once per inflated row. findViewById returns null for an id missing
     * from the layout, and that would surface only as an exception caught at bind time.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView game_name_tv, game_category_tv, game_date_tv, score_tv, snq_tv;
        ImageView game_iv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            try {
                game_iv = itemView.findViewById(R.id.game_iv);
                game_name_tv = itemView.findViewById(R.id.game_name_tv);
                game_category_tv = itemView.findViewById(R.id.game_category_tv);
                game_date_tv = itemView.findViewById(R.id.game_date_tv);
                score_tv = itemView.findViewById(R.id.score_tv);
                snq_tv = itemView.findViewById(R.id.snq_tv);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Maps a lowercase game code onto the row's name text, category text and image. The caller
     * lowercases the code and this method strips spaces, so the switch labels must be written
     * lowercase with no spaces. Strings are read through the context's resources, so they follow
     * its current language. An exception thrown partway, such as a missing resource, is printed
     * and leaves the views partly set.
     */
    private void setGameName(String game_code, TextView tv_name, TextView tv_category_name, ImageView image) {
        try {
            // Spaces are removed before matching, so "Memory Matrix" arrives as "memory matrix"
            // and matches "memorymatrix". A code with no matching case clears all three views.
            switch (game_code.replaceAll(" ","")) {
                case "moneygame":
                    tv_name.setText(context.getResources().getString(R.string.money_game));
                    tv_category_name.setText(context.getResources().getString(R.string.problem));
                    image.setImageResource(R.mipmap.cognitive_game_bg_money_game_new);
                    break;
                case "blink":
                    tv_name.setText(context.getResources().getString(R.string.blink));
                    tv_category_name.setText(context.getResources().getString(R.string.attention));
                    image.setImageResource(R.mipmap.cognitive_game_bg_blink_new);
                    break;
                case "blinkpro":
                    tv_name.setText(context.getResources().getString(R.string.blink_pro));
                    tv_category_name.setText(context.getResources().getString(R.string.attention));
                    image.setImageResource(R.mipmap.cognitive_game_bg_blink_pro_new);
                    break;
                case "dualfocus":
                    tv_name.setText(context.getResources().getString(R.string.dual_focus));
                    tv_category_name.setText(context.getResources().getString(R.string.attention));
                    image.setImageResource(R.mipmap.cognitive_game_bg_dual_focus_new);
                    break;
                case "dualfocuspro":
                    tv_name.setText(context.getResources().getString(R.string.dual_focus_pro));
                    tv_category_name.setText(context.getResources().getString(R.string.attention));
                    image.setImageResource(R.mipmap.cognitive_game_bg_dual_focus_pro_new);
                    break;
                case "dancingball":
                    tv_name.setText(context.getResources().getString(R.string.dancing_balls));
                    tv_category_name.setText(context.getResources().getString(R.string.visual_only));
                    image.setImageResource(R.mipmap.cognitive_game_bg_dancing_balls_new);
                    break;
                case "matchit":
                    tv_name.setText(context.getResources().getString(R.string.match_it));
                    tv_category_name.setText(context.getResources().getString(R.string.flexibility));
                    image.setImageResource(R.mipmap.cognitive_game_bg_match_it_new);
                    break;
                case "matchitpro":
                    tv_name.setText(context.getResources().getString(R.string.match_it_pro));
                    tv_category_name.setText(context.getResources().getString(R.string.flexibility));
                    image.setImageResource(R.mipmap.cognitive_game_bg_match_it_pro_new);
                    break;
                case "shapes":
                    tv_name.setText(context.getResources().getString(R.string.shapes));
                    tv_category_name.setText(context.getResources().getString(R.string.visual_only));
                    image.setImageResource(R.mipmap.cognitive_game_bg_shapes_new);
                    break;
                case "reversal":
                    tv_name.setText(context.getResources().getString(R.string.reversal));
                    tv_category_name.setText(context.getResources().getString(R.string.flexibility));
                    image.setImageResource(R.mipmap.cognitive_game_bg_reversal_new);
                    break;
                case "reversalpro":
                    tv_name.setText(context.getResources().getString(R.string.reversal_pro));
                    tv_category_name.setText(context.getResources().getString(R.string.flexibility));
                    image.setImageResource(R.mipmap.cognitive_game_bg_reversal_pro_new);
                    break;
                case "speedshop":
                    tv_name.setText(context.getResources().getString(R.string.speed_shop));
                    tv_category_name.setText(context.getResources().getString(R.string.processing));
                    image.setImageResource(R.mipmap.cognitive_game_bg_speed_shop_new);
                    break;
                // Two codes, one with the "memory" prefix and one without, fall through to the
                // same name, category and image. The plain matrix pair below works the same way.
                case "matrixpro":
                case "memorymatrixpro":
                    tv_name.setText(context.getResources().getString(R.string.memory_matrix_pro));
                    tv_category_name.setText(context.getResources().getString(R.string.memory));
                    image.setImageResource(R.mipmap.cognitive_game_bg_memory_matrix_pro_new);
                    break;
                case "matrix":
                case "memorymatrix":
                    tv_name.setText(context.getResources().getString(R.string.memory_matrix));
                    tv_category_name.setText(context.getResources().getString(R.string.memory));
                    image.setImageResource(R.mipmap.cognitive_game_bg_memory_matrix_new);
                    break;
                // "aftermatch" and "aftermath" both fall through to the same after math entry.
                case "aftermatch":
                case "aftermath":
                    tv_name.setText(context.getResources().getString(R.string.after_math));
                    tv_category_name.setText(context.getResources().getString(R.string.problem));
                    image.setImageResource(R.mipmap.cognitive_game_bg_after_math_new);
                    break;
                case "tracktheroute":
                    tv_name.setText(context.getResources().getString(R.string.track_the_route));
                    tv_category_name.setText(context.getResources().getString(R.string.memory));
                    image.setImageResource(R.mipmap.cognitive_game_bg_track_the_route_new);
                    break;
                case "brainflash":
                    tv_name.setText(context.getResources().getString(R.string.brain_flash));
                    tv_category_name.setText(context.getResources().getString(R.string.processing));
                    image.setImageResource(R.mipmap.cognitive_game_bg_brain_flash_new);
                    break;
                case "spotit":
                    tv_name.setText(context.getResources().getString(R.string.spot_it));
                    tv_category_name.setText(context.getResources().getString(R.string.processing));
                    image.setImageResource(R.mipmap.cognitive_game_bg_spot_it_new);
                    break;
                case "spotitpro":
                    tv_name.setText(context.getResources().getString(R.string.spot_it_pro));
                    tv_category_name.setText(context.getResources().getString(R.string.processing));
                    image.setImageResource(R.mipmap.cognitive_game_bg_spot_it_pro_new);
                    break;
                case "solveit":
                    tv_name.setText(context.getResources().getString(R.string.solve_it));
                    tv_category_name.setText(context.getResources().getString(R.string.problem));
                    image.setImageResource(R.mipmap.cognitive_game_bg_solve_it_new);
                    break;
                default:
                    // Clearing matters because holders are recycled. Without it, an unknown code
                    // would leave the previous row's game name, category and image on screen.
                    tv_name.setText("");
                    tv_category_name.setText("");
                    image.setImageDrawable(null);
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
