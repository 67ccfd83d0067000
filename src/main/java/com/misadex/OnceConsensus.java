package com.misadex;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public abstract class OnceConsensus<T> extends PendingOperation {
    public static final AtomicReferenceFieldUpdater consensusUpdater = AtomicReferenceFieldUpdater.newUpdater(OnceConsensus.class, Object.class, "_consensus");
    public volatile Object _consensus = UndecidedMarker.getNoDecisionMarker();

    @Override
    public final Object decide(Object obj) {
        Object obj2 = this._consensus;
        if (obj2 == UndecidedMarker.getNoDecisionMarker()) {
            obj2 = resolveConsensus(prepare((T) obj));
        }
        onDecided((T) obj, obj2);
        return obj2;
    }

    public final boolean isDecided() {
        return this._consensus != UndecidedMarker.getNoDecisionMarker();
    }

    public final Object resolveConsensus(Object obj) {
        return !tryDecide(obj) ? this._consensus : obj;
    }

    public final boolean tryDecide(Object obj) {
        if (DebugFlags.assertionsEnabled() && (!(obj != UndecidedMarker.getNoDecisionMarker()))) {
            throw new AssertionError();
        }
        return consensusUpdater.compareAndSet(this, UndecidedMarker.getNoDecisionMarker(), obj);
    }

    public abstract void onDecided(T t, Object obj);

    public abstract Object prepare(T t);
}
