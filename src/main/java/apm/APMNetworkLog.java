/*
 * Holds the record of one network request in public mutable fields and exposes them read-only
 * through the NetworkLog getters. Callers fill the fields directly. Only the request size has a
 * setter, and it turns out-of-range values into null. Boxed fields stay null when unset, while
 * primitive ones default to zero or false. toString prints only part of the record.
 */
package apm;

import java.util.Map;

public final class APMNetworkLog implements NetworkLog {
    /**
     * Primitive, so it reads 0 until set and cannot express "unknown".
     */
    public int attempts;
    public String carrier;
    public boolean completed;
    /**
     * Boxed Long, so null means the value was never recorded, unlike the primitive totalDuration.
     */
    public Long connectTime;
    public String errorMessage;
    public String host;
    /**
     * Public, so a direct write skips the range check in setRequestSize.
     */
    public Long requestSize;
    public Long responseTime;
    public long totalDuration;
    public Long startTime;
    public String method;
    public String url;
    public String protocol;
    public Boolean redirected;
    public String requestContentType;
    public String responseContentType;
    public int responseCode;
    public String requestHeaders;
    public String responseHeaders;
    public String statusMessage;
    public String traceId;
    public long requestBodySize;
    public long responseBodySize;
    public String responseBody;
    public Long responseStartTime;
    /**
     * Starts at -1 until a caller assigns an id, and getId returns it unchanged.
     */
    public long logId = -1;
    public boolean cached = false;
    /**
     * These start as null, and each getter returns whatever reference was stored, with no copy
     * made.
     */
    public Map<String, String> attributes = null;
    public String requestBody = null;
    public String sessionId = null;

    public void setRequestSize(Long requestSize) {
        // Keeps only values from 0 to 4294967295, the unsigned 32-bit maximum. For example, -1
        // becomes null, 5000 stays 5000, 4294967296 becomes null, and null stays null.
        this.requestSize = requestSize != null && (requestSize < 0 || requestSize > 4294967295L) ? null : requestSize;
    }

    @Override
    public long getId() {
        return logId;
    }

    @Override
    public String getMethod() {
        return method;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getProtocol() {
        return protocol;
    }

    @Override
    public Boolean isRedirected() {
        return redirected;
    }

    @Override
    public String getRequestContentType() {
        return requestContentType;
    }

    @Override
    public String getRequestBody() {
        return requestBody;
    }

    @Override
    public Long getRequestSize() {
        return requestSize;
    }

    @Override
    public Long getStartTime() {
        return startTime;
    }

    @Override
    public Long getConnectTime() {
        return connectTime;
    }

    @Override
    public Map<String, String> getAttributes() {
        return attributes;
    }

    @Override
    public Long getResponseStartTime() {
        return responseStartTime;
    }

    @Override
    public int getResponseCode() {
        return responseCode;
    }

    @Override
    public String getResponseContentType() {
        return responseContentType;
    }

    @Override
    public String getResponseBody() {
        return responseBody;
    }

    @Override
    public Long getResponseTime() {
        return responseTime;
    }

    @Override
    public long getTotalDuration() {
        return totalDuration;
    }

    @Override
    public String getRequestHeaders() {
        return requestHeaders;
    }

    @Override
    public String getResponseHeaders() {
        return responseHeaders;
    }

    @Override
    public boolean isCompleted() {
        return completed;
    }

    @Override
    public boolean isCached() {
        return cached;
    }

    @Override
    public int getAttempts() {
        return attempts;
    }

    @Override
    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String getHost() {
        return host;
    }

    @Override
    public String getStatusMessage() {
        return statusMessage;
    }

    @Override
    public String getTraceId() {
        return traceId;
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public String getCarrier() {
        return carrier;
    }

    @Override
    public long getRequestBodySize() {
        return requestBodySize;
    }

    @Override
    public long getResponseBodySize() {
        return responseBodySize;
    }

    @Override
    public String toString() {
        // Request body, response body and session id are written as fixed text, so their field
        // values never appear in this string. Other boxed fields print as "null" when unset.
        return "APMNetworkLog{" +
                "startTime=" + startTime +
                ", url='" + url + '\'' +
                ", method='" + method + '\'' +
                ", requestHeaders='" + requestHeaders + '\'' +
                ", responseHeaders='" + responseHeaders + '\'' +
                ", requestContentType='" + requestContentType + '\'' +
                ", responseContentType='" + responseContentType + '\'' +
                ", errorMessage='" + errorMessage + '\'' +
                ", totalDuration=" + totalDuration +
                ", responseCode=" + responseCode +
                ", requestBodySize=" + requestBodySize +
                ", responseBodySize=" + responseBodySize +
                ", requestBody='null'" +
                ", responseBody='null'" +
                ", sessionId= null" +
                '}';
    }
}
