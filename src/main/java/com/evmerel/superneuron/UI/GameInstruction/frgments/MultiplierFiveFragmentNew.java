/*
 * Shows a static instruction page: one image and one caption, both set once when the view is
 * created. It has no timers and no visibility callbacks, so nothing changes after creation.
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

public class MultiplierFiveFragmentNew extends Fragment {

    ImageView instruction_gif_iv;
    TextView instruction_text_tv;

    public MultiplierFiveFragmentNew() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Tells the host that this page is not yet visible to the user. A pager or fragment
        // manager can read this hint before the page is shown.
        setUserVisibleHint(false);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Reuses the layout of the other multiplier pages. Only the image and the caption string
        // set below differ.
        View instructionView = inflater.inflate(R.layout.multiplier_three_fragment_instruction_new, container, false);

        try {

            instruction_gif_iv = instructionView.findViewById(R.id.instruction_gif_iv);
            instruction_text_tv = instructionView.findViewById(R.id.instruction_text_tv);

            // Glide.with(this) ties the image request to this fragment's lifecycle, so the load is
            // paused or cleared along with the fragment.
            Glide.with(this).load(R.mipmap.tick_5_new).into(instruction_gif_iv);
            instruction_text_tv.setText(getString(R.string.how_to_play_match_it_pro4));
        } catch(Exception e){
            e.printStackTrace();
        }

        return instructionView;
    }


}
