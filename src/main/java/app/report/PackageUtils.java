/*
 * Reads a package's info from the package manager, with callers passing flags before the package
 * name. An unknown package throws NameNotFoundException.
 */
package app.report;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/** Package manager lookups. */
public final class PackageUtils {
    public static PackageInfo getPackageInfo(Context context, int flags, String packageName) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(packageName, flags);
    }
}
