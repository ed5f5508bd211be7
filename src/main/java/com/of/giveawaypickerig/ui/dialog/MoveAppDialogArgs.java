/*
 * Converts the move-app dialog's single argument between its typed form and the two containers
 * Navigation uses, a Bundle and a SavedStateHandle. fromBundle and fromSavedStateHandle read the
 * "data" entry and reject a missing or null value with IllegalArgumentException. Each accepted
 * value is stored in a private map, and getData, toBundle, toSavedStateHandle, equals and hashCode
 * all read back from that map. The nested Builder keeps its own map and passes it to the private
 * copying constructor on build. As a result, args created in code and args parsed from a container
 * end up in the same form.
 */
package com.of.giveawaypickerig.ui.dialog;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import com.of.giveawaypickerig.data.entity.status.MoveApp;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Typed view of the move-app dialog's arguments. "data" is the only key and must be non-null.
 */
public class MoveAppDialogArgs implements NavArgs {
  /**
   * Holds "data" after a successful fromBundle, fromSavedStateHandle or Builder.build. The
   * no-argument constructor leaves the map empty until a factory fills it.
   */
  private final HashMap arguments = new HashMap();

  private MoveAppDialogArgs() {
  }

  @SuppressWarnings("unchecked")
  private MoveAppDialogArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static MoveAppDialogArgs fromBundle(Bundle bundle) {
    MoveAppDialogArgs __result = new MoveAppDialogArgs();
    // Set before any read, so the Bundle can unparcel the app's own Parcelable classes.
    bundle.setClassLoader(MoveAppDialogArgs.class.getClassLoader());
    if (bundle.containsKey("data")) {
      // Checks the declared type, not the stored value. The outcome is therefore the same for
      // every Bundle, and a type that is neither Parcelable nor Serializable throws
      // UnsupportedOperationException even when the key is present.
      if (Parcelable.class.isAssignableFrom(MoveApp.class) || Serializable.class.isAssignableFrom(MoveApp.class)) {
        // The untyped Bundle.get serves both the Parcelable and the Serializable case. A value of
        // some other class stored under "data" fails at this cast with ClassCastException.
        MoveApp data = (MoveApp) bundle.get("data");
        if (data == null) {
          throw new IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("data", data);
      } else {
        throw new UnsupportedOperationException(MoveApp.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // A missing key is treated as a caller error because the argument has no default. It differs
      // from the null case above only in its message.
      throw new IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public static MoveAppDialogArgs fromSavedStateHandle(SavedStateHandle savedStateHandle) {
    MoveAppDialogArgs __result = new MoveAppDialogArgs();
    // Unlike fromBundle, this path sets no class loader and does no type-capability check. It only
    // checks that the key is present and that its value is not null.
    if (savedStateHandle.contains("data")) {
      MoveApp data = (MoveApp) savedStateHandle.get("data");
      if (data == null) {
        throw new IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("data", data);
    } else {
      throw new IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public MoveApp getData() {
    return (MoveApp) arguments.get("data");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("data")) {
      MoveApp data = (MoveApp) arguments.get("data");
      // Parcelable is tried first, so a type implementing both interfaces is written as a
      // Parcelable. A null data also takes this branch and is written as a null Parcelable instead
      // of throwing.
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

  @SuppressWarnings("unchecked")
  public SavedStateHandle toSavedStateHandle() {
    // Mirrors toBundle with the same Parcelable-before-Serializable order, but writes into a fresh
    // SavedStateHandle with set, which is the form fromSavedStateHandle reads back.
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("data")) {
      MoveApp data = (MoveApp) arguments.get("data");
      if (Parcelable.class.isAssignableFrom(MoveApp.class) || data == null) {
        __result.set("data", (Parcelable) Parcelable.class.cast(data));
      } else if (Serializable.class.isAssignableFrom(MoveApp.class)) {
        __result.set("data", (Serializable) Serializable.class.cast(data));
      } else {
        throw new UnsupportedOperationException(MoveApp.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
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
    MoveAppDialogArgs that = (MoveAppDialogArgs) object;
    if (arguments.containsKey("data") != that.arguments.containsKey("data")) {
      return false;
    }
    // Delegates to MoveApp.equals. The null arm covers args whose map has no "data" entry, so two
    // empty maps compare equal.
    if (getData() != null ? !getData().equals(that.getData()) : that.getData() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Starts from 1 and folds in the data hash with multiplier 31, so equal data gives equal
    // hashes as equals requires. For example, a data hash of 7 gives 31*1+7 = 38.
    result = 31 * result + (getData() != null ? getData().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "MoveAppDialogArgs{"
        + "data=" + getData()
        + "}";
  }

  /**
   * Builds args either from a required data or by copying an existing instance.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(MoveApp data) {
      if (data == null) {
        throw new IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("data", data);
    }

    @SuppressWarnings("unchecked")
    public Builder(MoveAppDialogArgs original) {
      // Copies the original's entries into this builder's own map, so a later setData replaces the
      // entry here only. The MoveApp object itself is shared, not copied.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings({"unchecked", "GetterOnBuilder"})
    public MoveAppDialogArgs build() {
      // The private constructor copies the map again, so calling setData after build leaves args
      // that were already built unchanged.
      MoveAppDialogArgs result = new MoveAppDialogArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setData(@NonNull MoveApp data) {
      if (data == null) {
        throw new IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("data", data);
      return this;
    }

    @SuppressWarnings({"unchecked", "GetterOnBuilder"})
    @NonNull
    public MoveApp getData() {
      return (MoveApp) arguments.get("data");
    }
  }
}
