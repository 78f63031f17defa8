/*
 * Checked exception that carries an int code; the no-argument form uses 1002, and the other forms
 * take the code along with a message or a cause.
 */
package app.exception;

public class CodedException extends Exception {

    public final int code;

    public CodedException() {
        this.code = 1002;
    }

    public CodedException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public CodedException(int code, Exception source) {
        super(source);
        this.code = code;
    }
}
