/*
 * Drives a how-to-play page for the money game: a looping GIF with a caption that changes on a
 * fixed timetable. fragmentBecameVisible cancels the pending caption steps, restarts the GIF from
 * its first frame and starts showInstructionText. showInstructionText posts eight delayed steps,
 * one per handler, with the last one calling showInstructionText again. onResume repeats this for
 * a page shown before, and onDestroyView cancels all eight handlers.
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

public class MoneyGameInstructionFragmentNew extends Fragment implements FragmentVisibleInterface {

    ImageView instruction_gif_iv;
    TextView instruction_text_tv;
    RelativeLayout main_lo;

    /**
     * Eight steps, each on its own handler so each can be cancelled. All are cleared before a
     * restart and in onDestroyView.
     */
    Handler handler1, handler2, handler3, handler4, handler5, handler6, handler7, handler8;

    /**
     * Set at the end of fragmentBecameVisible. Until then, onResume does nothing beyond the
     * superclass call.
     */
    boolean isFragmentVisible = false;

    /**
     * Each Handler takes the looper of the thread building this fragment. Runnables posted to them
     * later run on that thread.
     */
    public MoneyGameInstructionFragmentNew() {
        handler1 = new Handler();
        handler2 = new Handler();
        handler3 = new Handler();
        handler4 = new Handler();
        handler5 = new Handler();
        handler6 = new Handler();
        handler7 = new Handler();
        handler8 = new Handler();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View instructionView = inflater.inflate(R.layout.blink_instruction_fragment_new, container, false);

        try {

            instruction_gif_iv = instructionView.findViewById(R.id.instruction_gif_iv);
            instruction_text_tv = instructionView.findViewById(R.id.instruction_text_tv);
            main_lo = instructionView.findViewById(R.id.main_lo);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return instructionView;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Replaying through fragmentBecameVisible clears the eight pending steps before new
            // ones are posted.
            if (isFragmentVisible) fragmentBecameVisible();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void fragmentBecameVisible() {
        try {

            // All eight handlers are emptied first. Otherwise the reposting step from an earlier
            // showing would keep an extra caption loop alive next to the new one.
            handler1.removeCallbacksAndMessages(null);
            handler2.removeCallbacksAndMessages(null);
            handler3.removeCallbacksAndMessages(null);
            handler4.removeCallbacksAndMessages(null);
            handler5.removeCallbacksAndMessages(null);
            handler6.removeCallbacksAndMessages(null);
            handler7.removeCallbacksAndMessages(null);
            handler8.removeCallbacksAndMessages(null);

            if(getActivity() != null) {

                // Cancels whatever Glide was loading into this view so the GIF request below
                // starts from scratch.
                Glide.with(getActivity()).clear(instruction_gif_iv);

                Glide.with(getActivity()).asGif().load(R.raw.money_game_instruction_new_1)
                        .listener(new RequestListener<GifDrawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                                // Stopping and restarting at frame one makes the animation start
                                // from its beginning each time the page appears, matching the
                                // caption timetable.
                                resource.stop();
                                if (!resource.isRunning()) {
                                    resource.startFromFirstFrame();
                                }
                                // Returning false lets Glide apply the drawable to the image view
                                // normally.
                                return false;
                            }
                        }).into(instruction_gif_iv);

                // Skipped when no activity is attached, because every scheduled step calls
                // getActivity to read its caption.
                showInstructionText();
            }

            // Set whether or not an activity was present, so onResume will try again.
            isFragmentVisible = true;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showInstructionText() {

        try {

            // Timetable in ms from this call. Caption 1 now. Caption 2 at 6001. Caption 3 at
            // 10801. Blank at 14001. Caption 1 at 16501. Caption 2 at 22501. Caption 4 at 27301.
            // Blank at 30501. Restart at 33000. The second half ends on caption 4 instead of
            // caption 3. Offsets are absolute, so changing one leaves the rest in place.
            instruction_text_tv.setVisibility(View.VISIBLE);

            instruction_text_tv.setText(getActivity().getString(R.string.money_game_instruction_text_1_new));


            handler1.postDelayed(new Runnable() {
                @Override
                public void run() {
                    instruction_text_tv.setText(getActivity().getString(R.string.money_game_instruction_text_2_new));
                }
            }, 6001l);

            handler2.postDelayed(new Runnable() {
                @Override
                public void run() {
                    instruction_text_tv.setText(getActivity().getString(R.string.money_game_instruction_text_3_new));
                }
            }, 10801l);

            handler3.postDelayed(new Runnable() {
                @Override
                public void run() {
                    instruction_text_tv.setText("");
                }
            }, 14001l);

            handler4.postDelayed(new Runnable() {
                @Override
                public void run() {
                    instruction_text_tv.setText(getActivity().getString(R.string.money_game_instruction_text_1_new));
                }
            }, 16501l);


            handler5.postDelayed(new Runnable() {
                @Override
                public void run() {
                    instruction_text_tv.setText(getActivity().getString(R.string.money_game_instruction_text_2_new));
                }
            }, 22501l);

            handler6.postDelayed(new Runnable() {
                @Override
                public void run() {
                    instruction_text_tv.setText(getActivity().getString(R.string.money_game_instruction_text_4_new));
                }
            }, 27301l);

            handler7.postDelayed(new Runnable() {
                @Override
                public void run() {
                    instruction_text_tv.setText("");
                }
            }, 30501l);

            // restart the text cycle
            handler8.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showInstructionText();
                }
            }, 33000l);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes every pending step, including the reposting one at 33000 ms, so nothing writes
        // to the text view once it is destroyed.
        handler1.removeCallbacksAndMessages(null);
        handler2.removeCallbacksAndMessages(null);
        handler3.removeCallbacksAndMessages(null);
        handler4.removeCallbacksAndMessages(null);
        handler5.removeCallbacksAndMessages(null);
        handler6.removeCallbacksAndMessages(null);
        handler7.removeCallbacksAndMessages(null);
        handler8.removeCallbacksAndMessages(null);
    }
}
