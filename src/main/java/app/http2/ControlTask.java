/*
 * Runs one of three small HTTP/2 control actions as a single task, chosen by type. Type 0 drops a
 * stream id from the connection's pendingStreamIds, 1 writes a stream reset with the given code,
 * and any other value writes a ping through the reader's connection. Write failures close the
 * connection, and every branch returns -1L.
 */
package app.http2;

import app.config.Task;

import java.io.IOException;

public final class ControlTask extends Task {
    public final int type;
    public final Object owner;
    public final int code;
    public final int streamId;

    /**
     * owner must be an Http2Connection for types 0 and 1 and a ReaderTask for any other type; a
     * mismatch throws ClassCastException in runOnce.
     */
    public ControlTask(String str, Object obj, int streamId, int code, int type) {
        super(str, true);
        this.type = type;
        this.owner = obj;
        this.streamId = streamId;
        this.code = code;
    }

    @Override
    public final long runOnce() {
        switch (this.type) {
            case 0:
                androidx.compose.material3.a_2.q(this.code, "errorCode");
                // The removal holds the connection's monitor, the same lock PingTask takes for the
                // connection's ping counters.
                synchronized ((Http2Connection) this.owner) {
                    ((Http2Connection) this.owner).pendingStreamIds.remove(this.streamId);
                }
                return -1L;
            case 1:
                Http2Connection http2Connection = (Http2Connection) this.owner;
                try {
                    // the callee may throw IOException without declaring it
                    if (false) {
                        throw (IOException) null;
                    }
                    androidx.compose.material3.a_2.q(this.code, "statusCode");
                    http2Connection.writer.resetStream(this.streamId, this.code);
                } catch (IOException e) {
                    http2Connection.close(2, 2, e);
                }
                return -1L;
            default:
                Http2Connection readerConnection = ((ReaderTask) this.owner).connection;
                try {
                    readerConnection.writer.ping(true, this.streamId, this.code);
                } catch (IOException e2) {
                    readerConnection.close(2, 2, e2);
                }
                return -1L;
        }
    }
}
