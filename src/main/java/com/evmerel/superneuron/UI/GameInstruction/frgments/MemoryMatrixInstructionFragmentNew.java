/*
 * Plays a looping instruction GIF and, beside it, a timed sequence of captions for a game's
 * how-to-play page. The host calls fragmentBecameVisible when the page is shown. That call cancels
 * any pending captions, reloads the GIF so it starts on its first frame, and then calls
 * showInstructionText. showInstructionText posts five caption changes and one call back to itself,
 * each on its own handler. onResume replays the whole sequence for a page that has already been
 * shown. onDestroyView cancels every pending step so nothing writes to the text view after the
 * view is gone.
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

public class MemoryMatrixInstructionFragmentNew extends Fragment implements FragmentVisibleInterface {

    ImageView instruction_gif_iv;
    TextView instruction_text_tv;
    RelativeLayout main_lo;

    /**
     * One handler per timed step, so every pending step can be cancelled. All six are cleared
     * before a restart and in onDestroyView.
     */
    Handler handler1, handler2, handler3, handler4 , handler5, handler6;

    /**
     * Becomes true at the end of fragmentBecameVisible. onResume checks it so that coming back to
     * the screen restarts the animation and captions only for a page that was already shown.
     */
    boolean isFragmentVisible = false;

    /**
     * The no-argument Handler constructor binds each handler to the looper of the thread that
     * creates the fragment. The runnables below therefore run on that thread, normally the main
     * thread, where view updates are allowed.
     */
    public MemoryMatrixInstructionFragmentNew() {
        handler1 = new Handler();
        handler2 = new Handler();
        handler3 = new Handler();
        handler4 = new Handler();
        handler5 = new Handler();
        handler6 = new Handler();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout shared with the other instruction pages. The three views looked up
        // below are the only parts this class touches.
        View instructionView = inflater.inflate(R.layout.blink_instruction_fragment_new, container, false);

        try {

            instruction_gif_iv = instructionView.findViewById(R.id.instruction_gif_iv);
            instruction_text_tv = instructionView.findViewById(R.id.instruction_text_tv);
            main_lo = instructionView.findViewById(R.id.main_lo);

        } catch (Exception e){
            e.printStackTrace();
        }

        return instructionView;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Goes through fragmentBecameVisible rather than showInstructionText so the old
            // schedule is cleared and the GIF restarted first. That way resuming does not stack a
            // second caption cycle on one still pending.
            if(isFragmentVisible) fragmentBecameVisible();
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void fragmentBecameVisible() {
        try {

            main_lo.setBackground(null);

            // Clearing all six handlers before new steps are posted keeps a single cycle alive.
            // Without this, each visibility call would start another self-repeating chain and
            // captions from different cycles would overwrite each other.
            handler1.removeCallbacksAndMessages(null);
            handler2.removeCallbacksAndMessages(null);
            handler3.removeCallbacksAndMessages(null);
            handler4.removeCallbacksAndMessages(null);
            handler5.removeCallbacksAndMessages(null);
            handler6.removeCallbacksAndMessages(null);

            if(getActivity() != null) {
                // Clears the image view as a Glide target, cancelling any earlier load into it so
                // the new request starts fresh.
                Glide.with(getActivity()).clear(instruction_gif_iv);

                Glide.with(getActivity()).asGif().load(R.raw.memory_matrix_instruction_new_gif)
                        .listener(new RequestListener<GifDrawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                                // Stopping and then starting from the first frame makes the
                                // animation begin at its start every time the page is shown, in
                                // step with the captions, which also start from zero.
                                resource.stop();
                                if (!resource.isRunning()) {
                                    resource.startFromFirstFrame();
                                }
                                // Returning false lets Glide go on to put the drawable into the
                                // image view as usual.
                                return false;
                            }
                        }).into(instruction_gif_iv);

                // Captions are scheduled only when an activity is attached, because every step
                // reads its string through getActivity.
                showInstructionText();
            }

            // Set even when no activity was attached, so a later onResume calls
            // fragmentBecameVisible again.
            isFragmentVisible = true;

        } catch(Exception e){
            e.printStackTrace();
        }
    }

    private void showInstructionText(){

        try {

            // Times in ms from this call. First caption now. Second at 3901. Blank at 13801. First
            // again at 16301. Second again at 20401. Blank at 26901. The cycle restarts at 29400.
            // Each delay counts from this same moment, not from the step before it, so editing one
            // value moves only that step.
            instruction_text_tv.setVisibility(View.VISIBLE);

            instruction_text_tv.setText(getActivity().getString(R.string.memory_matrix_instruction_text_1_new_1));

            handler1.postDelayed(new Runnable() {
                @Override
                public void run() {
                    instruction_text_tv.setText(getActivity().getString(R.string.memory_matrix_instruction_text_2_new_1));
                }
            }, 3901l);

            handler2.postDelayed(new Runnable() {
                @Override
                public void run() {
                    instruction_text_tv.setText("");
                }
            }, 13801l);

            handler3.postDelayed(new Runnable() {
                @Override
                public void run() {
                    instruction_text_tv.setText(getActivity().getString(R.string.memory_matrix_instruction_text_1_new_1));
                }
            }, 16301l);


            handler4.postDelayed(new Runnable() {
                @Override
                public void run() {
                    instruction_text_tv.setText(getActivity().getString(R.string.memory_matrix_instruction_text_2_new_1));
                }
            }, 20401l);

            handler5.postDelayed(new Runnable() {
                @Override
                public void run() {
                    instruction_text_tv.setText("");
                }
            }, 26901l);

            // restart the text cycle
            handler6.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showInstructionText();
                }
            }, 29400l);

        } catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // handler6 reposts itself, so without clearing here the cycle would keep changing the text
        // after the view is destroyed.
        handler1.removeCallbacksAndMessages(null);
        handler2.removeCallbacksAndMessages(null);
        handler3.removeCallbacksAndMessages(null);
        handler4.removeCallbacksAndMessages(null);
        handler5.removeCallbacksAndMessages(null);
        handler6.removeCallbacksAndMessages(null);
    }
}
