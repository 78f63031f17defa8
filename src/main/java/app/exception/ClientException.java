/*
 * Client-side coded exception; both constructors give it code 1002.
 */
package app.exception;

public final class ClientException extends CodedException {

    public ClientException(String msg) {
        super(1002, msg);
    }

    public ClientException() {
        super();
    }
}
