/*
 * Binds the result screen's views to fields of its activity by looking each id up in a root view.
 * Four controls get debounced click listeners that all call the same onViewClicked, which receives
 * the clicked view. unbind releases everything in a set order: first it clears the target, then
 * every bound field, then each listener. Construction needs the layout already attached. A second
 * call to unbind throws.
 */
package com.evmerel.superneuron.UI.LiveChallenge.opponent.activity;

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

public class LiveChallengeOpponentResultActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It becomes null after unbind, which is how a repeat call is detected.
   */
  private LiveChallengeOpponentResultActivity target;

  /**
   * Each of the four view references below exists only so unbind can detach that view's click
   * listener. more_games_tv has no field on the activity, so its reference here is the only one
   * kept.
   */
  private View closeIvView;

  private View reMatchTvView;

  private View shareRloView;

  private View moreGamesTvView;

  public LiveChallengeOpponentResultActivity_ViewBinding(
      LiveChallengeOpponentResultActivity target) {
    // Searches the activity window's decor view, so every id must be somewhere in the content that
    // is already set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id or a wrong view type throws with the quoted field description. Lookups run in
   * order, so fields bound before the failing one stay assigned.
   */
  public LiveChallengeOpponentResultActivity_ViewBinding(
      final LiveChallengeOpponentResultActivity target, View source) {
    this.target = target;

    View view;
    target.screenshot_lo = Utils.findRequiredViewAsType(source, R.id.screenshot_lo, "field 'screenshot_lo'", ScrollView.class);
    target.celebrate_iv = Utils.findRequiredViewAsType(source, R.id.celebrate_iv, "field 'celebrate_iv'", LottieAnimationView.class);
    // close_iv is both a field and a click target, so it is found once as a plain View and then
    // cast. The same view object gets the field, the unbind reference and the listener.
    view = Utils.findRequiredView(source, R.id.close_iv, "field 'close_iv' and method 'onViewClicked'");
    target.close_iv = Utils.castView(view, R.id.close_iv, "field 'close_iv'", ImageView.class);
    closeIvView = view;
    // Debounced so rapid taps do not trigger onViewClicked more than once in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call this same method with the clicked view. The activity must tell
        // close, rematch, share and more games apart by that view.
        target.onViewClicked(p0);
      }
    });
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
    // The three rounds and the total each use the same triple: the player's score text, a progress
    // bar and the opponent's score text.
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
    // Same find-then-cast pattern as close_iv, because re_match_tv is both stored and clickable.
    view = Utils.findRequiredView(source, R.id.re_match_tv, "field 're_match_tv' and method 'onViewClicked'");
    target.re_match_tv = Utils.castView(view, R.id.re_match_tv, "field 're_match_tv'", TextView.class);
    reMatchTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.re_match_lo = Utils.findRequiredViewAsType(source, R.id.re_match_lo, "field 're_match_lo'", LinearLayout.class);
    target.round_1_game_name_tv = Utils.findRequiredViewAsType(source, R.id.round_1_game_name_tv, "field 'round_1_game_name_tv'", TextView.class);
    target.round_2_game_name_tv = Utils.findRequiredViewAsType(source, R.id.round_2_game_name_tv, "field 'round_2_game_name_tv'", TextView.class);
    target.round_3_game_name_tv = Utils.findRequiredViewAsType(source, R.id.round_3_game_name_tv, "field 'round_3_game_name_tv'", TextView.class);
    // share_rlo is cast to RelativeLayout rather than a widget class. The cast fails if the layout
    // declares this id on any other view type.
    view = Utils.findRequiredView(source, R.id.share_rlo, "field 'share_rlo' and method 'onViewClicked'");
    target.share_rlo = Utils.castView(view, R.id.share_rlo, "field 'share_rlo'", RelativeLayout.class);
    shareRloView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // more_games_tv is only clickable and not stored, so a plain lookup is enough with no cast.
    view = Utils.findRequiredView(source, R.id.more_games_tv, "method 'onViewClicked'");
    moreGamesTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads and clears the target before touching any field, so a repeated unbind throws at the
    // check and does not reach a null target below.
    LiveChallengeOpponentResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field assigned in the constructor is set back to null here, so the activity stops
    // referencing its views.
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

    // Each listener is removed and its reference dropped. The listeners capture target, so a view
    // that outlives the activity would otherwise keep the activity reachable.
    closeIvView.setOnClickListener(null);
    closeIvView = null;
    reMatchTvView.setOnClickListener(null);
    reMatchTvView = null;
    shareRloView.setOnClickListener(null);
    shareRloView = null;
    moreGamesTvView.setOnClickListener(null);
    moreGamesTvView = null;
  }
}
