/*
 * Connects CognitiveGamesActivity to its layout. The constructor looks up each bound view in a
 * root view, assigns it to the activity's fields and attaches a click listener on back_lo that
 * calls onViewClicked; unbind reverses both.
 */
package com.evmerel.superneuron.UI;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmerel.superneuron.R;

public class CognitiveGamesActivity_ViewBinding implements Unbinder {
    private CognitiveGamesActivity target;

    /**
     * Kept so that unbind can detach the listener from the back_lo view.
     */
    private View view7f09008a;

    public CognitiveGamesActivity_ViewBinding(CognitiveGamesActivity target) {
        // The one-argument form searches the window's decor view, so setContentView must already
        // have run.
        this(target, target.getWindow().getDecorView());
    }

    public CognitiveGamesActivity_ViewBinding(final CognitiveGamesActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from source or the view is not of the
        // given class, and the string names the field in that error.
        target.attention_rv = Utils.findRequiredViewAsType(source, R.id.attention_rv, "field 'attention_rv'", RecyclerView.class);
        target.flexibility_rv = Utils.findRequiredViewAsType(source, R.id.flexibility_rv, "field 'flexibility_rv'", RecyclerView.class);
        target.memory_rv = Utils.findRequiredViewAsType(source, R.id.memory_rv, "field 'memory_rv'", RecyclerView.class);
        target.speed_rv = Utils.findRequiredViewAsType(source, R.id.speed_rv, "field 'speed_rv'", RecyclerView.class);
        target.problem_rv = Utils.findRequiredViewAsType(source, R.id.problem_rv, "field 'problem_rv'", RecyclerView.class);
        target.visual_rv = Utils.findRequiredViewAsType(source, R.id.visual_rv, "field 'visual_rv'", RecyclerView.class);
        target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
        view = Utils.findRequiredView(source, R.id.back_lo, "method 'onViewClicked'");
        view7f09008a = view;
        // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so one
        // tap triggers onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        CognitiveGamesActivity target = this.target;
        // Clearing target first means a second unbind call fails with this exception instead of
        // running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.attention_rv = null;
        target.flexibility_rv = null;
        target.memory_rv = null;
        target.speed_rv = null;
        target.problem_rv = null;
        target.visual_rv = null;
        target.progress_bar = null;

        view7f09008a.setOnClickListener(null);
        view7f09008a = null;
    }
}
