/*
 * Accepts a name when its first regex match captures a number from 1 to maxIndex and the file's
 * modification time is at or after minModified. Every name seen is appended to the caller's list.
 */
package app.velbedor;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class TimedLogFileFilter implements FilenameFilter {
    public final ArrayList names;
    public final Pattern pattern;
    public final long maxIndex;
    public final long minModified;

    public TimedLogFileFilter(ArrayList arrayList, Pattern pattern, long maxIndex, long minModified) {
        this.names = arrayList;
        this.pattern = pattern;
        this.maxIndex = maxIndex;
        this.minModified = minModified;
    }

    @Override // java.io.FilenameFilter
    public final boolean accept(File file, String str) {
        // Every name is recorded before any test, whether or not it is accepted.
        this.names.add(str);
        Matcher matcher = this.pattern.matcher(str);
        if (matcher.find() && matcher.groupCount() == 1) {
            String group = matcher.group(1);
            if (group == null) {
                return false;
            }
            // With maxIndex 10, "5" passes while "0" and "11" fail. A non-numeric group throws
            // NumberFormatException.
            long parseLong = Long.parseLong(group);
            if (parseLong > 0 && parseLong <= this.maxIndex) {
                long lastModified = new File(file, str).lastModified();
                // File.lastModified returns 0 for a missing file, so such files are rejected.
                if (lastModified <= 0 || lastModified < this.minModified) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return false;
    }
}
