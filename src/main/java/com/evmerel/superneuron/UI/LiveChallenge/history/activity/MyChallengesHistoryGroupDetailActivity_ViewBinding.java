/*
 * Wires a group-challenge history screen's views into fields of its activity and routes taps on
 * the back icon and the share layout to the activity's one onViewClicked handler. The constructor
 * looks up each required view under a root view, casts it to the field's declared type and assigns
 * it. unbind later nulls those same fields and detaches both listeners. Construction must happen
 * after the activity's layout is in place, and unbind may run only once per instance.
 */
package com.evmerel.superneuron.UI.LiveChallenge.history.activity;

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

import com.airbnb.lottie.LottieAnimationView;
import com.evmerel.superneuron.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyChallengesHistoryGroupDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. unbind sets this to null, and that null is how a second
   * unbind is detected.
   */
  private MyChallengesHistoryGroupDetailActivity target;

  /**
   * Keeps the back icon view so unbind can detach its listener after the activity's own field has
   * been cleared.
   */
  private View view7f090089;

  /**
   * Keeps the share layout view for the same listener removal in unbind.
   */
  private View view7f090486;

  public MyChallengesHistoryGroupDetailActivity_ViewBinding(
      MyChallengesHistoryGroupDetailActivity target) {
    // Uses the window's decor view as the search root, so ids anywhere in the window's hierarchy
    // are found. The content view must already be set, or the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  public MyChallengesHistoryGroupDetailActivity_ViewBinding(
      final MyChallengesHistoryGroupDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, quoting the description string, when the id
    // is absent under source. A layout without back_iv therefore fails here rather than later with
    // a null field.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'back_iv' and method 'onViewClicked'");
    // castView throws if the found view is not an ImageView, so the layout's widget type and this
    // field's type must match.
    target.back_iv = Utils.castView(view, R.id.back_iv, "field 'back_iv'", ImageView.class);
    view7f090089 = view;
    // The debouncing listener drops clicks that arrive right after an accepted click, so a quick
    // double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both bound views call this same handler with the tapped view, so the activity has to
        // tell them apart from the view it is passed.
        target.onViewClicked(p0);
      }
    });
    // Each remaining field is found and cast in one call. A missing id or a different widget type
    // throws, so the layout and these field types must change together.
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
    view = Utils.findRequiredView(source, R.id.share_lo, "field 'share_lo' and method 'onViewClicked'");
    target.share_lo = Utils.castView(view, R.id.share_lo, "field 'share_lo'", RelativeLayout.class);
    view7f090486 = view;
    // Share taps go through a separate debouncing listener but end in the same onViewClicked as
    // the back icon.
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
  public void unbind() {
    MyChallengesHistoryGroupDetailActivity target = this.target;
    // A second call throws, since the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field stops the activity from holding on to the views after unbind.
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

    // Each listener captures target, so leaving it on the view would keep the activity reachable
    // from the view hierarchy.
    view7f090089.setOnClickListener(null);
    view7f090089 = null;
    view7f090486.setOnClickListener(null);
    view7f090486 = null;
  }
}
