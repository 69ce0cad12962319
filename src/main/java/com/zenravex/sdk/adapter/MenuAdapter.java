/*
 * Shows a list of Menu entries as cells with an image above a title. Images are cached on disk at
 * FileUtils.getCollectionPictureFile(imgHDUrl). A cell whose file exists is filled from that file;
 * otherwise it shows the default image and starts a DownImageTask. The task fetches the stream on
 * a background thread, then on the UI thread decodes it, puts the bitmap into the cell if the cell
 * still shows that URL, and writes it as PNG so later binds read the file instead.
 */
package com.zenravex.sdk.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenravex.sdk.entity.Menu;
import com.zenravex.sdkall.frame.util.BitmapCache;
import com.zenravex.sdkall.frame.util.DimensionUtil;
import com.zenravex.sdk.util.FileUtils;
import com.zenravex.sdk.util.GetDataImpl;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class MenuAdapter extends BaseAdapter { 
	private Context mContext;
	private List<Menu> menuList;

	public MenuAdapter(Context context, List<Menu> menuList) {
		mContext = context;
		this.menuList = menuList;
	}
	@Override
	public int getCount() {
		return menuList.size();
	}

	@Override
	public Object getItem(int position) {
		return menuList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	 
 

	@Override
	@SuppressLint("NewApi")
	public View getView(int position, View view, ViewGroup parent) {
		// A reused cell is a MenuOption from an earlier call; only the text, tag and image change
		// per bind.
		MenuOption option = ( MenuOption) view;
		if (null == option) {
			option = new MenuOption(mContext);
		}
		// 设置标题
		String title = menuList.get(position).title;
		option.textView.setText(title);
		// 设置图片
		String imageUrl = menuList.get(position).imgHDUrl;
		// The cell keeps its entry's URL: a download that ends after the cell was reused for another
		// entry does not set its icon there.
		option.setTag(imageUrl);
		// 判断存在本地么，
		final File file = FileUtils.getCollectionPictureFile(imageUrl);
		// Nothing records downloads in progress, so each bind of an entry whose file is not yet
		// written starts another task for the same URL.
		if (file.exists()){
			option.imageView.setImageBitmap(BitmapCache.getInstance().getBitmapForSDCard(
					mContext, file.getPath()));
		} else {
			option.imageView.setImageDrawable(BitmapCache.getInstance().getDrawable(mContext,"default_backgroud.png"));
			new DownImageTask(mContext, imageUrl, option).execute();	
		}
 
		return option;
		
	}

	/**
	 * As a non-static inner class, its views are built with the adapter's mContext, not the
	 * context passed to its constructor.
	 */
	public class MenuOption extends LinearLayout {
		public TextView textView;
		public ImageView imageView;

		public MenuOption(Context context) {
			super(context);
			initUI();
		}

		@SuppressLint("NewApi")
		private void initUI() {
			// An inner vertical layout, centred in the cell, holds a 70dp square image with the
			// title 5dp below it.
			LinearLayout linearLayout = new LinearLayout(mContext);
			linearLayout.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.gravity = Gravity.CENTER;
			addView(linearLayout, layoutParams);
			
			imageView = new ImageView(mContext);
			imageView.setImageDrawable(BitmapCache.getInstance().getDrawable(mContext,"default_backgroud.png"));
			LinearLayout.LayoutParams paramsImage = new LinearLayout.LayoutParams(
					DimensionUtil.dip2px(mContext, 70),
					DimensionUtil.dip2px(mContext, 70));
			paramsImage.gravity = Gravity.CENTER;		
			linearLayout.addView(imageView, paramsImage);
			
			textView =new TextView(mContext);
			textView.setTextColor(Color.BLACK);
			LinearLayout.LayoutParams paramsText = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			paramsText.topMargin = DimensionUtil.dip2px(mContext, 5);
			paramsText.gravity = Gravity.CENTER;	
			linearLayout.addView(textView, paramsText);
		
		}
	}
	
	
	@SuppressLint("NewApi")
	public class DownImageTask extends AsyncTask<Void,Void, InputStream> {
		private Context mContext;
		private String imageUrl;
		private MenuOption menuOption;
		public DownImageTask(Context context, String imageUrl,MenuOption menuOption) {
			 this.mContext = context;
			 this.imageUrl = imageUrl;
			 this.menuOption = menuOption;
		}

		@Override
		protected InputStream  doInBackground(Void... params) {
			return GetDataImpl.getInstance(mContext).downMenuImage(imageUrl);
		}
		
		@Override
		protected void onPostExecute(InputStream result) {
			super.onPostExecute(result);
			// Any failure, including a null stream or undecodable bytes, leaves the default image in
			// place; exceptions are printed.
			synchronized (menuOption) {  
				try {
					File imageFile = FileUtils.getCollectionPictureFile(imageUrl);
					// The whole stream is read and decoded on the UI thread before any view is
					// touched.
					byte[] data = readStream(result);
					Bitmap mBitmap = BitmapFactory.decodeByteArray(data, 0,
							data.length);
					if (mBitmap != null && imageUrl.equals(menuOption.getTag())) {
						menuOption.imageView.setImageBitmap(mBitmap);
					}
					saveFile(mBitmap, imageFile);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		/**
		 * Copies the stream in 1 KB chunks until read returns -1 and always closes the input; a
		 * null stream throws here.
		 */
		public byte[] readStream(InputStream inStream) throws Exception {
			ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len = -1;
			try {
				while ((len = inStream.read(buffer)) != -1) {
					outSteam.write(buffer, 0, len);
				}
			} finally {
				inStream.close();
			}
			outSteam.close();
			return outSteam.toByteArray();
		}

		
		public void saveFile(Bitmap bm, File file) throws IOException { 
			   // No bitmap, no file: an empty file would stand for the icon from then on.
			   if (bm == null) {
				   return;
			   }
			   BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file)); 
			   try {
				   // PNG is lossless, so the quality value 80 has no effect; any existing file is
				   // overwritten.
				   bm.compress(Bitmap.CompressFormat.PNG, 80, bos); 
				   bos.flush(); 
			   } finally {
				   bos.close(); 
			   }
			}
	
		
		/**
		 * Reads, decodes and saves in one step, printing any exception instead of passing it on; a
		 * stream that does not decode leaves no file.
		 */
		public void saveFile(InputStream stream, File file) {
			try {
				byte[] data = readStream(stream);
				Bitmap mBitmap = BitmapFactory.decodeByteArray(data, 0,
						data.length);
				saveFile(mBitmap, file);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	
	}
 
 


}
