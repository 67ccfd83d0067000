/*
 * Mutable float point; the no-argument constructor starts it at (1, 1).
 */
package com.misadex;

public class FloatPoint2 {
	public float	x;
	public float	y;

	public FloatPoint2()
	{
		this(1f, 1f);
	}

	public FloatPoint2(float x, float y)
	{
		this.x = x;
		this.y = y;
	}

	public boolean isAt(float x,float y){
		// Exact float equality, so values that differ only by rounding do not match.
		return this.x == x && this.y == y;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public void setXY(float x, float y) {
		this.x = x;
		this.y = y;
	}

	@Override
	public String toString(){
		// No separator is added: (1, 2) prints as "1.02.0".
		return getX() + "" + getY();
	}

}
