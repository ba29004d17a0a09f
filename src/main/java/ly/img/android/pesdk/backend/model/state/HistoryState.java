/*
 * Keeps undo and redo history per level. Each level is a list of commits holding saved settings
 * states, and savedIndexes records that level's current position. Index 0 of a level is not stored
 * in its list: it resolves to baseState for level 0, or to the current commit of the level below,
 * so the levels stack on one another. saveState appends a commit only when some state changed,
 * dropping any redo steps first, while undo jumps straight back to index 0. Parceling writes
 * position 0 of savedIndexes and histories plus the union of the classes arrays, which come back
 * as saveLater for savePendingStates.
 */
package ly.img.android.pesdk.backend.model.state;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;
import android.util.SparseIntArray;

import androidx.annotation.NonNull;


import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;

import ly.img.android.pesdk.backend.model.state.manager.ImglyPersistableState;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

public class HistoryState extends ImglyPersistableState {
  public static final Parcelable.Creator<HistoryState> CREATOR = new HistoryStateCreator();
  private static final int BASE_STATE_LEVEL = 0;
  public final SparseIntArray savedIndexes = new SparseIntArray();
  public final SaveStateArray histories = new SaveStateArray(this);
  /**
   * The state that index 0 of the base level resolves to; clearHistory empties it and onAttached
   * attaches it.
   */
  public final HistoryCommit baseState;
  public final boolean fromParcel;
  /**
   * One Class array per level; only the base level's empty array is added here, and writeToParcel
   * writes the union of all of them.
   */
  public final SparseArray classes = new SparseArray();
  /**
   * Classes read from a parcel, waiting to be saved as one base-level commit; set to null once a
   * non-empty array has been saved.
   */
  public Class[] saveLater = null;

  public HistoryState() {
    baseState = new HistoryCommit(this);
    fromParcel = false;
    classes.append(BASE_STATE_LEVEL, new Class[] {});
  }

  public HistoryState(Parcel parcel) {
    super(parcel);
    // Read right after the parent state, matching writeToParcel; the flag byte then tells whether
    // a saved index and a commit list follow.
    baseState = new HistoryCommit(this, parcel);
    fromParcel = true;
    classes.append(BASE_STATE_LEVEL, new Class[] {});

    if (parcel.readByte() == 1) {
      savedIndexes.append(BASE_STATE_LEVEL, parcel.readInt());
      histories.append(BASE_STATE_LEVEL, new HistoryState.SaveStateList(parcel));
    }

    saveLater = new Class[parcel.readInt()];
    for (int i = 0; i < saveLater.length; i++) {
      saveLater[i] = (Class) parcel.readSerializable();
    }
  }

  /** O() reads as savePendingStates. */
  public final void O() {
    savePendingStates();
  }

  public final void savePendingStates() {
    if (saveLater != null && saveLater.length > 0) {
      // A negative result means nothing changed, so the index is kept; the pending classes are
      // dropped either way.
      int result = histories.get(BASE_STATE_LEVEL)
          .save(saveLater);

      if (result >= 0) {
        savedIndexes.append(BASE_STATE_LEVEL, result);
      }
      saveLater = null;
    }
  }

  public final int getCurrentIndex(int level) {
    // size() counts the extra slot at index 0, so with two commits lastIndex is 2; a stored index
    // of 5 clamps to 2, and a missing one gives 0.
    int lastIndex = histories.get(level).size() - 1;
    return Math.min(Math.max(savedIndexes.get(level, 0), 0), lastIndex);
  }

  public final HistoryCommit getState(int level, int relativePos) {
    // The sum is not clamped: past the last commit get returns null, and at zero or below it
    // returns the level's index-0 state.
    return histories.get(level).get(getCurrentIndex(level) + relativePos);
  }

  public final boolean hasRedo(int level) {
    return histories.get(level).size() - 1 > getCurrentIndex(level);
  }

