/*
 * Gives typed access to the four child views of the fragment_in_app_purchase layout and to its
 * ConstraintLayout root. The inflate overloads build the tree and pass it to bind. bind looks up
 * closeButton, linearLayoutForItem, textViewPrivacyPolice and textViewTermsOfUse in that order, so
 * every public field is non-null once bind returns. A missing view stops bind with a
 * NullPointerException naming its id.
 */
package com.of.giveawaypickerig.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.of.giveawaypickerig.R;

/**
 * Binds the fragment_in_app_purchase layout, whose root must be a ConstraintLayout.
 */
public final class FragmentInAppPurchaseBinding implements ViewBinding {
  /**
   * Private root, read through getRoot; it is the object bind received, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final LinearLayout linearLayoutForItem;

  @NonNull
  public final TextView textViewPrivacyPolice;

  @NonNull
  public final TextView textViewTermsOfUse;

  private FragmentInAppPurchaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeButton, @NonNull LinearLayout linearLayoutForItem,
      @NonNull TextView textViewPrivacyPolice, @NonNull TextView textViewTermsOfUse) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.linearLayoutForItem = linearLayoutForItem;
    this.textViewPrivacyPolice = textViewPrivacyPolice;
    this.textViewTermsOfUse = textViewTermsOfUse;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInAppPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller adds getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInAppPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is always false, so parent only provides layout params; when attachToParent
    // is true, addView attaches the root, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_in_app_purchase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout whose descendants carry all four ids, or bind throws.
   */
  @NonNull
  public static FragmentInAppPurchaseBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it holds the id that was not found.
    int id;
    missingId: {
      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.linearLayoutForItem;
      LinearLayout linearLayoutForItem = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutForItem == null) {
        break missingId;
      }

      id = R.id.textViewPrivacyPolice;
      TextView textViewPrivacyPolice = ViewBindings.findChildViewById(rootView, id);
      if (textViewPrivacyPolice == null) {
        break missingId;
      }

      id = R.id.textViewTermsOfUse;
      TextView textViewTermsOfUse = ViewBindings.findChildViewById(rootView, id);
      if (textViewTermsOfUse == null) {
        break missingId;
      }

      // Reached only when all four views were found; the cast throws ClassCastException if the
      // root is another class.
      return new FragmentInAppPurchaseBinding((ConstraintLayout) rootView, closeButton,
          linearLayoutForItem, textViewPrivacyPolice, textViewTermsOfUse);
    }
    // Builds the full resource name for the message; for example, a missing closeButton yields a
    // name ending in id/closeButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
