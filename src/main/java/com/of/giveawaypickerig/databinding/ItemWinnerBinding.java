/*
 * Wraps an inflated item_winner view and exposes a circular profile image from the CircleImageView
 * library plus rank and user name text views as typed fields. inflate builds the view and hands it
 * to bind. bind checks the three children in order, casts the root to LinearLayout and throws
 * NullPointerException naming the first child it cannot find.
 */
package com.of.giveawaypickerig.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.of.giveawaypickerig.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds the item_winner layout, whose root must be a LinearLayout.
 */
public final class ItemWinnerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView profileImage;

  @NonNull
  public final TextView rankTextView;

  @NonNull
  public final TextView userNameTextView;

  private ItemWinnerBinding(@NonNull LinearLayout rootView, @NonNull CircleImageView profileImage,
      @NonNull TextView rankTextView, @NonNull TextView userNameTextView) {
    this.rootView = rootView;
    this.profileImage = profileImage;
    this.rankTextView = rankTextView;
    this.userNameTextView = userNameTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching happens below via addView, so
    // attachToParent true with a null parent fails.
    View root = inflater.inflate(R.layout.item_winner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWinnerBinding bind(@NonNull View rootView) {
    int id;
    // If profile_image exists but is not a CircleImageView, the assignment from the generic lookup
    // fails with ClassCastException rather than the missing-view exception below.
    missingId: {
      id = R.id.profile_image;
      CircleImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.rankTextView;
      TextView rankTextView = ViewBindings.findChildViewById(rootView, id);
      if (rankTextView == null) {
        break missingId;
      }

      id = R.id.userNameTextView;
      TextView userNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (userNameTextView == null) {
        break missingId;
      }

      return new ItemWinnerBinding((LinearLayout) rootView, profileImage, rankTextView,
          userNameTextView);
    }
    // This is reached only via a break. The message names the first required child not found, for
    // example ending in id/rankTextView when that text view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
