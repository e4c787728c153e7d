/*
 * Base for objects that reset and read themselves from an open RandomAccessFile.
 */
package com.ZalteBex.iPunch;

import java.io.IOException;
import java.io.RandomAccessFile;

public abstract class npResourceObject
{
	protected void reset()
	{
		return;
	}
	
	protected abstract boolean load(RandomAccessFile raf) throws IOException;
}
