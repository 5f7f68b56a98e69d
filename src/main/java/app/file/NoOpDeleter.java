package app.file;

import java.io.File;

/**
 * A deleter that leaves every file in place.
 */
public final class NoOpDeleter implements FileDeleter {
    @Override
    public void delete(File file) {
    }
}
