/*
 * A 2x2 float matrix stored in val, indexed as val[first][second] by getElement and setElement. It
 * can be built as the identity or from four elements, turned into a rotation, and asked for its
 * determinant.
 */
package com.ZalteBex.iPunch;

public class Mat2 {
	public static final int DIMENSIONS = 2;
	
	public float[][] 	val;
	
	public Mat2 () {
		val = new float[ DIMENSIONS ][ DIMENSIONS ];
		identity ();
	}
	
	public Mat2 ( float _00, float _01, float _10, float _11 ) {
		val = new float[ DIMENSIONS ][ DIMENSIONS ];

		val [ 0 ] [ 0 ] = _00;
		val [ 0 ] [ 1 ] = _01;
		val [ 1 ] [ 0 ] = _10;
		val [ 1 ] [ 1 ] = _11;
	}
	
	public void identity () {
		val [ 0 ] [ 0 ] = 1;
		val [ 0 ] [ 1 ] = 0;
		val [ 1 ] [ 0 ] = 0;
		val [ 1 ] [ 1 ] = 1;
	}
	
	public float _00 () { return getElement(0,0); }
	public float _01 () { return getElement(0,1); }
	public float _10 () { return getElement(1,0); }
	public float _11 () { return getElement(1,1); }
	
	public float getElement ( int x, int y ) {
		// The assert runs only when assertions are enabled, and it checks only the upper bound; a
		// bad index otherwise throws ArrayIndexOutOfBoundsException.
		assert(x < DIMENSIONS && y < DIMENSIONS);
		return val [ x ] [ y ];
	}
	
	public void setElement ( int x, int y, float value ) {
		assert(x < DIMENSIONS && y < DIMENSIONS);
		val [ x ] [ y ] = value;
	}
	
	public void MakeRot ( float radians ) {
		// Negating the angle gives [cos r, -sin r; sin r, cos r]; for r = π/2 that is [0, -1; 1,
		// 0].
		val [ 0 ] [ 0 ] = (float) Math.cos ( -radians );
		val [ 0 ] [ 1 ] = (float) Math.sin ( -radians );
		val [ 1 ] [ 0 ] = -(float) Math.sin ( -radians );
		val [ 1 ] [ 1 ] = (float) Math.cos ( -radians );		
	}
	
	public float Determinant () {
		// For example, the identity gives 1*1 - 0*0 = 1, and any MakeRot result gives cos² + sin²
		// = 1.
		return val [ 0 ] [ 0 ] * val [ 1 ] [ 1 ] - val [ 0 ] [ 1 ] * val [ 1 ] [ 0 ];
	}	
}
