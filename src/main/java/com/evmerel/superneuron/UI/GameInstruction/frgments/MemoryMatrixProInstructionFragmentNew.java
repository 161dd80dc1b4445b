/*
 * Shows the looping GIF for the pro variant of the matrix game and changes its caption on a fixed
 * timetable. fragmentBecameVisible clears the previous schedule, restarts the GIF from frame one
 * and hands off to showInstructionText. showInstructionText posts six delayed steps, the last of
 * which calls it again so the captions loop. The isFragmentVisible flag lets onResume replay this
 * for a page already shown. onDestroyView drops every pending step.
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

public class MemoryMatrixProInstructionFragmentNew extends Fragment implements FragmentVisibleInterface {

    ImageView instruction_gif_iv;
    TextView instruction_text_tv;
    RelativeLayout main_lo;

    /**
     * One handler per scheduled step so each can be cancelled. They are all cleared before a
     * restart and in onDestroyView.
     */
    Handler handler1, handler2, handler3, handler4, handler5, handler6;

    /**
     * Only assigned true in this class, at the end of fragmentBecameVisible. onResume uses it to
     * decide whether to replay the sequence.
     */
    boolean isFragmentVisible = false;

    /**
     * Handlers are created here, so they use the looper of the constructing thread, and the posted
     * caption changes run there.
     */
    public MemoryMatrixProInstructionFragmentNew() {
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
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
            // Restarting through fragmentBecameVisible also cancels the old steps, so a resume
            // never leaves two caption loops running at once.
            if (isFragmentVisible) fragmentBecameVisible();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void fragmentBecameVisible() {
        try {

            // Removes the root layout's background before the animation starts.
            main_lo.setBackground(null);

            // Every handler must be emptied before showInstructionText posts again. Otherwise the
            // self-repeating step from an earlier showing would keep its own loop going alongside
            // the new one.
            handler1.removeCallbacksAndMessages(null);
            handler2.removeCallbacksAndMessages(null);
            handler3.removeCallbacksAndMessages(null);
            handler4.removeCallbacksAndMessages(null);
            handler5.removeCallbacksAndMessages(null);
            handler6.removeCallbacksAndMessages(null);

            if(getActivity() != null) {
                // Cancels a previous load into the same image view before requesting the GIF
                // again.
                Glide.with(getActivity()).clear(instruction_gif_iv);

                Glide.with(getActivity()).asGif().load(R.raw.memory_matrix_pro_instruction_new_gif)
                        .listener(new RequestListener<GifDrawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                                // Forces playback to restart at the first frame, so the animation
                                // lines up with the caption timetable that begins when
                                // showInstructionText runs.
                                resource.stop();
                                if (!resource.isRunning()) {
                                    resource.startFromFirstFrame();
                                }

                                // Returning false leaves Glide to set the drawable on the view
                                // itself.
                                return false;
                            }
                        }).into(instruction_gif_iv);

                // Runs only with an attached activity, since each caption step reads its string
                // via getActivity.
                showInstructionText();
            }

            isFragmentVisible = true;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showInstructionText() {

        try {

            // Timetable in ms from this call. Caption 1 now. Caption 2 at 8001. Blank at 14401.
            // Caption 1 at 16901. Caption 3 at 24901. Blank at 28101. The loop restarts at 30600.
            // The second half shows caption 3 where the first half showed caption 2. All delays
            // are absolute offsets from this call.
            instruction_text_tv.setVisibility(View.VISIBLE);

            instruction_text_tv.setText(getActivity().getString(R.string.memory_matrix_pro_instruction_text_1_new));


            handler1.postDelayed(new Runnable() {
                @Override
                public void run() {
                    instruction_text_tv.setText(getActivity().getString(R.string.memory_matrix_pro_instruction_text_2_new));
                }
            }, 8001l);

            handler2.postDelayed(new Runnable() {
                @Override
                public void run() {
                    instruction_text_tv.setText("");
                }
            }, 14401l);

            handler3.postDelayed(new Runnable() {
                @Override
                public void run() {
                    instruction_text_tv.setText(getActivity().getString(R.string.memory_matrix_pro_instruction_text_1_new));
                }
            }, 16901l);


            handler4.postDelayed(new Runnable() {
                @Override
                public void run() {
                    instruction_text_tv.setText(getActivity().getString(R.string.memory_matrix_pro_instruction_text_3_new));
                }
            }, 24901l);

            handler5.postDelayed(new Runnable() {
                @Override
                public void run() {
                    instruction_text_tv.setText("");
                }
            }, 28101l);


            // restart the text cycle
            handler6.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showInstructionText();
                }
            }, 30600l);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroyView() {
        // Cancels all six handlers. Without this, the step that reposts showInstructionText would
        // keep updating the text view after the view is destroyed.
        super.onDestroyView();
        handler1.removeCallbacksAndMessages(null);
        handler2.removeCallbacksAndMessages(null);
        handler3.removeCallbacksAndMessages(null);
        handler4.removeCallbacksAndMessages(null);
        handler5.removeCallbacksAndMessages(null);
        handler6.removeCallbacksAndMessages(null);
    }
}
