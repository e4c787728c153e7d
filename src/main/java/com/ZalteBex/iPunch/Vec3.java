/*
 * Three-component float vector, like Vec2, pairing static methods that return a new Vec3 with
 * instance methods that change this one in place.
 */
package com.ZalteBex.iPunch;

public class Vec3
{
	public static final int DIMENSION = 3;

	public float[] val = new float[DIMENSION];

	public Vec3()
	{
		val[0] = 0;
		val[1] = 0;
		val[2] = 0;
	}

	public Vec3(float x, float y, float z)
	{
		val[0] = x;
		val[1] = y;
		val[2] = z;
	}

	public float x() {	return val[0];	}
	public float y() {	return val[1];	}
	public float z() {	return val[2];	}

	public void x(float x) {	val[0] = x;	}
	public void y(float y) {	val[1] = y;	}
	public void z(float z) {	val[2] = z;	}

	/**
	 * For example, multiply((1,2,3), 2) returns a new (2,4,6) and leaves the argument unchanged.
	 */
	public static Vec3 multiply(Vec3 a, float s)
	{
		return new Vec3(a.val[0] * s, a.val[1] * s, a.val[2] * s);
	}
	public void multiply(float s)
	{
		val[0] *= s;
		val[1] *= s;
		val[2] *= s;
	}

	public static Vec3 subtract(Vec3 a, Vec3 b)
	{
		return new Vec3(a.val[0] - b.val[0], a.val[1] - b.val[1], a.val[2] - b.val[2]);
	}
	public void subtract(Vec3 a)
	{
		val[0] -= a.x();
		val[1] -= a.y();
		val[2] -= a.z();
	}

	public static Vec3 add(Vec3 a, Vec3 b)
	{
		return new Vec3(a.val[0] + b.val[0], a.val[1] + b.val[1], a.val[2] + b.val[2]);
	}
	public void add(Vec3 a)
	{
		val[0] += a.x();
		val[1] += a.y();
		val[2] += a.z();
	}

	public float magnitude()
	{
		return (float)Math.sqrt(val[0] * val[0] + val[1] * val[1] + val[2] * val[2]);
	}

	/**
	 * Skips the square root, so it is suited to comparing lengths: (1,2,2) gives 9 where magnitude
	 * gives 3.
	 */
	public float magnitudeSquared()
	{
		return (val[0] * val[0] + val[1] * val[1] + val[2] * val[2]);
	}

	/**
	 * Dividing by zero follows float arithmetic and gives infinite or NaN components rather than
	 * throwing.
	 */
	public static Vec3 divide(Vec3 a, float s)
	{
		return new Vec3(a.val[0] / s, a.val[1] / s, a.val[2] / s);
	}
	public void divide(float s)
	{
		val[0] /= s;
		val[1] /= s;
		val[2] /= s;
	}

	/**
	 * Produces "x, y, z" with each float in Java's default text form, such as "1.0, 2.0, 3.0".
	 */
	public String toString()
	{
		String value = "";
		value = value + val[0];
		value = value + ", ";
		value = value + val[1];
		value = value + ", ";
		value = value + val[2];

		return value;
	}
};
