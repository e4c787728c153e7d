/*
 * Loads a resource from one or more asset files by copying them, in array order, into one
 * temporary random-access file in the app's files directory, then letting a subclass parse it in
 * load(). Callers set the chunk names with setFileName or setFileNames and then call construct.
 * construct builds the file, calls load with the pointer at 0, and closes and deletes the file
 * even if either step throws. Subclasses read through mRAFFile and can use skipHeader to seek past
 * CONSTANTS.HEADER_SIZE bytes.
 */
package com.ZalteBex.iPunch;

import android.content.res.AssetManager;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

public abstract class npResource
{
	final static int ONE_KILOBYTE = 1024;
	final static int ONE_THOUSAND_KILOBYTES = ONE_KILOBYTE * 1000;
	/**
	 * The name is fixed, so every resource uses the same temp file and construct calls must not
	 * overlap.
	 */
	final static String TEMP_FILE_NAME = "tempRAFFile.tmp";
	
	private String[] mFileChunkNames = null;
	protected boolean mLoaded = false;
	protected RandomAccessFile mRAFFile = null;
	
	//constructor
	public npResource()
	{
		this.reset(); 
	}
	
	private void reset()
	{
		mFileChunkNames = null;
		mLoaded = false;
			
		return; 
	}
	
	public final void setFileName(String fileName)
	{
		mFileChunkNames = new String[] { fileName };
	}
	
	public final void setFileNames(String[] fileChunkNames)
	{
		mFileChunkNames = fileChunkNames;
	}

	protected void construct() throws Exception
	{
		// buildRAF leaves the file pointer at 0 for load(). The file is deleted afterwards, even
		// when either throws, so load() must read everything it needs.
		try
		{
			this.buildRAF();
			this.load();
		}
		finally
		{
			if (mRAFFile != null)
				this.closeAndDeleteRAF();
		}
	}
	
	private void buildRAF() throws Exception
	{
		//try to create the RAF file first
		try
		{
			this.createRAFFile();
		}
		catch (FileNotFoundException e)
		{
			Log.e("npResource.buildRAF()", "Failed to create the RAF file");
			
			throw e;
		}
		
        // npDisplay's context must be set before this runs.
        AssetManager assetManager = npDisplay.instance().getContext().getAssets();
        
        //read each file in, appending it to the end of the RAF 
        for (int i = 0; i < mFileChunkNames.length; ++i)
        {
        	//try to open file
        	InputStream is = assetManager.open(mFileChunkNames[i]);
        	        	    
	        if (populateRAFFile(is) == true)
	        {
	        	//loaded in ok - close file
	        	try
	        	{
	        		is.close();
	        	}
	        	catch (java.io.IOException e)
	        	{
	        		Log.e("npResource.buildRAF()", "Failed to close the data input stream, we're probably leaking");
	        	}
	        }
	        else
	        {
	        	// A chunk that is empty or fails to copy has its stream closed and aborts the
	        	// whole build.
	        	is.close();
        		throw new IOException("Failed to load and populate RAF file");
	        }
        }
        
        // Rewinds so load() starts at the first byte of the first chunk.
        mRAFFile.seek(0);

        System.gc();
        
        return; 
	}
	
	private boolean populateRAFFile(InputStream is) throws Exception
	{
		boolean carryOn = true;
		boolean success = false;
		
		//get size of file 
		int numberOfBytesAvailable = is.available();
		
		// Copies in 1,024,000-byte blocks; a chunk whose available() is 0 returns false.
		if (mRAFFile != null && numberOfBytesAvailable > 0)
		{
	        int progress = 0;
	        byte[] buffer = new byte[ONE_THOUSAND_KILOBYTES];
	             
	        while (carryOn == true)
	        {
	        	int bytesRead = 0;
	        	
		     	try
		     	{	
		     		bytesRead = is.read(buffer, 0, ONE_THOUSAND_KILOBYTES);
	        	}
		     	catch (IOException e)
	        	{
		     		Log.e("npResource.populateRAFFile", "Error: " + e.getMessage());
		     		// A read or write error returns false, leaving whatever was already written in
		     		// the file.
		     		return success;
	        	}
		     	catch (Exception e)
		        {
		     		Log.e("npResource.populateRAFFile", "Error: " + e);		     		
		     		return success;
		        }

		     	if (bytesRead >= 0)
		     	{
		     		try
		     		{
		     			mRAFFile.write(buffer, 0, bytesRead);
		     			progress += bytesRead;
		     		}
		     	    catch (IOException e)
		     	    {
		     	    	return success;
		     	    }
		     	}
	        	
		     	// Only -1 marks the end of the chunk; a shorter read may come before it.
		     	if (bytesRead < 0)
		        {
		     		carryOn = false;
		     		success = true;
		        }
	        }
		}
		
		return success;
	}
	
	private void createRAFFile() throws FileNotFoundException
	{
		File file = new File(npDisplay.instance().getContext().getFilesDir(), TEMP_FILE_NAME);		
    	// Mode rwd writes each update to the file's content synchronously to storage.
    	mRAFFile = new RandomAccessFile(file, "rwd");	
	}
	
	protected void skipHeader()
	{
		try
		{
			// On failure the error is logged and the pointer stays where it was.
			mRAFFile.seek(CONSTANTS.HEADER_SIZE);
		}
		catch (Exception e)
		{
			Log.e("npResource.skipHeader()", "Error occurred reading headerSize");
			e.printStackTrace();

			return;
		}
	}
	
	protected abstract boolean load() throws Exception;
	
	private void closeAndDeleteRAF() throws Exception
	{
		mRAFFile.close();
		mRAFFile = null;		
		// Context.deleteFile removes the same file that createRAFFile opened in getFilesDir.
		npDisplay.instance().getContext().deleteFile(TEMP_FILE_NAME);
	}	
}
