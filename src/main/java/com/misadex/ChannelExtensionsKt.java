/*
 * Static helpers over ReceivingChannel, plus one over ConsumableChannel. Each helper forwards its
 * arguments unchanged to a static method of ChannelsKt__Channels_commonKt with the same parameters
 * and returns that method's result. Methods that take a CoroutineContinuation return Object, and
 * the continuation's type parameter records the result type: E for single-element lookups, Integer
 * for indexes, counts and integer sums, Boolean for predicate checks, and the caller's own
 * collection, map or SendingChannel type for the target-filling variants. No state is kept and no
 * argument is checked or reordered, so rules for empty channels, bad indexes or null come from the
 * delegate.
 */
package com.misadex;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.channels.ChannelsKt__Channels_commonKt;

public final class ChannelExtensionsKt {
    /**
     * Takes a Function1 predicate returning Boolean; the continuation is typed to E, so the result
     * is one element rather than a collection.
     */
    public static final <E> Object firstMatching(ReceivingChannel<? extends E> receiveChannel, Function1<? super E, Boolean> function1, CoroutineContinuation<? super E> continuation) {
        return ChannelsKt__Channels_commonKt.A(receiveChannel, function1, continuation);
    }

    /**
     * Same parameter and result types as firstMatching but routed to a separate delegate, so keep
     * each call site on the method it already uses instead of treating the two as interchangeable.
     */
    public static final <E> Object findMatching(ReceivingChannel<? extends E> receiveChannel, Function1<? super E, Boolean> function1, CoroutineContinuation<? super E> continuation) {
        return ChannelsKt__Channels_commonKt.B(receiveChannel, function1, continuation);
    }

    /**
     * Takes no predicate, so only the channel and continuation are passed on.
     */
    public static final <E> Object last(ReceivingChannel<? extends E> receiveChannel, CoroutineContinuation<? super E> continuation) {
        return ChannelsKt__Channels_commonKt.C(receiveChannel, continuation);
    }

    /**
     * Predicate form of last, again yielding a single E.
     */
    public static final <E> Object findLastMatching(ReceivingChannel<? extends E> receiveChannel, Function1<? super E, Boolean> function1, CoroutineContinuation<? super E> continuation) {
        return ChannelsKt__Channels_commonKt.D(receiveChannel, function1, continuation);
    }

    /**
     * Counterpart of last with no predicate, forwarded to its own delegate.
     */
    public static final <E> Object lastOrNull(ReceivingChannel<? extends E> receiveChannel, CoroutineContinuation<? super E> continuation) {
        return ChannelsKt__Channels_commonKt.E(receiveChannel, continuation);
    }

    public static final <E> Object firstOrNullMatching(ReceivingChannel<? extends E> receiveChannel, Function1<? super E, Boolean> function1, CoroutineContinuation<? super E> continuation) {
        return ChannelsKt__Channels_commonKt.F(receiveChannel, function1, continuation);
    }

    /**
     * The start value r has type R, and the Function2 receives the running R first and the element
     * second; the continuation is typed to that final R.
     */
    public static final <E, R> Object fold(ReceivingChannel<? extends E> receiveChannel, R r, Function2<? super R, ? super E, ? extends R> function2, CoroutineContinuation<? super R> continuation) {
        return ChannelsKt__Channels_commonKt.G(receiveChannel, r, function2, continuation);
    }

    /**
     * The Function3 takes the Integer index before the accumulator and the element, so the
     * argument order is index, accumulator, element.
     */
    public static final <E, R> Object foldIndexed(ReceivingChannel<? extends E> receiveChannel, R r, Function3<? super Integer, ? super R, ? super E, ? extends R> function3, CoroutineContinuation<? super R> continuation) {
        return ChannelsKt__Channels_commonKt.H(receiveChannel, r, function3, continuation);
    }

