/*
 * Abstracts one request/response exchange over a Connection. It covers writing the request headers
 * and body and finishing the request, then reading the response, its length and its body, with
 * cancellation possible.
 */
package app.http;

import app.client.Listener;
import app.client.Request;
import app.client.RequestSink;

import app.connection.Connection;

import app.io.ResponseBodySource;
import app.io.ResponseSource;

public interface HttpExchange {
    void cancel();

    Connection connection();

    long contentLength(Listener response);

    RequestSink createRequestBody(boolean reattached);

    void finishRequest();

    void flushRequestBody();

    ResponseSource execute(Listener response);

    void writeRequestHeaders(Request request);

    ResponseBodySource openResponseBody(Request request, long byteCount);
}
