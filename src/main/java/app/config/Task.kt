/*
 * Named work unit; runOnce returns nanoseconds before rerunning, or -1 for none.
 */
package app.config

abstract class Task(
    @JvmField val name: String,
    @JvmField val cancelable: Boolean
) {
    @JvmField var nextExecuteNanos: Long = -1
    @JvmField var queue: TaskQueue? = null

    abstract fun runOnce(): Long

    final override fun toString(): String = name
}
