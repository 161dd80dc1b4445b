/*
 * Looks up the waiting screen's views by id inside a root view, stores each one in a field of the
 * activity, and sends clicks on back_lo to the activity's onViewClicked. unbind reverses this: it
 * clears those fields and removes the click listener. The constructors search an existing view
 * hierarchy, so they can only run after the activity's layout is in its window. unbind may be
 * called once per instance.
 */
package com.evmerel.superneuron.UI.LiveChallenge.opponent.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.evmerel.superneuron.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class LiveChallengeOpponentFriendWaitingActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound, kept so that unbind can clear its fields. Setting it to null marks
   * this binding as already released.
   */
  private LiveChallengeOpponentFriendWaitingActivity target;

  /**
   * back_lo has a click handler but no field on the activity, so this reference is the only way
   * unbind can reach it to remove the listener.
   */
  private View backLoView;

  /**
   * Uses the window's decor view as the search root, so any view in the activity's current window
   * can be found.
   */
  public LiveChallengeOpponentFriendWaitingActivity_ViewBinding(
      LiveChallengeOpponentFriendWaitingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws with the quoted description if the id is missing from source or
   * the view has a different type. A failure part way leaves the earlier fields already assigned.
   */
  public LiveChallengeOpponentFriendWaitingActivity_ViewBinding(
      final LiveChallengeOpponentFriendWaitingActivity target, View source) {
    this.target = target;

    View view;
    target.opponent_finding_lo = Utils.findRequiredViewAsType(source, R.id.opponent_finding_lo, "field 'opponent_finding_lo'", LinearLayout.class);
    target.opponent_found_my_profile_lo = Utils.findRequiredViewAsType(source, R.id.opponent_found_my_profile_lo, "field 'opponent_found_my_profile_lo'", LinearLayout.class);
    target.opponent_finding_my_profile_civ = Utils.findRequiredViewAsType(source, R.id.opponent_finding_my_profile_civ, "field 'opponent_finding_my_profile_civ'", CircleImageView.class);
    target.opponent_finding_my_country_flag_iv = Utils.findRequiredViewAsType(source, R.id.opponent_finding_my_country_flag_iv, "field 'opponent_finding_my_country_flag_iv'", ImageView.class);
    target.opponent_found_lo = Utils.findRequiredViewAsType(source, R.id.opponent_found_lo, "field 'opponent_found_lo'", LinearLayout.class);
    target.opponent_lo = Utils.findRequiredViewAsType(source, R.id.opponent_lo, "field 'opponent_lo'", RelativeLayout.class);
    target.my_lo = Utils.findRequiredViewAsType(source, R.id.my_lo, "field 'my_lo'", RelativeLayout.class);
    target.opponent_found_profile_lo = Utils.findRequiredViewAsType(source, R.id.opponent_found_profile_lo, "field 'opponent_found_profile_lo'", LinearLayout.class);
    target.opponent_found_opponent_profile_civ = Utils.findRequiredViewAsType(source, R.id.opponent_found_opponent_profile_civ, "field 'opponent_found_opponent_profile_civ'", CircleImageView.class);
    target.opponent_found_opponent_name_tv = Utils.findRequiredViewAsType(source, R.id.opponent_found_opponent_name_tv, "field 'opponent_found_opponent_name_tv'", TextView.class);
    target.opponent_found_opponent_country_flag_iv = Utils.findRequiredViewAsType(source, R.id.opponent_found_opponent_country_flag_iv, "field 'opponent_found_opponent_country_flag_iv'", ImageView.class);
    target.opponent_found_my_profile_civ = Utils.findRequiredViewAsType(source, R.id.opponent_found_my_profile_civ, "field 'opponent_found_my_profile_civ'", CircleImageView.class);
    target.opponent_found_my_country_flag_iv = Utils.findRequiredViewAsType(source, R.id.opponent_found_my_country_flag_iv, "field 'opponent_found_my_country_flag_iv'", ImageView.class);
    target.countdown_pb = Utils.findRequiredViewAsType(source, R.id.countdown_pb, "field 'countdown_pb'", ProgressBar.class);
    target.opponent_found_gif = Utils.findRequiredViewAsType(source, R.id.opponent_found_gif, "field 'opponent_found_gif'", LottieAnimationView.class);
    target.circularProgressbar = Utils.findRequiredViewAsType(source, R.id.circularProgressbar, "field 'circularProgressbar'", ProgressBar.class);
    // Only the listener is needed here. The quoted text is used just in the error message if the
    // id is absent.
    view = Utils.findRequiredView(source, R.id.back_lo, "method 'onViewClicked'");
    backLoView = view;
    // ButterKnife's debouncing listener drops quick repeat clicks and only calls doClick for
    // clicks it accepts.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view along, so onViewClicked can tell which control fired by its id.
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies the target to a local and then nulls the field, so a second unbind call fails at the
    // check instead of running again.
    LiveChallengeOpponentFriendWaitingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every bound field means the activity no longer holds the views after unbinding. Any
    // later use of these fields hits a null reference.
    target.opponent_finding_lo = null;
    target.opponent_found_my_profile_lo = null;
    target.opponent_finding_my_profile_civ = null;
    target.opponent_finding_my_country_flag_iv = null;
    target.opponent_found_lo = null;
    target.opponent_lo = null;
    target.my_lo = null;
    target.opponent_found_profile_lo = null;
    target.opponent_found_opponent_profile_civ = null;
    target.opponent_found_opponent_name_tv = null;
    target.opponent_found_opponent_country_flag_iv = null;
    target.opponent_found_my_profile_civ = null;
    target.opponent_found_my_country_flag_iv = null;
    target.countdown_pb = null;
    target.opponent_found_gif = null;
    target.circularProgressbar = null;

    // The anonymous listener captures target, so removing it from the view drops that last
    // reference.
    backLoView.setOnClickListener(null);
    backLoView = null;
  }
}
