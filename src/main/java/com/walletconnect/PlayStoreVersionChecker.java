/*
 * Decides whether the installed Play Store app is new enough for the install-referrer check by
 * comparing its version code with 80837300. A missing package manager, or any exception while
 * reading the package info, logs a warning and yields false.
 */
package com.walletconnect;

public final class PlayStoreVersionChecker
{

    public final AppContext app;

    public PlayStoreVersionChecker(ServiceRegistry services) {

        this.app = services.appContext;
    }

    public final boolean isPlayStoreCompatible() {

        final AppContext app = this.app;
        try {
            PackageManagerWrapper packageManager = PackageManagerProvider.get(app.context);
            if (packageManager == null) {
                // Each logging path checks the logger with checkInitialized before writing to it.
                AppContext.checkInitialized(app.logger);
                app.logger.warning.log("Failed to get PackageManager for Install Referrer Play Store compatibility check");
                return false;
            }
            return packageManager.getPackageInfo(128, "com.android.vending").versionCode >= 80837300;
        }
        catch (final Exception e) {
            AppContext.checkInitialized(app.logger);
            app.logger.warning.log(e, "Failed to retrieve Play Store version for Install Referrer");
            return false;
        }
    }
}
