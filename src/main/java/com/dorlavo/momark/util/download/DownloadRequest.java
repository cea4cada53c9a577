package com.dorlavo.momark.util.download;

/**
 * What the owner asked to download; AssetDownloader only hands it back.
 */
public class DownloadRequest {
}
