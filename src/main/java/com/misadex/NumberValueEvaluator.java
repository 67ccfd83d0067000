package com.misadex;

public class NumberValueEvaluator implements ValueEvaluator<Number> {

  @Override 
  public Float evaluate(float fraction, Number startValue, Number endValue) { 
    // Linear interpolation, e.g. fraction 0.25 between 10 and 30 gives 15.
    return startValue.floatValue() + fraction * (endValue.floatValue() - startValue.floatValue());
  }
}
