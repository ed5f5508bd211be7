/*
 * Binds the fragment_history layout to typed fields. inflate creates the view tree, bind locates
 * five children by id in a fixed order, and the private constructor stores them. Callers reach the
 * root through getRoot and the children through the public final fields, which never change after
 * construction. Any absent child makes bind throw, naming the first missing id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.of.giveawaypickerig.R;

public final class FragmentHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  /**
   * Required like every other field: a layout that omits this view makes bind throw rather than
   * leave the field null.
   */
  @NonNull
  public final LinearLayout emptyState;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final View view;

  private FragmentHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeButton, @NonNull LinearLayout emptyState,
      @NonNull RecyclerView recyclerView, @NonNull TextView titleTextView, @NonNull View view) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.emptyState = emptyState;
    this.recyclerView = recyclerView;
    this.titleTextView = titleTextView;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; attachment happens only through addView below,
    // which throws NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.fragment_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHistoryBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on the first missing view, with its id kept for the error.
    int id;
    missingId: {
      // The lookups run in field order, so if both closeButton and recyclerView are missing, only
      // closeButton is reported.
      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.emptyState;
      LinearLayout emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the root is cast to ConstraintLayout, which
      // throws ClassCastException for any other root type.
      return new FragmentHistoryBinding((ConstraintLayout) rootView, closeButton, emptyState,
          recyclerView, titleTextView, view);
    }
    // The numeric id is turned into its full resource name so the exception message identifies
    // which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
