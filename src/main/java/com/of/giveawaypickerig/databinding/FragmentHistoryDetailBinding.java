/*
 * Holds typed references to the views of the fragment_history_detail layout, so callers reach them
 * as fields instead of looking them up by id. An instance comes from either inflate overload,
 * which builds the view tree and passes it to bind, or from calling bind on a tree that is already
 * inflated. bind fetches the nineteen child views by id in a fixed order and only then calls the
 * private constructor, so every public field holds a non-null view of its declared type. The root
 * is kept in a private field and returned by getRoot.
 */
package com.of.giveawaypickerig.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.of.giveawaypickerig.R;

/**
 * Binds the fragment_history_detail layout, whose root must be a ConstraintLayout.
 */
public final class FragmentHistoryDetailBinding implements ViewBinding {
  /**
   * The layout's root, the same object passed to bind, cast to ConstraintLayout; it is private and
   * is read through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final TextView dateTextViewForSS;

  @NonNull
  public final TextView descTextView;

  @NonNull
  public final TextView descTextViewForSS;

  /**
   * Both RecyclerView fields are only looked up here; nothing in this class sets an adapter or
   * layout manager on them, so the code using this binding must supply both before any rows
   * appear.
   */
  @NonNull
  public final RecyclerView gridLayoutForSubsForSS;

  @NonNull
  public final RecyclerView gridLayoutForWinnersForSS;

  @NonNull
  public final ShapeableImageView imageView3;

  @NonNull
  public final ShapeableImageView imageView3ForSS;

  @NonNull
  public final LinearLayout linearLayoutForSubs;

  @NonNull
  public final LinearLayout linearLayoutForWinners;

  @NonNull
  public final ConstraintLayout profileLayout;

  @NonNull
  public final ConstraintLayout rootLayoutForSS;

  @NonNull
  public final ImageButton screenShotButton;

  @NonNull
  public final TextView subsText;

  @NonNull
  public final TextView subsTextForSS;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView titleTextViewForSS;

  @NonNull
  public final TextView winnerTextForSS;

