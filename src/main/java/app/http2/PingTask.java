/*
 * Pings the connection on each run and closes it when the previous ping is still unanswered. The
 * counters are compared and bumped under the connection's lock, and the ping itself is written
 * after the lock is released.
 */
package app.http2;

import app.config.Task;

import java.io.IOException;

public final class PingTask extends Task {
    public final Http2Connection connection;
    public final long delayNanos;

    public PingTask(String str, Http2Connection http2Connection, long delayNanos) {
        super(str, true);
        this.connection = http2Connection;
        this.delayNanos = delayNanos;
    }

    @Override
    public final long runOnce() {
        Http2Connection http2Connection;
        boolean failed;
        synchronized (this.connection) {
            http2Connection = this.connection;
            long received = http2Connection.pongsReceived;
            long sent = http2Connection.pingsSent;
            // an earlier ping is still unanswered
            failed = received < sent;
            // Example: with sent 3 and received 3, a ping is sent and sent becomes 4. If received
            // is still 3 on the next run, 3 < 4 closes the connection.
            if (!failed) {
                http2Connection.pingsSent = sent + 1;
            }
        }
        if (failed) {
            http2Connection.close(2, 2, null);
            return -1L;
        }
        try {
            http2Connection.writer.ping(false, 1, 0);
        } catch (IOException e) {
            http2Connection.close(2, 2, e);
        }
        return this.delayNanos;
    }
}
