package app.camera.effect.online.download;

/**
 * The type of the main screen's downloader field. The sticker downloads themselves run through
 * OnlineEffectAdapter.showDownloadDialog and DownloadCallback.
 */
public class EffectDownloader {
}
