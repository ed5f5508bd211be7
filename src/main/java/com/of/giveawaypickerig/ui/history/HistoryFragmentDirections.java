/*
 * Supplies the NavDirections the history list uses to navigate. The detail factory wraps a long id
 * in an action object whose private map feeds getArguments, getHistoryItemId, equals and hashCode.
 * The move-app factory passes straight through to the graph-wide directions class. The outer class
 * has only a private constructor, so callers go through the static factories.
 */
package com.of.giveawaypickerig.ui.history;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.of.giveawaypickerig.BeforeGiveAwayNavGraphDirections;
import com.of.giveawaypickerig.R;
import com.of.giveawaypickerig.data.entity.status.MoveApp;

import java.util.HashMap;

/**
 * Navigation actions from the history list. The detail action carries the Room id of the tapped
 * item.
 */
public class HistoryFragmentDirections {
  private HistoryFragmentDirections() {
  }

  @NonNull
  public static ActionHistoryFragment2ToHistoryDetailFragment actionHistoryFragment2ToHistoryDetailFragment(
      long historyItemId) {
    return new ActionHistoryFragment2ToHistoryDetailFragment(historyItemId);
  }

  @NonNull
  public static BeforeGiveAwayNavGraphDirections.ActionGlobalMoveAppDialog actionGlobalMoveAppDialog(
      @NonNull MoveApp moveApp) {
    return BeforeGiveAwayNavGraphDirections.actionGlobalMoveAppDialog(moveApp);
  }

  /**
   * Action to the detail screen. The id is a long in the graph; the detail screen turns it back
   * into the Int Room key.
   */
  public static class ActionHistoryFragment2ToHistoryDetailFragment implements NavDirections {
    /**
     * Holds historyItemId from construction on. Nothing removes the entry, so every check below
     * for the key finds it.
     */
    private final HashMap arguments = new HashMap();

    private ActionHistoryFragment2ToHistoryDetailFragment(long historyItemId) {
      // A primitive has no null check; it is boxed into the map.
      this.arguments.put("historyItemId", historyItemId);
    }

    @NonNull
    public ActionHistoryFragment2ToHistoryDetailFragment setHistoryItemId(long historyItemId) {
      // Replaces the id in place and returns this, so an action can be changed and chained before
      // it is handed to the NavController.
      this.arguments.put("historyItemId", historyItemId);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("historyItemId")) {
        // Unboxes the stored Long and writes it with putLong. HistoryDetailFragmentArgs.fromBundle
        // reads it back with getLong under the same key.
        long historyItemId = (long) arguments.get("historyItemId");
        __result.putLong("historyItemId", historyItemId);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // The destination id in the navigation graph resource. equals and hashCode include it
      // alongside the item id.
      return R.id.action_historyFragment2_to_historyDetailFragment;
    }

    @SuppressWarnings("unchecked")
    public long getHistoryItemId() {
      return (long) arguments.get("historyItemId");
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionHistoryFragment2ToHistoryDetailFragment that = (ActionHistoryFragment2ToHistoryDetailFragment) object;
      if (arguments.containsKey("historyItemId") != that.arguments.containsKey("historyItemId")) {
        return false;
      }
      if (getHistoryItemId() != that.getHistoryItemId()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Uses the same long-to-int fold as the detail args, then folds in the action id. For id 5
      // and action id a, the result is 31*(31+5)+a = 1116+a.
      result = 31 * result + (int)(getHistoryItemId() ^ (getHistoryItemId() >>> 32));
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionHistoryFragment2ToHistoryDetailFragment(actionId=" + getActionId() + "){"
          + "historyItemId=" + getHistoryItemId()
          + "}";
    }
  }
}
