/*
 * Gives typed access to the ExoPlayer StyledPlayerView of the bottom_sheet_how_to_make layout,
 * exposed as videoview. inflate builds the layout and passes its root to bind. bind finds
 * videoview by id or throws NullPointerException with the id's resource name.
 */
package com.of.giveawaypickerig.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.of.giveawaypickerig.R;

/**
 * Binds the bottom_sheet_how_to_make layout, whose root must be a FrameLayout.
 */
public final class BottomSheetHowToMakeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final StyledPlayerView videoview;

  private BottomSheetHowToMakeBinding(@NonNull FrameLayout rootView,
      @NonNull StyledPlayerView videoview) {
    this.rootView = rootView;
    this.videoview = videoview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetHowToMakeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, root layout params from the XML are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetHowToMakeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept detached during inflation so the inflater returns the layout root that bind expects,
    // not parent.
    View root = inflater.inflate(R.layout.bottom_sheet_how_to_make, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetHowToMakeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.videoview;
      StyledPlayerView videoview = ViewBindings.findChildViewById(rootView, id);
      if (videoview == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the root is not a FrameLayout.
      return new BottomSheetHowToMakeBinding((FrameLayout) rootView, videoview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
