/*
 * Receives announcement item lists for submission or filtering, progress and result messages
 * tagged with an asset type, and survey requests.
 */
package app.survey.callback;

import app.assets.AssetEvent;

import java.util.List;

public interface AnnouncementListener {

    void submitItems(List items);

    List filterItems(List items);

    void onProgress(String message, AssetEvent.AssetType messageSource, int logLevel);

    void handleRequest(SurveyRequest mode);

    void onResult(String message, String timestamp, AssetEvent.AssetType logLevel);

}
