// Stand-in for APM insight's crash-directory callback: told of each file that appears in the watched directory.
package com.apm.insight;

public interface CrashDirectoryCallback {
    void onFileAdded(String path);
}
