package com.misadex;

import org.greenrobot.greendao.AbstractDao;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** Keeps one query instance per thread. */
public abstract class ThreadScopedCache<T, Q extends AbstractQuery<T>> {
    /**
     * Each thread gets its own query instance because query params are changed in place.
     */
    public final AbstractDao<T, ?> dao;
    /**
     * Keyed by thread id. Weak references let unused queries be collected, and their entries are
     * pruned by removeStale.
     */
    public final Map<Long, WeakReference<Q>> sessions;
    public final String   tableName;
    public final String[] args;

    public ThreadScopedCache(AbstractDao<T, ?> dao, String tableName, String[] args) {
        this.dao = dao;
        this.tableName = tableName;
        this.args = args;
        sessions = new HashMap<>();
    }

    public abstract Q create();

    /** Returns the query cached for the current thread, creating it if needed; parameters are reset. */
    public Q getForCurrentThread() {
        long threadId = Thread.currentThread().getId();
        synchronized (sessions) {
            WeakReference<Q> queryRef = sessions.get(threadId);
            Q query = queryRef != null ? queryRef.get() : null;
            if (query == null) {
                // Stale entries are purged only when a new query is created, not on every call.
                removeStale();
                query = create();
                sessions.put(threadId, new WeakReference<>(query));
            } else {
                // Restores the initial arguments over any params set by earlier use. It assumes
                // query.params is at least args.length long.
                System.arraycopy(args, 0, query.params, 0, args.length);
            }
            return query;
        }
    }

    /**
     * Returns the given query with reset parameters if it belongs to the current thread,
     * otherwise the query for the current thread.
     */
    public Q getFor(Q query) {
        // A query owned by another thread is never reused; that thread's own query is returned
        // instead.
        if (Thread.currentThread() == query.ownerThread) {
            System.arraycopy(args, 0, query.params, 0, args.length);
            return query;
        }
        return getForCurrentThread();
    }

    /** Removes entries whose queries have been garbage collected. */
    public void removeStale() {
        synchronized (sessions) {
            for (Iterator<Map.Entry<Long, WeakReference<Q>>> iter = sessions.entrySet().iterator(); iter
                    .hasNext(); ) {
                WeakReference<Q> ref = iter.next().getValue();
                if (ref.get() == null) {
                    iter.remove();
                }
            }
        }
    }
}
