/*
 * Each instance starts with empty transformer and handler lists and with response validation
 * switched on.
 */
package app.network.client;

import java.util.ArrayList;

public final class ResponseTransformerRegistry {
    public final ArrayList transformers = new ArrayList();
    public final ArrayList handlers = new ArrayList();
    public boolean validateResponse = true;
}
