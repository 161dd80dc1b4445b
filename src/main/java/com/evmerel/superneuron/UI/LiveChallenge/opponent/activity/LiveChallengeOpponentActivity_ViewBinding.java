/*
 * Connects LiveChallengeOpponentActivity to its layout: assigns its three view fields from the
 * source view and sends taps on four clickable views to onViewClicked, keeping those views so
 * unbind can detach the listeners and clear every reference.
 */
package com.evmerel.superneuron.UI.LiveChallenge.opponent.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmerel.superneuron.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class LiveChallengeOpponentActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as used up.
   */
  private LiveChallengeOpponentActivity target;

  private View view7f09008a;

  private View view7f09029f;

  private View view7f0900df;

  private View view7f0902ae;

  @UiThread
  public LiveChallengeOpponentActivity_ViewBinding(LiveChallengeOpponentActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveChallengeOpponentActivity_ViewBinding(final LiveChallengeOpponentActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view is of another type,
    // naming the field in the message.
    target.my_profile_civ = Utils.findRequiredViewAsType(source, R.id.my_profile_civ, "field 'my_profile_civ'", CircleImageView.class);
    target.country_flag_iv = Utils.findRequiredViewAsType(source, R.id.country_flag_iv, "field 'country_flag_iv'", ImageView.class);
    target.progressBar2 = Utils.findRequiredViewAsType(source, R.id.progressBar2, "field 'progressBar2'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.back_lo, "method 'onViewClicked'");
    view7f09008a = view;
    // The debouncing listener drops taps that arrive before clicks are re-enabled after the
    // previous one, so a double tap can't start a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.info_iv, "method 'onViewClicked'");
    view7f09029f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.challenge_an_opponent_tv, "method 'onViewClicked'");
    view7f0900df = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_a_frnd_lo, "method 'onViewClicked'");
    view7f0902ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveChallengeOpponentActivity target = this.target;
    // A second unbind fails fast rather than clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.my_profile_civ = null;
    target.country_flag_iv = null;
    target.progressBar2 = null;

    // Listeners are detached before the references go, so the views stop calling back into the
    // activity.
    view7f09008a.setOnClickListener(null);
    view7f09008a = null;
    view7f09029f.setOnClickListener(null);
    view7f09029f = null;
    view7f0900df.setOnClickListener(null);
    view7f0900df = null;
    view7f0902ae.setOnClickListener(null);
    view7f0902ae = null;
  }
}