    /**
     * Only a key selector is given, so the resulting Map holds lists of the elements themselves
     * under each K.
     */
    public static final <E, K> Object groupBy(ReceivingChannel<? extends E> receiveChannel, Function1<? super E, ? extends K> function1, CoroutineContinuation<? super Map<K, ? extends List<? extends E>>> continuation) {
        return ChannelsKt__Channels_commonKt.I(receiveChannel, function1, continuation);
    }

    /**
     * Two selectors: function1 yields the key and function12 the value, so each list holds V
     * values instead of the original elements.
     */
    public static final <E, K, V> Object groupByWithValues(ReceivingChannel<? extends E> receiveChannel, Function1<? super E, ? extends K> function1, Function1<? super E, ? extends V> function12, CoroutineContinuation<? super Map<K, ? extends List<? extends V>>> continuation) {
        return ChannelsKt__Channels_commonKt.J(receiveChannel, function1, function12, continuation);
    }

    /**
     * The caller supplies the destination map m, whose values must be List<E>; because the
     * continuation is typed to M, the result keeps the caller's own map type.
     */
    public static final <E, K, M extends Map<? super K, List<E>>> Object groupByTo(ReceivingChannel<? extends E> receiveChannel, M m, Function1<? super E, ? extends K> function1, CoroutineContinuation<? super M> continuation) {
        return ChannelsKt__Channels_commonKt.K(receiveChannel, m, function1, continuation);
    }

    /**
     * Same as groupByTo, but m's lists hold V values produced by function12 while function1 still
     * picks the key.
     */
    public static final <E, K, V, M extends Map<? super K, List<V>>> Object groupByToWithValues(ReceivingChannel<? extends E> receiveChannel, M m, Function1<? super E, ? extends K> function1, Function1<? super E, ? extends V> function12, CoroutineContinuation<? super M> continuation) {
        return ChannelsKt__Channels_commonKt.L(receiveChannel, m, function1, function12, continuation);
    }

    /**
     * Matches by the value e rather than by a predicate; e is passed on exactly as given, null
     * included.
     */
    public static final <E> Object indexOf(ReceivingChannel<? extends E> receiveChannel, E e, CoroutineContinuation<? super Integer> continuation) {
        return ChannelsKt__Channels_commonKt.M(receiveChannel, e, continuation);
    }

    /**
     * Predicate-based index lookup; the result is typed Integer, not an element.
     */
    public static final <E> Object indexOfFirst(ReceivingChannel<? extends E> receiveChannel, Function1<? super E, Boolean> function1, CoroutineContinuation<? super Integer> continuation) {
        return ChannelsKt__Channels_commonKt.N(receiveChannel, function1, continuation);
    }

    public static final <E> Object indexOfLast(ReceivingChannel<? extends E> receiveChannel, Function1<? super E, Boolean> function1, CoroutineContinuation<? super Integer> continuation) {
        return ChannelsKt__Channels_commonKt.O(receiveChannel, function1, continuation);
    }

    /**
     * No predicate is taken; the continuation is typed to the element type E.
     */
    public static final <E> Object first(ReceivingChannel<? extends E> receiveChannel, CoroutineContinuation<? super E> continuation) {
        return ChannelsKt__Channels_commonKt.P(receiveChannel, continuation);
    }

    public static final <E> Object singleMatching(ReceivingChannel<? extends E> receiveChannel, Function1<? super E, Boolean> function1, CoroutineContinuation<? super E> continuation) {
        return ChannelsKt__Channels_commonKt.Q(receiveChannel, function1, continuation);
    }

    /**
     * Value-based like indexOf, but forwarded to a different delegate while keeping the same
     * Integer result type.
     */
    public static final <E> Object lastIndexOf(ReceivingChannel<? extends E> receiveChannel, E e, CoroutineContinuation<? super Integer> continuation) {
        return ChannelsKt__Channels_commonKt.R(receiveChannel, e, continuation);
    }

