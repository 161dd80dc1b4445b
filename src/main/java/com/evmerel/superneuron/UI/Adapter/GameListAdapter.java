/*
 * Binds a list of game entries to cards in a RecyclerView, showing name, picture, category, a lock
 * badge and a new-game badge, and forwards taps to an MvpView2 listener. The list and the
 * subscription flag come from the constructor, and updateListItem swaps the list and rebinds every
 * row. Each tap reads the entry at the holder's current adapter position, so a click uses whatever
 * list is held at tap time rather than the list present at bind time.
 */
package com.evmerel.superneuron.UI.Adapter;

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

public class GameListAdapter extends RecyclerView.Adapter<GameListAdapter.ViewHolder> {

    Context context;
    List<GameListItem> itemsList;
    MvpView2 mvpView;
    /**
     * When true, every lock badge is hidden whatever the item says. When false, each item's own
     * locked flag decides.
     */
    boolean IS_SUBSCRIBED;

    //CONSTRUCTOR
    public GameListAdapter(Context context, List<GameListItem> itemsList, MvpView2 mvpView, boolean IS_SUBSCRIBED){
        this.context = context;
        this.itemsList = itemsList;
        this.mvpView = mvpView;
        this.IS_SUBSCRIBED = IS_SUBSCRIBED;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.game_list_adapter_new, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // Any exception here is printed and swallowed, so the row keeps whatever was set before
        // the failing line, possibly values from a recycled row.
        try {
            holder.game_name_tv.setText(itemsList.get(position).getName());
            holder.game_img.setImageDrawable(itemsList.get(position).getImage());
            holder.game_category_tv.setText(itemsList.get(position).getCategoryName());
            holder.game_category_iv.setImageDrawable(itemsList.get(position).getCategoryImage());

            //Showing the "LOCK" of the games if the user is not subscribed for the same
            if (!IS_SUBSCRIBED) {
                // Both branches set visibility explicitly because holders are recycled and would
                // otherwise keep the badge state of an earlier row.
                if (itemsList.get(position).isGameLocked()) {
                    holder.game_lock_img.setVisibility(View.VISIBLE);
                } else holder.game_lock_img.setVisibility(View.GONE);
            } else {
                holder.game_lock_img.setVisibility(View.GONE);
            }


            //Showing the "New Game" if the game is new
            if (itemsList.get(position).isNewGame()) {
                // The new-game badge is also set in both branches, for the same recycling reason.
                holder.new_game_img_lo.setVisibility(View.VISIBLE);
            } else holder.new_game_img_lo.setVisibility(View.GONE);

        } catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        // itemsList must be non-null, because a null list throws here.
        return itemsList.size();
    }

    public void updateListItem(List<GameListItem> itemsList){

        try {
            this.itemsList = itemsList;
            // RecyclerView gets no per-item change data, so every visible row is rebound against
            // the new list.
            notifyDataSetChanged();
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Looks up the card's views once per inflated row, so binding does not search the view tree
     * again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView game_img, game_lock_img, game_category_iv;
        TextView game_name_tv, game_category_tv;
        RelativeLayout new_game_img_lo;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            try {
                game_img = itemView.findViewById(R.id.game_img);
                game_name_tv = itemView.findViewById(R.id.game_name_tv);
                game_category_tv = itemView.findViewById(R.id.game_category_tv);
                game_lock_img = itemView.findViewById(R.id.game_lock_img);
                game_category_iv= itemView.findViewById(R.id.game_category_iv);
                new_game_img_lo =itemView.findViewById(R.id.new_game_img_lo);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        try {
                            // getAdapterPosition returns -1 while an adapter change is pending.
                            // itemsList.get then throws, and the catch only prints the error, so
                            // that tap is dropped. Locked games still reach the listener, which
                            // receives the locked flag.
                            mvpView.getClickPosition(getAdapterPosition(),
                                    itemsList.get(getAdapterPosition()).getInstruction(),
                                    itemsList.get(getAdapterPosition()).getGame(),
                                    itemsList.get(getAdapterPosition()).isGameLocked(),
                                    itemsList.get(getAdapterPosition()).getCategory());
                        } catch (Exception e){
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
