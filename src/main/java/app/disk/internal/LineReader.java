/*
 * Reads US-ASCII lines from a file stream through an 8192-byte buffer and returns each line
 * without its LF or CR LF ending. The unread bytes lie between position and limit. readLine first
 * scans them for an LF, and only if none is found does it copy them into a LineBuffer and refill
 * until one appears. Both methods lock on the stream, and close nulls the buffer so that later
 * reads fail. If input ends before an LF, EOFException is thrown, so a last unterminated line is
 * never returned.
 */
package app.disk.internal;

import java.io.Closeable;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class LineReader implements Closeable {
  public final InputStream stream ;

  public final Charset charset;

  public byte[] buffer;

  public int position;

  public int limit;

  public LineReader(final FileInputStream stream) {
    final Charset charset = StandardCharsets.US_ASCII;
    if (charset == null) {
      throw new NullPointerException();
    }
    if (!charset.equals(StandardCharsets.US_ASCII)) {
      throw new IllegalArgumentException("Unsupported encoding");
    }
    this.stream = stream;
    this.charset = charset;
    this.buffer = new byte[8192];
  }

  public final String readLine() throws IOException {
    synchronized (stream) {
      if (this.buffer == null) {
        throw new IOException("LineReader is closed");
      }
      if (position >= limit) {
        // Read more data into the buffer.
        final byte[] buf = this.buffer;
        final int length = buf.length;
        final int read = this.stream.read(buf, 0, length);
        if (read == -1) {
          throw new EOFException();
        }
        this.position = 0;
        this.limit = read;
      }
      for (int i = this.position; i != this.limit; ++i) {
        if (this.buffer[i] == '\n') {
          // A CR is dropped only when it sits just before the LF inside the unread span, so
          // "ab\r\n" gives "ab".
          final int lineEnd = (i != this.position && this.buffer[i - 1] == '\r')
              ? (i - 1) : i;
          final String result = new String(this.buffer, this.position,
              lineEnd - this.position, charset.name());
          this.position = i + 1;
          return result;
        }
      }
      final LineBuffer out = new LineBuffer(this, (this.limit
          - this.position) + 80);
      loop: while (true) {
        // Read more data into the buffer.
        out.write(this.buffer, this.position, this.limit - this.position);
        // If the read throws, limit -1 makes the next call refill rather than rescan bytes already
        // copied into out.
        this.limit = -1;
        final byte[] buf = this.buffer;
        final int length = buf.length;
        final int read = this.stream.read(buf, 0, length);
        if (read == -1) {
          throw new EOFException();
        }
        this.position = 0;
        this.limit = read;

        final int foundPosition = this.position;
        for (int i = foundPosition; i != this.limit; ++i) {
          if (this.buffer[i] == '\n') {
            if (i != foundPosition) {
              out.write(this.buffer, foundPosition, i - foundPosition);
            }
            this.position = i + 1;
            break loop;
          }
        }
      }
      // LineBuffer.toString strips a CR left before the LF, even one from the end of the previous
      // chunk.
      return out.toString();
    }
  }

  @Override
  public final void close() throws IOException {
    synchronized (stream) {
      if (this.buffer != null) {
        this.buffer = null ;
        this.stream.close();
      }
    }
  }
}
