/*
 * Plays one GIF with a rotating caption underneath, as a game's instruction page. Subclasses only
 * pass a raw GIF id and caption string ids to the constructor. fragmentBecameVisible resets the
 * single Handler, reloads the GIF from its first frame and starts a caption chain at step 0. Each
 * caption step posts the next one, so that Handler carries the whole loop. onDestroyView empties
 * the Handler to end the loop.
 */
package com.evmerel.superneuron.UI.GameInstruction.frgments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

/**
 * First instruction page of a game, as the Money and Memory Matrix pages: the game's GIF with its
 * captions shown one after another, CAPTION_TIME apart, in a loop. The cycle starts from
 * fragmentBecameVisible and replays on onResume once the page has been shown.
 */
public abstract class GameGifInstructionFragmentNew extends Fragment implements FragmentVisibleInterface {

    /**
     * Milliseconds each caption stays on screen; with two captions the text comes back to the
     * first one after 10000 ms.
     */
    static final long CAPTION_TIME = 5000L;

    ImageView instruction_gif_iv;
    TextView instruction_text_tv;
    Handler handler = new Handler();
    /**
     * Set only after fragmentBecameVisible has run once, so an onResume before the first display
     * starts nothing.
     */
    boolean isFragmentVisible = false;
    private final int gif;
    private final int[] captions;

    /**
     * captions are string ids in display order and must hold at least one id, since
     * showInstructionText indexes them modulo the array length.
     */
    GameGifInstructionFragmentNew(int gif, int... captions) {
        this.gif = gif;
        this.captions = captions;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View instructionView = inflater.inflate(R.layout.blink_instruction_fragment_new, container, false);
        instruction_gif_iv = instructionView.findViewById(R.id.instruction_gif_iv);
        instruction_text_tv = instructionView.findViewById(R.id.instruction_text_tv);
        return instructionView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isFragmentVisible) fragmentBecameVisible();
    }

    @Override
    public void fragmentBecameVisible() {
        try {
            // Pending caption steps are dropped first, so a repeat call from onResume or a second
            // visibility call leaves one chain instead of two interleaved ones.
            handler.removeCallbacksAndMessages(null);
            if (getActivity() != null) {
                // Clearing the view cancels any earlier request on it before the new load starts.
                Glide.with(getActivity()).clear(instruction_gif_iv);
                Glide.with(getActivity()).asGif().load(gif)
                        .listener(new RequestListener<GifDrawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                                // Returning false leaves Glide to handle the failure on the target
                                // as usual.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                                // Restart from frame 0, in step with the first caption.
                                resource.stop();
                                resource.startFromFirstFrame();
                                // Returning false still lets Glide put the drawable into the image
                                // view.
                                return false;
                            }
                        }).into(instruction_gif_iv);
                // The captions start at step 0 at the same moment the GIF restarts.
                showInstructionText(0);
            }
            isFragmentVisible = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showInstructionText(int step) {
        // A step that was posted before the fragment detached stops here, which ends the chain.
        if (getActivity() == null) return;
        instruction_text_tv.setVisibility(View.VISIBLE);
        // The modulo makes the steps cycle; with two captions, step 3 shows captions[1].
        instruction_text_tv.setText(getString(captions[step % captions.length]));
        handler.postDelayed(() -> showInstructionText(step + 1), CAPTION_TIME);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this, steps posted earlier would keep updating the text view after the
        // fragment's view is gone.
        handler.removeCallbacksAndMessages(null);
    }
}
