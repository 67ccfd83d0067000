/*
 * Delivers each event to its subscriber on the event bus's executor. enqueue queues one pending
 * post and submits this runnable once, and each run polls exactly one post, so every submission
 * has a post to consume.
 */
package com.misadex;

public class AsyncPoster implements Runnable, Poster {

    public final EventBus eventBus;
    public final PendingPostQueue queue;

    public AsyncPoster(EventBus eventBus) {
        this.eventBus = eventBus;
        queue = new PendingPostQueue();
    }

    @Override
    public void enqueue(Subscription subscription, Object event) {
        PendingPost pendingPost = PendingPost.obtainPendingPost(subscription, event);
        queue.enqueue(pendingPost);
        eventBus.getExecutorService().execute(this);
    }

    @Override
    public void run() {
        PendingPost pendingPost = queue.poll();
        // A run with nothing queued breaks the one-post-per-submission pairing, and it is reported
        // as an error instead of being ignored.
        if(pendingPost == null) {
            throw new IllegalStateException("No pending post available");
        }
        eventBus.invokeSubscriber(pendingPost);
    }

}