  /**
   * Private, so instances come only from bind, which passes views it has already checked for null;
   * the constructor itself stores its arguments without checking them.
   */
  private FragmentHistoryDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull TextView dateTextView,
      @NonNull TextView dateTextViewForSS, @NonNull TextView descTextView,
      @NonNull TextView descTextViewForSS, @NonNull RecyclerView gridLayoutForSubsForSS,
      @NonNull RecyclerView gridLayoutForWinnersForSS, @NonNull ShapeableImageView imageView3,
      @NonNull ShapeableImageView imageView3ForSS, @NonNull LinearLayout linearLayoutForSubs,
      @NonNull LinearLayout linearLayoutForWinners, @NonNull ConstraintLayout profileLayout,
      @NonNull ConstraintLayout rootLayoutForSS, @NonNull ImageButton screenShotButton,
      @NonNull TextView subsText, @NonNull TextView subsTextForSS, @NonNull TextView titleTextView,
      @NonNull TextView titleTextViewForSS, @NonNull TextView winnerTextForSS) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.dateTextView = dateTextView;
    this.dateTextViewForSS = dateTextViewForSS;
    this.descTextView = descTextView;
    this.descTextViewForSS = descTextViewForSS;
    this.gridLayoutForSubsForSS = gridLayoutForSubsForSS;
    this.gridLayoutForWinnersForSS = gridLayoutForWinnersForSS;
    this.imageView3 = imageView3;
    this.imageView3ForSS = imageView3ForSS;
    this.linearLayoutForSubs = linearLayoutForSubs;
    this.linearLayoutForWinners = linearLayoutForWinners;
    this.profileLayout = profileLayout;
    this.rootLayoutForSS = rootLayoutForSS;
    this.screenShotButton = screenShotButton;
    this.subsText = subsText;
    this.subsTextForSS = subsTextForSS;
    this.titleTextView = titleTextView;
    this.titleTextViewForSS = titleTextViewForSS;
    this.winnerTextForSS = winnerTextForSS;
  }

  /**
   * Returns the root as its concrete ConstraintLayout type; ViewBinding declares a View return,
   * and this covariant override narrows it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is added
   * nowhere; the caller must place getRoot() in a hierarchy itself.
   */
  @NonNull
  public static FragmentHistoryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Giving parent to the inflater but always passing false lets the root take layout params from
   * parent without being added; attaching is then done by addView only when attachToParent is
   * true, which requires parent to be non-null.
   */
  @NonNull
  public static FragmentHistoryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_history_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child of rootView by id and throws if any is absent. rootView must be
   * the root of a fragment_history_detail tree and must be a ConstraintLayout, or the final cast
   * throws ClassCastException.
   */
  @NonNull
  public static FragmentHistoryDetailBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when a lookup fails it still holds the id that was not
    // found, and the code after the block can name it.
    int id;
    // Each failed lookup breaks out of this labeled block. The block otherwise ends in a return,
    // so reaching the code after it always means a view was missing.
    missingId: {
      id = R.id.backButton;
      // findChildViewById searches the views below rootView. Its generic result is cast to this
      // local's type on assignment, so a view with this id but another class raises
      // ClassCastException rather than giving null.
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // Lookups run in this fixed order and stop at the first missing one; with both dateTextView
      // and subsText absent, the message names only dateTextView.
      id = R.id.dateTextView;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.dateTextViewForSS;
      TextView dateTextViewForSS = ViewBindings.findChildViewById(rootView, id);
      if (dateTextViewForSS == null) {
        break missingId;
      }

      id = R.id.descTextView;
      TextView descTextView = ViewBindings.findChildViewById(rootView, id);
      if (descTextView == null) {
        break missingId;
      }

      id = R.id.descTextViewForSS;
      TextView descTextViewForSS = ViewBindings.findChildViewById(rootView, id);
      if (descTextViewForSS == null) {
        break missingId;
      }

      id = R.id.gridLayoutForSubsForSS;
      RecyclerView gridLayoutForSubsForSS = ViewBindings.findChildViewById(rootView, id);
      if (gridLayoutForSubsForSS == null) {
        break missingId;
      }

      id = R.id.gridLayoutForWinnersForSS;
      RecyclerView gridLayoutForWinnersForSS = ViewBindings.findChildViewById(rootView, id);
      if (gridLayoutForWinnersForSS == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ShapeableImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.imageView3ForSS;
      ShapeableImageView imageView3ForSS = ViewBindings.findChildViewById(rootView, id);
      if (imageView3ForSS == null) {
        break missingId;
      }

      id = R.id.linearLayoutForSubs;
      LinearLayout linearLayoutForSubs = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutForSubs == null) {
        break missingId;
      }

      id = R.id.linearLayoutForWinners;
      LinearLayout linearLayoutForWinners = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutForWinners == null) {
        break missingId;
      }

      id = R.id.profileLayout;
      ConstraintLayout profileLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileLayout == null) {
        break missingId;
      }

      id = R.id.rootLayoutForSS;
      ConstraintLayout rootLayoutForSS = ViewBindings.findChildViewById(rootView, id);
      if (rootLayoutForSS == null) {
        break missingId;
      }

      id = R.id.screenShotButton;
      ImageButton screenShotButton = ViewBindings.findChildViewById(rootView, id);
      if (screenShotButton == null) {
        break missingId;
      }

      id = R.id.subsText;
      TextView subsText = ViewBindings.findChildViewById(rootView, id);
      if (subsText == null) {
        break missingId;
      }

      id = R.id.subsTextForSS;
      TextView subsTextForSS = ViewBindings.findChildViewById(rootView, id);
      if (subsTextForSS == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.titleTextViewForSS;
      TextView titleTextViewForSS = ViewBindings.findChildViewById(rootView, id);
      if (titleTextViewForSS == null) {
        break missingId;
      }

      id = R.id.winnerTextForSS;
      TextView winnerTextForSS = ViewBindings.findChildViewById(rootView, id);
      if (winnerTextForSS == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeeded.
      return new FragmentHistoryDetailBinding((ConstraintLayout) rootView, backButton, dateTextView,
          dateTextViewForSS, descTextView, descTextViewForSS, gridLayoutForSubsForSS,
          gridLayoutForWinnersForSS, imageView3, imageView3ForSS, linearLayoutForSubs,
          linearLayoutForWinners, profileLayout, rootLayoutForSS, screenShotButton, subsText,
          subsTextForSS, titleTextView, titleTextViewForSS, winnerTextForSS);
    }
    // getResourceName turns the int id into its full name of the form package:id/entry. For
    // example, a missing winnerTextForSS gives a message ending in id/winnerTextForSS. It throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is used to report a required view that the layout lacks; nothing here
    // catches it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
