/*
 * Stand-in for SQLCipher's SupportFactory (net.zetetic:android-database-sqlcipher, whose native
 * library is built for Android devices only and so cannot load on the JVM that runs the tests; the
 * served artifact is left out of the build for it). The served WalletConnect core opens its
 * databases through this factory; here they are opened by the framework's SQLite, unencrypted.
 */
package net.sqlcipher.database;

import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

public class SupportFactory implements SupportSQLiteOpenHelper.Factory {
    public SupportFactory(byte[] passphrase, SQLiteDatabaseHook hook, boolean clearPassphrase) {
    }

    @Override
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        return new FrameworkSQLiteOpenHelperFactory().create(configuration);
    }
}
