/*
 * ItemCallback whose four task-event methods all do nothing, for callers that ignore events.
 */
package com.misadex;

public class NoOpTaskListener implements ItemCallback {

   @Override
   public void onStarted(TaskEvent event) {

   }

   @Override
   public void onFinished(TaskEvent event) {

   }

   @Override
   public void onFailed(TaskEvent event) {

   }

   @Override
   public void onCancelled(TaskEvent event) {

   }

}
