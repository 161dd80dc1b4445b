/*
 * Binds the live challenge group screen's views to the activity's fields through ButterKnife. The
 * constructor looks up each view by id, casts it to the field type and stores it on the target. It
 * also attaches debounced click listeners for the back button and the invite layout, and both
 * forward to the activity's onViewClicked. unbind reverses this: it nulls every field and detaches
 * both listeners. It can run only once per binding.
 */
package com.evmerel.superneuron.UI.LiveChallenge.group.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmerel.superneuron.R;

public class LiveChallengeGroupActivity_ViewBinding implements Unbinder
{
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private LiveChallengeGroupActivity target;

  /**
   * Kept so unbind can detach the back button's click listener.
   */
  private View view7f090089;

  /**
   * Kept so unbind can detach the invite layout's click listener.
   */
  private View view7f0902ae;

  public LiveChallengeGroupActivity_ViewBinding(LiveChallengeGroupActivity target)
  {
    // Binds against the activity window's decor view, so the layout must already be set before
    // this is called.
    this(target, target.getWindow().getDecorView());
  }

  public LiveChallengeGroupActivity_ViewBinding(final LiveChallengeGroupActivity target, View source)
  {
    this.target = target;

    View view;
    // ButterKnife's required lookup fails with a message naming the field if the id is not in the
    // layout.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'back_iv' and method 'onViewClicked'");
    target.back_iv = Utils.castView(view, R.id.back_iv, "field 'back_iv'", ImageView.class);
    view7f090089 = view;
    // The debouncing listener drops rapid repeat clicks and passes the clicked view on, so
    // onViewClicked can tell back from invite by the view.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.onViewClicked(clickedView);
      }
    });
    target.main_lo = Utils.findRequiredViewAsType(source, R.id.main_lo, "field 'main_lo'", LinearLayout.class);
    target.game_img = Utils.findRequiredViewAsType(source, R.id.game_img, "field 'game_img'", ImageView.class);
    target.game_name_tv = Utils.findRequiredViewAsType(source, R.id.game_name_tv, "field 'game_name_tv'", TextView.class);
    target.game_category_tv = Utils.findRequiredViewAsType(source, R.id.game_category_tv, "field 'game_category_tv'", TextView.class);
    target.hour_tv = Utils.findRequiredViewAsType(source, R.id.hour_tv, "field 'hour_tv'", TextView.class);
    target.minutes_tv = Utils.findRequiredViewAsType(source, R.id.minutes_tv, "field 'minutes_tv'", TextView.class);
    target.seconds_tv = Utils.findRequiredViewAsType(source, R.id.seconds_tv, "field 'seconds_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.invite_a_frnd_lo, "field 'invite_a_frnd_lo' and method 'onViewClicked'");
    target.invite_a_frnd_lo = Utils.castView(view, R.id.invite_a_frnd_lo, "field 'invite_a_frnd_lo'", RelativeLayout.class);
    view7f0902ae = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.onViewClicked(clickedView);
      }
    });
    target.total_users_tv = Utils.findRequiredViewAsType(source, R.id.total_users_tv, "field 'total_users_tv'", TextView.class);
    target.users_rv = Utils.findRequiredViewAsType(source, R.id.users_rv, "field 'users_rv'", RecyclerView.class);
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
    target.timer_dot_iv = Utils.findRequiredViewAsType(source, R.id.timer_dot_iv, "field 'timer_dot_iv'", ImageView.class);
  }

  @Override
  public void unbind()
  {
    LiveChallengeGroupActivity target = this.target;
    // Calling unbind twice throws, since the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_iv = null;
    target.main_lo = null;
    target.game_img = null;
    target.game_name_tv = null;
    target.game_category_tv = null;
    target.hour_tv = null;
    target.minutes_tv = null;
    target.seconds_tv = null;
    target.invite_a_frnd_lo = null;
    target.total_users_tv = null;
    target.users_rv = null;
    target.progress_bar = null;
    target.timer_dot_iv = null;

    // Detaching the listeners drops their references to the activity, so the views no longer keep
    // it reachable.
    view7f090089.setOnClickListener(null);
    view7f090089 = null;
    view7f0902ae.setOnClickListener(null);
    view7f0902ae = null;
  }
}
