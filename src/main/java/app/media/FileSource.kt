/*
 * Wraps a local file as a disk-backed source, guessing its MIME type from the file name's
 * extension and tagging the result as coming from disk.
 */
package app.media

import android.webkit.MimeTypeMap
import app.image.DataSource
import app.image.DiskCacheEntry
import java.io.File
import okio.FileSystem
import okio.Path.Companion.toOkioPath

/**
 * 文件数据源适配器
 */
internal class FileSource(
    private val file: File
) : LifecycleStartCallback {
    /**
     * Opens nothing itself; a file without a dot yields an empty extension, and an unknown
     * extension leaves mimeType null.
     */
    override suspend fun open(): SourceResult {
        return SourceResult(
            source = DiskCacheEntry(file.toOkioPath(), FileSystem.SYSTEM, null, null),
            mimeType = MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(file.name.substringAfterLast('.', "")),
            dataSource = DataSource.DISK
        )
    }
}
