/*
 * Holds what is needed to resume AccountLogoRepository.uploadLogo: three stored fields, the value
 * delivered on resumption and a label.
 */
package app.accountlogo;

import android.graphics.Bitmap;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UploadLogoContinuation extends ContinuationImpl {
    public AccountLogoRepository L$0;
    public Bitmap L$1;
    public AccountLogoRepository L$2;
    public Object result;
    public int label;
    public final AccountLogoRepository this$0;

    public UploadLogoContinuation(AccountLogoRepository repository, Continuation completion) {
        super(completion);
        this.this$0 = repository;
    }


    @Override 
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label = this.label | Integer.MIN_VALUE;
        // Re-enters uploadLogo with a null bitmap and this continuation, after the label's sign
        // bit has been set. For example, label 1 becomes 0x80000001.
        return this.this$0.uploadLogo(null, this);
    }
}
