/*
 * State record for a suspended SwitchingFlowCollector.emit call; on resumption it saves the
 * delivered value in input, flags labelState and calls emit again with a null argument and itself.
 */
package catalog.paging;

import app.flow3.SwitchingFlowCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CatalogEmitContinuation extends ContinuationImpl {

    public final SwitchingFlowCollector collector;
    public Object input;
    public int labelState;

    public CatalogEmitContinuation(SwitchingFlowCollector switchingFlowCollector, Continuation continuation) {
        super(continuation);
        this.collector = switchingFlowCollector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.input = result;
        // Sets bit 31 only, so a label of 2 reads back as 0x80000002.
        this.labelState |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