    public static final <E> Object single(ReceivingChannel<? extends E> receiveChannel, CoroutineContinuation<? super E> continuation) {
        return ChannelsKt__Channels_commonKt.S(receiveChannel, continuation);
    }

    public static final <E> Object singleOrNullMatching(ReceivingChannel<? extends E> receiveChannel, Function1<? super E, Boolean> function1, CoroutineContinuation<? super E> continuation) {
        return ChannelsKt__Channels_commonKt.T(receiveChannel, function1, continuation);
    }

    /**
     * The Function2 gets the Integer index first and the element second; its R results go into c,
     * and c's own type C is what the continuation carries.
     */
    public static final <E, R, C extends Collection<? super R>> Object mapIndexedTo(ReceivingChannel<? extends E> receiveChannel, C c, Function2<? super Integer, ? super E, ? extends R> function2, CoroutineContinuation<? super C> continuation) {
        return ChannelsKt__Channels_commonKt.U(receiveChannel, c, function2, continuation);
    }

    /**
     * Same index-first transform as mapIndexedTo, but the target is a SendingChannel instead of a
     * Collection.
     */
    public static final <E, R, C extends SendingChannel<? super R>> Object mapIndexedToSend(ReceivingChannel<? extends E> receiveChannel, C c, Function2<? super Integer, ? super E, ? extends R> function2, CoroutineContinuation<? super C> continuation) {
        return ChannelsKt__Channels_commonKt.V(receiveChannel, c, function2, continuation);
    }

    /**
     * Index-first transform into a Collection, handled by a separate delegate from mapIndexedTo.
     */
    public static final <E, R, C extends Collection<? super R>> Object mapIndexedNotNullTo(ReceivingChannel<? extends E> receiveChannel, C c, Function2<? super Integer, ? super E, ? extends R> function2, CoroutineContinuation<? super C> continuation) {
        return ChannelsKt__Channels_commonKt.W(receiveChannel, c, function2, continuation);
    }

    public static final <E, R, C extends SendingChannel<? super R>> Object mapIndexedNotNullToSend(ReceivingChannel<? extends E> receiveChannel, C c, Function2<? super Integer, ? super E, ? extends R> function2, CoroutineContinuation<? super C> continuation) {
        return ChannelsKt__Channels_commonKt.X(receiveChannel, c, function2, continuation);
    }

    /**
     * Plain element-to-R transform with no index, collecting into the caller's collection c.
     */
    public static final <E, R, C extends Collection<? super R>> Object mapTo(ReceivingChannel<? extends E> receiveChannel, C c, Function1<? super E, ? extends R> function1, CoroutineContinuation<? super C> continuation) {
        return ChannelsKt__Channels_commonKt.Y(receiveChannel, c, function1, continuation);
    }

    /**
     * Element-to-R transform sending into the caller's SendingChannel c, which is also the result
     * type.
     */
    public static final <E, R, C extends SendingChannel<? super R>> Object mapToSend(ReceivingChannel<? extends E> receiveChannel, C c, Function1<? super E, ? extends R> function1, CoroutineContinuation<? super C> continuation) {
        return ChannelsKt__Channels_commonKt.Z(receiveChannel, c, function1, continuation);
    }

    /**
     * Predicate form returning Boolean; any below takes no predicate at all.
     */
    public static final <E> Object anyMatching(ReceivingChannel<? extends E> receiveChannel, Function1<? super E, Boolean> function1, CoroutineContinuation<? super Boolean> continuation) {
        return ChannelsKt__Channels_commonKt.a(receiveChannel, function1, continuation);
    }

    public static final <E, R, C extends Collection<? super R>> Object mapNotNullTo(ReceivingChannel<? extends E> receiveChannel, C c, Function1<? super E, ? extends R> function1, CoroutineContinuation<? super C> continuation) {
        return ChannelsKt__Channels_commonKt.a0(receiveChannel, c, function1, continuation);
    }

