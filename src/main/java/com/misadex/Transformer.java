/*
 * Context element that wraps one Continuation2 into another. DEFAULT refers to the single shared
 * Key2<Transformer> instance.
 */
package com.misadex;

public interface Transformer extends CoroutineContext2.Element2 {
   Transformer.DefaultTransformer DEFAULT = Transformer.DefaultTransformer.INSTANCE;

   <T> Continuation2<T> apply(Continuation2<? super T> function);

   public static final class DefaultTransformer implements CoroutineContext2.Key2<Transformer> {
      public static final Transformer.DefaultTransformer INSTANCE = new Transformer.DefaultTransformer();
   }
}
