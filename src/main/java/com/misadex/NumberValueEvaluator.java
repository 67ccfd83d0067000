package com.misadex;

public class NumberValueEvaluator implements ValueEvaluator<Number> {

  @Override 
  public Float evaluate(float f, Number number1, Number number2) { 
    // Linear interpolation, e.g. f 0.25 between 10 and 30 gives 15.
    return number1.floatValue() + f * (number2.floatValue() - number1.floatValue());
  }
}
