/*
 * Binds the log screen: a LinearLayout root holding a toolbar, a timer switch, a radio group with
 * two options, a clear button and a log text view. bind finds the seven children by id in a fixed
 * order. It stops at the first absent one and throws a NullPointerException that names it. The
 * private constructor then stores them. No listener, text or checked state is set here, so all
 * behaviour is wired by whoever holds the binding.
 */
package com.telvaza;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of the activity_log layout, looked up once by bind.
 */
public final class ActivityLogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * An androidx Toolbar; a view at this id that does not extend it makes bind throw
   * ClassCastException rather than the missing-id error.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * android.widget.Switch; a view at this id that does not extend it, such as a compat switch,
   * makes bind throw ClassCastException.
   */
  @NonNull
  public final Switch timerSwitch;

  /**
   * The two radio buttons are bound both through this group and as fields of their own; bind looks
   * each up separately and does not check that they sit inside the group.
   */
  @NonNull
  public final RadioGroup logOptionGroup;

  @NonNull
  public final RadioButton onlyTimerRadio;

  @NonNull
  public final RadioButton allLogsRadio;

  @NonNull
  public final Button clearButton;

  @NonNull
  public final TextView logText;

  private ActivityLogBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull Switch timerSwitch, @NonNull RadioGroup logOptionGroup, @NonNull RadioButton onlyTimerRadio, @NonNull RadioButton allLogsRadio, @NonNull Button clearButton, @NonNull TextView logText) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.timerSwitch = timerSwitch;
    this.logOptionGroup = logOptionGroup;
    this.onlyTimerRadio = onlyTimerRadio;
    this.allLogsRadio = allLogsRadio;
    this.clearButton = clearButton;
    this.logText = logText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root has no container layout params until the caller adds
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLogBinding bind(@NonNull View rootView) {
    // The first view that is not found is reported by its ID.
    int id;
    // Each step sets id before searching, so a break leaves it naming the failed lookup and no
    // later view is searched.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.timer_switch;
      Switch timerSwitch = (Switch) ViewBindings.findChildViewById(rootView, id);
      if (timerSwitch == null) {
        break missingId;
      }

      id = R.id.log_option_group;
      RadioGroup logOptionGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (logOptionGroup == null) {
        break missingId;
      }

      id = R.id.only_timer_radio;
      RadioButton onlyTimerRadio = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (onlyTimerRadio == null) {
        break missingId;
      }

      id = R.id.all_logs_radio;
      RadioButton allLogsRadio = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (allLogsRadio == null) {
        break missingId;
      }

      id = R.id.clear_button;
      Button clearButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.log_text;
      TextView logText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (logText == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityLogBinding((LinearLayout) rootView, toolbar, timerSwitch, logOptionGroup, onlyTimerRadio, allLogsRadio, clearButton, logText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
