/*
 * State record for a suspended SwitchingFlowCollector.emit call on the item side; it saves the
 * resumed value in input, flags labelState and calls emit again with itself.
 */
package catalog.paging;

import app.flow3.SwitchingFlowCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ItemEmitContinuation extends ContinuationImpl {

    public final SwitchingFlowCollector flow;
    public Object input;
    public int labelState;

    public ItemEmitContinuation(SwitchingFlowCollector switchingFlowCollector, Continuation continuation) {
        super(continuation);
        this.flow = switchingFlowCollector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.input = result;
        // Bit 31 set; a label of 1 reads 0x80000001.
        this.labelState |= Integer.MIN_VALUE;
        return this.flow.emit(null, this);
    }
}
