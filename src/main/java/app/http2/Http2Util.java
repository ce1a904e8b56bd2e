package app.http2;

import java.io.IOException;

public abstract class Http2Util {
    public static int subtractPadding(int remaining, int flags, int paddingLength) throws IOException {
        // flag 8 marks a padded frame; its pad-length byte counts against the payload
        if ((flags & 8) != 0) {
            remaining--;
        }
        // Example: 100 remaining with flag 8 set and padding 10 leaves 99 - 10 = 89.
        if (paddingLength <= remaining) {
            return remaining - paddingLength;
        }
        throw new IOException(androidx.collection.a_2.o(paddingLength, remaining, "PROTOCOL_ERROR padding ", " > remaining length "));
    }
}
