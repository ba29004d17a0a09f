// Stands in for part of img.ly's editor SDK, written from its caller PanelActionHandler (case 8): the menu panel's main-thread tasks for events that came before the panel was bound (kind 0: background removal supported, 1: unsupported, 2: history, trim, video or background change).
package com.walletconnect;

import ly.img.android.pesdk.ui.adapter.DataSourceAdapter;
import ly.img.android.pesdk.ui.panels.MenuToolPanel;
import ly.img.android.pesdk.ui.utils.FilteredDataSourceList;

public final class MenuPanelTask implements Runnable {
  private final MenuToolPanel panel;
  private final int kind;

  public MenuPanelTask(MenuToolPanel panel, int kind) {
    this.panel = panel;
    this.kind = kind;
  }

  @Override
  public void run() {
    if (kind == 2) {
      // The toggles follow the history, trim, video and background removal state.
      panel.g();
      return;
    }
    // Kinds 0 and 1 do what the IS_SUPPORTED / IS_UNSUPPORTED handlers do: only a change of the
    // support flag filters the quick options again and refreshes their adapter.
    boolean supported = kind == 0;
    if (panel.u == supported) {
      return;
    }
    panel.u = supported;
    FilteredDataSourceList options = panel.b;
    if (options != null) {
      options.invalidateWrapperList();
      DataSourceAdapter adapter = panel.a;
      if (adapter != null) {
        adapter.q();
        adapter.w = true;
      }
    }
  }
}
