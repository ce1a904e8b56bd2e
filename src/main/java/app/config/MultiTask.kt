/*
 * Runs one of three jobs picked by kind, casting payload to the type that job needs. Kind 0
 * invokes an Action once, kind 1 makes one cleanup pass over a ConnectionPool, and every other
 * kind sends a ping on an Http2Connection. runOnce returns nanoseconds until the next run, with -1
 * meaning no rerun. Kind and payload must agree, since a mismatched pair throws ClassCastException
 * at the cast.
 */
package app.config

import action.Action
import connection.Connection
import connection.ConnectionPool
import app.http2.Http2Connection
import java.io.IOException
import util.Util

class MultiTask : Task {
    @JvmField val kind: Int
    @JvmField val payload: Any

    /**
     * General form: the caller must pair kind with the payload type its branch casts to; both
     * constructors pass true as the cancelable flag.
     */
    constructor(payload: Any, name: String, kind: Int) : super(name, true) {
        this.kind = kind
        this.payload = payload
    }

    /**
     * Fixes kind 2, which falls through to the ping branch.
     */
    constructor(name: String, connection: Http2Connection) : super(name, true) {
        kind = 2
        payload = connection
    }

    /** Runs this task and returns the delay until the next execution. */
    override fun runOnce(): Long {
        return when (kind) {
            0 -> {
                (payload as Action).invoke()
                -1L
            }
            1 -> {
                val pool = payload as ConnectionPool
                val now = System.nanoTime()
                var idleConnectionCount = 0
                // Starting at MIN_VALUE lets the first idle connection win the comparison; the
                // value stays there when nothing is idle.
                var longestIdleDurationNs = Long.MIN_VALUE
                var longestIdleConnection: Connection? = null
                var inUseConnectionCount = 0
                // Count in-use and idle connections and find the one idle the longest.
                for (connection in pool.connections) {
                    // Each connection is locked while its allocation count and idleAtNs are read.
                    synchronized(connection) {
                        if (pool.pruneAndGetAllocationCount(connection, now) > 0) {
                            inUseConnectionCount++
                        } else {
                            idleConnectionCount++
                            val idleDurationNs = now - connection.idleAtNs
                            if (idleDurationNs > longestIdleDurationNs) {
                                longestIdleConnection = connection
                                longestIdleDurationNs = idleDurationNs
                            }
                        }
                    }
                }
                var delayNs = pool.keepAliveDurationNs
                // Example: keep-alive 300 s, longest idle 120 s, 2 idle, limit 5 gives a rerun in
                // 180 s, when that connection reaches keep-alive. With none idle but some in use
                // it waits the full keep-alive, and with neither it returns -1.
                if (longestIdleDurationNs < delayNs && idleConnectionCount <= pool.maxIdleConnections) {
                    if (idleConnectionCount > 0) {
                        delayNs -= longestIdleDurationNs
                    } else if (inUseConnectionCount <= 0) {
                        delayNs = -1L
                    }
                } else {
                    // Evict the connection that has been idle the longest.
                    val connection = longestIdleConnection!!
                    // Zero asks for an immediate rerun, which also covers the early returns below.
                    delayNs = 0L
                    synchronized(connection) {
                        // The scan's lock was released, so the connection may have changed: new
                        // calls or a different idleAtNs mean it is no longer the one measured, and
                        // it is kept while the pass repeats.
                        if (connection.calls.isNotEmpty()) {
                            return delayNs
                        }
                        if (connection.idleAtNs + longestIdleDurationNs != now) {
                            return delayNs
                        }
                        // It is flagged and removed under the lock so no new exchange starts on
                        // it; the socket is then closed outside the lock.
                        connection.noNewExchanges = true
                        pool.connections.remove(connection)
                    }
                    Util.closeQuietly(connection.socket!!)
                    // With no connections left there is nothing to clean, so pending cleanup tasks
                    // are cancelled.
                    if (pool.connections.isEmpty()) {
                        pool.cleanupQueue.cancelAll()
                    }
                }
                delayNs
            }
            else -> {
                val connection = payload as Http2Connection
                try {
                    // A failed ping fails the connection; either way the task does not rerun.
                    connection.writer.ping(false, 2, 0)
                } catch (e: IOException) {
                    connection.failConnection(2, 2, e)
                }
                -1L
            }
        }
    }
}
