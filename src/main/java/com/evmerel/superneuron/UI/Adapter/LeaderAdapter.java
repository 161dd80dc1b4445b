/*
 * Binds a list of leaderboard entries into RecyclerView rows that show a rank, a rank prefix, a
 * name, a score and an avatar. The list and the prefix text come in through updateListItem, which
 * replaces both and rebinds every row. onBindViewHolder loads avatars with Glide, using a remote
 * URL when one is present and otherwise one of six bundled images. The row whose user id matches
 * the id stored in default SharedPreferences is highlighted. A tap on a row sends its adapter
 * position to the MvpView3 listener's getData.
 */
package com.evmerel.superneuron.UI.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evmerel.superneuron.R;
import com.evmerel.superneuron.UI.Model.ModelLeaderBoard;
import com.evmerel.superneuron.Utilities.MvpView3;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class LeaderAdapter extends RecyclerView.Adapter<LeaderAdapter.myviewholder> {
    /**
     * Receives the adapter position of each tapped row through getData.
     */
    MvpView3 listener;
    List<ModelLeaderBoard> modelLeaderBoards;
    Context context;
    /**
     * Padding text shown before short ranks. The constructor leaves it unset, and only
     * updateListItem assigns it.
     */
    String add_rank_zero_str;


    /**
     * Keeps the given list reference as is. Later calls to updateListItem swap in a different
     * list.
     */
    public LeaderAdapter(Context context, List<ModelLeaderBoard> modelLeaderBoards, MvpView3 listener) {
        this.context = context;
        this.listener = listener;
        this.modelLeaderBoards=modelLeaderBoards;
    }

    @Override
    public myviewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to its parent itself.
        // Passing parent still lets the layout params from item_leaderboard be applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_leaderboard, parent, false);
        return new myviewholder(view);


    }


    @Override
    public void onBindViewHolder(myviewholder holder, final int position) {

        // Any exception thrown while binding is printed and swallowed. The row is then left with
        // whatever fields were set before the failure.
        try {

            final ModelLeaderBoard contactData=modelLeaderBoards.get(position);

                    // The padding shrinks as the position grows. For a prefix of "00", positions
                    // 0–8 get "00", positions 9–49 get "0" once replaceFirst removes one zero, and
                    // position 50 gets "". In every branch the view is INVISIBLE, so the text only
                    // reserves width and is never drawn.
                    if (position<9){
                        holder.zero_no_tv.setText(add_rank_zero_str);
                        holder.zero_no_tv.setVisibility(View.INVISIBLE);
                    }else if (position>=9 && position<50){
                        holder.zero_no_tv.setText(add_rank_zero_str.replaceFirst("0", ""));
                        holder.zero_no_tv.setVisibility(View.INVISIBLE);
                    }else if (position==50){
                        holder.zero_no_tv.setText("");
                        holder.zero_no_tv.setVisibility(View.INVISIBLE);
                    }


                    // The rank shown comes from the model's getUserRank, not from the row
                    // position.
                    holder.rank_no.setText(String.valueOf(contactData.getUserRank()));
                    holder.name.setText(contactData.getName());
                    holder.score.setText(String.valueOf(contactData.getScore()));

                    // With no URL (null or empty), the avatar cycles through six bundled images by
                    // position % 6. For example, position 7 gives 7 % 6 = 1, which loads
                    // leaderboard_avatar_2.
                    if (contactData.getUserImageUrl()==null||contactData.getUserImageUrl().equalsIgnoreCase("")){
                        if (position%6==0){
                            Glide
                                    .with(context)
                                    .load(R.mipmap.leaderboard_avatar_1)
                                    .into(holder.profile_img);
                        }else if (position%6==1){
                            Glide
                                    .with(context)
                                    .load(R.mipmap.leaderboard_avatar_2)
                                    .into(holder.profile_img);
                        }else if (position%6==2){
                            Glide
                                    .with(context)
                                    .load(R.mipmap.leaderboard_avatar_3)
                                    .into(holder.profile_img);
                        }else if (position%6==3){
                            Glide
                                    .with(context)
                                    .load(R.mipmap.leaderboard_avatar_4)
                                    .into(holder.profile_img);
                        }else if (position%6==4){
                            Glide
                                    .with(context)
                                    .load(R.mipmap.leaderboard_avatar_5)
                                    .into(holder.profile_img);
                        }else if (position%6==5){
                            Glide
                                    .with(context)
                                    .load(R.mipmap.leaderboard_avatar_6)
                                    .into(holder.profile_img);
                        }else {
                            Glide
                                    .with(context)
                                    .load(R.mipmap.leaderboard_avatar_3)
                                    .into(holder.profile_img);
                        }
                    } else {
                        // When the remote image fails to load, Glide shows leaderboard_avatar_6
                        // instead.
                        Glide
                                .with(context)
                                .load(contactData.getUserImageUrl())
                                .error(R.mipmap.leaderboard_avatar_6)
                                .into(holder.profile_img);
                    }

            // The user id is turned into a String and compared with the preference stored under
            // the key named by R.string.used_id. When that preference is missing, the default is
            // null and equals returns false, so no row is highlighted.
            if (String.valueOf(contactData.getUserId()).equals(getPrefString(context, context.getResources().getString(R.string.used_id), null))){
                holder.profile_img.setBorderColor(context.getResources().getColor(R.color.new_pink_primary));
                // The pink border is shown only around a remote photo. A bundled avatar gets width
                // 0 even on the highlighted row.
                if (contactData.getUserImageUrl()==null||contactData.getUserImageUrl().equalsIgnoreCase("")){
                    holder.profile_img.setBorderWidth(0);
                }else {
                    holder.profile_img.setBorderWidth(2);
                }
                final Typeface font = ResourcesCompat.getFont(context, R.font.opensans_bold);
                holder.name.setTypeface(font);
                holder.score.setTextColor(context.getResources().getColor(R.color.new_pink_secondary));
                holder.main_lo.setBackgroundColor(Color.parseColor("#FFF9E5"));
            }else {
                holder.profile_img.setBorderColor(context.getResources().getColor(R.color.white));
                holder.profile_img.setBorderWidth(0);
                final Typeface font = ResourcesCompat.getFont(context, R.font.opensans_regular);
                holder.name.setTypeface(font);
                holder.score.setTextColor(context.getResources().getColor(R.color.new_heading_txt_color));
                holder.main_lo.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the row's child views once per inflated layout and attaches the click listener that
     * reports the row position.
     */
    public class myviewholder extends RecyclerView.ViewHolder {
        TextView name,score,rank_no,zero_no_tv;
        CircleImageView profile_img;
        RelativeLayout main_lo;


        public myviewholder(View view) {
            super(view);
            try {

                name = (TextView) view.findViewById(R.id.name);
                score = (TextView) view.findViewById(R.id.score2);
                rank_no = (TextView) view.findViewById(R.id.rank_no_tv);
                profile_img = (CircleImageView) view.findViewById(R.id.profile_img);
                zero_no_tv = (TextView) view.findViewById(R.id.zero_no_tv);
                main_lo = (RelativeLayout) view.findViewById(R.id.main_lo);
                // The listener is set once, when the holder is created, not in onBindViewHolder.
                // The position is read at click time so it stays correct after the holder is
                // reused for another row.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // getAbsoluteAdapterPosition can return RecyclerView.NO_POSITION when
                            // the holder is not bound to an item at click time. That value is
                            // passed to getData unchanged.
                            listener.getData(getAbsoluteAdapterPosition());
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

    @Override
    public int getItemCount() {
        // The count follows whichever list updateListItem or the constructor assigned last.
        return modelLeaderBoards.size();
    }

    /**
     * Both fields are assigned before notifyDataSetChanged. This order makes the full rebind read
     * the new list and the new prefix.
     */
    public void updateListItem(List<ModelLeaderBoard> modelLeaderBoards, String add_rank_zero_str)
    {
        try{

            this.modelLeaderBoards = modelLeaderBoards;
            this.add_rank_zero_str = add_rank_zero_str;
            // Rebinds every visible row, because the whole list may have changed.
            notifyDataSetChanged();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Reads from the app's default SharedPreferences, returning defValue when the key is absent.
     */
    private static String getPrefString(Context context, String key, String defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defValue);
    }


}
