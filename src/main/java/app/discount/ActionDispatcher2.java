/*
 * Single Function1 that dispatches on kind. Kinds 0 to 2 hand the argument to one of three
 * InvoiceDaoImpl load methods and return Unit; any other kind forwards to OverlayPresenter.b and
 * returns its result.
 */
package app.discount;

import io.intercom.android.sdk.identity.AppConfig;
import io.intercom.android.sdk.overlay.OverlayPresenter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ActionDispatcher2 implements Function1 {
    public final int kind;
    public final Object target;

    public ActionDispatcher2(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The target and the argument are cast per kind, so a mismatched pair throws
        // ClassCastException when invoked.
        switch (this.kind) {
            case 0:
                ((InvoiceDaoImpl) this.target).loadMetadata((u.f_2) obj);
                return Unit.INSTANCE;
            case 1:
                ((InvoiceDaoImpl) this.target).loadItems((u.f_2) obj);
                return Unit.INSTANCE;
            case 2:
                ((InvoiceDaoImpl) this.target).loadClients((u.f_2) obj);
                return Unit.INSTANCE;
            default:
                return OverlayPresenter.b((OverlayPresenter) this.target, (AppConfig) obj);
        }
    }
}
