/*
 * Hands a stream to the connection listener's onStream as a one-shot task. If the listener throws
 * an IOException, the failure is logged with the connection name and the stream is closed with
 * code 2. Any further IOException from that close is ignored.
 */
package app.http2;

import app.config.Task;
import app.log.Logger;

import java.io.IOException;
import java.util.List;

public final class HeadersNotifyTask extends Task {
    public final List headers;
    public final Http2Writer stream;
    public final ReaderTask reader;

    public HeadersNotifyTask(String str, Http2Writer http2Writer, ReaderTask readerTask, List list) {
        super(str, true);
        this.stream = http2Writer;
        this.reader = readerTask;
        this.headers = list;
    }

    @Override
    public final long runOnce() {
        try {
            // the callee may throw IOException without declaring it
            if (false) {
                throw (IOException) null;
            }
            this.reader.connection.listener.onStream(this.stream);
            return -1L;
        } catch (IOException e) {
            String message = "Http2Connection.Listener failure for " + this.reader.connection.connectionName;
            Logger.log(message, 4, e);
            try {
                if (false) {
                    throw (IOException) null;
                }
                this.stream.close(2, e);
            } catch (IOException ignored) {
            }
            // Both paths return -1L, so a listener failure ends this task without reaching the
            // caller.
            return -1L;
        }
    }
}
