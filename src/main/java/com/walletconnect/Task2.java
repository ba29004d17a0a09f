/*
 * Prepared statement that adds a session cursor accessor, execute and close.
 */
package com.walletconnect;

public interface Task2 extends SqlPreparedStatement {

  SqlCursor getSession();

  void execute();

  void close();
}
