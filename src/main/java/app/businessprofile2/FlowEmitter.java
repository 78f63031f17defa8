/*
 * Wraps one shared flow that carries Unit signals. emit pushes Unit into it, and asSharedFlow
 * hands that same flow to collectors.
 */
package app.businessprofile2;

import Zb.A0_2;
import Zb.z0_2;

public final class FlowEmitter implements Emitter {
    public final z0_2 sharedFlow = A0_2.b(0, 0, null, 7);

    @Override // app.businessprofile2.Emitter
    public final Object emit(qa.a_2 continuation) {
        Object emit = this.sharedFlow.emit(kotlin.Unit.INSTANCE, continuation);
        // The suspension marker is passed through so the caller suspends too; otherwise the call
        // reports Unit.
        return emit == ra.a_2.COROUTINE_SUSPENDED ? emit : kotlin.Unit.INSTANCE;
    }

    public final Zb.j_2 asSharedFlow() {
        return this.sharedFlow;
    }
}
