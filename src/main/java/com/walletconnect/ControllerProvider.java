/*
 * Single-method contract for anything that can hand out a Controller.
 */
package com.walletconnect;

public interface ControllerProvider {
    Controller getController();
}
