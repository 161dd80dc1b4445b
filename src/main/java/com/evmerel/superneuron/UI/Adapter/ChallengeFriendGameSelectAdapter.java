/*
 * Shows a grid or list of games to pick from, one row each with name, image, category, lock state,
 * a new-game badge and a selection tick. Row state comes from the GameListItem at that position,
 * plus two adapter-wide values: the subscription flag and the selected position. Tapping a row
 * does not change the selection here. It only reports the row's position and game data to the
 * MvpView2 callback, and the caller moves the tick by passing a new position to updateListItem,
 * which redraws all rows.
 */
package com.evmerel.superneuron.UI.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.superneuron.R;
import com.evmerel.superneuron.UI.Model.response.getGameList.GameListItem;
import com.evmerel.superneuron.Utilities.MvpView2;

import java.util.List;

public class ChallengeFriendGameSelectAdapter extends RecyclerView.Adapter<ChallengeFriendGameSelectAdapter.ViewHolder>
{

    Context context;
    List<GameListItem> itemsList;
    MvpView2 mvpView;
    /**
     * When true, no lock icon is shown, whatever each item's locked flag says.
     */
    boolean IS_SUBSCRIBED;
    /**
     * -1 matches no adapter position, so no row shows the tick until updateListItem sets one.
     */
    int currentGameSelectedPosition = -1;

    public ChallengeFriendGameSelectAdapter(Context context, List<GameListItem> itemsList, MvpView2 mvpView,boolean IS_SUBSCRIBED) {
        this.context = context;
        this.itemsList = itemsList;
        this.mvpView = mvpView;
        this.IS_SUBSCRIBED = IS_SUBSCRIBED;
    }

    @NonNull
    @Override
    public ChallengeFriendGameSelectAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.challenge_friend_game_select_adapter, parent, false);
        return new ChallengeFriendGameSelectAdapter.ViewHolder(view);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(@NonNull ChallengeFriendGameSelectAdapter.ViewHolder holder, final int position) {
        // The image and category fields take Drawables that the item already holds, so binding
        // does no loading.
        try {

            holder.game_name_tv.setText(itemsList.get(position).getName());
            holder.game_img.setImageDrawable(itemsList.get(position).getImage());
            holder.game_category_tv.setText(itemsList.get(position).getCategoryName());
            holder.game_category_iv.setImageDrawable(itemsList.get(position).getCategoryImage());

            // The lock shows only when the user is not subscribed and the item is locked. Each
            // branch sets both VISIBLE and GONE, because a recycled holder would otherwise keep
            // the previous row's state.
            if (!IS_SUBSCRIBED)
            {
                if(itemsList.get(position).isGameLocked())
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

            if (itemsList.get(position).isNewGame())
            {
                holder.new_game_img_lo.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.new_game_img_lo.setVisibility(View.GONE);
            }

            // Exactly one row shows the tick: the one whose position equals
            // currentGameSelectedPosition. Every other row hides it explicitly, for the same
            // recycling reason.
            if (currentGameSelectedPosition == position)
            {
                holder.game_selected_iv.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.game_selected_iv.setVisibility(View.GONE);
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
     * Sets the list and the selected position together, then redraws every row. Passing -1 clears
     * the tick, and a position past the list end shows no tick.
     */
    public void updateListItem(List<GameListItem> itemsList, int currentGameSelectedPosition) {
        try {
            this.itemsList = itemsList;
            this.currentGameSelectedPosition = currentGameSelectedPosition;
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Non-static, so the click handler reads the adapter's current itemsList and mvpView.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView game_img,game_lock_img,game_category_iv,game_selected_iv;
        TextView game_name_tv,game_category_tv;
        RelativeLayout new_game_img_lo;

        public ViewHolder(@NonNull View view) {
            super(view);
            try {

                // itemView is the same view passed to super, so these lookups search the inflated
                // row.
                game_img = itemView.findViewById(R.id.game_img);
                game_name_tv = itemView.findViewById(R.id.game_name_tv);
                game_category_tv = itemView.findViewById(R.id.game_category_tv);
                game_lock_img = itemView.findViewById(R.id.game_lock_img);
                game_category_iv = itemView.findViewById(R.id.game_category_iv);
                new_game_img_lo = itemView.findViewById(R.id.new_game_img_lo);
                game_selected_iv = itemView.findViewById(R.id.game_selected_iv);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The callback receives, in order, the position, instruction, game,
                            // locked flag and category of the tapped row. The lock flag is passed
                            // raw, without the subscription check, so the receiver decides what a
                            // locked game means for a subscriber. A NO_POSITION (-1) makes get
                            // throw, which the catch absorbs, so the tap is ignored.
                            mvpView.getClickPosition(getAdapterPosition(),
                                    itemsList.get(getAdapterPosition()).getInstruction(),
                                    itemsList.get(getAdapterPosition()).getGame(),
                                    itemsList.get(getAdapterPosition()).isGameLocked(),
                                    itemsList.get(getAdapterPosition()).getCategory());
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
}