    public static final <E> Object any(ReceivingChannel<? extends E> receiveChannel, CoroutineContinuation<? super Boolean> continuation) {
        return ChannelsKt__Channels_commonKt.b(receiveChannel, continuation);
    }

    public static final <E, R, C extends SendingChannel<? super R>> Object mapNotNullToSend(ReceivingChannel<? extends E> receiveChannel, C c, Function1<? super E, ? extends R> function1, CoroutineContinuation<? super C> continuation) {
        return ChannelsKt__Channels_commonKt.b0(receiveChannel, c, function1, continuation);
    }

    public static final <E> Object all(ReceivingChannel<? extends E> receiveChannel, Function1<? super E, Boolean> function1, CoroutineContinuation<? super Boolean> continuation) {
        return ChannelsKt__Channels_commonKt.c(receiveChannel, function1, continuation);
    }

    /**
     * R must be Comparable to itself or to a supertype; the result is the element E, not the
     * selected R value.
     */
    public static final <E, R extends Comparable<? super R>> Object maxByValue(ReceivingChannel<? extends E> receiveChannel, Function1<? super E, ? extends R> function1, CoroutineContinuation<? super E> continuation) {
        return ChannelsKt__Channels_commonKt.c0(receiveChannel, function1, continuation);
    }

    /**
     * function1 turns each element into a kotlin Pair whose first and second parts set the key and
     * value types of the resulting Map.
     */
    public static final <E, K, V> Object associate(ReceivingChannel<? extends E> receiveChannel, Function1<? super E, ? extends Pair<? extends K, ? extends V>> function1, CoroutineContinuation<? super Map<K, ? extends V>> continuation) {
        return ChannelsKt__Channels_commonKt.d(receiveChannel, function1, continuation);
    }

    /**
     * Ordering comes from the caller's Comparator instead of a selector, and the result is an
     * element E.
     */
    public static final <E> Object maxWith(ReceivingChannel<? extends E> receiveChannel, Comparator<? super E> comparator, CoroutineContinuation<? super E> continuation) {
        return ChannelsKt__Channels_commonKt.d0(receiveChannel, comparator, continuation);
    }

    /**
     * Only a key selector is given, so map values are the elements themselves.
     */
    public static final <E, K> Object associateBy(ReceivingChannel<? extends E> receiveChannel, Function1<? super E, ? extends K> function1, CoroutineContinuation<? super Map<K, ? extends E>> continuation) {
        return ChannelsKt__Channels_commonKt.e(receiveChannel, function1, continuation);
    }

    /**
     * Same bounds as maxByValue: R must be Comparable and the result is the element, not R.
     */
    public static final <E, R extends Comparable<? super R>> Object minByValue(ReceivingChannel<? extends E> receiveChannel, Function1<? super E, ? extends R> function1, CoroutineContinuation<? super E> continuation) {
        return ChannelsKt__Channels_commonKt.e0(receiveChannel, function1, continuation);
    }

    public static final <E, K, V> Object associateByWithValues(ReceivingChannel<? extends E> receiveChannel, Function1<? super E, ? extends K> function1, Function1<? super E, ? extends V> function12, CoroutineContinuation<? super Map<K, ? extends V>> continuation) {
        return ChannelsKt__Channels_commonKt.f(receiveChannel, function1, function12, continuation);
    }

    public static final <E> Object minWith(ReceivingChannel<? extends E> receiveChannel, Comparator<? super E> comparator, CoroutineContinuation<? super E> continuation) {
        return ChannelsKt__Channels_commonKt.f0(receiveChannel, comparator, continuation);
    }

    /**
     * Fills the caller's map m with keys from function1 and the elements as values, and returns
     * m's own type M.
     */
    public static final <E, K, M extends Map<? super K, ? super E>> Object associateByTo(ReceivingChannel<? extends E> receiveChannel, M m, Function1<? super E, ? extends K> function1, CoroutineContinuation<? super M> continuation) {
        return ChannelsKt__Channels_commonKt.g(receiveChannel, m, function1, continuation);
    }

