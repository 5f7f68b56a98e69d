/*
 * Wraps System.currentTimeMillis as a reusable no-argument function object.
 */
package app.lifecycle

/**
 * 返回当前系统时间戳（毫秒）的无参函数。
 */
object CurrentTimeMillisFunction : () -> Long {
    override fun invoke(): Long = System.currentTimeMillis()
}
