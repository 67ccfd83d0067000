/*
 * Wraps a Kotlin lambda as a zero-argument FunctionReference whose invoke runs the lambda, held as
 * the receiver, and returns Unit. Its name, owner and signature describe Function0.invoke.
 */
package com.obdario.chat.utils.kt

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

// 方法引用适配器
internal class PostDelayedReference(function: () -> Unit) :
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
