/*
 * Strict UTF-8 conversion helpers. decode rejects malformed or unmappable bytes by throwing C6.b_2
 * with 1007 instead of substituting replacement characters. encode turns a string into UTF-8
 * bytes.
 */
package app.text;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;

public abstract class Utf8Codec {

    public static final CodingErrorAction errorAction = CodingErrorAction.REPORT;

    public static String decode(ByteBuffer byteBuffer) throws C6.b_2 {
        CharsetDecoder newDecoder = Charset.forName("UTF8").newDecoder();
        newDecoder.onMalformedInput(errorAction);
        newDecoder.onUnmappableCharacter(errorAction);
        try {
            // mark then reset restores the position that decoding consumed, so the caller can read
            // the same bytes again. On failure, reset is never reached and the position stays
            // wherever decoding stopped.
            byteBuffer.mark();
            String charBuffer = newDecoder.decode(byteBuffer).toString();
            byteBuffer.reset();
            return charBuffer;
        } catch (CharacterCodingException e) {
            throw new C6.b_2(1007, e);
        }
    }

    public static byte[] encode(String str) {
        try {
            return str.getBytes("UTF8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch only turns the checked
            // exception into an unchecked one.
            throw new RuntimeException(e);
        }
    }
}
