/*
 * Wires a live challenge group result activity to its layout. Each constructor looks up every
 * required view by id under the source view, casts it to the declared type and stores it in the
 * matching field of the activity. The back and share views also get click listeners that forward
 * to the activity's onViewClicked. The one-argument form searches the window's decor view, so the
 * activity's content must already be set when it runs. unbind reverses all of this: it nulls every
 * field, detaches both listeners and drops its own reference to the activity, so it works once and
 * a second call throws IllegalStateException.
 */
package com.evmerel.superneuron.UI.LiveChallenge.group.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.evmerel.superneuron.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class LiveChallengeGroupResultActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. The constructor sets it and unbind clears it; unbind treats null here as a
   * sign that it has already run.
   */
  private LiveChallengeGroupResultActivity target;

  /**
   * Kept so unbind can still remove the back view's click listener after the activity's field for
   * that view has been cleared.
   */
  private View backIvView;

  /**
   * Kept for the same reason as backIvView, for the share view's listener.
   */
  private View shareLoView;

  @UiThread
  public LiveChallengeGroupResultActivity_ViewBinding(LiveChallengeGroupResultActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveChallengeGroupResultActivity_ViewBinding(final LiveChallengeGroupResultActivity target,
      View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent, and the description names both the field and
    // the method that needed the view.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'back_iv' and method 'onViewClicked'");
    target.back_iv = Utils.castView(view, R.id.back_iv, "field 'back_iv'", ImageView.class);
    backIvView = view;
    // This listener drops a rapid repeat click, so a double tap on back calls onViewClicked only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The back and share clicks both reach this one method, so onViewClicked must tell them
        // apart by the view it receives.
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one step; a view of the wrong type
    // fails with an error naming the field.
    target.leaderboard_txt = Utils.findRequiredViewAsType(source, R.id.leaderboard_txt, "field 'leaderboard_txt'", TextView.class);
    target.app_name_lo = Utils.findRequiredViewAsType(source, R.id.app_name_lo, "field 'app_name_lo'", LinearLayout.class);
    target.winner_profile_civ = Utils.findRequiredViewAsType(source, R.id.winner_profile_civ, "field 'winner_profile_civ'", CircleImageView.class);
    target.winner_name_tv = Utils.findRequiredViewAsType(source, R.id.winner_name_tv, "field 'winner_name_tv'", TextView.class);
    target.winner_country_flag_iv = Utils.findRequiredViewAsType(source, R.id.winner_country_flag_iv, "field 'winner_country_flag_iv'", ImageView.class);
    target.winner_score_tv = Utils.findRequiredViewAsType(source, R.id.winner_score_tv, "field 'winner_score_tv'", TextView.class);
    target.winner_2_profile_civ = Utils.findRequiredViewAsType(source, R.id.winner_2_profile_civ, "field 'winner_2_profile_civ'", CircleImageView.class);
    target.winner_name_2_tv = Utils.findRequiredViewAsType(source, R.id.winner_name_2_tv, "field 'winner_name_2_tv'", TextView.class);
    target.winner_2_country_flag_iv = Utils.findRequiredViewAsType(source, R.id.winner_2_country_flag_iv, "field 'winner_2_country_flag_iv'", ImageView.class);
    target.winner_score_2_tv = Utils.findRequiredViewAsType(source, R.id.winner_score_2_tv, "field 'winner_score_2_tv'", TextView.class);
    target.winner_3_profile_civ = Utils.findRequiredViewAsType(source, R.id.winner_3_profile_civ, "field 'winner_3_profile_civ'", CircleImageView.class);
    target.winner_name_3_tv = Utils.findRequiredViewAsType(source, R.id.winner_name_3_tv, "field 'winner_name_3_tv'", TextView.class);
    target.winner_3_country_flag_iv = Utils.findRequiredViewAsType(source, R.id.winner_3_country_flag_iv, "field 'winner_3_country_flag_iv'", ImageView.class);
    target.winner_score_3_tv = Utils.findRequiredViewAsType(source, R.id.winner_score_3_tv, "field 'winner_score_3_tv'", TextView.class);
    target.my_profile_civ = Utils.findRequiredViewAsType(source, R.id.my_profile_civ, "field 'my_profile_civ'", CircleImageView.class);
    target.my_rank_tv = Utils.findRequiredViewAsType(source, R.id.my_rank_tv, "field 'my_rank_tv'", TextView.class);
    target.my_name_tv = Utils.findRequiredViewAsType(source, R.id.my_name_tv, "field 'my_name_tv'", TextView.class);
    target.my_country_flag_iv = Utils.findRequiredViewAsType(source, R.id.my_country_flag_iv, "field 'my_country_flag_iv'", ImageView.class);
    target.my_score_tv = Utils.findRequiredViewAsType(source, R.id.my_score_tv, "field 'my_score_tv'", TextView.class);
    target.leader_board_rv = Utils.findRequiredViewAsType(source, R.id.leader_board_rv, "field 'leader_board_rv'", RecyclerView.class);
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
    // The share view gets the same lookup, cast, stored view and debounced listener as the back
    // view.
    view = Utils.findRequiredView(source, R.id.share_lo, "field 'share_lo' and method 'onViewClicked'");
    target.share_lo = Utils.castView(view, R.id.share_lo, "field 'share_lo'", RelativeLayout.class);
    shareLoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.screenshot_lo = Utils.findRequiredViewAsType(source, R.id.screenshot_lo, "field 'screenshot_lo'", RelativeLayout.class);
    target.gif_iv = Utils.findRequiredViewAsType(source, R.id.gif_iv, "field 'gif_iv'", LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveChallengeGroupResultActivity target = this.target;
    // This guard makes unbind single-use: after the first call target is null and any later call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field means the activity no longer holds views from its layout once unbinding
    // is done.
    target.back_iv = null;
    target.leaderboard_txt = null;
    target.app_name_lo = null;
    target.winner_profile_civ = null;
    target.winner_name_tv = null;
    target.winner_country_flag_iv = null;
    target.winner_score_tv = null;
    target.winner_2_profile_civ = null;
    target.winner_name_2_tv = null;
    target.winner_2_country_flag_iv = null;
    target.winner_score_2_tv = null;
    target.winner_3_profile_civ = null;
    target.winner_name_3_tv = null;
    target.winner_3_country_flag_iv = null;
    target.winner_score_3_tv = null;
    target.my_profile_civ = null;
    target.my_rank_tv = null;
    target.my_name_tv = null;
    target.my_country_flag_iv = null;
    target.my_score_tv = null;
    target.leader_board_rv = null;
    target.progress_bar = null;
    target.share_lo = null;
    target.screenshot_lo = null;
    target.gif_iv = null;

    // Each listener's callback captures the activity as target, so detaching the listeners removes
    // that last reference from the views.
    backIvView.setOnClickListener(null);
    backIvView = null;
    shareLoView.setOnClickListener(null);
    shareLoView = null;
  }
}
