/*
 * Binds the activity_download_mod layout to typed fields for its ad container, back and download
 * buttons, loading layer and main content, under a FrameLayout root. inflate creates the tree and
 * bind resolves every field by id. A holder is therefore only ever built with all five views
 * present; otherwise bind throws NullPointerException naming the missing id.
 */
package com.dalvifen.needmoremods.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvifen.needmoremods.R;

public final class ActivityDownloadModBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final AppCompatButton buttonBack;

  /**
   * DownloadTest clicks this id to launch the document picker.
   */
  @NonNull
  public final AppCompatButton buttonDownload;

  /**
   * DownloadTest expects this layer to be hidden once a save has succeeded or failed.
   */
  @NonNull
  public final FrameLayout loadingLayout;

  @NonNull
  public final ConstraintLayout mainLayout;

  private ActivityDownloadModBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout adViewContainer, @NonNull AppCompatButton buttonBack,
      @NonNull AppCompatButton buttonDownload, @NonNull FrameLayout loadingLayout,
      @NonNull ConstraintLayout mainLayout) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.buttonBack = buttonBack;
    this.buttonDownload = buttonDownload;
    this.loadingLayout = loadingLayout;
    this.mainLayout = mainLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDownloadModBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDownloadModBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the root's XML layout params; the separate
    // addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_download_mod, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDownloadModBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup jump straight to the error path, with id still
    // naming that view.
    missingId: {
      id = R.id.ad_view_container;
      FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.button_back;
      AppCompatButton buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.button_download;
      AppCompatButton buttonDownload = ViewBindings.findChildViewById(rootView, id);
      if (buttonDownload == null) {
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

      // The cast relies on the layout's root being a FrameLayout, and it runs only after every
      // child lookup has succeeded.
      return new ActivityDownloadModBinding((FrameLayout) rootView, adViewContainer, buttonBack,
          buttonDownload, loadingLayout, mainLayout);
    }
    // Turns the numeric id into a readable name, such as
    // com.dalvifen.needmoremods:id/button_download, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
