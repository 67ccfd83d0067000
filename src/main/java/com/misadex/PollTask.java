/*
 * Throttles triggers through an RxJava subject, so the runnable runs for the first trigger in each
 * period and drops the others; after cancel, triggers no longer reach it.
 */
package com.misadex;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.TimeUnit;

// Runs the task at most once per period, however often it is triggered.
public class PollTask {
  public final Disposable subscription;
  public final PublishSubject<Object> subject = PublishSubject.create();

  public PollTask(long periodMs, final Runnable runnable) {
    // With periodMs 1000, triggers at 0, 300 and 1200 ms run the task at 0 and 1200 only.
    subscription = subject.throttleFirst(periodMs, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
      @Override
      public void accept(Object ignored) throws Exception {
        runnable.run();
      }
    });
  }

  public void trigger() {
    subject.onNext(new Object());
  }

  public void cancel() {
    if (!subscription.isDisposed()) {
      subscription.dispose();
    }
  }
}
