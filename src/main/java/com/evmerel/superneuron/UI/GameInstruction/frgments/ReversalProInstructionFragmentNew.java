/*
 * Plays the reversal pro instruction GIF from frame zero and cycles three captions under it on a
 * 36300 ms loop until the view is destroyed. fragmentBecameVisible drives it: it cancels queued
 * captions, reloads the GIF through Glide, starts the caption sequence and sets isFragmentVisible,
 * so later onResume calls replay it. Nine handlers each carry one scheduled step, and the ninth
 * reposts the whole sequence.
 */
package com.evmerel.superneuron.UI.GameInstruction.frgments;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.evmerel.superneuron.R;
import com.evmerel.superneuron.Utilities.FragmentVisibleInterface;

public class ReversalProInstructionFragmentNew extends Fragment implements FragmentVisibleInterface {

    /**
     * One handler per step, each bound to the looper of the thread that creates the fragment. The
     * restart delay is larger than every step delay, so no handler holds more than one pending
     * runnable.
     */
    Handler handler9 = new Handler();
    Handler handler8 = new Handler();
    Handler handler7 = new Handler();
    Handler handler6 = new Handler();
    Handler handler5 = new Handler();
    Handler handler4 = new Handler();
    Handler handler3 = new Handler();
    Handler handler2 = new Handler();
    Handler handler1 = new Handler();
    RelativeLayout main_lo ;
    ImageView instruction_gif_iv;
    TextView instruction_text_tv;
    /**
     * Set only at the end of a fragmentBecameVisible call that throws nothing; onResume checks it
     * before replaying.
     */
    boolean isFragmentVisible = false;



    public ReversalProInstructionFragmentNew() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view= inflater.inflate(R.layout.blink_instruction_fragment_new, container, false);

        try {

            instruction_gif_iv=view.findViewById(R.id.instruction_gif_iv);
            instruction_text_tv=view.findViewById(R.id.instruction_text_tv);
            // A failed lookup leaves the field null; fragmentBecameVisible then throws at main_lo,
            // prints the trace and leaves the flag false.
            main_lo=view.findViewById(R.id.main_lo);

        }catch (Exception e){
            e.printStackTrace();
        }


        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        try {

            // Nothing replays on the first resume, because only a completed fragmentBecameVisible
            // sets the flag.
            if (isFragmentVisible){
                fragmentBecameVisible();
            }

        }catch (Exception e){
            e.printStackTrace();
        }


    }

    @Override
    public void fragmentBecameVisible() {

        try {
            // The root background is removed each time the fragment is shown.
            main_lo.setBackground(null);

            // Clearing all nine queues before reposting keeps exactly one caption sequence
            // running, even when this method is called twice in a row.
            handler1.removeCallbacksAndMessages(null);
            handler2.removeCallbacksAndMessages(null);
            handler3.removeCallbacksAndMessages(null);
            handler4.removeCallbacksAndMessages(null);
            handler5.removeCallbacksAndMessages(null);
            handler6.removeCallbacksAndMessages(null);
            handler7.removeCallbacksAndMessages(null);
            handler8.removeCallbacksAndMessages(null);
            handler9.removeCallbacksAndMessages(null);


            // Without an activity neither the GIF nor the captions start, but the flag below is
            // still set, so the next onResume retries.
            if (getActivity()!=null) {

                // Cancels any earlier load on the view so the GIF is fetched and bound again.
                Glide.with(getActivity()).clear(instruction_gif_iv);

                Glide.with(getActivity())
                        .asGif()
                        .load(R.raw.reversal_pro_instruction_new_gif)
                        .listener(new RequestListener<GifDrawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                                // False hands the failure back to Glide; the captions run whether
                                // or not the GIF loads.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                                // Stop followed by startFromFirstFrame rewinds the GIF, so every
                                // showing starts at frame zero.
                                resource.stop();
                                if (!resource.isRunning()){
                                    resource.startFromFirstFrame();
                                }
                                // False lets Glide go on and set the drawable on the target view.
                                return false;
                            }
                        })
                        .into(instruction_gif_iv);


                // Started immediately, independent of when the asynchronous GIF load finishes.
                showInstructionText();
            }


            isFragmentVisible=true;
        }catch (Exception e){
            e.printStackTrace();
        }


    }


    /**
     * Posts all later steps at once, each delay counted from this call: captions change every 4800
     * ms, with a 2500 ms blank between groups. One pass runs caption 1, 2, blank, 1, 3, blank, 1,
     * 2, blank; the last blank at 33801 lasts 2499 ms before the restart at 36300.
     */
    private void showInstructionText(){

        try {
            instruction_text_tv.setVisibility(View.VISIBLE);
            // No colour is set here, so until 24201 the first pass shows whatever colour the text
            // view already has.
            instruction_text_tv.setText(getActivity().getString(R.string.reversal_pro_instruction_text_1_new));

            handler1.postDelayed(new Runnable() {
                @Override
                public void run() {
                    instruction_text_tv.setText(getActivity().getString(R.string.reversal_pro_instruction_text_2_new));
                }
            }, 4801);

            handler2.postDelayed(new Runnable() {
                @Override
                public void run() {
                    instruction_text_tv.setText("");
                }
            }, 9601);



            handler3.postDelayed(new Runnable() {
                @Override
                public void run() {
                    instruction_text_tv.setText(getActivity().getString(R.string.reversal_pro_instruction_text_1_new));
                }
            }, 12101);

         
            handler4.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Second group shows caption 3 where the first group showed caption 2.
                    instruction_text_tv.setText(getActivity().getString(R.string.reversal_pro_instruction_text_3_new));
                }
            }, 16901);


            handler5.postDelayed(new Runnable() {
                @Override
                public void run() {
                    instruction_text_tv.setText("");
                }
            }, 21701);

            handler6.postDelayed(new Runnable() {
                @Override
                public void run() {
                    instruction_text_tv.setText(getActivity().getString(R.string.reversal_pro_instruction_text_1_new));
                    // The only colour this class sets; once applied, white stays for every later
                    // pass.
                    instruction_text_tv.setTextColor(Color.parseColor("#FFFFFF"));
                }
            }, 24201);

            handler7.postDelayed(new Runnable() {
                @Override
                public void run() {
                    instruction_text_tv.setText(getActivity().getString(R.string.reversal_pro_instruction_text_2_new));
                }
            }, 29001);

            handler8.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Final blank of the pass; the restart follows 2499 ms later.
                    instruction_text_tv.setText("");
                }
            }, 33801);



            handler9.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Re-entry goes through the handler, so the stack does not grow across passes;
                    // cancelling handler9 alone would still let the current pass run to its end.
                    showInstructionText();
                }
            }, 36300);

        }catch (Exception e){
            e.printStackTrace();
        }


    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The caption loop is bound to this view, so it ends with it. onResume replays it.
        // Cancelling handler9 stops the loop from reposting itself. The rest drop queued caption
        // steps.
        handler1.removeCallbacksAndMessages(null);
        handler2.removeCallbacksAndMessages(null);
        handler3.removeCallbacksAndMessages(null);
        handler4.removeCallbacksAndMessages(null);
        handler5.removeCallbacksAndMessages(null);
        handler6.removeCallbacksAndMessages(null);
        handler7.removeCallbacksAndMessages(null);
        handler8.removeCallbacksAndMessages(null);
        handler9.removeCallbacksAndMessages(null);

    }


}
