/*
 * Receives the outcome of a request: the URL together with either the response body or the thrown
 * error.
 */
package sdk.net.http.util;

public interface Callback {
    void onSuccess(String url, Object response);

    void onError(String url, Throwable t);
}