    public static final <E> Object none(ReceivingChannel<? extends E> receiveChannel, CoroutineContinuation<? super Boolean> continuation) {
        return ChannelsKt__Channels_commonKt.g0(receiveChannel, continuation);
    }

    /**
     * Like associateByTo, but function12 supplies the stored value instead of the element.
     */
    public static final <E, K, V, M extends Map<? super K, ? super V>> Object associateByToWithValues(ReceivingChannel<? extends E> receiveChannel, M m, Function1<? super E, ? extends K> function1, Function1<? super E, ? extends V> function12, CoroutineContinuation<? super M> continuation) {
        return ChannelsKt__Channels_commonKt.h(receiveChannel, m, function1, function12, continuation);
    }

    public static final <E> Object noneMatching(ReceivingChannel<? extends E> receiveChannel, Function1<? super E, Boolean> function1, CoroutineContinuation<? super Boolean> continuation) {
        return ChannelsKt__Channels_commonKt.h0(receiveChannel, function1, continuation);
    }

    /**
     * Each element is mapped to a Pair by function1, and both parts land in the caller's map m.
     */
    public static final <E, K, V, M extends Map<? super K, ? super V>> Object associateToPairs(ReceivingChannel<? extends E> receiveChannel, M m, Function1<? super E, ? extends Pair<? extends K, ? extends V>> function1, CoroutineContinuation<? super M> continuation) {
        return ChannelsKt__Channels_commonKt.i(receiveChannel, m, function1, continuation);
    }

    /**
     * The result is a Pair of two lists, both holding E.
     */
    public static final <E> Object partition(ReceivingChannel<? extends E> receiveChannel, Function1<? super E, Boolean> function1, CoroutineContinuation<? super Pair<? extends List<? extends E>, ? extends List<? extends E>>> continuation) {
        return ChannelsKt__Channels_commonKt.i0(receiveChannel, function1, continuation);
    }

    /**
     * The only helper here with no continuation and no return value; the channel and the Throwable
     * th pass straight through, and th may be null in Java.
     */
    public static final void cancelConsumed(ReceivingChannel<?> receiveChannel, Throwable th) {
        ChannelsKt__Channels_commonKt.j(receiveChannel, th);
    }

    /**
     * No start value is passed, and S is a supertype of E, so the accumulator may be of a wider
     * type than the elements.
     */
    public static final <S, E extends S> Object reduce(ReceivingChannel<? extends E> receiveChannel, Function2<? super S, ? super E, ? extends S> function2, CoroutineContinuation<? super S> continuation) {
        return ChannelsKt__Channels_commonKt.j0(receiveChannel, function2, continuation);
    }

    /**
     * The only helper that takes a ConsumableChannel instead of a ReceivingChannel; the callback
     * returns Unit, so it is run only for its effect.
     */
    public static final <E> Object consumeEachConsumable(ConsumableChannel<E> consumableChannel, Function1<? super E, Unit> function1, CoroutineContinuation<? super Unit> continuation) {
        return ChannelsKt__Channels_commonKt.k(consumableChannel, function1, continuation);
    }

    public static final <S, E extends S> Object reduceIndexed(ReceivingChannel<? extends E> receiveChannel, Function3<? super Integer, ? super S, ? super E, ? extends S> function3, CoroutineContinuation<? super S> continuation) {
        return ChannelsKt__Channels_commonKt.k0(receiveChannel, function3, continuation);
    }

    public static final <E> Object consumeEach(ReceivingChannel<? extends E> receiveChannel, Function1<? super E, Unit> function1, CoroutineContinuation<? super Unit> continuation) {
        return ChannelsKt__Channels_commonKt.l(receiveChannel, function1, continuation);
    }

