/*
 * Shows a list of game cards from GameListItem data, where each card gets a background picture and
 * a name picture in the saved language. Both pictures are picked by turning the game name into a
 * lowercase key with spaces removed and matching it against fixed cases. A lock icon appears only
 * when the user is not subscribed and the item is locked. A tap passes the item's position,
 * instruction, game, locked flag and category to MvpView2, and updateList swaps in a new list and
 * redraws every card.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.superneuron.R;
import com.evmerel.superneuron.UI.Model.response.getGameList.GameListItem;
import com.evmerel.superneuron.Utilities.MvpView2;
import com.evmerel.superneuron.Utilities.Utils;

import java.util.List;

public class CognitiveGamesAdapter2 extends RecyclerView.Adapter<CognitiveGamesAdapter2.ViewHolder> {

    Context context;
    /**
     * Holds the caller's list reference as given, and both binding and the click listener read
     * from it. Changes made to that list elsewhere appear only after a notify call such as the one
     * in updateList.
     */
    List<GameListItem> list;
    /**
     * Set only in the constructor within this class, so the lock rule stays fixed for the life of
     * the adapter.
     */
    boolean IS_SUBSCRIBED = false;

    /**
     * Receives every card tap through getClickPosition.
     */
    MvpView2 mvpView;

    //constructor
    public CognitiveGamesAdapter2(Context context, List<GameListItem> list,boolean IS_SUBSCRIBED,MvpView2 mvpView) {
        this.context = context;
        this.list=list;
        this.IS_SUBSCRIBED = IS_SUBSCRIBED;
        this.mvpView = mvpView;
    }

    //UI Views
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView game_bg_img;
        ImageView game_name_img;
        ImageView game_lock_img;


        /**
         * The click listener is attached once per holder, but it reads getAdapterPosition() at tap
         * time. A recycled holder therefore reports whatever item it shows now, not the one it was
         * built for.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            try {
                game_bg_img = (ImageView) itemView.findViewById(R.id.game_bg_img);
                game_name_img = (ImageView) itemView.findViewById(R.id.game_name_img);
                game_lock_img = (ImageView) itemView.findViewById(R.id.game_lock_img);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // getAdapterPosition() returns RecyclerView.NO_POSITION (-1) while an
                            // item is being removed. list.get(-1) then throws, the catch below
                            // prints the trace, and that tap is dropped instead of reaching
                            // mvpView.
                            mvpView.getClickPosition(getAdapterPosition(),list.get(getAdapterPosition()).getInstruction(),list.get(getAdapterPosition()).getGame(),list.get(getAdapterPosition()).isGameLocked(),list.get(getAdapterPosition()).getCategory());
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

    @NonNull
    @Override
    public CognitiveGamesAdapter2.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself, but parent is
        // still passed so the layout params in the XML apply.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cognitive_games_adapter_new_2, parent, false);
        return new CognitiveGamesAdapter2.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CognitiveGamesAdapter2.ViewHolder holder, int position) {
        try {
            // The lock shows only when both conditions hold. A subscribed user never sees it, and
            // an unlocked game never shows it.
            if (!IS_SUBSCRIBED && list.get(position).isGameLocked()){
                holder.game_lock_img.setVisibility(View.VISIBLE);
            }else {
                // The explicit GONE is needed because holders are reused, and a holder that last
                // showed a locked game would otherwise keep its visible lock.
                holder.game_lock_img.setVisibility(View.GONE);
            }

            // Builds the switch key, so "Speed Shop" becomes "speedshop". replaceAll(" ", "")
            // removes only space characters, not tabs. If getGame() is null, the exception is
            // caught below and both pictures keep whatever the reused holder showed before, while
            // the lock state has already been updated.
            setGameName(list.get(position).getGame().toLowerCase().replaceAll(" ",""),holder.game_name_img);
                setGameCardBg(list.get(position).getGame().toLowerCase().replaceAll(" ",""),holder.game_bg_img);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Replaces the list reference and triggers a full redraw, so every visible card is rebound
     * against list_param.
     */
    public void updateList(List<GameListItem> list_param){
        try {
            this.list = list_param;
            notifyDataSetChanged();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @SuppressLint("NonConstantResourceId")
    private void setGameName(String gameName,ImageView game_name_img) {
        switch (gameName) {
            case "speedshop":
                game_name_img.setImageResource(Utils.getSpeedShopGameName(getPrefString(context, "language", "en")));
                break;
            case "brainflash":
                game_name_img.setImageResource(Utils.getBrainFlashGameName(getPrefString(context, "language", "en")));
                break;
            case "tracktheroute":
                game_name_img.setImageResource(Utils.getTrackTheRouteGameName(getPrefString(context, "language", "en")));
                break;
            case "matchitpro":
                game_name_img.setImageResource(Utils.getMatchItProGameName(getPrefString(context, "language", "en")));
                break;
            case "matchit":
                game_name_img.setImageResource(Utils.getMatchItGameName(getPrefString(context, "language", "en")));
                break;
            case "solveit":
                game_name_img.setImageResource(Utils.getSolveItGameName(getPrefString(context, "language", "en")));
                break;
            case "moneygame":
                game_name_img.setImageResource(Utils.getMoneyGameName(getPrefString(context, "language", "en")));
                break;
            case "aftermatch":
            // "aftermatch" and "aftermath" share a case, so either spelling from the data gets the
            // same picture.
            case "aftermath":
                game_name_img.setImageResource(Utils.getAfterMathGameName(getPrefString(context, "language", "en")));
                break;
            case "reversalpro":
                game_name_img.setImageResource(Utils.getReversalProGameName(getPrefString(context, "language", "en")));
                break;
            case "reversal":
                game_name_img.setImageResource(Utils.getReversalGameName(getPrefString(context, "language", "en")));
                break;
            case "memorymatrixpro":
                game_name_img.setImageResource(Utils.getMemoryMatrixProGameName(getPrefString(context, "language", "en")));
                break;
            case "memorymatrix":
                game_name_img.setImageResource(Utils.getMemoryMatrixGameName(getPrefString(context, "language", "en")));
                break;
            case "dualfocus":
                game_name_img.setImageResource(Utils.getDualFocusGameName(getPrefString(context, "language", "en")));
                break;
            case "dualfocuspro":
                game_name_img.setImageResource(Utils.getDualFocusProGameName(getPrefString(context, "language", "en")));
                break;
            case "dancingball":
                game_name_img.setImageResource(Utils.getDancingBallsGameName(getPrefString(context, "language", "en")));
                break;
            case "blinkpro":
                game_name_img.setImageResource(Utils.getBlinkProGameName(getPrefString(context, "language", "en")));
                break;
            case "blink":
                game_name_img.setImageResource(Utils.getBlinkGameName(getPrefString(context, "language", "en")));
                break;
            case "spotitpro":
                game_name_img.setImageResource(Utils.getSpotItProGameName(getPrefString(context, "language", "en")));
                break;
            case "spotit":
                game_name_img.setImageResource(Utils.getSpotItGameName(getPrefString(context, "language", "en")));
                break;
            case "shapes":
                game_name_img.setImageResource(Utils.getShapesGameName(getPrefString(context, "language", "en")));
                break;
            default:
                // Clearing the picture for an unknown key stops a reused holder from showing the
                // previous game's name.
                game_name_img.setImageDrawable(null);
                break;
        }
    }

    /**
     * Uses the same keys as setGameName but picks fixed mipmap backgrounds that do not depend on
     * language.
     */
    private void setGameCardBg(String gameName, ImageView game_bg_img) {
        switch (gameName) {
            case "speedshop":
                game_bg_img.setImageResource(R.mipmap.cognitive_game_bg_speed_shop_new);
                break;
            case "brainflash":
                    game_bg_img.setImageResource(R.mipmap.cognitive_game_bg_brain_flash_new);
                break;
            case "tracktheroute":

                    game_bg_img.setImageResource(R.mipmap.cognitive_game_bg_track_the_route_new);
                break;
            case "matchitpro":
                    game_bg_img.setImageResource(R.mipmap.cognitive_game_bg_match_it_pro_new);
                break;
            case "matchit":
                    game_bg_img.setImageResource(R.mipmap.cognitive_game_bg_match_it_new);
                break;
            case "solveit":
                    game_bg_img.setImageResource(R.mipmap.cognitive_game_bg_solve_it_new);
                break;
            case "moneygame":
                    game_bg_img.setImageResource(R.mipmap.cognitive_game_bg_money_game_new);
                break;
            case "aftermatch":
            case "aftermath":
                game_bg_img.setImageResource(R.mipmap.cognitive_game_bg_after_math_new);
                break;
            case "reversalpro":
                    game_bg_img.setImageResource(R.mipmap.cognitive_game_bg_reversal_pro_new);
                break;
            case "reversal":
                    game_bg_img.setImageResource(R.mipmap.cognitive_game_bg_reversal_new);
                break;
            case "memorymatrixpro":
                    game_bg_img.setImageResource(R.mipmap.cognitive_game_bg_memory_matrix_pro_new);
                break;
            case "memorymatrix":
                    game_bg_img.setImageResource(R.mipmap.cognitive_game_bg_memory_matrix_new);
                break;
            case "dualfocus":
                    game_bg_img.setImageResource(R.mipmap.cognitive_game_bg_dual_focus_new);
                break;
            case "dualfocuspro":
                    game_bg_img.setImageResource(R.mipmap.cognitive_game_bg_dual_focus_pro_new);
                break;
            case "dancingball":
                    game_bg_img.setImageResource(R.mipmap.cognitive_game_bg_dancing_balls_new);
                break;
            case "blinkpro":
                    game_bg_img.setImageResource(R.mipmap.cognitive_game_bg_blink_pro_new);
                break;
            case "blink":
                    game_bg_img.setImageResource(R.mipmap.cognitive_game_bg_blink_new);
                break;
            case "spotitpro":
                    game_bg_img.setImageResource(R.mipmap.cognitive_game_bg_spot_it_pro_new);
                break;
            case "spotit":
                    game_bg_img.setImageResource(R.mipmap.cognitive_game_bg_spot_it_new);
                break;
            case "shapes":
                    game_bg_img.setImageResource(R.mipmap.cognitive_game_bg_shapes_new);
                break;
            default:
                // Same reasoning as the default in setGameName: an unknown key leaves the
                // background empty rather than stale.
                game_bg_img.setImageDrawable(null);
                break;
        }
    }




    /**
     * Reads from the app's default SharedPreferences each time it is called, with no caching.
     */
    private static String getPrefString(Context context, String key, String defValue) {
        SharedPreferences myPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        return (myPrefs.getString(key, defValue));
    }

}
