/*
 * Downloads a file from a URL into a folder under the external storage root and reports progress
 * through the messager. download first checks whether path plus filename already exists there. If
 * it does, download sends code 2 and returns 1 without fetching. Otherwise it opens an HTTP stream
 * and passes it to DownloadApkFileUtil for writing. A good write is kept for getDownloadedFile,
 * and a failure returns -1 with a failure message.
 */
package com.zenravex.sdkall.frame.util;

import android.content.Context;
import android.util.Log;

import com.zenravex.sdkall.frame.BaseMainRequest;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ApkDownloader {

	private URL url = null;
	File downloadedFile  = null;
	public ApkDownloader(BaseMainRequest.DownloadFileMessager messager)
	{
		this.messager  =messager;
	}
	public int download(Context context,String urlString,String path,String filename)
	{
		Log.d("joy", "ApkDownloader [34] ");
		int state = 0;
		InputStream inputStream = null;
		DownloadApkFileUtil fileUtil = new DownloadApkFileUtil(messager);
		if(fileUtil.isFileExist(path+filename))
		{
			messager.sendMsg(2,0);
			return 1;
			
		}
		else
		{
			try
			{
				inputStream = getInputStreamFromUrl(context,urlString);
			}
			catch(IOException e)
			{
				e.printStackTrace();
			}
			
			// If the connection fails, inputStream stays null, so the write is skipped and the
			// failure branch below runs.
			File  resultFile  = inputStream == null ? null : fileUtil.writeToSDFromInput(context, path, filename, inputStream);
			if(null==resultFile )
			{
				state =-1;
				messager.sendMsg(-1, "下载失败");
			}
			else
			{
				// Only set on success, so a later failed download leaves the earlier file in
				// place.
				downloadedFile  = resultFile;
			}
		}
		return state ;
		
	}
	BaseMainRequest.DownloadFileMessager messager  ;
	public  InputStream getInputStreamFromUrl(Context context,String urlString)throws IOException
	{
		Log.d("joy", "ApkDownloader [57] ");
		url = new URL(urlString);
		HttpURLConnection urlConn = (HttpURLConnection)url.openConnection();
		InputStream inputStream = urlConn.getInputStream();
		// Code 0 sends the Content-Length before any bytes are read, and this is -1 when the
		// server gives none.
		messager.sendMsg(0,urlConn.getContentLength());
		return inputStream;
	}
	public File getDownloadedFile()
	{
		return downloadedFile;
	}
	

}
