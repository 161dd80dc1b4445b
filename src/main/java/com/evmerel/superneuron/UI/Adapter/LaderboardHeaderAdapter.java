package com.evmerel.superneuron.UI.Adapter;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.superneuron.R;
import com.evmerel.superneuron.UI.LeaderboardFragmentNew;
import com.evmerel.superneuron.Utilities.MvpView;

/**
 * Shows a row of image slides in a RecyclerView, one slide per entry of slide_images, and reports
 * taps to an MvpView listener. slide_pos is a parallel array: a tap on the slide at adapter
 * position i sends slide_pos[i] with an empty string. updateListItem swaps both arrays together
 * and rebinds all slides. getScreenWidth reads the width of the default display in pixels for any
 * caller holding the adapter.
 */
public class LaderboardHeaderAdapter extends RecyclerView.Adapter<LaderboardHeaderAdapter.myviewholder> {

    Context context ;
    LeaderboardFragmentNew leaderboardFragmentNew;

    /**
     * Its length sets the item count, so an empty array shows no slides and a null array throws in
     * getItemCount.
     */
    public int[] slide_images;
    /**
     * Must hold at least as many entries as slide_images. A tap on a position past its end throws
     * ArrayIndexOutOfBoundsException.
     */
    public int[] slide_pos;
    public String[] slide_title;

    MvpView mvpView;

    //CONSTRUCTOR
    public LaderboardHeaderAdapter(Context context, LeaderboardFragmentNew leaderboardFragmentNew, int[] slide_images, int[] slide_pos, MvpView mvpView){
        this.context = context;
        this.leaderboardFragmentNew = leaderboardFragmentNew;
        this.slide_images = slide_images;
        this.slide_pos = slide_pos;
        this.mvpView = mvpView;
    }

    @NonNull
    @Override
    public myviewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.leaderboard_slider_adapter, parent, false);

        return new myviewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull myviewholder holder, int position) {

        holder.imageView.setImageResource(slide_images[position % slide_images.length]);
    }

    @Override
    public int getItemCount() {
        return slide_images.length;
    }

    public class myviewholder extends RecyclerView.ViewHolder
    {
        private ImageView imageView;
        public myviewholder(@NonNull View itemView) {

            super(itemView);
            try {
                imageView = itemView.findViewById(R.id.image);

                // The lambda runs later, on a tap, so the surrounding try covers only setting the
                // listener, not the click itself. getAdapterPosition can also return -1 while data
                // is changing, and indexing slide_pos with it would throw.
                itemView.setOnClickListener(view ->
                        mvpView.getClickPosition(slide_pos[getAdapterPosition()],""));

            } catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    /**
     * Display.getSize reports the app's usable area in pixels, which can leave out system bars.
     * For example, on a 1080-pixel-wide phone in portrait it returns 1080.
     */
    public int getScreenWidth() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.x;
    }

    public void updateListItem(int[] image, int[] slide_pos) {

        try {
            slide_images = image;
            // Both arrays are replaced before the notify call, so rebinding and later taps see
            // images and positions that match.
            this.slide_pos = slide_pos;
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
