/*
 * Wraps an upstream flow. When collected, it collects that upstream through a collector built from
 * the downstream collector and the stored source object. Kinds 0–8, 11 and the default build a
 * CombinedFlowTransformer, each with its own mode number; kind 9 builds a ForwardingCollector and
 * kind 10 a RelayCollector. Each branch returns COROUTINE_SUSPENDED when the upstream call returns
 * it, and Unit otherwise.
 */
package app.account.epics;

import app.billing.mapping.SubscriptionEpic;
import app.businessprofile2.AccountEpic;
import app.businessprofile2.AccountSyncEpic;
import app.businessprofile2.LogoEpic;
import app.debug.preferences.ProfileSaveHolder;
import remote.RemoteExperimentPreference;
import app.sytatro.SytaTroSubsEpic;
import preferencelist.PreferenceItemsLoader;
import app.relay.ForwardingCollector;
import app.relay.ForwardingSource;
import app.relay.RelayCollector;
import app.relay.RelaySource;
import app.launch.SyncHolder;

import garvitro.ContactsEpic;

import kotlin.Unit;

public final class MappingFlowCollector implements Zb.j_2 {
    /**
     * Selects the wrapping collector and the type that source is cast to. It does not match
     * CombinedFlowTransformer's mode numbering: for example, kind 4 passes mode 6 and kind 8
     * passes mode 10.
     */
    public final int kind;
    public final Zb.j_2 upstream;
    /**
     * Cast in collect to the type that kind expects. A kind that does not match its source throws
     * ClassCastException only when the flow is collected, not at construction.
     */
    public final Object source;

    public MappingFlowCollector(Zb.j_2 flow, Object obj, int kind) {
        this.kind = kind;
        this.upstream = flow;
        this.source = obj;
    }

    @Override
    public final Object collect(Zb.k flowCollector, qa.a_2 continuation) {
        switch (this.kind) {
            case 0:
                Object collect = this.upstream.collect(new CombinedFlowTransformer(flowCollector, (ImageLoaderHolder) this.source, 0), continuation);
                // Any result other than COROUTINE_SUSPENDED is replaced by Unit, so callers see
                // only one of those two values from every branch.
                return collect != ra.a_2.COROUTINE_SUSPENDED ? Unit.INSTANCE : collect;
            case 1:
                Object collect2 = this.upstream.collect(new CombinedFlowTransformer(flowCollector, (SubscriptionEpic) this.source, 1), continuation);
                return collect2 != ra.a_2.COROUTINE_SUSPENDED ? Unit.INSTANCE : collect2;
            case 2:
                Object collect3 = this.upstream.collect(new CombinedFlowTransformer(flowCollector, (RemoteExperimentPreference) this.source, 2), continuation);
                return collect3 != ra.a_2.COROUTINE_SUSPENDED ? Unit.INSTANCE : collect3;
            case 3:
                Object collect4 = this.upstream.collect(new CombinedFlowTransformer(flowCollector, (SyncHolder) this.source, 3), continuation);
                return collect4 != ra.a_2.COROUTINE_SUSPENDED ? Unit.INSTANCE : collect4;
            case 4:
                // From here through kind 8 the mode is kind plus 2 (4→6, 8→10), so this class
                // never requests modes 4 or 5.
                Object collect5 = this.upstream.collect(new CombinedFlowTransformer(flowCollector, (SytaTroSubsEpic) this.source, 6), continuation);
                return collect5 != ra.a_2.COROUTINE_SUSPENDED ? Unit.INSTANCE : collect5;
            case 5:
                Object collect6 = this.upstream.collect(new CombinedFlowTransformer(flowCollector, (AccountEpic) this.source, 7), continuation);
                return collect6 != ra.a_2.COROUTINE_SUSPENDED ? Unit.INSTANCE : collect6;
            case 6:
                Object collect7 = this.upstream.collect(new CombinedFlowTransformer(flowCollector, (LogoEpic) this.source, 8), continuation);
                return collect7 != ra.a_2.COROUTINE_SUSPENDED ? Unit.INSTANCE : collect7;
            case 7:
                Object collect8 = this.upstream.collect(new CombinedFlowTransformer(flowCollector, (AccountSyncEpic) this.source, 9), continuation);
                return collect8 != ra.a_2.COROUTINE_SUSPENDED ? Unit.INSTANCE : collect8;
            case 8:
                Object collect9 = this.upstream.collect(new CombinedFlowTransformer(flowCollector, (ContactsEpic) this.source, 10), continuation);
                return collect9 != ra.a_2.COROUTINE_SUSPENDED ? Unit.INSTANCE : collect9;
            case 9:
                // Kinds 9 and 10 skip CombinedFlowTransformer and use dedicated collectors, built
                // from the same downstream collector and source.
                Object collect10 = this.upstream.collect(new ForwardingCollector(flowCollector, (ForwardingSource) this.source), continuation);
                return collect10 != ra.a_2.COROUTINE_SUSPENDED ? Unit.INSTANCE : collect10;
            case 10:
                Object collect11 = this.upstream.collect(new RelayCollector(flowCollector, (RelaySource) this.source), continuation);
                return collect11 != ra.a_2.COROUTINE_SUSPENDED ? Unit.INSTANCE : collect11;
            case 11:
                // Kind 11 passes matching mode 11. Every kind above 11 falls through to the
                // default branch, which passes mode 12.
                Object collect12 = this.upstream.collect(new CombinedFlowTransformer(flowCollector, (PreferenceItemsLoader) this.source, 11), continuation);
                return collect12 != ra.a_2.COROUTINE_SUSPENDED ? Unit.INSTANCE : collect12;
            default:
                Object collect13 = this.upstream.collect(new CombinedFlowTransformer(flowCollector, (ProfileSaveHolder) this.source, 12), continuation);
                return collect13 != ra.a_2.COROUTINE_SUSPENDED ? Unit.INSTANCE : collect13;
        }
    }
}
