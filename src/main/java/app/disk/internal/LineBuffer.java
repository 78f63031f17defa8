/*
 * Collects the bytes of a line that spans several buffer reads and decodes them with the reader's
 * charset.
 */
package app.disk.internal;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

public final class LineBuffer extends ByteArrayOutputStream {
  public final LineReader reader;

  public LineBuffer(LineReader reader, int initialSize) {
    super(initialSize);
    this.reader = reader;
  }

  @Override
  public final String toString() {
    // Drops one trailing CR, so bytes 'a','b','\r' decode as "ab"; an empty buffer gives an empty
    // string.
    int length = (count > 0 && buf[count - 1] == '\r') ? count - 1 : count;
    try {
      return new String(buf, 0, length, reader.charset.name());
    } catch (UnsupportedEncodingException e) {
      throw new AssertionError(e);
    }
  }
}
