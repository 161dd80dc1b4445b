/*
 * Plays the shapes instruction GIF from frame zero and loops two captions under it every 17600 ms
 * until the view is destroyed. fragmentBecameVisible cancels queued steps, reloads the GIF through
 * Glide, starts the captions and sets isFragmentVisible, which lets onResume replay the sequence
 * later. Six handlers carry one step each, the sixth reposting the sequence, and onDestroyView
 * cancels all six.
 */
package com.evmerel.superneuron.UI.GameInstruction.frgments;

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

public class ShapesInstructionFragmentNew extends Fragment implements FragmentVisibleInterface {

    /**
     * One handler per step; the restart delay of 17600 exceeds every step delay, so each handler
     * has at most one runnable pending at a time.
     */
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
     * False until fragmentBecameVisible completes without throwing; it is the only condition
     * onResume checks.
     */
    boolean isFragmentVisible = false;



    public ShapesInstructionFragmentNew() {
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
            // If any lookup fails its field stays null, and fragmentBecameVisible then throws at
            // main_lo before the flag is set.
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

            // The first resume does nothing; only after a successful fragmentBecameVisible do
            // resumes restart the GIF and captions.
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

            // Removes the root layout's background on every showing.
            main_lo.setBackground(null);

            // Emptying the six queues first prevents two overlapping caption sequences on the same
            // text view.
            handler1.removeCallbacksAndMessages(null);
            handler2.removeCallbacksAndMessages(null);
            handler3.removeCallbacksAndMessages(null);
            handler4.removeCallbacksAndMessages(null);
            handler5.removeCallbacksAndMessages(null);
            handler6.removeCallbacksAndMessages(null);


            // No activity means no GIF and no captions, yet the flag is still set, so a later
            // onResume tries again.
            if (getActivity()!=null) {

                // Cancels the previous request on this view so the new load starts from scratch.
                Glide.with(getActivity()).clear(instruction_gif_iv);

                Glide.with(getActivity())
                        .asGif()
                        .load(R.raw.shapes_instruction_new_gif)
                        .listener(new RequestListener<GifDrawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                                // False leaves failure handling to Glide; the captions start
                                // regardless.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                                // Rewinds the GIF so it plays from frame zero on each showing.
                                resource.stop();
                                if (!resource.isRunning()){
                                    resource.startFromFirstFrame();
                                }
                                // False lets Glide still set the drawable on instruction_gif_iv.
                                return false;
                            }
                        })
                        .into(instruction_gif_iv);


                // Captions start at once and do not wait for the asynchronous GIF load.
                showInstructionText();
            }


            isFragmentVisible=true;
        }catch (Exception e){
            e.printStackTrace();
        }


    }


    /**
     * Shows caption 1 and posts the later steps, each delay counted from this call. Caption 2
     * arrives after 1500 ms and stays 6400 ms (1501 to 7901), then a 2500 ms blank; the second
     * pass shows caption 1 at 10401, caption 2 at 11901 for 3200 ms, a blank at 15101, and the
     * restart 2499 ms later at 17600.
     */
    private void showInstructionText(){

        try {
            instruction_text_tv.setVisibility(View.VISIBLE);
            // No text colour is set in this class, so captions keep the text view's existing
            // colour.
            instruction_text_tv.setText(getActivity().getString(R.string.shapes_instruction_text_1_new));

            handler1.postDelayed(new Runnable() {
                @Override
                public void run() {
                    instruction_text_tv.setText(getActivity().getString(R.string.shapes_instruction_text_2_new));
                }
            }, 1501);

            handler2.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // First blank pause, 2500 ms before caption 1 returns.
                    instruction_text_tv.setText("");
                }
            }, 7901);


            handler3.postDelayed(new Runnable() {
                @Override
                public void run() {
                    instruction_text_tv.setText(getActivity().getString(R.string.shapes_instruction_text_1_new));
                }
            }, 10401);


            handler4.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Second showing of caption 2 lasts 3200 ms, shorter than the first.
                    instruction_text_tv.setText(getActivity().getString(R.string.shapes_instruction_text_2_new));
                }
            }, 11901);


            handler5.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Final blank of the pass before the restart.
                    instruction_text_tv.setText("");
                }
            }, 15101);
            

            handler6.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Reposting through the handler keeps the stack from growing across passes.
                    showInstructionText();
                }
            }, 17600);



        }catch (Exception e){
            e.printStackTrace();
        }


    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Cancels all pending steps, including the restart on handler6, so nothing runs against
        // the destroyed views.
        handler1.removeCallbacksAndMessages(null);
        handler2.removeCallbacksAndMessages(null);
        handler3.removeCallbacksAndMessages(null);
        handler4.removeCallbacksAndMessages(null);
        handler5.removeCallbacksAndMessages(null);
        handler6.removeCallbacksAndMessages(null);

    }


}
