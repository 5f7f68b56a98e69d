package app.share

import android.app.Application
import android.content.ContextWrapper

/**
 * The application context reporting [packageName] as its package, for a share sent under that
 * package's WeChat app id.
 */
class PackageNameContext(application: Application, private val packageName: String) : ContextWrapper(application) {
    override fun getPackageName(): String = packageName
}
