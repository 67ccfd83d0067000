/*
 * Wraps a Handler so each posted Runnable can later be removed by passing the Runnable itself.
 * Each post wraps the task in a node linked after a head sentinel, and the Handler receives the
 * node's RunnableWrapper. removeCallbacks finds the node by identity, unlinks it and removes its
 * wrapper from the Handler, while a wrapper that runs unlinks its node before calling the task.
 * One ReentrantLock, shared by every node, guards the list.
 */
package com.misadex;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 对Handler的封装,用双向链表记录post出去的Runnable,以便按原Runnable移除
 */

public class ScheduleHandler
{
    public final WeakHandler handler;
    @VisibleForTesting
    public final RunnableNode queue;
    public Lock lock = new ReentrantLock();

    public ScheduleHandler()
    {
        // The head node carries no Runnable and is never removed; new nodes go right after it, so
        // the newest post is found first.
        queue = new RunnableNode(lock, null);
        // Handler() binds to the current thread's Looper, so the constructing thread must have
        // one, and posts run on that thread.
        handler = new WeakHandler();
    }

    public final boolean post(@NonNull Runnable runnable)
    {
        return handler.post(wrap(runnable));
    }


    public final boolean postDelayed(Runnable runnable, long delayMillis)
    {
        return handler.postDelayed(wrap(runnable), delayMillis);
    }

    public final void removeCallbacks(Runnable runnable)
    {
        // Only the newest matching post is removed; a Runnable posted twice needs two calls.
        RunnableWrapper removed = queue.removeRunnable(runnable);

        if (removed != null)
        {
            handler.removeCallbacks(removed);
        }
    }

    /**
     * @see Handler#removeCallbacksAndMessages
     */
    public final void removeCallbacksAndMessages(Object token)
    {
        // Goes straight to the Handler; the linked nodes stay in the list.
        handler.removeCallbacksAndMessages(token);
    }

    public final RunnableWrapper wrap(@NonNull Runnable runnable)
    {
        // Explicit check, because the annotation does not stop a null at runtime.
        if (runnable == null)
        {
            throw new NullPointerException("Runnable can't be null");
        }

        final RunnableNode node = new RunnableNode(lock, runnable);
        queue.append(node);
        return node.wrapper;
    }

    /**
     * 使用双向链表简单封装一下Runnable的post、remove等
     */
    public static class RunnableNode
    {
        @Nullable
        public RunnableNode next;
        @Nullable
        public RunnableNode prev;
        @NonNull
        public final Runnable runnable;
        @NonNull
        public Lock lock;

        @NonNull
        public final RunnableWrapper wrapper;

        public RunnableNode(@NonNull Lock lock, @NonNull Runnable runnable)
        {
            this.runnable = runnable;
            this.lock = lock;
            this.wrapper = new RunnableWrapper(new WeakReference<Runnable>(runnable),
                                               new WeakReference<>(this));
        }

        /**
         * 在当前节点之后插入node
         * @param node
         */
        public void append(@NonNull RunnableNode node)
        {

            // Example: head <-> A; appending B gives head <-> B <-> A, with A.prev now B.
            lock.lock();
            try
            {
                if (next != null)
                {
                    next.prev = node;
                }

                node.next = next;
                next = node;
                node.prev = this;
            }
            finally
            {
                lock.unlock();
            }
        }

        /**
         * @return 返回要移除的Runnable的{@link RunnableWrapper}
         */
        public RunnableWrapper remove()
        {

            lock.lock();
            try
            {
                // Links the neighbours past this node and clears its own links; on a node already
                // unlinked both are null and nothing changes.
                if (prev != null)
                {
                    prev.next = next;
                }
                if (next != null)
                {
                    next.prev = prev;
                }
                prev = null;
                next = null;

            }
            finally
            {
                lock.unlock();
            }
            return wrapper;
        }

        @Nullable
        public RunnableWrapper removeRunnable(Runnable runnable)
        {
            // Holds the lock across the walk; remove locks it again, which works because the lock
            // is reentrant.
            lock.lock();
            try
            {
                RunnableNode node = this.next;
                while (node != null)
                {
                    // Identity comparison: an equal but distinct Runnable object does not match.
                    if (node.runnable == runnable)
                    {
                        return node.remove();
                    }
                    node = node.next;
                }
                return null;
            }
            finally
            {
                lock.unlock();
            }
        }
    }

    public static class RunnableWrapper implements Runnable
    {
        /**
         * Weak references: while linked, the node keeps the Runnable reachable, and the Handler
         * holds only this wrapper.
         */
        public final WeakReference<Runnable> runnableRef;
        public final WeakReference<RunnableNode> nodeRef;

        public RunnableWrapper(WeakReference<Runnable> runnableRef,
                        WeakReference<RunnableNode> nodeRef)
        {
            this.runnableRef = runnableRef;
            this.nodeRef = nodeRef;
        }

        @Override
        public void run()
        {
            Runnable runnable = runnableRef.get();
            RunnableNode node = nodeRef.get();
            // Unlinks first, so a later removeCallbacks, even one made from inside the task, finds
            // nothing to remove.
            if (node != null)
            {
                node.remove();
            }
            if(runnable != null)
              runnable.run();
        }
    }

    public static class WeakHandler extends Handler
    {
        /**
         * 保留一份Callback
         */
        public final WeakReference<Callback> callbackRef = null;

        @Override
        public void handleMessage(@NonNull Message msg)
        {
            // Messages reach callbackRef's Callback only when both the reference and its target
            // exist; otherwise they are dropped.
            if (callbackRef == null)
            {
                return;
            }
            Callback callback = callbackRef.get();
            if (callback == null)
            {
                return;
            }
            callback.handleMessage(msg);
        }
    }
}
