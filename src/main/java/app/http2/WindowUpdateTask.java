/*
 * Writes one flow-control window update for a stream as a one-shot task. If the write throws an
 * IOException, the whole connection is failed through failConnection.
 */
package app.http2;

import app.config.Task;

import java.io.IOException;

public final class WindowUpdateTask extends Task {

    public final Http2Connection connection;

    public final long increment;

    public final int streamId;

    public WindowUpdateTask(String str, Http2Connection http2Connection, int streamId, long increment) {
        super(str, true);
        this.connection = http2Connection;
        this.streamId = streamId;
        this.increment = increment;
    }

    @Override
    public final long runOnce() {
        Http2Connection http2Connection = this.connection;
        try {
            http2Connection.writer.windowUpdate(this.streamId, this.increment);
        } catch (IOException e) {
            http2Connection.failConnection(e);
        }
        // Returns -1L whether or not the write succeeded.
        return -1L;
    }
}
