package app.config

/**
 * Build flags. isDramas forces the web-app home whatever the remote setting says.
 */
object AppFlags {
    const val isDramas = false
}
