/*
 * A single static, unsynchronized field; DownloadContext.getStoragePath uses PathConfig.rootPath
 * while it is null.
 */
package downloader.manager.core.context;

/**
 * The storage root the downloads go under (external storage root or public Downloads folder,
 * with a trailing separator); null until the start or a permission grant sets it.
 */
public class StoragePathHolder {
    public static String storagePath;
}
