// Stands in for part of img.ly's editor SDK, written from its caller (AsyncToolPanelView): a context that gives the editor's themed context.
package com.walletconnect;

public interface i44 {
    /** The editor's themed context. */
    h44 f();
}
