/*
 * Two-component float vector kept in a public array. Each static operation returns a new Vec2, and
 * the instance operation of the same name changes this one in place; x() and y() read the
 * components and x(float) and y(float) set them.
 */
package com.ZalteBex.iPunch;

public class Vec2
{
	public static final int DIMENSION = 2;

	public float[] val = new float[DIMENSION];

	public Vec2()
	{
		val[0] = 0;
		val[1] = 0;
	}

	public Vec2(float x, float y)
	{
		val[0] = x;
		val[1] = y;
	}

	public float x() {	return val[0];	}
	public float y() {	return val[1];	}
	public void x(float x) {	val[0] = x;	}
	public void y(float y) {	val[1] = y;	}

	/**
	 * Multiplies this as a row vector by the matrix: with (1,2), _00=0, _10=-1, _01=1 and _11=0
	 * the result is (-2,1).
	 */
	public void multiply(Mat2 matrix)
	{
		// Both old components are kept because val[0] is overwritten before val[1] is computed.
		float oldX = val[0];
		float oldY = val[1];
		val[0] = oldX * matrix._00() + oldY * matrix._10();
		val[1] = oldX * matrix._01() + oldY * matrix._11();
	}

	public static Vec2 multiply(Vec2 a, float s)
	{
		return new Vec2(a.val[0] * s, a.val[1] * s);
	}
	public void multiply(float s)
	{
		val[0] *= s;
		val[1] *= s;
	}

	public static Vec2 subtract(Vec2 a, Vec2 b)
	{
		return new Vec2(a.val[0] - b.val[0], a.val[1] - b.val[1]);
	}
	public void subtract(Vec2 a)
	{
		val[0] -= a.x();
		val[1] -= a.y();
	}

	public static Vec2 add(Vec2 a, Vec2 b)
	{
		return new Vec2(a.val[0] + b.val[0], a.val[1] + b.val[1]);
	}
	public void add(Vec2 a)
	{
		val[0] += a.x();
		val[1] += a.y();
	}

	public float magnitude()
	{
		return (float)Math.sqrt(val[0] * val[0] + val[1] * val[1]);
	}

	public float magnitudeSquared()
	{
		return (val[0] * val[0] + val[1] * val[1]);
	}

	public static Vec2 divide(Vec2 a, float s)
	{
		return new Vec2(a.val[0] / s, a.val[1] / s);
	}
	public void divide(float s)
	{
		val[0] /= s;
		val[1] /= s;
	}

	/**
	 * A zero-length vector divides zero by zero here and gives NaN components.
	 */
	public static Vec2 normalise(Vec2 a)
	{
		float magnitude = a.magnitude();
		return divide(a, magnitude);
	}

	public void normalise()
	{
		float magnitude = magnitude();
		this.divide(magnitude);
	}

	@Override
	public String toString()
	{
		String value = "";
		value = value + val[0];
		value = value + ", ";
		value = value + val[1];

		return value;
	}
};
