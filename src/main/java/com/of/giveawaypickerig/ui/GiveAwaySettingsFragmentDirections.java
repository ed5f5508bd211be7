/*
 * Supplies the navigation targets reachable from the giveaway settings screen. One is an
 * argument-free action to the comment-fetching screen; the other is the shared move-app dialog
 * action, delegated to BeforeGiveAwayNavGraphDirections with the MoveApp passed through as given.
 */
package com.of.giveawaypickerig.ui;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.of.giveawaypickerig.BeforeGiveAwayNavGraphDirections;
import com.of.giveawaypickerig.R;
import com.of.giveawaypickerig.data.entity.status.MoveApp;

public class GiveAwaySettingsFragmentDirections {
  private GiveAwaySettingsFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionGiveAwaySettingsFragmentToFetchingCommentsFragment() {
    return new ActionOnlyNavDirections(R.id.action_giveAwaySettingsFragment_to_fetchingCommentsFragment);
  }

  @NonNull
  public static BeforeGiveAwayNavGraphDirections.ActionGlobalMoveAppDialog actionGlobalMoveAppDialog(
      @NonNull MoveApp moveApp) {
    return BeforeGiveAwayNavGraphDirections.actionGlobalMoveAppDialog(moveApp);
  }
}
