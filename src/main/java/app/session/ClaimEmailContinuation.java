/*
 * Carries a suspended call of AccountUseCase.claimEmail. invokeSuspend stores the value it is
 * resumed with, sets the sign bit of label to mark a resume, and calls claimEmail again with
 * itself as the continuation.
 */
package app.session;

import continuation.ContinuationBase;

import coroutines.Continuation2;

public final class ClaimEmailContinuation extends ContinuationBase {
    public Object result;
    public AccountUseCase pendingClaim;
    public int phase;
    public int label;
    public final AccountUseCase owner;

    public ClaimEmailContinuation(AccountUseCase accountUseCase, Continuation2 continuation2) {
        super(continuation2);
        this.owner = accountUseCase;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.claimEmail(null, this);
    }
}
