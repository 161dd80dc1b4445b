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
  private SetReminderFromOnBoardingActivity target;
  private View view_fragment_createalarm_scheduleAlarm;
  private View view_skip_tv;
  private View view7f0d0197;
  private View view_sunday_lo;
  private View view_monday_lo;
  private View view_tuesday_lo;
  private View view_wednesday_lo;
  private View view_thursday_lo;
  private View view_friday_lo;
  private View view_timer_lo;
  private View view_saturday_lo;

  @UiThread
  public SetReminderFromOnBoardingActivity_ViewBinding(SetReminderFromOnBoardingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetReminderFromOnBoardingActivity_ViewBinding(final SetReminderFromOnBoardingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fragment_createalarm_scheduleAlarm, "field 'scheduleAlarm' and method 'onViewClicked'");
    target.scheduleAlarm = Utils.castView(view, R.id.fragment_createalarm_scheduleAlarm, "field 'scheduleAlarm'", RelativeLayout.class);
    view_fragment_createalarm_scheduleAlarm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    view = Utils.findRequiredView(source, R.id.skip_tv, "method 'onViewClicked'");
    view_skip_tv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_lo, "method 'onViewClicked'");
    view7f0d0197 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sunday_lo, "method 'onViewClicked'");
    view_sunday_lo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.monday_lo, "method 'onViewClicked'");
    view_monday_lo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tuesday_lo, "method 'onViewClicked'");
    view_tuesday_lo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wednesday_lo, "method 'onViewClicked'");
    view_wednesday_lo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.thursday_lo, "method 'onViewClicked'");
    view_thursday_lo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.friday_lo, "method 'onViewClicked'");
    view_friday_lo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.timer_lo, "method 'onViewClicked'");
    view_timer_lo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.saturday_lo, "method 'onViewClicked'");
    view_saturday_lo = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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

    view_fragment_createalarm_scheduleAlarm.setOnClickListener(null);
    view_fragment_createalarm_scheduleAlarm = null;
    view_skip_tv.setOnClickListener(null);
    view_skip_tv = null;
    view7f0d0197.setOnClickListener(null);
    view7f0d0197 = null;
    view_sunday_lo.setOnClickListener(null);
    view_sunday_lo = null;
    view_monday_lo.setOnClickListener(null);
    view_monday_lo = null;
    view_tuesday_lo.setOnClickListener(null);
    view_tuesday_lo = null;
    view_wednesday_lo.setOnClickListener(null);
    view_wednesday_lo = null;
    view_thursday_lo.setOnClickListener(null);
    view_thursday_lo = null;
    view_friday_lo.setOnClickListener(null);
    view_friday_lo = null;
    view_timer_lo.setOnClickListener(null);
    view_timer_lo = null;
    view_saturday_lo.setOnClickListener(null);
    view_saturday_lo = null;
  }
}
