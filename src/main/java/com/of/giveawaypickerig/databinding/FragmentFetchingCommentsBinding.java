/*
 * Gives typed access to the views of fragment_fetching_comments: a next-step button and two text
 * views. inflate builds the layout and passes its root to bind. bind looks each view up by id in a
 * fixed order and throws at the first one missing.
 */
package com.of.giveawaypickerig.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.of.giveawaypickerig.R;

/**
 * Binds the fragment_fetching_comments layout, whose root must be a ConstraintLayout.
 */
public final class FragmentFetchingCommentsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton nextStepButton;

  @NonNull
  public final TextView textViewLoading;

  @NonNull
  public final TextView textViewPercentage;

  private FragmentFetchingCommentsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton nextStepButton, @NonNull TextView textViewLoading,
      @NonNull TextView textViewPercentage) {
    this.rootView = rootView;
    this.nextStepButton = nextStepButton;
    this.textViewLoading = textViewLoading;
    this.textViewPercentage = textViewPercentage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFetchingCommentsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: layout params set on the root in XML are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFetchingCommentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps the returned view as the layout root. With attach set to true, the
    // inflater would return parent and bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.fragment_fetching_comments, parent, false);
    if (attachToParent) {
      // Fails with NullPointerException if parent is null here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFetchingCommentsBinding bind(@NonNull View rootView) {
    int id;
    // Example: if textViewLoading is missing, id holds R.id.textViewLoading at the break and
    // textViewPercentage is never looked up.
    missingId: {
      id = R.id.nextStepButton;
      AppCompatButton nextStepButton = ViewBindings.findChildViewById(rootView, id);
      if (nextStepButton == null) {
        break missingId;
      }

      id = R.id.textViewLoading;
      TextView textViewLoading = ViewBindings.findChildViewById(rootView, id);
      if (textViewLoading == null) {
        break missingId;
      }

      id = R.id.textViewPercentage;
      TextView textViewPercentage = ViewBindings.findChildViewById(rootView, id);
      if (textViewPercentage == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentFetchingCommentsBinding((ConstraintLayout) rootView, nextStepButton,
          textViewLoading, textViewPercentage);
    }
    // getResourceName turns the int id back into its name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
