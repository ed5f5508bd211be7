/*
 * Converts the history detail screen's one long argument, historyItemId, between a Bundle, a
 * SavedStateHandle and a typed getter. Both parsers require the key and put the boxed value in a
 * private map. The getters, both writers, equals and hashCode all read from that map. The Builder
 * assembles the same map and hands it to the private copying constructor. Because the type is a
 * primitive long, the Bundle path checks only presence, while the handle path must also reject a
 * null box.
 */
package com.of.giveawaypickerig.ui.history;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Typed view of the history detail screen's arguments: the Room id of the item to show.
 */
public class HistoryDetailFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private HistoryDetailFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private HistoryDetailFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static HistoryDetailFragmentArgs fromBundle(Bundle bundle) {
    HistoryDetailFragmentArgs __result = new HistoryDetailFragmentArgs();
    bundle.setClassLoader(HistoryDetailFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("historyItemId")) {
      // This read is reached only after containsKey succeeds, so getLong's default of 0 for a
      // missing key can't be mistaken for a real id here.
      long historyItemId = bundle.getLong("historyItemId");
      __result.arguments.put("historyItemId", historyItemId);
    } else {
      throw new IllegalArgumentException("Required argument \"historyItemId\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public static HistoryDetailFragmentArgs fromSavedStateHandle(SavedStateHandle savedStateHandle) {
    HistoryDetailFragmentArgs __result = new HistoryDetailFragmentArgs();
    if (savedStateHandle.contains("historyItemId")) {
      // The handle holds the boxed value, so null is possible here and is rejected.
      Long historyItemId = savedStateHandle.get("historyItemId");
      if (historyItemId == null) {
        throw new IllegalArgumentException("Argument \"historyItemId\" of type long does not support null values");
      }
      __result.arguments.put("historyItemId", historyItemId);
    } else {
      throw new IllegalArgumentException("Required argument \"historyItemId\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public long getHistoryItemId() {
    // Unboxes the Long stored by the factories and the Builder. Both factories either put the key
    // or throw, and both Builder constructors leave it set, so any instance reachable from outside
    // has it.
    return (long) arguments.get("historyItemId");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("historyItemId")) {
      long historyItemId = (long) arguments.get("historyItemId");
      __result.putLong("historyItemId", historyItemId);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("historyItemId")) {
      long historyItemId = (long) arguments.get("historyItemId");
      // Stored in the handle as a boxed Long, which is what fromSavedStateHandle reads back, so
      // the two methods round-trip.
      __result.set("historyItemId", historyItemId);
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
    HistoryDetailFragmentArgs that = (HistoryDetailFragmentArgs) object;
    if (arguments.containsKey("historyItemId") != that.arguments.containsKey("historyItemId")) {
      return false;
    }
    // The ids are compared as primitives, so they match by value and no null case arises.
    if (getHistoryItemId() != that.getHistoryItemId()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Folds a long into an int by XORing the high 32 bits into the low 32 before the cast. For id
    // 5 the high half is 0, so the term is 5 and the result is 31*1+5 = 36.
    result = 31 * result + (int)(getHistoryItemId() ^ (getHistoryItemId() >>> 32));
    return result;
  }

  @Override
  public String toString() {
    return "HistoryDetailFragmentArgs{"
        + "historyItemId=" + getHistoryItemId()
        + "}";
  }

  /**
   * Builds args either from a required historyItemId or by copying an existing instance.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(long historyItemId) {
      // Autoboxing stores the long as a Long, which every getter unboxes with a (long) cast.
      this.arguments.put("historyItemId", historyItemId);
    }

    @SuppressWarnings("unchecked")
    public Builder(HistoryDetailFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings({"unchecked", "GetterOnBuilder"})
    public HistoryDetailFragmentArgs build() {
      HistoryDetailFragmentArgs result = new HistoryDetailFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setHistoryItemId(long historyItemId) {
      // Replaces the id in the builder's map and returns this, so calls can be chained before
      // build.
      this.arguments.put("historyItemId", historyItemId);
      return this;
    }

    @SuppressWarnings({"unchecked", "GetterOnBuilder"})
    public long getHistoryItemId() {
      return (long) arguments.get("historyItemId");
    }
  }
}
