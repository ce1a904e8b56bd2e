/*
 * Runs the connection's read loop: it reads the preface, then frames until nextFrame returns
 * false. The connection is closed with a distinct code pair for a clean end, an IOException and
 * any other throwable. The reader is closed quietly on every path, and only throwables other than
 * IOException are rethrown.
 */
package app.http2;

import app.function.Action;
import app.lang.NoResult;
import app.util.IoUtils;

import java.io.IOException;

public final class ReaderTask implements Action {

    public final Http2Connection connection;

    public final Http2Reader reader;

    public ReaderTask(Http2Connection http2Connection, Http2Reader http2Reader) {
        this.connection = http2Connection;
        this.reader = http2Reader;
    }

    @Override
    public final Object invoke() {
        Http2Connection http2Connection = this.connection;
        Http2Reader http2Reader = this.reader;
        try {
            http2Reader.readPreface(this);
            // All the work happens in nextFrame; its result only decides whether another frame is
            // read.
            while (http2Reader.nextFrame(false, this)) {
            }
        } catch (IOException e) {
            http2Connection.close(2, 2, e);
            IoUtils.closeQuietly(http2Reader);
            return NoResult.VALUE;
        } catch (Throwable th) {
            http2Connection.close(3, 3, null);
            IoUtils.closeQuietly(http2Reader);
            throw th;
        }
        http2Connection.close(1, 9, null);
        IoUtils.closeQuietly(http2Reader);
        return NoResult.VALUE;
    }
}
