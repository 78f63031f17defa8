package app.session;

import continuation.ContinuationBase;

import coroutines.Continuation2;

/**
 * Continuation state for postClaimEmail; label and result hold the resume point.
 */
public final class SessionStateContinuation extends ContinuationBase {
    public Object result;
    public int label;
    public final AccountRepository owner;

    public SessionStateContinuation(AccountRepository accountRepository, Continuation2 continuation2) {
        super(continuation2);
        this.owner = accountRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks a resume so postClaimEmail continues instead of starting
        // over.
        this.label |= Integer.MIN_VALUE;
        return this.owner.postClaimEmail(null, this);
    }
}
