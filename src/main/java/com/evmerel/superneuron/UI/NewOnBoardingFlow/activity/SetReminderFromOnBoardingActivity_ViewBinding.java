/*
 * The two-argument constructor looks up each required view in the source and stores the ones the
 * activity holds as fields. It gives every clickable view a debouncing listener that calls
 * target.onViewClicked, and the one-argument form uses the window's decor view as that source. The
 * clickable views are also kept here so unbind can detach their listeners. unbind must run at most
 * once: it clears the target and each bound field, then removes and forgets every listener, and a
 * second call throws.
 */
package com.evmerel.superneuron.UI.NewOnBoardingFlow.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmerel.superneuron.R;

/**
 * Connects SetReminderFromOnBoardingActivity's annotated fields and its onViewClicked clicks to the
 * views found by id, in the form ButterKnife generates (no annotation processor runs in this build).
 */
public class SetReminderFromOnBoardingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses its null state to reject a second call.
   */
  private SetReminderFromOnBoardingActivity target;
  /**
   * Each view field below holds one clickable view, kept only so unbind can remove its listener.
   */
  private View view7f090690;
  private View view7f090611;
  private View view7f0904dd;
  private View view7f09066e;
  private View view7f090670;
  private View view7f090672;
  private View view7f090674;
  private View view7f090676;
  private View view7f090678;
  private View view7f090691;
  private View view7f09067a;

  @UiThread
  public SetReminderFromOnBoardingActivity_ViewBinding(SetReminderFromOnBoardingActivity target) {
    // The decor view roots the whole window, so every id in the activity's content can be found
    // under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetReminderFromOnBoardingActivity_ViewBinding(final SetReminderFromOnBoardingActivity target, View source) {
    this.target = target;

    View view;
    // scheduleAlarm is both a field and a click target: findRequiredView throws when the id is
    // absent, quoting this description, and castView then checks the type.
    view = Utils.findRequiredView(source, R.id.fragment_createalarm_scheduleAlarm, "field 'scheduleAlarm' and method 'onViewClicked'");
    target.scheduleAlarm = Utils.castView(view, R.id.fragment_createalarm_scheduleAlarm, "field 'scheduleAlarm'", RelativeLayout.class);
    view7f090690 = view;
    // ButterKnife's debouncing ignores further debounced clicks, on any view, until the main
    // thread has moved past this one, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view goes to the same onViewClicked, which has to tell them apart by
        // view id.
        target.onViewClicked(p0);
      }
    });
    // From here to am_pm_tv the views are only assigned to fields; none of them gets a listener.
    target.notification_switch = Utils.findRequiredViewAsType(source, R.id.notification_switch, "field 'notification_switch'", SwitchCompat.class);
    target.alarm_switch = Utils.findRequiredViewAsType(source, R.id.alarm_switch, "field 'alarm_switch'", SwitchCompat.class);
    target.sunday_iv = Utils.findRequiredViewAsType(source, R.id.sunday_iv, "field 'sunday_iv'", ImageView.class);
    target.monday_iv = Utils.findRequiredViewAsType(source, R.id.monday_iv, "field 'monday_iv'", ImageView.class);
    target.tuesday_iv = Utils.findRequiredViewAsType(source, R.id.tuesday_iv, "field 'tuesday_iv'", ImageView.class);
    target.wednesday_iv = Utils.findRequiredViewAsType(source, R.id.wednesday_iv, "field 'wednesday_iv'", ImageView.class);
    target.thursday_iv = Utils.findRequiredViewAsType(source, R.id.thursday_iv, "field 'thursday_iv'", ImageView.class);
    target.friday_iv = Utils.findRequiredViewAsType(source, R.id.friday_iv, "field 'friday_iv'", ImageView.class);
    target.saturday_iv = Utils.findRequiredViewAsType(source, R.id.saturday_iv, "field 'saturday_iv'", ImageView.class);
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
    target.time_tv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'time_tv'", TextView.class);
    target.am_pm_tv = Utils.findRequiredViewAsType(source, R.id.am_pm_tv, "field 'am_pm_tv'", TextView.class);
    // The views from skip_tv on are click targets only: the activity holds no field for them, and
    // only this binding keeps them.
    view = Utils.findRequiredView(source, R.id.skip_tv, "method 'onViewClicked'");
    view7f090611 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_lo, "method 'onViewClicked'");
    view7f0904dd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sunday_lo, "method 'onViewClicked'");
    view7f09066e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.monday_lo, "method 'onViewClicked'");
    view7f090670 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tuesday_lo, "method 'onViewClicked'");
    view7f090672 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wednesday_lo, "method 'onViewClicked'");
    view7f090674 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.thursday_lo, "method 'onViewClicked'");
    view7f090676 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.friday_lo, "method 'onViewClicked'");
    view7f090678 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // timer_lo sits between friday and saturday; binding order has no effect, since each lookup
    // and listener stands alone.
    view = Utils.findRequiredView(source, R.id.timer_lo, "method 'onViewClicked'");
    view7f090691 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.saturday_lo, "method 'onViewClicked'");
    view7f09067a = view;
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
    SetReminderFromOnBoardingActivity target = this.target;
    // A second unbind fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the null check above catches any later call.
    this.target = null;

    // Nulling the target's fields drops its references to the views.
    target.scheduleAlarm = null;
    target.notification_switch = null;
    target.alarm_switch = null;
    target.sunday_iv = null;
    target.monday_iv = null;
    target.tuesday_iv = null;
    target.wednesday_iv = null;
    target.thursday_iv = null;
    target.friday_iv = null;
    target.saturday_iv = null;
    target.progress_bar = null;
    target.time_tv = null;
    target.am_pm_tv = null;

    // Removing each listener drops the captured target from the view, and then the view itself is
    // forgotten.
    view7f090690.setOnClickListener(null);
    view7f090690 = null;
    view7f090611.setOnClickListener(null);
    view7f090611 = null;
    view7f0904dd.setOnClickListener(null);
    view7f0904dd = null;
    view7f09066e.setOnClickListener(null);
    view7f09066e = null;
    view7f090670.setOnClickListener(null);
    view7f090670 = null;
    view7f090672.setOnClickListener(null);
    view7f090672 = null;
    view7f090674.setOnClickListener(null);
    view7f090674 = null;
    view7f090676.setOnClickListener(null);
    view7f090676 = null;
    view7f090678.setOnClickListener(null);
    view7f090678 = null;
    view7f090691.setOnClickListener(null);
    view7f090691 = null;
    view7f09067a.setOnClickListener(null);
    view7f09067a = null;
  }
}
