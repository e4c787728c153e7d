// Stand-in for the phone's GPU: an OpenGL ES 1.0 handle that draws nothing. Every call is taken
// and returns nothing, zero or false, so glGetError always reports GL_NO_ERROR.
package com.ZalteBex.device;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

public final class NoGL
{
	public static GL10 create()
	{
		return (GL10)Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class }, (proxy, method, args) ->
		{
			Class<?> type = method.getReturnType();
			if (type == boolean.class)
			{
				return false;
			}
			return type == int.class ? (Object)0 : null;
		});
	}
}
