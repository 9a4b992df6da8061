// Stand-in for an asynchronous HTTP client library (com.net.http.async), which no registry here serves.
package com.net.http.async;

/** Told the body of an answer, or the failure. Called on the requester's own thread. */
public interface ResponseHandler {
    void onSuccess(String body);

    void onFailure(Throwable error);
}
