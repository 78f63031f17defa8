/*
 * Turns each result into an outcome and sends it on a channel. Rejected results carry the
 * resolver's reason, and all others map to the shared accepted outcome.
 */
package app.dispatch3;

import channels.CloudAccountRestorer;
import channels.ResultChannel;

import outcome.AcceptedOutcome;
import outcome.Outcome;
import outcome.RejectedOutcome;

public final class ResultDispatcher2 {

    public final ProductConfigSerializer resolver;
    public final ResultChannel sink;


    public ResultDispatcher2 (ProductConfigSerializer resolver, ResultChannel sink) {
        this.resolver = resolver;
        this.sink = sink;
    }

    public final void dispatch(Object result) {
        ProductConfigSerializer extractor = this.resolver;
        // reason() is queried only when rejects returns true. The sink is cast to
        // CloudAccountRestorer, so any other ResultChannel makes dispatch throw
        // ClassCastException.
        Outcome job = extractor.rejects(result)?new RejectedOutcome(extractor.reason()): AcceptedOutcome.INSTANCE;
        ((CloudAccountRestorer)this.sink).send(job);
    }
}
