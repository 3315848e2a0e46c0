/*
 * Holds typed references to the back and next buttons of the activity_1 layout, whose root is a
 * ConstraintLayout. Both inflate overloads end in bind, which looks up each required view by id
 * and either builds the holder or throws NullPointerException naming the first id it cannot find.
 */
package com.dalvifen.needmoremods.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvifen.needmoremods.R;

public final class Activity1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton buttonBack;

  @NonNull
  public final AppCompatButton buttonNext;

  private Activity1Binding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton buttonBack,
      @NonNull AppCompatButton buttonNext) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonNext = buttonNext;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Activity1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Activity1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even when not attaching, so LayoutInflater can give the root layout
    // params suited to that parent; attaching is then done by hand below.
    View root = inflater.inflate(R.layout.activity_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Activity1Binding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before it can break out of this block, so on a miss id still names the
    // view that was absent.
    missingId: {
      id = R.id.button_back;
      AppCompatButton buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.button_next;
      AppCompatButton buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      // The root is cast only after both buttons are found, so a root that is not a
      // ConstraintLayout fails here with ClassCastException.
      return new Activity1Binding((ConstraintLayout) rootView, buttonBack, buttonNext);
    }
    // Gives the full resource name, such as com.dalvifen.needmoremods:id/button_next when that
    // button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
