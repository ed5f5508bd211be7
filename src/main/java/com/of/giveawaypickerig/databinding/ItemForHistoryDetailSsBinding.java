/*
 * Gives typed access to the four child views of the item_for_history_detail_ss layout, whose root
 * is a FrameLayout rather than the ConstraintLayout the other layouts in this package use. inflate
 * creates the tree and passes it to bind. bind looks up linearLayout, profile_image, rankTextView
 * and userName in that order, then builds the instance. A missing view stops bind with a
 * NullPointerException naming the id.
 */
package com.of.giveawaypickerig.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.of.giveawaypickerig.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds the item_for_history_detail_ss layout, whose root must be a FrameLayout.
 */
public final class ItemForHistoryDetailSsBinding implements ViewBinding {
  /**
   * Private root, cast to FrameLayout in bind and returned by getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final CircleImageView profileImage;

  @NonNull
  public final TextView rankTextView;

  @NonNull
  public final TextView userName;

  private ItemForHistoryDetailSsBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout linearLayout, @NonNull CircleImageView profileImage,
      @NonNull TextView rankTextView, @NonNull TextView userName) {
    this.rootView = rootView;
    this.linearLayout = linearLayout;
    this.profileImage = profileImage;
    this.rankTextView = rankTextView;
    this.userName = userName;
  }

  /**
   * The return type is FrameLayout, so callers get the root as that class without casting.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemForHistoryDetailSsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach; the caller places getRoot() in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemForHistoryDetailSsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed, so parent only shapes layout params; addView attaches the root when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_for_history_detail_ss, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a FrameLayout holding all four ids; any other root class makes the final cast
   * throw ClassCastException.
   */
  @NonNull
  public static ItemForHistoryDetailSsBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it holds the id that was not found.
    int id;
    missingId: {
      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      // The layout id profile_image maps to the field profileImage.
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

      id = R.id.userName;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // Reached only when all four views were found.
      return new ItemForHistoryDetailSsBinding((FrameLayout) rootView, linearLayout, profileImage,
          rankTextView, userName);
    }
    // Resolves the missing id to its full resource name; for example, a missing linearLayout gives
    // a name ending in id/linearLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
