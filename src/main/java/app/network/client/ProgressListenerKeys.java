/*
 * Defines the two shared attribute keys for the upload and download progress listeners, each under
 * its own key name.
 */
package app.network.client;

import app.channels.AttributeKey;

public abstract class ProgressListenerKeys {
    public static final AttributeKey UPLOAD_KEY = new AttributeKey("UploadProgressListenerAttributeKey");
    public static final AttributeKey DOWNLOAD_KEY = new AttributeKey("DownloadProgressListenerAttributeKey");
}
