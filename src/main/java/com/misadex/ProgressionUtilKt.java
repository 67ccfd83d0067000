/*
 * Integer helpers that find the last element of an arithmetic progression from a start toward an
 * end with a given step. They rely on a modulo whose result is never negative. The int and long
 * versions follow the same logic.
 */
package com.misadex;

public final class ProgressionUtilKt {
    /**
     * 计算 (a - b) 对 c 取非负模
     *
     * @param a 被减数
     * @param b 减数
     * @param c 模数
     * @return 非负余数
     */
    public static final int differenceModuloInt(int a, int b, int c) {
        // Example: a=2, b=7, c=5 gives mod(2)=2 and mod(7)=2, so the result is mod(0,5)=0.
        return modInt(modInt(a, c) - modInt(b, c), c);
    }

    /**
     * 获取等差数列的最后一个元素
     *
     * @param a 起始值
     * @param b 终点值
     * @param c 步长
     * @return 最后一个元素
     */
    public static final int progressionLastInt(int a, int b, int c) {
        int result;
        if (c > 0) {
            // Example: a=1, b=10, c=4 gives differenceModuloInt(10,1,4) = mod(2-1,4) = 1, so the
            // result is 9, matching 1, 5, 9. A start at or past the end returns b.
            result = a < b ? b - differenceModuloInt(b, a, c) : b;
        } else {
            // Reached only for c <= 0, so this rejects a step of exactly zero.
            if (c >= 0) {
                throw new IllegalArgumentException("Step is zero.");
            }

            // Example: a=10, b=2, c=-3 gives mod(10,3)=1 and mod(2,3)=2, so mod(-1,3)=2 and the
            // result is 4, matching 10, 7, 4.
            result = a > b ? b + differenceModuloInt(a, b, -c) : b;
        }

        return result;
    }

    // 非负取模
    public static final int modInt(int a, int b) {
        // Java's % keeps the dividend's sign, so -7 % 3 gives -1 and adding b gives 2. A b of 0
        // throws ArithmeticException.
        int i = a % b;
        return i >= 0 ? i : i + b;
    }

    public static final long modLong(long c, long d) {
        long k = c % d;
        return k >= (long)0 ? k : k + d;
    }

    public static final long differenceModuloLong(long a, long b, long c) {
        return modLong(modLong(a, c) - modLong(b, c), c);
    }

    /**
     * Same rules as progressionLastInt with long arithmetic: step zero throws, and a start at or
     * past the end returns b.
     */
    public static final long progressionLastLong(long a, long b, long c) {
        long result;
        if (c > 0L) {
            result = a < b ? b - differenceModuloLong(b, a, c) : b;
        } else {
            if (c >= 0L) {
                throw new IllegalArgumentException("Step is zero.");
            }

            result = a > b ? b + differenceModuloLong(a, b, -c) : b;
        }

        return result;
    }
}
