/*
 * Subclasses compute a field's size and write the field to a zzapo output; messageType records the
 * message class.
 */
package com.misadex;

import com.google.android.gms.internal.zzapo;

import java.io.IOException;

public abstract class MessageFieldSchema<M extends ExtensionHolder<M>, T> {
  public Class<T> messageType;

  public abstract int computeSize(Object field);

  public abstract void writeTo(Object field, zzapo output) throws IOException;
}
