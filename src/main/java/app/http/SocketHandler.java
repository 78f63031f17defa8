/*
 * Serves one client connection on the thread that runs it. It builds an HttpSession over the
 * socket's streams with a fresh kind-0 SampleTimeline and calls execute repeatedly until the
 * socket closes. Any exception ends the loop, and the streams and socket are then closed and this
 * handler removes itself from the server's runner list.
 */
package app.http;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.logging.Level;

public final class SocketHandler implements Runnable {
    public final HttpServer server;
    public final InputStream input;
    public final Socket socket;

    public SocketHandler(HttpServer server, InputStream inputStream, Socket socket) {
        this.server = server;
        this.input = inputStream;
        this.socket = socket;
    }

    @Override
    public final void run() {
        HttpServer httpServer = this.server;
        InputStream inputStream = this.input;
        OutputStream outputStream = null;
        try {
            try {
                outputStream = this.socket.getOutputStream();
                // Calling getClass fails with NullPointerException when the factory is null,
                // before any session is built.
                httpServer.tempFileManagerFactory.getClass();
                HttpSession session = new HttpSession(this.server, new SampleTimeline(0, (byte) 0), inputStream, outputStream, this.socket.getInetAddress());
                while (!this.socket.isClosed()) {
                    session.execute();
                }
            } catch (Exception e) {
                // A SocketException carrying the message "NanoHttpd Shutdown" and any
                // SocketTimeoutException are expected ways for the loop to end and go unlogged.
                if ((!(e instanceof SocketException) || !"NanoHttpd Shutdown".equals(e.getMessage())) && !(e instanceof SocketTimeoutException)) {
                    HttpServer.LOG.log(Level.SEVERE, "Communication with the client broken, or an bug in the handler code", e);
                }
            }
        } finally {
            HttpServer.safeClose(outputStream);
            HttpServer.safeClose(inputStream);
            HttpServer.safeClose(this.socket);
            // Removal happens in finally so the runner list is updated after both normal and
            // failed runs.
            this.server.asyncRunner.runners.remove(this);
        }
    }
}
