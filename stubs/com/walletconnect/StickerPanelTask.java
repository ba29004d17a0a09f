// Stands in for part of img.ly's editor SDK, written from its caller PanelActionHandler (case 24): the sticker option panel's main-thread tasks for events that came before the panel was bound, each doing what the event's own handler does.
package com.walletconnect;

import ly.img.android.pesdk.ui.panels.StickerOptionToolPanel;

public final class StickerPanelTask implements Runnable {
  private final StickerOptionToolPanel panel;
  private final int kind;

  public StickerPanelTask(StickerOptionToolPanel panel, int kind) {
    this.panel = panel;
    this.kind = kind;
  }

  @Override
  public void run() {
    switch (kind) {
      // Background removal became supported or unsupported for the sticker.
      case 0:
        panel.h();
        return;
      // The sticker's background was removed.
      case 1:
        panel.i();
        return;
      // The layer list or the selected layer changed.
      case 2:
        panel.l();
        return;
      // Undo or redo.
      case 3:
        panel.p();
        return;
      // The sticker's config changed.
      case 4:
        panel.refresh();
        panel.p();
        return;
      // The sticker's colorize or solid colour changed.
      default:
        panel.o();
    }
  }
}
