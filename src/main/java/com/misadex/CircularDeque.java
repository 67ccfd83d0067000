/*
 * A circular deque backed by an array whose length is always a power of two, so indices wrap with
 * a bit mask. head is the first element and tail the next free slot. Empty slots hold null, which
 * is how the poll methods detect an empty deque and why addLast rejects null. addLast doubles the
 * array as soon as tail meets head, so the array is never left full.
 */
package com.misadex;

public class CircularDeque<E> {
    public transient E[] elements;
    public transient int head;
    public transient int tail;

    public CircularDeque(int numElements) {
        allocateElements(numElements);
    }

    public boolean add(E e) {
        this.addLast(e);
        return true;
    }

    public void addLast(E e) {
        if (e == null) {
            throw new NullPointerException("e == null");
        }

        elements[tail] = e;
        // Masking works because the length is a power of two: with length 8 and tail 7, (7+1)&7
        // wraps to 0. tail equal to head means every slot is used.
        if ((tail = (tail + 1) & (elements.length - 1)) == head) {
            doubleCapacity();
        }
    }

    public E pollFirst() {
        int h = head;
        E result = elements[h];
        // A null head slot can only mean the deque is empty, because the array is never left full.
        if (result == null) {
            return null;
        }
        // The slot must be cleared, because emptiness is judged by null slots.
        elements[h] = null;  // Must null out slot
        head = (h + 1) & (elements.length - 1);
        return result;
    }

    public E pollLast() {
        // Steps back with wraparound: with tail 0 and length 8, (0-1)&7 gives slot 7.
        int t = (tail - 1) & (elements.length - 1);
        E result = elements[t];
        if (result == null) {
            return null;
        }
        elements[t] = null;
        tail = t;
        return result;
    }

    /**
     * 分配元素大小
     *
     * @param numElements 大小
     */
    public final void allocateElements(int numElements) {
        int initialCapacity = 8;
        // Spreads the highest set bit into all lower bits, then adds one. 10 becomes 15, then 16;
        // 8 also becomes 16, so an exact power of two still doubles. Requests below 8 get 8.
        if (numElements >= initialCapacity) {
            initialCapacity = numElements;
            initialCapacity |= (initialCapacity >>> 1);
            initialCapacity |= (initialCapacity >>> 2);
            initialCapacity |= (initialCapacity >>> 4);
            initialCapacity |= (initialCapacity >>> 8);
            initialCapacity |= (initialCapacity >>> 16);
            initialCapacity++;
            // For requests of 2^30 or more, the +1 overflows to Integer.MIN_VALUE, and the
            // unsigned shift brings it back to 2^30.
            if (initialCapacity < 0) {   // Too many elements, must back off
                // Good luck allocating 2 ^ 30 elements
                initialCapacity >>>= 1;
            }
        }

        elements = (E[]) new Object[initialCapacity];
    }

    /**
     * 双倍扩容
     */
    public final void doubleCapacity() {

        int p = head;
        int n = elements.length;
        // Entered only when head equals tail on a full array. Slots from head to the end are
        // copied first, then slots 0 to head-1. With length 8 and head 3, five slots go to 0..4
        // and three go to 5..7, head becomes 0 and tail becomes 8.
        int r = n - p; // number of elements to the right of p
        int newCapacity = n << 1;
        if (newCapacity < 0) {
            throw new IllegalStateException("Sorry, deque too big");
        }

        Object[] a = new Object[newCapacity];
        System.arraycopy(elements, p, a, 0, r);
        System.arraycopy(elements, 0, a, r, p);
        elements = (E[]) a;
        head = 0;
        tail = n;

    }

    public int size() {
        // The mask turns a negative difference into the wrapped count: head 6, tail 2 and length 8
        // give (2-6)&7 = 4.
        return (tail - head) & (elements.length - 1);
    }

}
