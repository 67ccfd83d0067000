/*
 * Builds a Google sign-in button View from a size, a color and scopes through the
 * SignInButtonCreator interface, using one shared instance whose superclass is given the
 * implementation class name. createButton delegates to that instance, and a(IBinder) turns a
 * binder into the creator interface.
 */
package com.misadex;

import android.content.Context;
import android.os.IBinder;
import android.view.View;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.SignInButtonConfig;
import com.google.android.gms.dynamic.zzg;

public final class SignInButtonCreator2 extends zzg {
   public static final SignInButtonCreator2 instance = new SignInButtonCreator2();

   public SignInButtonCreator2() {
      super("com.google.android.gms.common.ui.SignInButtonCreatorImpl");
   }

   public static View createButton(Context context, int size, int color, Scope[] scopes) throws zzg.zza {
      return instance.createButtonView(context, size, color, scopes);
   }

   @Override
   public Object a(IBinder binder) {
      return this.getButtonCreator(binder);
   }

   /**
    * Wraps the context, casts the result of b(context) to SignInButtonCreator and unwraps the
    * returned object into a View. Any exception is rethrown as zzg.zza with the size and color in
    * its message.
    */
   public final View createButtonView(Context context, int size, int color, Scope[] scopes) throws zzg.zza {
      try {
         SignInButtonConfig config = new SignInButtonConfig(size, color, scopes);
         WrappedObject wrappedContext = ObjectWrappers.wrap(context);
         SignInButtonCreator creator = (SignInButtonCreator)this.b(context);
         View button = (View)ObjectWrappers.unwrap(creator.createButton(wrappedContext, config));
         return button;
      } catch (Exception e) {
         StringBuilder message = new StringBuilder(64);
         message.append("Could not get button with size ");
         message.append(size);
         message.append(" and color ");
         message.append(color);
         throw new zzg.zza(message.toString(), e);
      }
   }

   public SignInButtonCreator getButtonCreator(IBinder binder) {
      return SignInButtonCreator.Stub.asInterface(binder);
   }
}
