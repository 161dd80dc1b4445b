/*
 * Shows game cards whose artwork, a background plus a name image in the user's language, is chosen
 * from the item's game string. onBindViewHolder normalizes that string and hands it to two
 * parallel switches, setGameName and setGameCardBg. A lock icon covers locked games for users who
 * are not subscribed. Taps are forwarded to an MvpView2 callback with the row's game data, and
 * updateList swaps the whole list. The language code is read from default shared preferences each
 * time a name image is chosen, so a language change shows after the next bind.
 */
package com.evmerel.superneuron.UI.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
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

public class CognitiveGamesAdapter extends RecyclerView.Adapter<CognitiveGamesAdapter.ViewHolder> {

    Context context;
    /**
     * Held by reference, and replaced, not copied, by updateList.
     */
    List<GameListItem> list;
    MvpView2 mvpView;
    /**
     * Fixed at construction; updateList does not change it, so a change in subscription needs a
     * new adapter.
     */
    boolean IS_SUBSCRIBED;

    /**
     * The argument order, with list, then subscription flag, then callback, differs from
     * ChallengeFriendGameSelectAdapter's, so match the arguments by type and name.
     */
    public CognitiveGamesAdapter(Context context, List<GameListItem> list, boolean IS_SUBSCRIBED, MvpView2 mvpView) {
        this.context = context;
        this.list = list;
        this.IS_SUBSCRIBED = IS_SUBSCRIBED;
        this.mvpView = mvpView;
    }

