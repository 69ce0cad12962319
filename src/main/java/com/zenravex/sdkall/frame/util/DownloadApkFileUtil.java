/*
 * Copies a stream to a file under the external storage root and reports progress. Every path
 * passed to these methods is appended to that root, which is captured once in the constructor.
 * writeToSDFromInput makes the folder and the file, then copies the stream in 4 KB chunks. After
 * each chunk it sends code 1 with the running byte total. At the end it sends code 2 and returns
 * the file. On an I/O error it deletes the partial file and returns null.
 */
package com.zenravex.sdkall.frame.util;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.zenravex.sdkall.frame.BaseMainRequest;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DownloadApkFileUtil {

	BaseMainRequest.DownloadFileMessager messager;
	private String SDPATH ;
	
	public DownloadApkFileUtil(BaseMainRequest.DownloadFileMessager messager)
	{
		this.messager  =messager;
		// The root ends with a slash, so path "dl/" and name "a.apk" resolve to root/dl/a.apk.
		SDPATH = Environment.getExternalStorageDirectory() + "/";
	}
	public   File createSdFile(String fileName)
	{
		File file = new File(SDPATH + fileName);
		try
		{
			file.createNewFile();
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
		
		return file;
		
	}
	
	public   File createSDDir(String dirName)
	{
		File dir  = new File(SDPATH + dirName);
		// mkdir makes only the last segment, and its result is ignored, so a folder that already
		// exists is fine.
		dir.mkdir();
		
		return dir;
		
	}
	
	public  boolean isFileExist(String fileName)
	{
		File file = new File(SDPATH+fileName);
		return file.exists();
	}
	
public File writeToSDFromInput(Context context,String path,String filename,InputStream input)
{
	Log.d("joy", "DownloadApkFileUtil [65] ");
	File file  = null;
	OutputStream outputStream  = null;
	try
	{
		createSDDir(path);
		
		file  = createSdFile(path+filename);
		outputStream = new FileOutputStream(file);
		byte buffer[] = new byte[4* 1024];
		int count = 0;
		int total  = 0;
		while((count = input.read(buffer))!=-1)
		{
			// Example: with full reads, a 10,000-byte body sends 4096, 8192, then 10000.
			total+=count;
			messager.sendMsg(1,total);
			outputStream.write(buffer, 0, count);
		}
		outputStream.flush();
		
		
	}catch(FileNotFoundException e)
	{
		e.printStackTrace();
		// Removing the partial file keeps isFileExist from finding it later and skipping a new
		// download.
		file.delete();
		return null;
	}
	catch(IOException e)
	{
		e.printStackTrace();
		file.delete();
		return null;
	}
	
	finally
	{
		try
		{
			if (outputStream != null)
			{
				outputStream.close();
			}
			input.close();
		}catch(IOException e)
		{
			e.printStackTrace();
		}
	}
	// Completion is sent only after the streams are closed in the finally block.
	messager.sendMsg(2,0);
	return file;
	
	
}
	
}