    public static final <E> Object firstOrNull(ReceivingChannel<? extends E> receiveChannel, CoroutineContinuation<? super E> continuation) {
        return ChannelsKt__Channels_commonKt.l0(receiveChannel, continuation);
    }

    /**
     * The callback receives an IndexedElement wrapping each E rather than the bare element.
     */
    public static final <E> Object consumeEachIndexed(ReceivingChannel<? extends E> receiveChannel, Function1<? super IndexedElement<? extends E>, Unit> function1, CoroutineContinuation<? super Unit> continuation) {
        return ChannelsKt__Channels_commonKt.m(receiveChannel, function1, continuation);
    }

    public static final <E> Object lastMatching(ReceivingChannel<? extends E> receiveChannel, Function1<? super E, Boolean> function1, CoroutineContinuation<? super E> continuation) {
        return ChannelsKt__Channels_commonKt.m0(receiveChannel, function1, continuation);
    }

    /**
     * No predicate is taken, so the Integer result is built from the channel alone.
     */
    public static final <E> Object count(ReceivingChannel<? extends E> receiveChannel, CoroutineContinuation<? super Integer> continuation) {
        return ChannelsKt__Channels_commonKt.n(receiveChannel, continuation);
    }

    public static final <E> Object singleOrNull(ReceivingChannel<? extends E> receiveChannel, CoroutineContinuation<? super E> continuation) {
        return ChannelsKt__Channels_commonKt.n0(receiveChannel, continuation);
    }

    public static final <E> Object countMatching(ReceivingChannel<? extends E> receiveChannel, Function1<? super E, Boolean> function1, CoroutineContinuation<? super Integer> continuation) {
        return ChannelsKt__Channels_commonKt.o(receiveChannel, function1, continuation);
    }

    public static final <E> Object lastOrNullMatching(ReceivingChannel<? extends E> receiveChannel, Function1<? super E, Boolean> function1, CoroutineContinuation<? super E> continuation) {
        return ChannelsKt__Channels_commonKt.o0(receiveChannel, function1, continuation);
    }

    /**
     * The int i is passed unchanged; no range check happens here, so a negative index reaches the
     * delegate as it is.
     */
    public static final <E> Object elementAt(ReceivingChannel<? extends E> receiveChannel, int i, CoroutineContinuation<? super E> continuation) {
        return ChannelsKt__Channels_commonKt.p(receiveChannel, i, continuation);
    }

    /**
     * The selector returns Integer, and the result is Integer too; sumOfDouble below is the Double
     * counterpart.
     */
    public static final <E> Object sumOfInt(ReceivingChannel<? extends E> receiveChannel, Function1<? super E, Integer> function1, CoroutineContinuation<? super Integer> continuation) {
        return ChannelsKt__Channels_commonKt.p0(receiveChannel, function1, continuation);
    }

    /**
     * function1 takes the Integer index and yields an E, so the caller supplies the fallback
     * element for that index.
     */
    public static final <E> Object elementAtOrElse(ReceivingChannel<? extends E> receiveChannel, int i, Function1<? super Integer, ? extends E> function1, CoroutineContinuation<? super E> continuation) {
        return ChannelsKt__Channels_commonKt.q(receiveChannel, i, function1, continuation);
    }

    public static final <E> Object sumOfDouble(ReceivingChannel<? extends E> receiveChannel, Function1<? super E, Double> function1, CoroutineContinuation<? super Double> continuation) {
        return ChannelsKt__Channels_commonKt.q0(receiveChannel, function1, continuation);
    }

    public static final <E> Object elementAtOrNull(ReceivingChannel<? extends E> receiveChannel, int i, CoroutineContinuation<? super E> continuation) {
        return ChannelsKt__Channels_commonKt.r(receiveChannel, i, continuation);
    }

    /**
     * No transform or predicate: the target SendingChannel c is passed on and comes back through a
     * continuation typed to C.
     */
    public static final <E, C extends SendingChannel<? super E>> Object toChannel(ReceivingChannel<? extends E> receiveChannel, C c, CoroutineContinuation<? super C> continuation) {
        return ChannelsKt__Channels_commonKt.r0(receiveChannel, c, continuation);
    }

