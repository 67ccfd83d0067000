/*
 * Turns an Emoji into its Drawable on a background thread and puts the result into an ImageView on
 * the main thread, following the AsyncTask split between doInBackground and onPostExecute. The
 * view and its context are both held weakly, so a pending task does not keep them alive; if either
 * is gone or the task was cancelled, nothing is set.
 */
package com.misadex;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.vanniktech.emoji.emoji.Emoji;

import java.lang.ref.WeakReference;

public final class EmojiDrawableTask extends AsyncTask<Emoji, Void, Drawable> {

  /**
   * Weak so a discarded view or activity can be collected while the task runs; each use must check
   * for null.
   */
  public final WeakReference<ImageView> imageViewRef;
  public final WeakReference<Context> contextRef;

  public EmojiDrawableTask(final ImageView imageView) {
    this.imageViewRef = new WeakReference<>(imageView);
    this.contextRef = new WeakReference<>(imageView.getContext());
  }

  /**
   * Only emojis[0] is rendered, so execute must be given at least one emoji; any extra ones are
   * ignored.
   */
  @Override
  public Drawable doInBackground(final Emoji... emojis) {
    final Context context = contextRef.get();

    if (context != null && !isCancelled()) {
      return emojis[0].getDrawable(context);
    }
    return null;
  }

  @Override
  public void onPostExecute(@Nullable final Drawable drawable) {
    // Cancellation is checked again here because cancel may arrive after the drawable was already
    // built.
    if (!isCancelled() && drawable != null) {
      final ImageView imageView = imageViewRef.get();
      if (imageView != null) {
        imageView.setImageDrawable(drawable);
      }
    }
  }
}
