/*
 * Adapts a () -> Unit into an arity-0 FunctionReference. The given lambda becomes the receiver,
 * invoke calls it and returns Unit, and the reflective metadata reports Function0's invoke.
 */
package com.obdario.chat.utils.kt

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class PostReference(function: () -> Unit) :
   FunctionReference(0, function), Function0<Any?> {
   override fun invoke(): Any? {
      (receiver as () -> Unit)()
      return Unit
   }

   override val name: String
      get() = "invoke"

   override fun getOwner(): KDeclarationContainer =
      Reflection.getOrCreateKotlinClass(Function0::class.java)

   override fun getSignature(): String = "invoke()Ljava/lang/Object;"
}
