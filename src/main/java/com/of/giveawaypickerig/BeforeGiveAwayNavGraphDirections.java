/*
 * Builds the navigation action that opens the move-app dialog with one MoveApp. The static factory
 * returns an ActionGlobalMoveAppDialog. NavController.navigate reads its getActionId for the
 * destination and getArguments for the dialog's arguments. The value stays in a map until
 * getArguments copies it into a new Bundle.
 */
package com.of.giveawaypickerig;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.of.giveawaypickerig.data.entity.status.MoveApp;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Global actions of the before-giveaway graph. Every screen's Directions class delegates its
 * move-app action here.
 */
public class BeforeGiveAwayNavGraphDirections {
  /**
   * No instances: the class only offers the static factory.
   */
  private BeforeGiveAwayNavGraphDirections() {
  }

  @NonNull
  public static ActionGlobalMoveAppDialog actionGlobalMoveAppDialog(@NonNull MoveApp data) {
    return new ActionGlobalMoveAppDialog(data);
  }

  /**
   * Action to the move-app dialog. Its Bundle key "data" is the one MoveAppDialogArgs.fromBundle
   * reads.
   */
  public static class ActionGlobalMoveAppDialog implements NavDirections {
    /**
     * Both writers put "data" and reject null, so once the action is built the key is always
     * present with a non-null value.
     */
    private final HashMap arguments = new HashMap();

    private ActionGlobalMoveAppDialog(@NonNull MoveApp data) {
      // This is checked at run time because @NonNull alone does not stop a Java caller from
      // passing null.
      if (data == null) {
        throw new IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("data", data);
    }

    @NonNull
    public ActionGlobalMoveAppDialog setData(@NonNull MoveApp data) {
      if (data == null) {
        throw new IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("data", data);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // A fresh Bundle is made on each call, so changing a returned Bundle does not alter the
      // action.
      Bundle __result = new Bundle();
      if (arguments.containsKey("data")) {
        MoveApp data = (MoveApp) arguments.get("data");
        // The branch is chosen by MoveApp's declared type, not by the instance; a Parcelable type
        // goes in through putParcelable.
        if (Parcelable.class.isAssignableFrom(MoveApp.class) || data == null) {
          __result.putParcelable("data", (Parcelable) Parcelable.class.cast(data));
        } else if (Serializable.class.isAssignableFrom(MoveApp.class)) {
          __result.putSerializable("data", (Serializable) Serializable.class.cast(data));
        } else {
          throw new UnsupportedOperationException(MoveApp.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_global_moveAppDialog;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public MoveApp getData() {
      return (MoveApp) arguments.get("data");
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
      ActionGlobalMoveAppDialog that = (ActionGlobalMoveAppDialog) object;
      if (arguments.containsKey("data") != that.arguments.containsKey("data")) {
        return false;
      }
      // Null-aware equality on the MoveApp, so two actions match when their data are equal by
      // MoveApp.equals.
      if (getData() != null ? !getData().equals(that.getData()) : that.getData() != null) {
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
      // Example: a data hash of 5 and an action id of 7 give 31 * (31 + 5) + 7 = 1123.
      result = 31 * result + (getData() != null ? getData().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionGlobalMoveAppDialog(actionId=" + getActionId() + "){"
          + "data=" + getData()
          + "}";
    }
  }
}
