/*
 * Holds what is needed to resume AccountLogoRepository.deleteLogo: the repository, the value
 * delivered on resumption and a label.
 */
package app.accountlogo;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DeleteLogoContinuation extends ContinuationImpl {
    public AccountLogoRepository L$0;
    public Object result;
    public int label;
    public final AccountLogoRepository this$0;

    public DeleteLogoContinuation(AccountLogoRepository repository, Continuation completion) {
        super(completion);
        this.this$0 = repository;
    }


    @Override 
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // ORing in the sign bit keeps the low bits, so label 1 becomes 0x80000001. This marks the
        // call to deleteLogo as a resumption.
        this.label = this.label | Integer.MIN_VALUE;
        return this.this$0.deleteLogo(this);
    }
}
