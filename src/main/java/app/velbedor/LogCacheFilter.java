/*
 * Filename filter whose type picks the rule. Type 0 accepts names starting with ".logCache_". Any
 * other type accepts names ending in ".hoting", or in ".hot" but not ".alog.hot".
 */
package app.velbedor;

import java.io.File;
import java.io.FilenameFilter;

public final class LogCacheFilter implements FilenameFilter {
    public final int type;

    public LogCacheFilter(int type) {
        this.type = type;
    }

    @Override
    public final boolean accept(File file, String s) {
        switch (this.type) {
            case 0: {
                return s.startsWith(".logCache_");
            }
        }
        return s.endsWith(".hoting") || s.endsWith(".hot") && !s.endsWith(".alog.hot");
    }
}
