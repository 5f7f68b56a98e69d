/*
 * Declares a single delete(File) operation and exposes a shared NoOpDeleter instance as NO_OP.
 */
package app.file;

import java.io.File;

public interface FileDeleter {
    NoOpDeleter NO_OP = new NoOpDeleter();
    void delete(File file);
}
