/*
 * Member-less marker interface that only extends KotlinMarker.
 */
package com.misadex;

public interface CoroutineMarker  extends KotlinMarker{
}