    @NonNull
    @Override
    public CognitiveGamesAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cognitive_games_adapter_new, parent, false);
        return new CognitiveGamesAdapter.ViewHolder(view);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(@NonNull CognitiveGamesAdapter.ViewHolder holder, final int position) {
        try {
            // Each branch sets both visibilities, because recycled holders would otherwise keep
            // another game's lock icon.
            if (!IS_SUBSCRIBED)
            {
                if(list.get(position).isGameLocked())
                {
                    holder.game_lock_img.setVisibility(View.VISIBLE);
                }
                else
                {
                    holder.game_lock_img.setVisibility(View.GONE);
                }
            }
            else
            {
                holder.game_lock_img.setVisibility(View.GONE);
            }
            // A null game name throws at toLowerCase; the catch absorbs it, and the recycled card
            // keeps its previous images.
            String gameName = list.get(position).getGame();
            // game keys are matched lowercased with all spaces removed
            setGameName(gameName.toLowerCase().replaceAll(" ",""), holder.game_name_img);
            // Both switches receive the same normalized key, so a card's name and background
            // always come from the same case.
            setGameCardBg(gameName.toLowerCase().replaceAll(" ",""), holder.game_bg_img);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    public void updateList(List<GameListItem> list) {
        try {
            this.list = list;
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Non-static, so the click handler reads the adapter's current list and callback.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView game_bg_img, game_name_img, game_lock_img;

        public ViewHolder(@NonNull View view) {
            super(view);
            try {
                game_bg_img = view.findViewById(R.id.game_bg_img);
                game_name_img = view.findViewById(R.id.game_name_img);
                game_lock_img = view.findViewById(R.id.game_lock_img);

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The callback gets position, instruction, game, lock flag and
                            // category, in that order. The game is passed in its raw,
                            // un-normalized form. A NO_POSITION (-1) position makes list.get
                            // throw, which the catch absorbs, so the tap is ignored.
                            mvpView.getClickPosition(getAdapterPosition(),
                                    list.get(getAdapterPosition()).getInstruction(),
                                    list.get(getAdapterPosition()).getGame(),
                                    list.get(getAdapterPosition()).isGameLocked(),
                                    list.get(getAdapterPosition()).getCategory());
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

    /**
     * Sets the name image for a normalized game key in the language stored under "language", "en"
     * when unset. A key with no case clears the image.
     */
    private void setGameName(String gameName, ImageView game_name_img_v)
    {
        // String switch cases match whole strings exactly, so "blinkpro" never falls into "blink"
        // and case order does not matter.
        switch (gameName)
        {
            // Both spellings map to the same name and background. Removing one here without
            // removing it in setGameCardBg would split the two images.
            case "aftermatch":
            case "aftermath":
            {
                // Every case reads the "language" preference and passes that code to its matching
                // Utils lookup, showing the resource id it returns.
                game_name_img_v.setImageResource(Utils.getAfterMathGameName(getPrefString(context, "language", "en")));
                break;
            }
            case "blinkpro":
            {
                game_name_img_v.setImageResource(Utils.getBlinkProGameName(getPrefString(context, "language", "en")));
                break;
            }
            case "blink":
            {
                game_name_img_v.setImageResource(Utils.getBlinkGameName(getPrefString(context, "language", "en")));
                break;
            }
            case "brainflash":
            {
                game_name_img_v.setImageResource(Utils.getBrainFlashGameName(getPrefString(context, "language", "en")));
                break;
            }
            case "dancingball":
            {
                game_name_img_v.setImageResource(Utils.getDancingBallsGameName(getPrefString(context, "language", "en")));
                break;
            }
            case "dualfocus":
            {
                game_name_img_v.setImageResource(Utils.getDualFocusGameName(getPrefString(context, "language", "en")));
                break;
            }
            case "dualfocuspro":
            {
                game_name_img_v.setImageResource(Utils.getDualFocusProGameName(getPrefString(context, "language", "en")));
                break;
            }
            case "matchit": {
                game_name_img_v.setImageResource(Utils.getMatchItGameName(getPrefString(context, "language", "en")));
                break;
            }
            case "matchitpro": {
                game_name_img_v.setImageResource(Utils.getMatchItProGameName(getPrefString(context, "language", "en")));
                break;
            }
            case "memorymatrix": {
                game_name_img_v.setImageResource(Utils.getMemoryMatrixGameName(getPrefString(context, "language", "en")));
                break;
            }
            case "memorymatrixpro": {
                game_name_img_v.setImageResource(Utils.getMemoryMatrixProGameName(getPrefString(context, "language", "en")));
                break;
            }
            case "moneygame":
            {
                game_name_img_v.setImageResource(Utils.getMoneyGameName(getPrefString(context, "language", "en")));
                break;
            }
            case "reversal":
            {
                game_name_img_v.setImageResource(Utils.getReversalGameName(getPrefString(context, "language", "en")));
                break;
            }
            case "reversalpro":
            {
                game_name_img_v.setImageResource(Utils.getReversalProGameName(getPrefString(context, "language", "en")));
                break;
            }
            case "solveit": {
                game_name_img_v.setImageResource(Utils.getSolveItGameName(getPrefString(context, "language", "en")));
                break;
            }
            case "shapes": {
                game_name_img_v.setImageResource(Utils.getShapesGameName(getPrefString(context, "language", "en")));
                break;
            }
            case "speedshop":
            {
                game_name_img_v.setImageResource(Utils.getSpeedShopGameName(getPrefString(context, "language", "en")));
                break;
            }
            case "spotitpro": {
                game_name_img_v.setImageResource(Utils.getSpotItProGameName(getPrefString(context, "language", "en")));
                break;
            }
            case "spotit": {
                game_name_img_v.setImageResource(Utils.getSpotItGameName(getPrefString(context, "language", "en")));
                break;
            }
            case "tracktheroute": {
                game_name_img_v.setImageResource(Utils.getTrackTheRouteGameName(getPrefString(context, "language", "en")));
                break;
            }
            // Clearing matters because the holder is recycled. Without it, an unknown game would
            // show the previous card's name.
            default: {
                game_name_img_v.setImageDrawable(null);
                break;
            }
        }
    }

    /**
     * Background counterpart to setGameName; its case keys must match those, or a card gets a name
     * without a background or the reverse. A key with no case clears the background.
     */
    private void setGameCardBg(String gameName, ImageView game_bg_img_v)
    {
        // Same key set as setGameName, but the resource ids here are fixed and do not depend on
        // language.
        switch (gameName)
        {
            // Mirrors the two accepted spellings in setGameName.
            case "aftermatch":
            case "aftermath":
            {
                game_bg_img_v.setImageResource(R.mipmap.cognitive_game_bg_after_math_new);
                break;
            }
            case "blinkpro":
            {
                game_bg_img_v.setImageResource(R.mipmap.cognitive_game_bg_blink_pro_new);
                break;
            }
            case "blink":
            {
                game_bg_img_v.setImageResource(R.mipmap.cognitive_game_bg_blink_new);
                break;
            }
            case "brainflash":
            {
                game_bg_img_v.setImageResource(R.mipmap.cognitive_game_bg_brain_flash_new);
                break;
            }
            case "dancingball":
            {
                game_bg_img_v.setImageResource(R.mipmap.cognitive_game_bg_dancing_balls_new);
                break;
            }
            case "dualfocus":
            {
                game_bg_img_v.setImageResource(R.mipmap.cognitive_game_bg_dual_focus_new);
                break;
            }
            case "dualfocuspro":
            {
                game_bg_img_v.setImageResource(R.mipmap.cognitive_game_bg_dual_focus_pro_new);
                break;
            }
            case "matchit": {
                game_bg_img_v.setImageResource(R.mipmap.cognitive_game_bg_match_it_new);
                break;
            }
            case "matchitpro": {
                game_bg_img_v.setImageResource(R.mipmap.cognitive_game_bg_match_it_pro_new);
                break;
            }
            case "memorymatrix": {
                game_bg_img_v.setImageResource(R.mipmap.cognitive_game_bg_memory_matrix_new);
                break;
            }
            case "memorymatrixpro": {
                game_bg_img_v.setImageResource(R.mipmap.cognitive_game_bg_memory_matrix_pro_new);
                break;
            }
            case "moneygame":
            {
                game_bg_img_v.setImageResource(R.mipmap.cognitive_game_bg_money_game_new);
                break;
            }
            case "reversal":
            {
                game_bg_img_v.setImageResource(R.mipmap.cognitive_game_bg_reversal_new);
                break;
            }
            case "reversalpro":
            {
                game_bg_img_v.setImageResource(R.mipmap.cognitive_game_bg_reversal_pro_new);
                break;
            }
            case "solveit": {
                game_bg_img_v.setImageResource(R.mipmap.cognitive_game_bg_solve_it_new);
                break;
            }
            case "shapes": {
                game_bg_img_v.setImageResource(R.mipmap.cognitive_game_bg_shapes_new);
                break;
            }
            case "speedshop":
            {
                game_bg_img_v.setImageResource(R.mipmap.cognitive_game_bg_speed_shop_new);
                break;
            }
            case "spotitpro": {
                game_bg_img_v.setImageResource(R.mipmap.cognitive_game_bg_spot_it_pro_new);
                break;
            }
            case "spotit": {
                game_bg_img_v.setImageResource(R.mipmap.cognitive_game_bg_spot_it_new);
                break;
            }
            case "tracktheroute": {
                game_bg_img_v.setImageResource(R.mipmap.cognitive_game_bg_track_the_route_new);
                break;
            }
            // Clears the drawable so a recycled card does not keep another game's background.
            default: {
                game_bg_img_v.setImageDrawable(null);
                break;
            }
        }
    }

    /**
     * Reads the app's default shared preferences on every call; defValue is returned when key is
     * absent.
     */
    private static String getPrefString(Context context, String key, String defValue) {
        // Reading on each call means a changed "language" value is picked up at the next bind
        // without notifying the adapter.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defValue);
    }
}
