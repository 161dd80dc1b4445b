/*
 * Binds the views of a one-on-one challenge result screen to fields of its activity. These cover
 * both players' profiles, three rounds plus a total of scores with progress bars, and the rematch,
 * share, close and more-games controls. The constructor finds each required view under a root,
 * casts it to its field type and assigns it. It attaches a debouncing listener to four tappable
 * views, all of which call the activity's onViewClicked. unbind reverses this by nulling every
 * field and detaching the four listeners, and it may run only once per instance.
 */
package com.evmerel.superneuron.UI.LiveChallenge.history.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.evmerel.superneuron.R;
import com.evmerel.superneuron.Utilities.MagicTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyChallengesHistoryOpponentDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets this to null, so a second unbind can be detected.
   */
  private MyChallengesHistoryOpponentDetailActivity target;

  /**
   * Close icon view, kept so unbind can remove its listener.
   */
  private View view7f090104;

  /**
   * Rematch text view, kept for listener removal in unbind.
   */
  private View view7f09040b;

  /**
   * Share layout view, kept for listener removal in unbind.
   */
  private View view7f090487;

  /**
   * The more-games view has no field in the activity, so this reference is the only handle unbind
   * has for removing its listener.
   */
  private View view7f090332;

  public MyChallengesHistoryOpponentDetailActivity_ViewBinding(
      MyChallengesHistoryOpponentDetailActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set, or the
    // first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  public MyChallengesHistoryOpponentDetailActivity_ViewBinding(
      final MyChallengesHistoryOpponentDetailActivity target, View source) {
    this.target = target;

    View view;
    // screenshot_lo is bound as a ScrollView here. If the layout gives this id another widget
    // type, the cast throws.
    target.screenshot_lo = Utils.findRequiredViewAsType(source, R.id.screenshot_lo, "field 'screenshot_lo'", ScrollView.class);
    target.celebrate_iv = Utils.findRequiredViewAsType(source, R.id.celebrate_iv, "field 'celebrate_iv'", LottieAnimationView.class);
    // A missing close_iv id throws IllegalStateException with this description, before any later
    // field is assigned.
    view = Utils.findRequiredView(source, R.id.close_iv, "field 'close_iv' and method 'onViewClicked'");
    target.close_iv = Utils.castView(view, R.id.close_iv, "field 'close_iv'", ImageView.class);
    view7f090104 = view;
    // The debouncing listener ignores clicks that follow an accepted click too quickly, so
    // repeated taps on close do not call the handler several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // won_tv must be the app's MagicTextView in the layout, not a plain TextView, or the cast
    // fails.
    target.won_tv = Utils.findRequiredViewAsType(source, R.id.won_tv, "field 'won_tv'", MagicTextView.class);
    target.my_crown_iv = Utils.findRequiredViewAsType(source, R.id.my_crown_iv, "field 'my_crown_iv'", ImageView.class);
    target.my_profile_civ = Utils.findRequiredViewAsType(source, R.id.my_profile_civ, "field 'my_profile_civ'", CircleImageView.class);
    target.my_score_tv = Utils.findRequiredViewAsType(source, R.id.my_score_tv, "field 'my_score_tv'", TextView.class);
    target.my_country_flag_iv = Utils.findRequiredViewAsType(source, R.id.my_country_flag_iv, "field 'my_country_flag_iv'", ImageView.class);
    target.opponent_crown_iv = Utils.findRequiredViewAsType(source, R.id.opponent_crown_iv, "field 'opponent_crown_iv'", ImageView.class);
    target.opponent_profile_civ = Utils.findRequiredViewAsType(source, R.id.opponent_profile_civ, "field 'opponent_profile_civ'", CircleImageView.class);
    target.opponent_name_tv = Utils.findRequiredViewAsType(source, R.id.opponent_name_tv, "field 'opponent_name_tv'", TextView.class);
    target.opponent_score_tv = Utils.findRequiredViewAsType(source, R.id.opponent_score_tv, "field 'opponent_score_tv'", TextView.class);
    target.opponent_country_flag_iv = Utils.findRequiredViewAsType(source, R.id.opponent_country_flag_iv, "field 'opponent_country_flag_iv'", ImageView.class);
    // Score rows come in threes: my score text, a progress bar, and the opponent's score text.
    // Rounds 1 to 3 and the total follow this pattern, so all twelve ids must exist in the layout.
    target.round_1_my_score_tv = Utils.findRequiredViewAsType(source, R.id.round_1_my_score_tv, "field 'round_1_my_score_tv'", TextView.class);
    target.round_1_pb = Utils.findRequiredViewAsType(source, R.id.round_1_pb, "field 'round_1_pb'", ProgressBar.class);
    target.round_1_opponent_score_tv = Utils.findRequiredViewAsType(source, R.id.round_1_opponent_score_tv, "field 'round_1_opponent_score_tv'", TextView.class);
    target.round_2_my_score_tv = Utils.findRequiredViewAsType(source, R.id.round_2_my_score_tv, "field 'round_2_my_score_tv'", TextView.class);
    target.round_2_pb = Utils.findRequiredViewAsType(source, R.id.round_2_pb, "field 'round_2_pb'", ProgressBar.class);
    target.round_2_opponent_score_tv = Utils.findRequiredViewAsType(source, R.id.round_2_opponent_score_tv, "field 'round_2_opponent_score_tv'", TextView.class);
    target.round_3_my_score_tv = Utils.findRequiredViewAsType(source, R.id.round_3_my_score_tv, "field 'round_3_my_score_tv'", TextView.class);
    target.round_3_pb = Utils.findRequiredViewAsType(source, R.id.round_3_pb, "field 'round_3_pb'", ProgressBar.class);
    target.round_3_opponent_score_tv = Utils.findRequiredViewAsType(source, R.id.round_3_opponent_score_tv, "field 'round_3_opponent_score_tv'", TextView.class);
    target.total_my_score_tv = Utils.findRequiredViewAsType(source, R.id.total_my_score_tv, "field 'total_my_score_tv'", TextView.class);
    target.total_pb = Utils.findRequiredViewAsType(source, R.id.total_pb, "field 'total_pb'", ProgressBar.class);
    target.total_opponent_score_tv = Utils.findRequiredViewAsType(source, R.id.total_opponent_score_tv, "field 'total_opponent_score_tv'", TextView.class);
    // The rematch text is both a field and a click source, so it is found once and then cast and
    // stored.
    view = Utils.findRequiredView(source, R.id.re_match_tv, "field 're_match_tv' and method 'onViewClicked'");
    target.re_match_tv = Utils.castView(view, R.id.re_match_tv, "field 're_match_tv'", TextView.class);
    view7f09040b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.re_match_lo = Utils.findRequiredViewAsType(source, R.id.re_match_lo, "field 're_match_lo'", LinearLayout.class);
    // The three round game-name labels are plain required TextViews with no click binding.
    target.round_1_game_name_tv = Utils.findRequiredViewAsType(source, R.id.round_1_game_name_tv, "field 'round_1_game_name_tv'", TextView.class);
    target.round_2_game_name_tv = Utils.findRequiredViewAsType(source, R.id.round_2_game_name_tv, "field 'round_2_game_name_tv'", TextView.class);
    target.round_3_game_name_tv = Utils.findRequiredViewAsType(source, R.id.round_3_game_name_tv, "field 'round_3_game_name_tv'", TextView.class);
    // The share layout is bound as a RelativeLayout and routed to the same click handler.
    view = Utils.findRequiredView(source, R.id.share_rlo, "field 'share_rlo' and method 'onViewClicked'");
    target.share_rlo = Utils.castView(view, R.id.share_rlo, "field 'share_rlo'", RelativeLayout.class);
    view7f090487 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.progressBar2 = Utils.findRequiredViewAsType(source, R.id.progressBar2, "field 'progressBar2'", ProgressBar.class);
    // Only a method is bound here, so the view is neither cast nor stored on the activity, and the
    // description names only the method.
    view = Utils.findRequiredView(source, R.id.more_games_tv, "method 'onViewClicked'");
    view7f090332 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four clickable views end in this one handler, which receives the tapped view to tell
        // them apart.
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyChallengesHistoryOpponentDetailActivity target = this.target;
    // Throws on a repeated call, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each bound field stops the activity from holding views after unbind.
    target.screenshot_lo = null;
    target.celebrate_iv = null;
    target.close_iv = null;
    target.won_tv = null;
    target.my_crown_iv = null;
    target.my_profile_civ = null;
    target.my_score_tv = null;
    target.my_country_flag_iv = null;
    target.opponent_crown_iv = null;
    target.opponent_profile_civ = null;
    target.opponent_name_tv = null;
    target.opponent_score_tv = null;
    target.opponent_country_flag_iv = null;
    target.round_1_my_score_tv = null;
    target.round_1_pb = null;
    target.round_1_opponent_score_tv = null;
    target.round_2_my_score_tv = null;
    target.round_2_pb = null;
    target.round_2_opponent_score_tv = null;
    target.round_3_my_score_tv = null;
    target.round_3_pb = null;
    target.round_3_opponent_score_tv = null;
    target.total_my_score_tv = null;
    target.total_pb = null;
    target.total_opponent_score_tv = null;
    target.re_match_tv = null;
    target.re_match_lo = null;
    target.round_1_game_name_tv = null;
    target.round_2_game_name_tv = null;
    target.round_3_game_name_tv = null;
    target.share_rlo = null;
    target.progressBar2 = null;

    // Every listener captures target, so each listener is removed to keep the views from holding
    // the activity.
    view7f090104.setOnClickListener(null);
    view7f090104 = null;
    view7f09040b.setOnClickListener(null);
    view7f09040b = null;
    view7f090487.setOnClickListener(null);
    view7f090487 = null;
    // The more-games listener can be removed only through this stored view, because no activity
    // field refers to that view.
    view7f090332.setOnClickListener(null);
    view7f090332 = null;
  }
}
