/*
 * Downloads the assets of an announcement and records the outcome. One ScreenshotSingle is built
 * for each asset with a non-empty URL, taken from the announcement's first item only. These are
 * merged into a ScreenshotListSingle and watched by an AssetObserver. On completion the in-memory
 * state becomes 1 and status 1 is posted to the background executor. On error only status 2 is
 * posted.
 */
package announcement.db;

import announcement.model.Announcement;
import announcement.model.AnnouncementAsset;
import announcement.model.AnnouncementParser;

import app.welsaria.LogUtils;
import app.executor.BackgroundExecutor;

import java.util.ArrayList;

import app.rx.single.ScreenshotListSingle;
import app.rx.single.ScreenshotSingle;

import app.logging.Logger2;

import app.rx.observers.AssetObserver;

import seldetix.SeldeTix;

public abstract class SurveyAssetDownloader {

    public static void downloadAssets(Announcement announcement) {
        LogUtils.logDebug("IBG-Surveys",
                "downloading announcement assets for: " + announcement.id);

        ArrayList<AnnouncementParser> items = announcement.items;
        ArrayList<ScreenshotSingle> requests = null;
        // A null or empty item list leaves requests null, so the method returns below without
        // subscribing.
        if (items != null && !items.isEmpty()) {
            // only the first item's assets are downloaded
            AnnouncementParser item = items.get(0);
            if (item.assets != null) {
                requests = new ArrayList<>(item.assets.size());
                for (int i = 0; i < item.assets.size(); i++) {
                    AnnouncementAsset asset = (AnnouncementAsset) item.assets.get(i);
                    // Null and empty URLs are skipped.
                    if (asset.url != null && !asset.url.equals("")) {
                        // Every request carries the item's timestamp, not a per-asset one.
                        requests.add(new ScreenshotSingle(new AssetDownloadRequest(asset, item.timestamp)));
                    }
                }
            }
        }

        // requests is null only when there is no first item or it has no asset list. If assets
        // exist but all URLs are empty, an empty list is still subscribed.
        if (requests == null) return;

        new ScreenshotListSingle(requests)
                .map(SeldeTix.IDENTITY)
                .subscribe(new AssetObserver(0) {
                    @Override
                    public void onComplete() {
                        LogUtils.logDebug("IBG-Surveys",
                                "downloading announcement " + announcement.id + " assets completed");
                        // The state is set on the callback's thread right away, while the stored
                        // status update is deferred to the executor.
                        announcement.state = 1;
                        BackgroundExecutor.post(new Runnable() {
                            @Override
                            public void run() {
                                Logger2.updateStatus(1, announcement.id);
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable t) {
                        LogUtils.logError("IBG-Surveys",
                                "downloading announcement " + announcement.id + " assets failed");
                        // The error path leaves announcement.state unchanged in memory and records
                        // only status 2.
                        BackgroundExecutor.post(new Runnable() {
                            @Override
                            public void run() {
                                Logger2.updateStatus(2, announcement.id);
                            }
                        });
                    }

                    @Override
                    public void onNext(Object bitmap) {
                        com.instabug.library.model.a_2 bitmap1 = (com.instabug.library.model.a_2) bitmap;
                        LogUtils.logDebug("IBG-Surveys",
                                "downloading announcement " + announcement.id + " asset started");
                    }
                });
    }

}
