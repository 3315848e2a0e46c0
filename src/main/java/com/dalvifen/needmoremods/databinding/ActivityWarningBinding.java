/*
 * Inflates the warning screen's layout and keeps typed references to its root and seven named
 * child views. The inflate overloads build the view tree and pass it to bind. bind looks up each
 * required child by ID, and either creates the binding or throws an exception naming the first ID
 * it could not find. Callers use getRoot() as the content view and reach the container, text
 * views, buttons and layouts through the public fields.
 */
package com.dalvifen.needmoremods.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvifen.needmoremods.R;

public final class ActivityWarningBinding implements ViewBinding {
  /**
   * Top-level view of the layout, returned by getRoot(); bind casts the passed root to FrameLayout
   * to fill it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final AppCompatTextView appName;

  @NonNull
  public final AppCompatButton buttonBack;

  @NonNull
  public final AppCompatButton buttonNext;

  @NonNull
  public final FrameLayout loadingLayout;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final AppCompatTextView text;

  /**
   * Private, so instances come only from bind, after all seven lookups have found their views.
   */
  private ActivityWarningBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout adViewContainer, @NonNull AppCompatTextView appName,
      @NonNull AppCompatButton buttonBack, @NonNull AppCompatButton buttonNext,
      @NonNull FrameLayout loadingLayout, @NonNull ConstraintLayout mainLayout,
      @NonNull AppCompatTextView text) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.appName = appName;
    this.buttonBack = buttonBack;
    this.buttonNext = buttonNext;
    this.loadingLayout = loadingLayout;
    this.mainLayout = mainLayout;
    this.text = text;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWarningBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the returned root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the view is added by hand below, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_warning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWarningBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block to the error path below, skipping the
    // return. If several views are missing, the lookup order decides which single ID gets
    // reported.
    missingId: {
      id = R.id.ad_view_container;
      FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.app_name;
      AppCompatTextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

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

      id = R.id.loading_layout;
      FrameLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.main_layout;
      ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.text;
      AppCompatTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a FrameLayout.
      return new ActivityWarningBinding((FrameLayout) rootView, adViewContainer, appName,
          buttonBack, buttonNext, loadingLayout, mainLayout, text);
    }
    // Turns the numeric ID into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