    /**
     * The Function2 predicate takes the Integer index first, then the element.
     */
    public static final <E, C extends Collection<? super E>> Object filterIndexedTo(ReceivingChannel<? extends E> receiveChannel, C c, Function2<? super Integer, ? super E, Boolean> function2, CoroutineContinuation<? super C> continuation) {
        return ChannelsKt__Channels_commonKt.s(receiveChannel, c, function2, continuation);
    }

    public static final <E, C extends Collection<? super E>> Object toCollection(ReceivingChannel<? extends E> receiveChannel, C c, CoroutineContinuation<? super C> continuation) {
        return ChannelsKt__Channels_commonKt.s0(receiveChannel, c, continuation);
    }

    public static final <E, C extends SendingChannel<? super E>> Object filterIndexedToChannel(ReceivingChannel<? extends E> receiveChannel, C c, Function2<? super Integer, ? super E, Boolean> function2, CoroutineContinuation<? super C> continuation) {
        return ChannelsKt__Channels_commonKt.t(receiveChannel, c, function2, continuation);
    }

    /**
     * The channel's elements must already be Pairs, so no selector is needed; m is the target map
     * returned through the continuation.
     */
    public static final <K, V, M extends Map<? super K, ? super V>> Object toMapFromPairs(ReceivingChannel<? extends Pair<? extends K, ? extends V>> receiveChannel, M m, CoroutineContinuation<? super M> continuation) {
        return ChannelsKt__Channels_commonKt.t0(receiveChannel, m, continuation);
    }

    /**
     * Takes no predicate, only the channel and the target collection c.
     */
    public static final <E, C extends Collection<? super E>> Object filterNotNullTo(ReceivingChannel<? extends E> receiveChannel, C c, CoroutineContinuation<? super C> continuation) {
        return ChannelsKt__Channels_commonKt.u(receiveChannel, c, continuation);
    }

    public static final <E, C extends SendingChannel<? super E>> Object filterNotNullToChannel(ReceivingChannel<? extends E> receiveChannel, C c, CoroutineContinuation<? super C> continuation) {
        return ChannelsKt__Channels_commonKt.v(receiveChannel, c, continuation);
    }

    /**
     * Predicate form into a Collection; filterNotToChannel below takes the same predicate with a
     * SendingChannel target.
     */
    public static final <E, C extends Collection<? super E>> Object filterNotTo(ReceivingChannel<? extends E> receiveChannel, C c, Function1<? super E, Boolean> function1, CoroutineContinuation<? super C> continuation) {
        return ChannelsKt__Channels_commonKt.w(receiveChannel, c, function1, continuation);
    }

    public static final <E, C extends SendingChannel<? super E>> Object filterNotToChannel(ReceivingChannel<? extends E> receiveChannel, C c, Function1<? super E, Boolean> function1, CoroutineContinuation<? super C> continuation) {
        return ChannelsKt__Channels_commonKt.x(receiveChannel, c, function1, continuation);
    }

    /**
     * Predicate form into a Collection, forwarded to a separate delegate from filterNotTo.
     */
    public static final <E, C extends Collection<? super E>> Object filterTo(ReceivingChannel<? extends E> receiveChannel, C c, Function1<? super E, Boolean> function1, CoroutineContinuation<? super C> continuation) {
        return ChannelsKt__Channels_commonKt.y(receiveChannel, c, function1, continuation);
    }

    public static final <E, C extends SendingChannel<? super E>> Object filterToChannel(ReceivingChannel<? extends E> receiveChannel, C c, Function1<? super E, Boolean> function1, CoroutineContinuation<? super C> continuation) {
        return ChannelsKt__Channels_commonKt.z(receiveChannel, c, function1, continuation);
    }
}
