/*
 * Shows the Track the Route instructions: an animated GIF restarted from its first frame, plus a
 * caption that a chain of delayed posts rewrites on a fixed timeline. fragmentBecameVisible is the
 * entry point: it cancels every pending post, reloads the GIF and starts the caption cycle over,
 * and onResume calls it again if the fragment was shown before. The six handlers hold the pending
 * caption steps, so both fragmentBecameVisible and onDestroyView clear all six to keep stale steps
 * from running.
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

public class TrackTheRouteInstructionFragmentNew extends Fragment implements FragmentVisibleInterface
{
    /**
     * Each handler uses the looper of the thread that constructs the fragment and holds one
     * caption step, so clearing all six cancels the whole timeline.
     */
    Handler handler1 = new Handler();
    Handler handler2 = new Handler();
    Handler handler3 = new Handler();
    Handler handler4 = new Handler();
    Handler handler5 = new Handler();
    Handler handler6 = new Handler();

    ImageView instruction_gif_iv;
    TextView instruction_text_tv;
    RelativeLayout main_lo;
    /**
     * Set to true after the first fragmentBecameVisible call, so that onResume replays the GIF and
     * captions when the fragment comes back.
     */
    boolean isFragmentVisible = false;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The view lookups below are wrapped so that a missing or mistyped view is only logged,
        // leaving that field null.
        View v = inflater.inflate(R.layout.blink_instruction_fragment_new, container, false);
        try
        {
            instruction_gif_iv = (ImageView)v.findViewById(R.id.instruction_gif_iv);
            instruction_text_tv = (TextView)v.findViewById(R.id.instruction_text_tv);
            main_lo = (RelativeLayout)v.findViewById(R.id.main_lo);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return v;
    }

    @Override
    public void onResume()
    {
        super.onResume();

        try
        {
            // Replays only if fragmentBecameVisible has already run once, so a fragment that was
            // never shown does not start its timeline on resume.
            if (isFragmentVisible)
                fragmentBecameVisible();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    @Override
    public void fragmentBecameVisible()
    {
        try
        {
            // Cancelling every pending step first keeps a second call from running two caption
            // timelines at once.
            main_lo.setBackground(null);
            handler1.removeCallbacksAndMessages(null);
            handler2.removeCallbacksAndMessages(null);
            handler3.removeCallbacksAndMessages(null);
            handler4.removeCallbacksAndMessages(null);
            handler5.removeCallbacksAndMessages(null);
            handler6.removeCallbacksAndMessages(null);
            // Without an activity, no GIF or captions are started, but the visible flag is still
            // set.
            if (getActivity() != null) {
                // Clearing the view first drops any earlier GIF request, so the new load starts
                // fresh.
                Glide.with(getActivity()).clear(instruction_gif_iv);
                Glide.with(getActivity()).asGif().load(R.raw.track_the_route_instruction_new_gif).listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Restart the GIF from its first frame
                        resource.stop();
                        // Stopping first means startFromFirstFrame always rewinds, even if the
                        // drawable came from cache already playing; returning false lets Glide
                        // still put it into the view.
                        if (!resource.isRunning())
                            resource.startFromFirstFrame();
                        return false;
                    }
                }).into(instruction_gif_iv);

                showInstructionText();
            }
            isFragmentVisible = true;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Sets the first caption now and queues the rest by absolute delay from this call. At 0 ms the
     * view shows text 1, at 8801 text 2, at 18401 it is blank, at 20901 text 1, at 28801 text 2,
     * and at 35301 blank. At 37800 the method calls itself, so the cycle repeats every 37.8
     * seconds until the handlers are cleared.
     */
    private void showInstructionText()
    {
        try
        {
            instruction_text_tv.setVisibility(View.VISIBLE);
            instruction_text_tv.setText(getActivity().getString(R.string.track_the_route_instruction_text_1_new));
            handler1.postDelayed(new Runnable() {
                @Override
                public void run()
                {
                    instruction_text_tv.setText(getActivity().getString(R.string.track_the_route_instruction_text_2_new_1));
                }
            }, 8801);
            handler2.postDelayed(new Runnable() {
                @Override
                public void run()
                {
                    instruction_text_tv.setText("");
                }
            }, 18401);
            handler3.postDelayed(new Runnable() {
                @Override
                public void run()
                {
                    instruction_text_tv.setText(getActivity().getString(R.string.track_the_route_instruction_text_1_new));
                }
            }, 20901);
            handler4.postDelayed(new Runnable() {
                @Override
                public void run()
                {
                    instruction_text_tv.setText(getActivity().getString(R.string.track_the_route_instruction_text_2_new_1));
                }
            }, 28801);
            handler5.postDelayed(new Runnable() {
                @Override
                public void run()
                {
                    instruction_text_tv.setText("");
                }
            }, 35301);
            handler6.postDelayed(new Runnable() {
                @Override
                public void run()
                {
                    // This re-posts all six steps, which keeps the loop going indefinitely; only
                    // removeCallbacksAndMessages on the handlers stops it.
                    showInstructionText();
                }
            }, 37800);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Removing the pending steps after the view is torn down keeps them from writing to a
        // destroyed TextView or calling getActivity after detachment.
        handler1.removeCallbacksAndMessages(null);
        handler2.removeCallbacksAndMessages(null);
        handler3.removeCallbacksAndMessages(null);
        handler4.removeCallbacksAndMessages(null);
        handler5.removeCallbacksAndMessages(null);
        handler6.removeCallbacksAndMessages(null);
    }
}
