/*
 * Finds the views of a MyReferralList screen, stores them in that screen's fields, and sends
 * clicks on the back, copy and share views to the screen's single onViewClicked handler. Each
 * clicked view is also kept here so that unbind can detach its listener; unbind then nulls the
 * screen's fields and can run only once per binding.
 */
package com.evmerel.superneuron.UI;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmerel.superneuron.R;

public class MyReferralList_ViewBinding implements Unbinder {
  private MyReferralList target;

  private View view7f09008a;

  private View view7f090143;

  private View view7f090487;

  public MyReferralList_ViewBinding(MyReferralList target) {
    // With no explicit root, lookups search the activity window's decor view, so the screen's
    // content must already be set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public MyReferralList_ViewBinding(final MyReferralList target, View source) {
    this.target = target;

    View view;
    target.referral_code_tv = Utils.findRequiredViewAsType(source, R.id.referral_code_tv, "field 'referral_code_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_lo, "field 'back_lo' and method 'onViewClicked'");
    target.back_lo = Utils.castView(view, R.id.back_lo, "field 'back_lo'", LinearLayout.class);
    view7f09008a = view;
    // The debouncing listener drops near-simultaneous repeat clicks, so a quick double tap does
    // not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.copy_iv, "field 'copy_iv' and method 'onViewClicked'");
    target.copy_iv = Utils.castView(view, R.id.copy_iv, "field 'copy_iv'", ImageView.class);
    view7f090143 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.my_referrals_txt = Utils.findRequiredViewAsType(source, R.id.my_referrals_txt, "field 'my_referrals_txt'", TextView.class);
    target.my_referrals_rv = Utils.findRequiredViewAsType(source, R.id.my_referrals_rv, "field 'my_referrals_rv'", RecyclerView.class);
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
    // share_rlo matters only for its click, so it is held only in this binding for later listener
    // removal and is never assigned to a screen field.
    view = Utils.findRequiredView(source, R.id.share_rlo, "method 'onViewClicked'");
    view7f090487 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyReferralList target = this.target;
    // Nulling target first makes a second unbind fail fast with this exception instead of touching
    // views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.referral_code_tv = null;
    target.back_lo = null;
    target.copy_iv = null;
    target.my_referrals_txt = null;
    target.my_referrals_rv = null;
    target.progress_bar = null;

    // Each anonymous listener captures the screen, so listeners are removed to keep the views from
    // holding the screen reachable.
    view7f09008a.setOnClickListener(null);
    view7f09008a = null;
    view7f090143.setOnClickListener(null);
    view7f090143 = null;
    view7f090487.setOnClickListener(null);
    view7f090487 = null;
  }
}
