/*
 * Connects BlogActivity's annotated fields to the views under a root view, wires clicks on back_lo
 * to onViewClicked, and undoes all of it in unbind. The one-argument constructor uses the window's
 * decor view as the root, so the layout must already be set. unbind clears the view fields and the
 * click listener so the views are no longer referenced, and it may run only once.
 */
package com.evmerel.superneuron.UI.Blog.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmerel.superneuron.R;

public class BlogActivity_ViewBinding implements Unbinder {
  private BlogActivity target;

  private View view7f09008a;

  @UiThread
  public BlogActivity_ViewBinding(BlogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BlogActivity_ViewBinding(final BlogActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field when the id is missing from the layout or
    // the view has a different type.
    target.stories_rv = Utils.findRequiredViewAsType(source, R.id.stories_rv, "field 'stories_rv'", RecyclerView.class);
    target.search_et = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'search_et'", EditText.class);
    target.recommended_txt = Utils.findRequiredViewAsType(source, R.id.recommended_txt, "field 'recommended_txt'", TextView.class);
    target.recommended_rv = Utils.findRequiredViewAsType(source, R.id.recommended_rv, "field 'recommended_rv'", RecyclerView.class);
    target.top_articles_txt = Utils.findRequiredViewAsType(source, R.id.top_articles_txt, "field 'top_articles_txt'", TextView.class);
    target.top_articles_rv = Utils.findRequiredViewAsType(source, R.id.top_articles_rv, "field 'top_articles_rv'", RecyclerView.class);
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.back_lo, "method 'onViewClicked'");
    // The clicked view is kept so that unbind can remove its listener.
    view7f09008a = view;
    // The debouncing listener ignores clicks that come right after one another, so a quick double
    // tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BlogActivity target = this.target;
    // A second call to unbind fails here, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stories_rv = null;
    target.search_et = null;
    target.recommended_txt = null;
    target.recommended_rv = null;
    target.top_articles_txt = null;
    target.top_articles_rv = null;
    target.progress_bar = null;

    view7f09008a.setOnClickListener(null);
    view7f09008a = null;
  }
}
