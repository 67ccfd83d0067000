/*
 * Callback contract combining CompositeCallback and RefreshStateListener with notifications for
 * play state and progress, item selection, moves, toggles and updates on AdView2, and range and
 * layout changes on AdView; an implementer must supply every method.
 */
package com.misadex;

public interface PlaybackListener
    extends CompositeCallback, RefreshStateListener {

  public void onStateChanged(AdView messagePlayer,
                             boolean isPlaying);

  public void onProgressChanged(AdView messagePlayer,
                                int progress, int duration);

  public void onItemSelected(AdView2 view,
                             int position, int itemId);

  public void onItemMoved(AdView2 view, int i, int j);

  public void onRangeChanged(AdView view,
                             int lowerLimit, int upperLimit);

  public void onItemToggled(AdView2 view, boolean checkedState);

  public void onItemUpdated(AdView2 view, boolean isChecked, float alpha, int translationX, int translationY, int drawOrder);

  public void onLayoutUpdated(AdView view, boolean shouldCloneObject, float scaleX, int scaleY, int width, int height);



}
