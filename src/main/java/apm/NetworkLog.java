/*
 * A read-only view of one recorded network request, implemented by APMNetworkLog. Getters with
 * boxed return types such as Long and Boolean can return null for values never recorded. Primitive
 * ones, such as getResponseCode and getTotalDuration, cannot signal absence and fall back to zero.
 */
package apm;

import java.util.Map;

public interface NetworkLog {
    long getId();

    String getMethod();

    String getUrl();

    String getProtocol();

    Boolean isRedirected();

    String getRequestContentType();

    String getRequestBody();

    Long getRequestSize();

    Long getStartTime();

    Long getConnectTime();

    Map<String, String> getAttributes();

    Long getResponseStartTime();

    int getResponseCode();

    String getResponseContentType();

    String getResponseBody();

    Long getResponseTime();

    long getTotalDuration();

    String getRequestHeaders();

    String getResponseHeaders();

    boolean isCompleted();

    boolean isCached();

    int getAttempts();

    String getErrorMessage();

    String getHost();

    String getStatusMessage();

    String getTraceId();

    String getSessionId();

    String getCarrier();

    long getRequestBodySize();

    long getResponseBodySize();
}
