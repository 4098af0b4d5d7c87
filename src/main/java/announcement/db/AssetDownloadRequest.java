/*
 * Holds one announcement asset and a timestamp, and acts as the source for a ScreenshotSingle.
 * When subscribed, it enqueues a download of the asset URL and hands completion to an
 * AssetDownloadCallback.
 */
package announcement.db;

import announcement.model.AnnouncementAsset;

import android.content.Context;

import app.core.AppContextHolder;

import app.network.AssetDownloader;

import app.rx.single.ScreenshotSingle;

import app.rx.source.Consumer;

public final class AssetDownloadRequest implements Consumer {
    public final AnnouncementAsset asset;
    public final long timestamp;

    public AssetDownloadRequest(AnnouncementAsset asset, long timestamp) {
        this.asset = asset;
        this.timestamp = timestamp;
    }

    @Override
    public void accept(final ScreenshotSingle.Emitter emitter) {
        Context context = AppContextHolder.getContext();
        if (context == null) return;
        // accept never calls the emitter itself, so with no context or a null URL nothing is
        // enqueued or signalled here.
        if (asset.url != null) {
            AssetDownloader.enqueue(AssetDownloader.createRequest(AppContextHolder.getContext(), asset.url),
                    new AssetDownloadCallback(this, emitter));
        }
    }


}
