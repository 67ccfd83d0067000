/*
 * Mutable launch settings: a listener, whether a launch event is sent automatically, a started
 * flag, a label provider, and enabled and visible flags. Enabled, visible and the auto-send flag
 * start out true, while started starts false and has no setter here.
 */
package com.misadex;

public final class LaunchConfig {

  public LaunchListener listener;

  public boolean autoSendLaunchEvent =  true;

  public boolean started;

  public LabelProvider settings;

  public boolean enabled;

  public boolean visible;

  {
    // The initializer runs before any constructor body, so every instance starts enabled and
    // visible.
    enabled = true;
    visible = true;
  }

  public final LaunchListener getListener() {
    return this.listener;
  }

  public final void setListener(LaunchListener listener) {
    this.listener = listener;
  }

  public final boolean getAutoSendLaunchEvent() {
    return this.autoSendLaunchEvent;
  }

  public final void setAutoSendLaunchEvent(boolean autoSendLaunchEvent) {
    this.autoSendLaunchEvent = autoSendLaunchEvent;
  }

  public final boolean isStarted() {
    return this.started;
  }

  public final LabelProvider getSettings() {
    return this.settings;
  }

  public final boolean isEnabled() {
    return this.enabled;
  }

  public final boolean isVisible() {
    return this.visible;
  }
}
