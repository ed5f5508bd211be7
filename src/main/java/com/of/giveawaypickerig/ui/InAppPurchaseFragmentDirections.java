/*
 * Builds the NavDirections objects a NavController needs to move on from this screen. The sheet
 * factory wraps the given url in an action object. That object's private argument map is turned
 * into a Bundle only when getArguments is called. The move-app factory hands its work straight to
 * the graph-wide directions class, so this screen and others share one global action. The outer
 * class has only a private constructor, so callers go through the static factories.
 */
package com.of.giveawaypickerig.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.of.giveawaypickerig.BeforeGiveAwayNavGraphDirections;
import com.of.giveawaypickerig.R;
import com.of.giveawaypickerig.data.entity.status.MoveApp;

import java.util.HashMap;

/**
 * Navigation actions from the coins shop: the web page sheet for the privacy and terms links, and
 * the global move-app action.
 */
public class InAppPurchaseFragmentDirections {
  private InAppPurchaseFragmentDirections() {
  }

  @NonNull
  public static ActionInAppPurchaseFragmentToBottomSheetDialog actionInAppPurchaseFragmentToBottomSheetDialog(
      @NonNull String url) {
    // The null check runs in the constructor, so a null url fails here with
    // IllegalArgumentException rather than later, when the NavController asks for the arguments.
    return new ActionInAppPurchaseFragmentToBottomSheetDialog(url);
  }

  @NonNull
  public static BeforeGiveAwayNavGraphDirections.ActionGlobalMoveAppDialog actionGlobalMoveAppDialog(
      @NonNull MoveApp moveApp) {
    return BeforeGiveAwayNavGraphDirections.actionGlobalMoveAppDialog(moveApp);
  }

  /**
   * Action to the web page sheet. The url is written with putString under the key
   * BottomSheetDialogArgs reads.
   */
  public static class ActionInAppPurchaseFragmentToBottomSheetDialog implements NavDirections {
    /**
     * Maps argument name to value and is the single source for getArguments, getUrl, equals and
     * hashCode. An entry put here is exactly what reaches the destination's Bundle.
     */
    private final HashMap arguments = new HashMap();

    private ActionInAppPurchaseFragmentToBottomSheetDialog(@NonNull String url) {
      if (url == null) {
        throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("url", url);
    }

    @NonNull
    public ActionInAppPurchaseFragmentToBottomSheetDialog setUrl(@NonNull String url) {
      if (url == null) {
        throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("url", url);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The constructor has already stored url, so this branch is taken for every action built
      // through the factory.
      if (arguments.containsKey("url")) {
        String url = (String) arguments.get("url");
        __result.putString("url", url);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_inAppPurchaseFragment_to_bottomSheetDialog;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getUrl() {
      return (String) arguments.get("url");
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
      ActionInAppPurchaseFragmentToBottomSheetDialog that = (ActionInAppPurchaseFragmentToBottomSheetDialog) object;
      if (arguments.containsKey("url") != that.arguments.containsKey("url")) {
        return false;
      }
      // Compares the two urls with a null-aware guard. The constructor and setUrl both reject
      // null, so for actions made through the factory both sides hold strings.
      if (getUrl() != null ? !getUrl().equals(that.getUrl()) : that.getUrl() != null) {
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
      // Folds the url hash and the action id with the usual multiplier 31, matching the two values
      // equals compares. For a url hash h and action id a, the result is 31*(31+h)+a.
      result = 31 * result + (getUrl() != null ? getUrl().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionInAppPurchaseFragmentToBottomSheetDialog(actionId=" + getActionId() + "){"
          + "url=" + getUrl()
          + "}";
    }
  }
}
