package app.survey.callback;

import app.assets.AssetEvent;

import java.util.LinkedHashMap;
import java.util.List;

public interface SurveyResultCallback {

    /**
     * The LinkedHashMap return type keeps the groups in insertion order when iterated.
     */
    LinkedHashMap groupItems(List items);

    /**
     * Handles a new asset event.
     *
     * @param event asset event to handle.
     */
    void handleEvent(AssetEvent event);

    void notifyResult(String result, String assetId, AssetEvent.AssetType errorTag);

    void notifyState(String state, AssetEvent.AssetType id);
}
