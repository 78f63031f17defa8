/*
 * Wraps a byte array as outgoing content, fixing its content type and length once at construction
 * so the getters just return stored values.
 */
package app.network.client;

import content.OutgoingByteArrayContent;
import http.ContentType;
import http.ContentTypes;

public final class ByteArrayContent extends OutgoingByteArrayContent {
    public final Object bytes;
    public final ContentType contentType;
    public final long contentLength;

    public ByteArrayContent(ContentType contentType, Object obj) {
        ContentType contentType2;
        this.bytes = obj;
        // A null content type falls back to ContentTypes.OCTET_STREAM, so getContentType never
        // returns null.
        if (contentType == null) {
            contentType2 = ContentTypes.OCTET_STREAM;
        } else {
            contentType2 = contentType;
        }
        this.contentType = contentType2;
        // obj must be a byte[], and any other type fails here with ClassCastException. The length
        // is read once, so a 12-byte array always reports 12.
        this.contentLength = ((byte[]) this.bytes).length;
    }

    @Override
    public final Long getContentLength() {
        return Long.valueOf(this.contentLength);
    }

    @Override
    public final ContentType getContentType() {
        return this.contentType;
    }

    @Override
    public final byte[] bytes() {
        return (byte[]) this.bytes;
    }
}
