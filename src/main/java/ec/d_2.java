/*
 * Suspension frame for method d of e_2: on resume invokeSuspend keeps the incoming result in e,
 * flags v and calls d on the saved i with this frame.
 */
package ec;

import qa.Continuation;
import sa.ContinuationImpl;

public final class d_2 extends ContinuationImpl {
    public e_2 d;
    public Object e;
    public int v;
    public final e_2 i;

    public d_2(e_2 outer, Continuation completion) {
        super(completion);
        i = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        e = result;
        // mark the call as a resumption
        v |= 0x80000000;
        return i.d(this);
    }
}
