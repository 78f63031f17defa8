/*
 * Unchecked exception that carries an int code, given by the caller or 0 by default.
 */
package app.exception;

public final class CodedRuntimeException extends RuntimeException {

    public final int code;

    public CodedRuntimeException(int code) {
        this.code = code;
    }

    public CodedRuntimeException() {
        this.code = 0;
    }
}
