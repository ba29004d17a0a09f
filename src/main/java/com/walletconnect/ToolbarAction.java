/*
 * Defers one of two Toolbar operations until the Runnable runs, chosen by the action code passed
 * in: 0 calls the toolbar's l(), and any other value collapses the action view of the item held by
 * the toolbar's X1, if there is one.
 */
package com.walletconnect;

import androidx.appcompat.widget.Toolbar;

public final class ToolbarAction implements Runnable {
    public final int action;
    public final Toolbar toolbar;

    public ToolbarAction(Toolbar toolbar, int n) {
        this.action = n;
        this.toolbar = toolbar;
    }

    public final void run() {
        int n = this.action;
        Toolbar toolbar = this.toolbar;
        {
            MenuItemImpl menuItemImpl;
            // Any code other than 0, not only 1, takes the collapse branch.
            switch (n) {
                default: {
                    // Collapse the currently expanded action view, if any.
                    androidx.appcompat.widget.i expandedMenuPresenter = toolbar.X1;
                    // A null X1 and a null item inside it both end in a plain return with no
                    // collapse.
                    if (expandedMenuPresenter == null) {
                        menuItemImpl = null;
                    } else {
                        menuItemImpl = expandedMenuPresenter.b;
                    }
                    if (menuItemImpl != null) {
                        menuItemImpl.collapseActionView();
                    }
                    return;
                }
                case 0: {
                    toolbar.l();
                    return;
                }
            }
        }
    }
}
