/*
 * Callback that maps a quality key, a task map and image bytes to a MediaLoadAction.
 */
package app.mediaload;

import java.util.HashMap;

public interface MediaCallback {
    MediaLoadAction handle(String qualityKey, HashMap mTasks, byte[] imgData);

}
