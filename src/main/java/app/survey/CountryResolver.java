/*
 * Asks the server to resolve the caller's IP so country information can be obtained. It builds a
 * GET request to "/resolve_ip", wraps a ResolveIpCallback that holds this resolver, and sends the
 * request through the surveys service's network manager.
 */
package app.survey;

import logging.SdkLogger;
import request.BugUploader;
import request.BugUploader.RequestBuilder;
import surveyservice.MapEntryIteratorBase;
import surveyservice.SurveysService;

public final class CountryResolver {
    public CountryCallback callback;

    public final void resolveCountry() {
        SurveysService requestHandler = SurveysService.getInstance();
        // The callback keeps a reference to this resolver, so the result can reach the callback
        // field when the response arrives.
        ResolveIpCallback ipCallback = new ResolveIpCallback(this);
        SdkLogger.logDebug("IBG-Surveys", "Resolving the IP to get country information");
        RequestBuilder builder = new RequestBuilder();
        builder.method = "GET";
        builder.endpoint = "/resolve_ip";
        BugUploader request = builder.build();
        MapEntryIteratorBase wrappedCallback = new MapEntryIteratorBase(ipCallback);
        // The request is queued under the "SURVEYS" tag, and the answer reaches ResolveIpCallback
        // through the wrapper.
        requestHandler.networkManager.doRequest("SURVEYS", 1, request, wrappedCallback);
    }

    public interface CountryCallback {
    }
}
