/*
 * Builds a one-time instruction page: an image and a caption assigned in onCreateView and never
 * updated. Unlike the timed instruction pages, it schedules nothing and implements no visibility
 * callback.
 */
package com.evmerel.superneuron.UI.GameInstruction.frgments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.evmerel.superneuron.R;

public class MultiplierThreeFragmentNew extends Fragment {

    ImageView instruction_gif_iv;
    TextView instruction_text_tv;

    public MultiplierThreeFragmentNew() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sets the user-visible hint to false at creation. The host can read this hint to tell
        // that the page is not currently on screen.
        setUserVisibleHint(false);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Uses the same layout as the other multiplier pages. Only the image and caption chosen
        // below set this page apart.
        View instructionView = inflater.inflate(R.layout.multiplier_three_fragment_instruction_new
                , container, false);

        try {

            instruction_gif_iv = instructionView.findViewById(R.id.instruction_gif_iv);
            instruction_text_tv = instructionView.findViewById(R.id.instruction_text_tv);

            // Loading with this fragment as Glide's context links the request to the fragment's
            // lifecycle, so it pauses and clears with it.
            Glide.with(this).load(R.mipmap.tick_3_new).into(instruction_gif_iv);
            instruction_text_tv.setText(getString(R.string.how_to_play_blink_pro4));
        } catch(Exception e){
            e.printStackTrace();
        }

        return instructionView;
    }


}
