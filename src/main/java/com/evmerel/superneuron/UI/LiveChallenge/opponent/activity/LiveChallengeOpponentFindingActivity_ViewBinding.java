/*
 * Binds LiveChallengeOpponentFindingActivity: fills sixteen view fields covering the finding and
 * found layouts, the countdown bar and two Lottie animations, and wires only back_lo to
 * onViewClicked. unbind nulls every field and detaches the single listener, and it can succeed
 * only once per binding.
 */
package com.evmerel.superneuron.UI.LiveChallenge.opponent.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.evmerel.superneuron.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class LiveChallengeOpponentFindingActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null target means the bindings were already released.
   */
  private LiveChallengeOpponentFindingActivity target;

  /**
   * Only back_lo is clickable here, so this is the sole view whose listener must later be removed.
   */
  private View view7f09008a;

  @UiThread
  public LiveChallengeOpponentFindingActivity_ViewBinding(
      LiveChallengeOpponentFindingActivity target) {
    // Searches the activity's decor view, which needs setContentView to have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveChallengeOpponentFindingActivity_ViewBinding(
      final LiveChallengeOpponentFindingActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type throws IllegalStateException naming the field, so
    // layout and activity fields must agree on every id and class.
    target.opponent_finding_lo = Utils.findRequiredViewAsType(source, R.id.opponent_finding_lo, "field 'opponent_finding_lo'", LinearLayout.class);
    target.opponent_found_my_profile_lo = Utils.findRequiredViewAsType(source, R.id.opponent_found_my_profile_lo, "field 'opponent_found_my_profile_lo'", LinearLayout.class);
    target.opponent_finding_my_profile_civ = Utils.findRequiredViewAsType(source, R.id.opponent_finding_my_profile_civ, "field 'opponent_finding_my_profile_civ'", CircleImageView.class);
    target.opponent_finding_my_country_flag_iv = Utils.findRequiredViewAsType(source, R.id.opponent_finding_my_country_flag_iv, "field 'opponent_finding_my_country_flag_iv'", ImageView.class);
    // opponent_finding_gif and opponent_found_gif are cast to LottieAnimationView, so the layout
    // must declare that class for both ids.
    target.opponent_finding_gif = Utils.findRequiredViewAsType(source, R.id.opponent_finding_gif, "field 'opponent_finding_gif'", LottieAnimationView.class);
    target.opponent_found_lo = Utils.findRequiredViewAsType(source, R.id.opponent_found_lo, "field 'opponent_found_lo'", LinearLayout.class);
    // opponent_lo and my_lo are RelativeLayouts, unlike the LinearLayout containers around them;
    // changing either type in the layout must be mirrored here.
    target.opponent_lo = Utils.findRequiredViewAsType(source, R.id.opponent_lo, "field 'opponent_lo'", RelativeLayout.class);
    target.my_lo = Utils.findRequiredViewAsType(source, R.id.my_lo, "field 'my_lo'", RelativeLayout.class);
    target.opponent_found_profile_lo = Utils.findRequiredViewAsType(source, R.id.opponent_found_profile_lo, "field 'opponent_found_profile_lo'", LinearLayout.class);
    target.opponent_found_opponent_profile_civ = Utils.findRequiredViewAsType(source, R.id.opponent_found_opponent_profile_civ, "field 'opponent_found_opponent_profile_civ'", CircleImageView.class);
    target.opponent_found_opponent_name_tv = Utils.findRequiredViewAsType(source, R.id.opponent_found_opponent_name_tv, "field 'opponent_found_opponent_name_tv'", TextView.class);
    target.opponent_found_opponent_country_flag_iv = Utils.findRequiredViewAsType(source, R.id.opponent_found_opponent_country_flag_iv, "field 'opponent_found_opponent_country_flag_iv'", ImageView.class);
    target.opponent_found_my_profile_civ = Utils.findRequiredViewAsType(source, R.id.opponent_found_my_profile_civ, "field 'opponent_found_my_profile_civ'", CircleImageView.class);
    target.opponent_found_my_country_flag_iv = Utils.findRequiredViewAsType(source, R.id.opponent_found_my_country_flag_iv, "field 'opponent_found_my_country_flag_iv'", ImageView.class);
    // countdown_pb is bound as a plain ProgressBar; this class sets no progress on it.
    target.countdown_pb = Utils.findRequiredViewAsType(source, R.id.countdown_pb, "field 'countdown_pb'", ProgressBar.class);
    target.opponent_found_gif = Utils.findRequiredViewAsType(source, R.id.opponent_found_gif, "field 'opponent_found_gif'", LottieAnimationView.class);
    view = Utils.findRequiredView(source, R.id.back_lo, "method 'onViewClicked'");
    view7f09008a = view;
    // Debounced so a rapid double tap on back reaches onViewClicked once.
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
    LiveChallengeOpponentFindingActivity target = this.target;
    // Throws on a second call, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled so the activity keeps no view references once unbound.
    target.opponent_finding_lo = null;
    target.opponent_found_my_profile_lo = null;
    target.opponent_finding_my_profile_civ = null;
    target.opponent_finding_my_country_flag_iv = null;
    target.opponent_finding_gif = null;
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

    // Detaching the listener stops the back view from calling a target this binding no longer
    // holds.
    view7f09008a.setOnClickListener(null);
    view7f09008a = null;
  }
}