  public final boolean hasUndo(int level) {
    return getCurrentIndex(level) > 0;
  }

  /** Reads as hasUndo. */
  public final boolean N(int level) {
    return hasUndo(level);
  }

  /** Reads as hasRedo. */
  public final boolean M(int level) {
    return hasRedo(level);
  }

  /** Reads as saveState. */
  public final void Q(int level, Class[] classesToSave) {
    saveState(level, classesToSave);
  }

  /**
   * Only the base level and baseState are cleared; other levels keep their commits.
   */
  public final void clearHistory() {
    histories.get(BASE_STATE_LEVEL).clear();
    savedIndexes.put(BASE_STATE_LEVEL, 0);
    baseState.states.clear();

    dispatchEvent("HistoryState.HISTORY_CREATED", false);
  }

  // Reverts the level to its initial state (index 0): a tool's cancel calls this to drop all of
  // its steps.
  public final void undo(int level) {
    HistoryCommit command = histories.get(level).get(0);

    // Later commits stay in the list, so hasRedo can still report them; only the index moves to 0.
    savedIndexes.append(level, 0);
    if (command != null) {
      command.revert();
      dispatchEvent("HistoryState.UNDO", false);
    }
  }

  /**
   * The new index is stored and HISTORY_CREATED is sent only when save found a change.
   */
  public final void saveState(int level, Class... classesToSave) {
    int result = histories.get(level).save(classesToSave);
    if (result >= 0) {
      savedIndexes.append(level, result);
      dispatchEvent("HistoryState.HISTORY_CREATED", false);
    }
  }

  /**
   * Overwrites the current commit's states in place, so no step is added and the index stays.
   */
  public final void updateState(int level, Class... classesToSave) {
    histories.get(level).update(classesToSave);
    dispatchEvent("HistoryState.HISTORY_CREATED", false);
  }

  /**
   * Unlike updateState, classes already present in the current commit keep their saved state.
   */
  public final void ensureStates(int level, Class... classesToEnsure) {
    histories.get(level).updateMissingStates(classesToEnsure);
    dispatchEvent("HistoryState.HISTORY_CREATED", false);
  }

  @Override
  public final void onAttached() {
    super.onAttached();
    StateHandler stateHandler = getStateHandler();
    if (stateHandler != null) {
      // Each commit of each level, then baseState, is attached to the handler.
      for (int l = 0; l < histories.size(); l++) {
        for (HistoryCommit command : histories.get(l)) {
          command.attach(stateHandler);
        }
      }

      baseState.attach(stateHandler);
    }
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);

    baseState.writeToParcel(dest, flags);

    // Only position 0 of savedIndexes and histories is written; the parcel constructor reads them
    // back into the base level.
    if (savedIndexes.size() == 0) {
      dest.writeByte((byte) 0);
    } else {
      dest.writeByte((byte) 1);
      dest.writeInt(savedIndexes.valueAt(0));
      ((SaveStateList) histories.valueAt(0)).writeToParcel(dest, flags);
    }

    // The set drops classes that appear in more than one level's array.
    HashSet<Class> classes = new HashSet<>();
    for (int i = 0; i < this.classes.size(); i++) {
      classes.addAll(Arrays.asList((Class<? extends Settings>[]) this.classes.valueAt(i)));
    }

