package housekeeping;

import java.io.File;
import java.util.List;

/** Deletes the id files older SDK versions left in the given folders. */
public final class DeprecatedFileCleaner {
    public final List<String> directories;

    public DeprecatedFileCleaner(List<String> directories) {
        this.directories = directories;
    }

    public void delete(String directory, String name) {
        File file = new File(directory, name);
        if (file.exists() && !file.delete()) {
            throw new IllegalStateException("Cannot delete " + file);
        }
    }
}
