/*
 * Returns a new FlowEmitter on each call, so no instance is shared between callers.
 */
package app.businessprofile2;

public final class ChannelFactory {
    public static FlowEmitter createChannel() {
        return new FlowEmitter();
    }
}
