/*
 * Binds the views of the fragment_give_away_result layout to typed, final fields. Both inflate
 * overloads produce the view tree and pass it to bind. bind finds each required view by ID in a
 * fixed order and throws on the first one missing; otherwise it fills the holder through the
 * private constructor. The root must be a ConstraintLayout; it is kept privately for getRoot and
 * also published as rootLayout.
 */
package com.of.giveawaypickerig.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.of.giveawaypickerig.R;

/**
 * Every field is assigned once from a successful bind, so each refers to a view inside the tree
 * that getRoot returns.
 */
public final class FragmentGiveAwayResultBinding implements ViewBinding {
  /**
   * The same object that bind stores in rootLayout; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton appCompatButton;

  @NonNull
  public final TextView dateTextViewForSS;

  @NonNull
  public final TextView descTextView;

  @NonNull
  public final TextView descTextViewForSS;

  @NonNull
  public final RecyclerView gridLayoutForSubsForSS;

  @NonNull
  public final RecyclerView gridLayoutForWinnersForSS;

  @NonNull
  public final ShapeableImageView imageView3ForSS;

  @NonNull
  public final CardView linearLayout2;

  @NonNull
  public final View opacityView;

  @NonNull
  public final ImageView profileImage;

  @NonNull
  public final ConstraintLayout profileLayoutForSS;

  /**
   * Holds the root view itself rather than a child found by ID.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout rootLayoutForSS;

  @NonNull
  public final ImageButton shareButton;

  @NonNull
  public final ImageButton ssButton;

  @NonNull
  public final TextView subsTextForSS;

  @NonNull
  public final TextView textViewComp;

  @NonNull
  public final TextView titleTextViewForSS;

  @NonNull
  public final TextView userNameTextView;

  @NonNull
  public final ConstraintLayout winnerListLayout;

  @NonNull
  public final RecyclerView winnerRecyclerView;

  @NonNull
  public final TextView winnerTextForSS;

  /**
   * Called only from bind once all lookups succeed, and stores each argument unchecked. The
   * argument order in bind must match this list: many neighbouring parameters share a type, such
   * as the TextViews, and the compiler would not catch two of them swapped.
   */
  private FragmentGiveAwayResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton appCompatButton, @NonNull TextView dateTextViewForSS,
      @NonNull TextView descTextView, @NonNull TextView descTextViewForSS,
      @NonNull RecyclerView gridLayoutForSubsForSS,
      @NonNull RecyclerView gridLayoutForWinnersForSS,
      @NonNull ShapeableImageView imageView3ForSS, @NonNull CardView linearLayout2,
      @NonNull View opacityView, @NonNull ImageView profileImage,
      @NonNull ConstraintLayout profileLayoutForSS, @NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout rootLayoutForSS, @NonNull ImageButton shareButton,
      @NonNull ImageButton ssButton, @NonNull TextView subsTextForSS,
      @NonNull TextView textViewComp, @NonNull TextView titleTextViewForSS,
      @NonNull TextView userNameTextView, @NonNull ConstraintLayout winnerListLayout,
      @NonNull RecyclerView winnerRecyclerView, @NonNull TextView winnerTextForSS) {
    this.rootView = rootView;
    this.appCompatButton = appCompatButton;
    this.dateTextViewForSS = dateTextViewForSS;
    this.descTextView = descTextView;
    this.descTextViewForSS = descTextViewForSS;
    this.gridLayoutForSubsForSS = gridLayoutForSubsForSS;
    this.gridLayoutForWinnersForSS = gridLayoutForWinnersForSS;
    this.imageView3ForSS = imageView3ForSS;
    this.linearLayout2 = linearLayout2;
    this.opacityView = opacityView;
    this.profileImage = profileImage;
    this.profileLayoutForSS = profileLayoutForSS;
    this.rootLayout = rootLayout;
    this.rootLayoutForSS = rootLayoutForSS;
    this.shareButton = shareButton;
    this.ssButton = ssButton;
    this.subsTextForSS = subsTextForSS;
    this.textViewComp = textViewComp;
    this.titleTextViewForSS = titleTextViewForSS;
    this.userNameTextView = userNameTextView;
    this.winnerListLayout = winnerListLayout;
    this.winnerRecyclerView = winnerRecyclerView;
    this.winnerTextForSS = winnerTextForSS;
  }

  /**
   * Returns the root stored by bind, the view to attach to a container or hand to the host.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent: nothing is attached, and the root gets no LayoutParams from the XML
   * until a parent adds it.
   */
  @NonNull
  public static FragmentGiveAwayResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGiveAwayResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so the LayoutParams fit parent while root stays
    // the layout's own root; inflating with attachToRoot true would return parent instead.
    View root = inflater.inflate(R.layout.fragment_give_away_result, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, since addView is called on it.
      parent.addView(root);
    }
    // bind runs after the add, so if a required view is absent the root stays inside parent when
    // the exception leaves.
    return bind(root);
  }

  /**
   * Accepts any view tree, inflated here or elsewhere, whose root is a ConstraintLayout containing
   * every required ID. Otherwise it throws NullPointerException for the first missing ID, or
   * ClassCastException for a mismatched class.
   */
  @NonNull
  public static FragmentGiveAwayResultBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any null lookup breaks out to the code after this block, with id naming that lookup; the
    // only normal exit is the return at the block's end.
    missingId: {
      // Order matters only for the error message: with both appCompatButton and winnerTextForSS
      // absent, appCompatButton is reported.
      id = R.id.appCompatButton;
      AppCompatButton appCompatButton = ViewBindings.findChildViewById(rootView, id);
      if (appCompatButton == null) {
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

      id = R.id.imageView3ForSS;
      ShapeableImageView imageView3ForSS = ViewBindings.findChildViewById(rootView, id);
      if (imageView3ForSS == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      CardView linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.opacityView;
      View opacityView = ViewBindings.findChildViewById(rootView, id);
      if (opacityView == null) {
        break missingId;
      }

      id = R.id.profile_image;
      // Declared as a plain ImageView, so any ImageView subclass under profile_image is accepted;
      // a view that is not an ImageView throws ClassCastException on this assignment.
      ImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.profileLayoutForSS;
      ConstraintLayout profileLayoutForSS = ViewBindings.findChildViewById(rootView, id);
      if (profileLayoutForSS == null) {
        break missingId;
      }

      // No lookup here, and id is left as it was. A root of another class throws
      // ClassCastException here, after the eleven earlier lookups have succeeded.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.rootLayoutForSS;
      ConstraintLayout rootLayoutForSS = ViewBindings.findChildViewById(rootView, id);
      if (rootLayoutForSS == null) {
        break missingId;
      }

      id = R.id.shareButton;
      ImageButton shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.ssButton;
      ImageButton ssButton = ViewBindings.findChildViewById(rootView, id);
      if (ssButton == null) {
        break missingId;
      }

      id = R.id.subsTextForSS;
      TextView subsTextForSS = ViewBindings.findChildViewById(rootView, id);
      if (subsTextForSS == null) {
        break missingId;
      }

      id = R.id.textViewComp;
      TextView textViewComp = ViewBindings.findChildViewById(rootView, id);
      if (textViewComp == null) {
        break missingId;
      }

      id = R.id.titleTextViewForSS;
      TextView titleTextViewForSS = ViewBindings.findChildViewById(rootView, id);
      if (titleTextViewForSS == null) {
        break missingId;
      }

      id = R.id.userNameTextView;
      TextView userNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (userNameTextView == null) {
        break missingId;
      }

      id = R.id.winnerListLayout;
      ConstraintLayout winnerListLayout = ViewBindings.findChildViewById(rootView, id);
      if (winnerListLayout == null) {
        break missingId;
      }

      id = R.id.winnerRecyclerView;
      RecyclerView winnerRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (winnerRecyclerView == null) {
        break missingId;
      }

      id = R.id.winnerTextForSS;
      TextView winnerTextForSS = ViewBindings.findChildViewById(rootView, id);
      if (winnerTextForSS == null) {
        break missingId;
      }

      // Casting rootView again gives the same instance as rootLayout.
      return new FragmentGiveAwayResultBinding((ConstraintLayout) rootView, appCompatButton,
          dateTextViewForSS, descTextView, descTextViewForSS, gridLayoutForSubsForSS,
          gridLayoutForWinnersForSS, imageView3ForSS, linearLayout2, opacityView, profileImage,
          profileLayoutForSS, rootLayout, rootLayoutForSS, shareButton, ssButton, subsTextForSS,
          textViewComp, titleTextViewForSS, userNameTextView, winnerListLayout, winnerRecyclerView,
          winnerTextForSS);
    }
    // Turns the ID left in id into its package:type/entry name, for example
    // com.of.giveawaypickerig:id/ssButton when that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so the failure surfaces at the caller of bind or inflate
    // unless it is caught there.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
