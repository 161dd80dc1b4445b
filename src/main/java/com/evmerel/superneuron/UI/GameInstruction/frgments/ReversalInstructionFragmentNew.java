/*
 * Plays the reversal instruction GIF from its first frame and runs a timed caption sequence under
 * it that repeats every 36300 ms until the view is destroyed. fragmentBecameVisible is the entry
 * point: it cancels queued captions, reloads the GIF through Glide, starts the captions and then
 * sets isFragmentVisible, so onResume can replay everything once a first call has succeeded. The
 * nine handlers each carry one caption step, and onDestroyView cancels all of them, which also
 * ends the loop.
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

public class ReversalInstructionFragmentNew extends Fragment implements FragmentVisibleInterface {

    /**
     * One handler per caption step, each built with the no-argument constructor, so it posts to
     * the looper of the thread that creates the fragment. Every step delay is below the 36300 ms
     * restart, so each handler holds at most one pending runnable when the loop reposts.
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
    RelativeLayout main_lo;
    ImageView instruction_gif_iv;
    TextView instruction_text_tv;
    /**
     * Stays false until fragmentBecameVisible finishes without an exception; onResume replays only
     * when it is true.
     */
    boolean isFragmentVisible = false;


    public ReversalInstructionFragmentNew() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Shares the blink instruction layout; this class only fills its GIF view and caption
        // text.
        View view = inflater.inflate(R.layout.blink_instruction_fragment_new, container, false);

        try {

            instruction_gif_iv = view.findViewById(R.id.instruction_gif_iv);
            instruction_text_tv = view.findViewById(R.id.instruction_text_tv);
            // If a lookup fails the field stays null, and the next fragmentBecameVisible throws at
            // main_lo before the flag is set, so only a stack trace is printed.
            main_lo = view.findViewById(R.id.main_lo);

        } catch (Exception e) {
            e.printStackTrace();
        }


        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {

            // On a first resume the flag is false, so nothing starts until fragmentBecameVisible
            // is called directly; on later resumes the GIF and captions restart from the
            // beginning.
            if (isFragmentVisible) {
                fragmentBecameVisible();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void fragmentBecameVisible() {

        try {
            // Cleared on every showing, so the root layout has no background behind the GIF and
            // caption.
            main_lo.setBackground(null);

            // Dropping every queued step first stops a second call from running two interleaved
            // caption sequences on the same text view.
            handler1.removeCallbacksAndMessages(null);
            handler2.removeCallbacksAndMessages(null);
            handler3.removeCallbacksAndMessages(null);
            handler4.removeCallbacksAndMessages(null);
            handler5.removeCallbacksAndMessages(null);
            handler6.removeCallbacksAndMessages(null);
            handler7.removeCallbacksAndMessages(null);
            handler8.removeCallbacksAndMessages(null);
            handler9.removeCallbacksAndMessages(null);


            // With no activity there is no context for Glide or string lookups, so the GIF and
            // captions are skipped; the flag is still set below, so a later onResume tries again.
            if (getActivity() != null) {

                // Cancels any earlier request on this view and releases its resource, so the new
                // load starts fresh.
                Glide.with(getActivity()).clear(instruction_gif_iv);

                Glide.with(getActivity())
                        .asGif()
                        .load(R.raw.reversal_instruction_new_gif)
                        .listener(new RequestListener<GifDrawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                                // Returning false lets Glide handle the failure itself; the
                                // captions still start below.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                                // Stopping and then starting from the first frame makes each
                                // showing begin at frame zero.
                                resource.stop();
                                if (!resource.isRunning()) {
                                    resource.startFromFirstFrame();
                                }
                                // False lets Glide still place the drawable into
                                // instruction_gif_iv.
                                return false;
                            }
                        })
                        .into(instruction_gif_iv);


                // Captions start right away rather than when the GIF is ready, because the load
                // above completes asynchronously.
                showInstructionText();
            }


            isFragmentVisible = true;
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Shows caption 1, then posts every later step at once, each delay counted from this call.
     * Text steps are 4800 ms apart, with 2500 ms blanks between groups: caption 2 at 4801, blank
     * at 9601, caption 1 again at 12101 (9601 + 2500). The last step runs at 33801 and the restart
     * at 36300.
     */
    private void showInstructionText() {

        try {
            instruction_text_tv.setVisibility(View.VISIBLE);
            instruction_text_tv.setTextColor(Color.parseColor("#FFFFFF"));
            instruction_text_tv.setText(getActivity().getString(R.string.reversal_instruction_text_1_new));

            handler1.postDelayed(new Runnable() {
                @Override
                public void run() {
                    instruction_text_tv.setText(getActivity().getString(R.string.reversal_instruction_text_2_new));
                }
            }, 4801);

            handler2.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Blank pause of 2500 ms before caption 1 returns.
                    instruction_text_tv.setText("");
                }
            }, 9601);


            handler3.postDelayed(new Runnable() {
                @Override
                public void run() {
                    instruction_text_tv.setText(getActivity().getString(R.string.reversal_instruction_text_1_new));
                }
            }, 12101);


            handler4.postDelayed(new Runnable() {
                @Override
                public void run() {
                    instruction_text_tv.setText(getActivity().getString(R.string.reversal_instruction_text_2_new));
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
                    instruction_text_tv.setText(getActivity().getString(R.string.reversal_instruction_text_1_new));
                    // The loop start and this step both return the text colour to white after
                    // the green set at 33801.
                    instruction_text_tv.setTextColor(Color.parseColor("#FFFFFF"));
                }
            }, 24201);

            handler7.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Third caption follows the third showing of caption 1, 4800 ms later.
                    instruction_text_tv.setText(getActivity().getString(R.string.reversal_instruction_text_3_new));
                }
            }, 29001);

            handler8.postDelayed(new Runnable() {
                @Override
                public void run() {
                    instruction_text_tv.setText(getActivity().getString(R.string.correct_new));
                    // Green marks the final step; it stays for 2499 ms, until the restart at 36300
                    // resets the colour to white.
                    instruction_text_tv.setTextColor(Color.parseColor("#1B9310"));
                }
            }, 33801);


            // Restart the text sequence after the last step has been shown
            handler9.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The loop goes through the handler and not the call stack, so the stack does
                    // not grow from one pass to the next.
                    showInstructionText();
                }
            }, 36300);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Cancels every pending step, including the restart on handler9, so no caption runnable
        // runs after the view is gone.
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
