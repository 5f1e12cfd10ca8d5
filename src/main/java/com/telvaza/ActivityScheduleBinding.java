/*
 * Wraps an inflated activity_schedule view tree and keeps direct references to its status text,
 * its two chip groups and its submit button. Either inflate overload builds the tree and passes it
 * to bind. Bind finds each child by ID once and stops at the first one that is absent. Callers
 * then read the public fields instead of searching the tree again. The root must be a
 * LinearLayout, because bind casts it to one.
 */
package com.telvaza;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.chip.ChipGroup;

/**
 * Holds the views of the activity_schedule layout, looked up once by bind.
 */
public final class ActivityScheduleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final ChipGroup dateChips;

  @NonNull
  public final ChipGroup timeChips;

  @NonNull
  public final Button scheduleSubmit;

  /**
   * Private, so instances come only from bind, which has already checked that every child argument
   * is non-null.
   */
  private ActivityScheduleBinding(@NonNull LinearLayout rootView, @NonNull TextView statusText, @NonNull ChipGroup dateChips, @NonNull ChipGroup timeChips, @NonNull Button scheduleSubmit) {
    this.rootView = rootView;
    this.statusText = statusText;
    this.dateChips = dateChips;
    this.timeChips = timeChips;
    this.scheduleSubmit = scheduleSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout params from a parent view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply only layout params, and the explicit addView below does the
    // attaching. A true attachToParent with a null parent therefore throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.activity_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScheduleBinding bind(@NonNull View rootView) {
    // The first view that is not found is reported by its ID.
    int id;
    // Each step stores its ID in id before searching, so a break leaves id naming the view that
    // was not found. The return inside the block is reached only when all four views were found.
    missingId: {
      id = R.id.status_text;
      TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.date_chips;
      ChipGroup dateChips = (ChipGroup) ViewBindings.findChildViewById(rootView, id);
      if (dateChips == null) {
        break missingId;
      }

      id = R.id.time_chips;
      ChipGroup timeChips = (ChipGroup) ViewBindings.findChildViewById(rootView, id);
      if (timeChips == null) {
        break missingId;
      }

      id = R.id.schedule_submit;
      Button scheduleSubmit = (Button) ViewBindings.findChildViewById(rootView, id);
      if (scheduleSubmit == null) {
        break missingId;
      }

      return new ActivityScheduleBinding((LinearLayout) rootView, statusText, dateChips, timeChips, scheduleSubmit);
    }
    // getResourceName turns the numeric ID into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
