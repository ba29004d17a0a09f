/*
 * Stand-in for SQLCipher's SQLiteDatabaseHook (see SupportFactory beside it): the type of the
 * factory's hook parameter, which the served WalletConnect core passes as null. Its members are not
 * called.
 */
package net.sqlcipher.database;

public interface SQLiteDatabaseHook {
}
