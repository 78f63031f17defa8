/*
 * Holds what is needed to resume AccountLogoRepository.downloadLogo: the repository, the value
 * delivered on resumption and a label.
 */
package app.accountlogo;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DownloadLogoContinuation extends ContinuationImpl {
    public AccountLogoRepository L$0;
    public Object result;
    public int label;
    public final AccountLogoRepository this$0;

    public DownloadLogoContinuation(AccountLogoRepository repository, Continuation completion) {
        super(completion);
        this.this$0 = repository;
    }


    @Override 
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit leaves the rest of the label intact, so label 2 becomes 0x80000002
        // before downloadLogo is re-entered.
        this.label = this.label | Integer.MIN_VALUE;
        return this.this$0.downloadLogo(this);
    }
}
