/*
 * Exposes the single navigation action from the giveaway starting screen to the giveaway screen;
 * it carries no arguments, so only the action id is sent.
 */
package com.of.giveawaypickerig.ui;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.of.giveawaypickerig.R;

public class GiveAwayStartingFragmentDirections {
  private GiveAwayStartingFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionGiveAwayStartingFragmentToGiveAwayFragment() {
    return new ActionOnlyNavDirections(R.id.action_giveAwayStartingFragment_to_giveAwayFragment);
  }
}
