// Stands in for part of img.ly's editor SDK, written from its caller CallRegistry3 (the cancel button's event table, whose init call is a ToolPanelUpdater): the init call as that table gives it.
package com.walletconnect;

/** An init call of an editor class's event table. */
public interface EventCall extends InitCall {
}