    dest.writeInt(classes.size());
    for (Class settingsClass : classes) {
      dest.writeSerializable(settingsClass);
    }
  }


  /**
   * The commits of one level; its indexes are one past the ArrayList's own, because index 0
   * resolves to the state below.
   */
  public class SaveStateList extends ArrayList<HistoryCommit> {
    private final int level;

    SaveStateList(int level) {
      this.level = level;
    }

    private SaveStateList(Parcel parcel) {
      int size = parcel.readInt();
      for (int i = 0; i < size; i++) {
        super.add(new HistoryCommit(HistoryState.this, parcel));
      }

      this.level = parcel.readInt();
    }

    private void writeToParcel(Parcel dest, int flags) {
      dest.writeInt(super.size());
      for (int i = 0; i < super.size(); i++) {
        super.get(i).writeToParcel(dest, flags);
      }
      dest.writeInt(level);
    }

    /**
     * With three commits, size() is 4; deleteAfter(1) removes this list's indexes 2 and 3 and
     * keeps the commit at 1.
     */
    public void deleteAfter(int pos) {
      int size = this.size();
      if (size > 0 && size >= pos + 1) {
        this.removeRange(pos + 1, size);
      }
    }

    // Counts the state before the first entry as well.
    @Override
    public int size() {
      return super.size() + 1;
    }

    @NonNull
    public HistoryCommit getCurrentState() {
      return this.get(getCurrentIndex(level));
    }

    @NonNull
    public HistoryCommit getLatestState() {
      return this.get(size() - 1);
    }

    // Index 0 is the current state of the level below, or the base state.
    @Override
    public HistoryCommit get(int index) {
      // get(2) returns the second stored commit; get(0) at level 1 returns level 0's current
      // commit.
      int i = index - 1;
      if (i >= 0) {
        return i < super.size() ? super.get(i) : null;
      } else {
        return level <= BASE_STATE_LEVEL ? baseState : histories.get(level - 1)
            .getCurrentState();
      }
    }

    @Override
    public void removeRange(int fromIndex, int toIndex) {
      // Both bounds are shifted down by one, so callers can pass this list's indexes.
      super.removeRange(fromIndex - 1, toIndex - 1);
    }

    @SafeVarargs
    public final void update(@NonNull Class<? extends Settings>... classesToSave) {
      HistoryCommit commit = getCurrentState();

      for (Class<? extends Settings> settingsClass : classesToSave) {
        Settings settings = findSettings(settingsClass);
        // A non-savable settings object is stored as null, so its key still appears in the commit.
        commit.states.put(settingsClass, settings.savable ? new Settings.SaveState(settings) : null);
      }
    }

    @SafeVarargs
    public final void updateMissingStates(@NonNull Class<? extends Settings>... classesToEnsure) {
      HistoryCommit commit = getCurrentState();

      for (Class<? extends Settings> settingsClass : classesToEnsure) {
        if (!commit.states.containsKey(settingsClass)) {
          Settings settings = findSettings(settingsClass);
          // Non-savable settings are skipped here rather than stored as null.
          Settings.SaveState saved = settings.savable ? new Settings.SaveState(settings) : null;
          if (saved != null) {
            commit.states.put(settingsClass, saved);
          }
        }
      }
    }

    @SafeVarargs
    public final int save(@NonNull Class<? extends Settings>... classesToSave) {
      HistoryCommit commit = new HistoryCommit(HistoryState.this);
      for (Class<? extends Settings> settingsClass : classesToSave) {
        Settings settings = findSettings(settingsClass);
        commit.states.put(settingsClass, settings.savable ? new Settings.SaveState(settings) : null);
      }

      HistoryCommit current = getCurrentState();

      // The step counts as changed if any class is missing from the current commit or its saved
      // state differs.
      boolean different = false;
      for (Object item : commit.states.entrySet()) {
        Map.Entry entry = (Map.Entry) item;
        Settings.SaveState currentState = (Settings.SaveState) current.states.get(entry.getKey());
        if (currentState == null || currentState.nonEquals((Settings.SaveState) entry.getValue())) {
          different = true;
          break;
        }
      }
      if (!different) {
        return -1;
      }

      // Redo steps past the current index are dropped before the new commit is appended.
      deleteAfter(getCurrentIndex(level));
      add(commit);
      // Returns size() after adding, which is one past the new commit's index. With an empty list
      // the commit sits at 1 and 2 is returned; getCurrentIndex then clamps the stored 2 back to
      // 1.
      return size();
    }
  }

}
