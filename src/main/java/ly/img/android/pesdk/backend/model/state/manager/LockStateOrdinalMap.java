/*
 * Maps each ImglySettings.LockState ordinal to a fixed case number (UNLOCKED 1, UNINITIALIZED 2,
 * LOCKED 3), filled once at class load. The array has one slot per constant, so any slot not set
 * stays 0.
 */
package ly.img.android.pesdk.backend.model.state.manager;

public abstract class LockStateOrdinalMap {
  public static final int[] $SwitchMap$ly$img$android$pesdk$backend$model$state$manager$ImglySettings$LockState;

  static {
    int[] map = new int[ImglySettings.LockState.values().length];
    map[ImglySettings.LockState.UNLOCKED.ordinal()] = 1;
    map[ImglySettings.LockState.UNINITIALIZED.ordinal()] = 2;
    map[ImglySettings.LockState.LOCKED.ordinal()] = 3;
    $SwitchMap$ly$img$android$pesdk$backend$model$state$manager$ImglySettings$LockState = map;
  }
}
