/*
 * Server-side coded exception; the message-only and no-argument forms get code 1002, and the
 * others take an explicit code with a message or a cause.
 */
package app.exception;

public final class ServerException extends CodedException {

    public ServerException(String msg) {
        super(1002, msg);
    }

    public ServerException() {
    }

    public ServerException(int code, Exception source) {
        super(code, source);
    }

    public ServerException(int code, String msg) {
        super(code, msg);
    }
}
