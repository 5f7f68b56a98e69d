/*
 * Upload request carrying an item source, a tag, and a cid that is passed to UploadInfo. With the
 * default settings, uploadFiles zips every item into one archive, uploads it right away and keeps
 * the source files.
 */
package app.velbedor;

import java.util.List;

public final class UploadTask extends UploadInfo {
    public final boolean immediate;
    public boolean compress;
    public final boolean mergeZip;
    public List filePaths;
    public boolean deleteAfterUpload;
    public final ItemSource source;
    public final String tag;

    public UploadTask(String tag, String cid, ItemSource source) {
        super(cid, null);
        this.immediate = true;
        this.compress = true;
        this.mergeZip = true;
        this.deleteAfterUpload = false;
        this.tag = tag;
        this.source = source;
    }
}
