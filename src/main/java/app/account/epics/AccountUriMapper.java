/*
 * Builds the combined value for two flow-pairing lambdas, chosen by kind. Kind 0 turns an Account
 * and a Uri into an ImageRequest. Any other kind builds a Pair from the e component of an incoming
 * Pair and the new B.l_2 value. invoke copies its three arguments into a fresh instance that holds
 * the given continuation, then runs invokeSuspend on it, so first and second are filled only on
 * that copy. Neither branch suspends; each returns its result directly.
 */
package app.account.epics;

import android.net.Uri;

import com.zenridor.domain.account.entity.Account;

import kotlin.Pair;
import kotlin.Unit;

public final class AccountUriMapper extends sa.j_2 implements za.n_2 {

    /**
     * Picks the branch in both invoke and invokeSuspend: 0 for the account and URI pairing, any
     * other value for the Pair pairing.
     */
    public final int kind;
    public Object first;
    public Object second;

    public AccountUriMapper(int arity, int kind, qa.a_2 continuation) {
        super(arity, continuation);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.kind) {
            case 0 -> {
                Account account = (Account) obj;
                Uri uri = (Uri) obj2;
                qa.a_2 continuation = (qa.a_2) obj3;
                // Each call gets its own instance, so the values from one call never overwrite
                // another call's first and second.
                AccountUriMapper accountUriMapper = new AccountUriMapper(3, 0, continuation);
                accountUriMapper.first = account;
                accountUriMapper.second = uri;
                return accountUriMapper.invokeSuspend(Unit.INSTANCE);
            }
            default -> {
                Pair pair = (Pair) obj;
                B.l_2 latest = (B.l_2) obj2;
                qa.a_2 continuation = (qa.a_2) obj3;
                AccountUriMapper accountUriMapper2 = new AccountUriMapper(3, 1, continuation);
                accountUriMapper2.first = pair;
                accountUriMapper2.second = latest;
                return accountUriMapper2.invokeSuspend(Unit.INSTANCE);
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.kind) {
            case 0 -> {
                ra.a_2 coroutineSingletons = ra.a_2.COROUTINE_SUSPENDED;
                ma.q_2.b(obj);
                Account account = (Account) this.first;
                Uri uri = (Uri) this.second;
                return new ImageRequest(account, uri);
            }
            default -> {
                ra.a_2 coroutineSingletons2 = ra.a_2.COROUTINE_SUSPENDED;
                ma.q_2.b(obj);
                Pair pair = (Pair) this.first;
                // Only pair.e is kept from the earlier Pair. Both it and the new value are cast to
                // B.l_2, so a value of another type fails here with ClassCastException.
                return new Pair(((B.l_2) pair.e), ((B.l_2) this.second));
            }
        }
    }
}
