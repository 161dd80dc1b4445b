/*
 * Connects the fragment's annotated fields and its click handler to views in the inflated layout.
 * The constructor, reached through ButterKnife.bind in onCreateView, looks up each view by id and
 * casts it where a field needs a specific type. It gives each of the ten clickable views a
 * debouncing listener that forwards to onViewClicked. unbind reverses this by clearing the
 * fragment's view fields and detaching each listener, and it may be called only once per binding.
 */
package com.evmerel.superneuron.UI.TrainingReminder.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmerel.superneuron.R;

/**
 * Keeps the fragment and the clickable views so that unbind can reach them after the constructor
 * returns.
 */
public class UpdateReminderFragment_ViewBinding implements Unbinder {
  private UpdateReminderFragment target;

  /**
   * Each of these ten fields holds one clickable view found in the constructor and is kept only so
   * unbind can remove its listener.
   */
  private View view7f0901cb;

  private View view7f09008a;

  private View view7f0904fb;

  private View view7f09032e;

  private View view7f09056a;

  private View view7f0905ac;

  private View view7f090530;

  private View view7f0901d4;

  private View view7f090445;

  private View view7f090537;

  public UpdateReminderFragment_ViewBinding(final UpdateReminderFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception whose message names the field if the id is
    // missing from the layout or the view has another type, so the layout and these fields must
    // change together.
    target.time_tv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'time_tv'", TextView.class);
    target.am_pm_tv = Utils.findRequiredViewAsType(source, R.id.am_pm_tv, "field 'am_pm_tv'", TextView.class);
    // The schedule view serves both as a field and as a click source, so it is looked up once,
    // then cast for the field and given a listener.
    view = Utils.findRequiredView(source, R.id.fragment_createalarm_scheduleAlarm, "field 'scheduleAlarm' and method 'onViewClicked'");
    target.scheduleAlarm = Utils.castView(view, R.id.fragment_createalarm_scheduleAlarm, "field 'scheduleAlarm'", RelativeLayout.class);
    view7f0901cb = view;
    // A debouncing listener ignores a click while the re-enable posted to the main thread by an
    // earlier click is still pending, across all such listeners, so a quick double tap runs
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.sunday_iv = Utils.findRequiredViewAsType(source, R.id.sunday_iv, "field 'sunday_iv'", ImageView.class);
    target.monday_iv = Utils.findRequiredViewAsType(source, R.id.monday_iv, "field 'monday_iv'", ImageView.class);
    target.tuesday_iv = Utils.findRequiredViewAsType(source, R.id.tuesday_iv, "field 'tuesday_iv'", ImageView.class);
    target.wednesday_iv = Utils.findRequiredViewAsType(source, R.id.wednesday_iv, "field 'wednesday_iv'", ImageView.class);
    target.thursday_iv = Utils.findRequiredViewAsType(source, R.id.thursday_iv, "field 'thursday_iv'", ImageView.class);
    target.friday_iv = Utils.findRequiredViewAsType(source, R.id.friday_iv, "field 'friday_iv'", ImageView.class);
    target.saturday_iv = Utils.findRequiredViewAsType(source, R.id.saturday_iv, "field 'saturday_iv'", ImageView.class);
    target.notification_switch = Utils.findRequiredViewAsType(source, R.id.notification_switch, "field 'notification_switch'", SwitchCompat.class);
    target.alarm_switch = Utils.findRequiredViewAsType(source, R.id.alarm_switch, "field 'alarm_switch'", SwitchCompat.class);
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
    // From here on, views are looked up only for their clicks and have no field in the fragment;
    // each passes itself to onViewClicked, which switches on its id.
    view = Utils.findRequiredView(source, R.id.back_lo, "method 'onViewClicked'");
    view7f09008a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sunday_lo, "method 'onViewClicked'");
    view7f0904fb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.monday_lo, "method 'onViewClicked'");
    view7f09032e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tuesday_lo, "method 'onViewClicked'");
    view7f09056a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wednesday_lo, "method 'onViewClicked'");
    view7f0905ac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.thursday_lo, "method 'onViewClicked'");
    view7f090530 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.friday_lo, "method 'onViewClicked'");
    view7f0901d4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.saturday_lo, "method 'onViewClicked'");
    view7f090445 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The time row opens the picker through the same shared handler as the day rows.
    view = Utils.findRequiredView(source, R.id.timer_lo, "method 'onViewClicked'");
    view7f090537 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears target first, so a second call finds null and throws instead of clearing twice; it then
   * releases the fragment's view references and detaches each listener.
   */
  @Override
  public void unbind() {
    UpdateReminderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time_tv = null;
    target.am_pm_tv = null;
    target.scheduleAlarm = null;
    target.sunday_iv = null;
    target.monday_iv = null;
    target.tuesday_iv = null;
    target.wednesday_iv = null;
    target.thursday_iv = null;
    target.friday_iv = null;
    target.saturday_iv = null;
    target.notification_switch = null;
    target.alarm_switch = null;
    target.progress_bar = null;

    // Each removed listener captured the fragment, so detaching them stops the views from holding
    // the fragment.
    view7f0901cb.setOnClickListener(null);
    view7f0901cb = null;
    view7f09008a.setOnClickListener(null);
    view7f09008a = null;
    view7f0904fb.setOnClickListener(null);
    view7f0904fb = null;
    view7f09032e.setOnClickListener(null);
    view7f09032e = null;
    view7f09056a.setOnClickListener(null);
    view7f09056a = null;
    view7f0905ac.setOnClickListener(null);
    view7f0905ac = null;
    view7f090530.setOnClickListener(null);
    view7f090530 = null;
    view7f0901d4.setOnClickListener(null);
    view7f0901d4 = null;
    view7f090445.setOnClickListener(null);
    view7f090445 = null;
    view7f090537.setOnClickListener(null);
    view7f090537 = null;
  }
}
