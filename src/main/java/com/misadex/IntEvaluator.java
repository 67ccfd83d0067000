/*
 * Interpolates linearly between two integers, truncating toward zero; fraction 0.5 from 10 to 20
 * gives 15.
 */
package com.misadex;

public class IntEvaluator implements ValueEvaluator<Integer> {

    @Override
    public Integer evaluate(float fraction, Integer startVlue, Integer endVlue) {
        int startInt = startVlue;
        return (int) (startInt + fraction * (endVlue - startInt));
    }
}
