/*
 * Holds one process-wide LinkedList shared by all users, with no locking around it.
 */
package com.walletconnect;

import java.util.LinkedList;

public abstract class TaskQueue {
    public static final LinkedList queue = new LinkedList();
}
