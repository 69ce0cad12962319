/*
 * Keeps decoded bitmaps in a process-wide LRU cache keyed by URL, with a byte budget scaled to
 * screen density. Reads and writes lock on the cache object, and reads hide bitmaps that have
 * already been recycled. Removal tells registered listeners first, then evicts and recycles the
 * bitmap.
 */
package com.zenravex.sdk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import java.util.concurrent.CopyOnWriteArrayList;

public class MemoryCache {

	private static MemoryCache instance;

	private LruCache<String, Bitmap> mCache;

	private int mMaxSize;

	private CopyOnWriteArrayList<RecyclerListener> mListener = new CopyOnWriteArrayList<RecyclerListener>();

	private static String CLASS_NAME = MemoryCache.class.getSimpleName();

	private MemoryCache(Context ctx) {
		super();

		long maxMemory = Runtime.getRuntime().maxMemory();
		Logger.d(CLASS_NAME, "max memory -> " + maxMemory);

		// Budget is 8 MiB times densityDpi/160, with a factor of at least 1; e.g. 320 dpi gives
		// 8388608 * 2 = 16777216 bytes.
		mMaxSize = 8 * 1024 * 1024;
		float scale = Math.max(ctx.getResources().getDisplayMetrics().densityDpi / 160f, 1f);
		mMaxSize *= scale;
		Logger.d(CLASS_NAME, "缓存大小---" + mMaxSize);

		mCache = new LruCache<String, Bitmap>(mMaxSize) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				// Entry size in bytes, so it is measured in the same unit as mMaxSize.
				return value.getRowBytes() * value.getHeight();
			}
		};
	}

	public synchronized static MemoryCache getInstance(Context ctx) {
		if (instance == null) {
			// The first caller's context fixes the budget; contexts passed later are ignored.
			instance = new MemoryCache(ctx);
		}

		return instance;
	}

	/**
	 * 根据key从LruCache中读取其对应的图片，已回收的图片返回null
	 * 
	 * @param url
	 * @return
	 */
	public Bitmap getBitmapFromCache(String url) {
		if (url == null) {
			return null;
		}

		Bitmap bitmap = null;

		synchronized (mCache) {
			bitmap = mCache.get(url);
			if (bitmap != null && bitmap.isRecycled()) {
				bitmap = null;
			}
		}

		return bitmap;
	}

	/**
	 * 添加图片到LruCache中
	 * 
	 * @param url
	 * @param bitmap
	 */
	public void addBitmaoToCache(String url, Bitmap bitmap) {
		// An existing live entry for the URL is kept, not replaced.
		if (bitmap == null || getBitmapFromCache(url) != null) {
			return;
		}

		synchronized (mCache) {
			mCache.put(url, bitmap);
		}

		Logger.d(CLASS_NAME, "bitmap cache size -> " + mCache.size());
	}

	/**
	 * 监听LruCache中的数据被回收事件
	 * 
	 * @param listener
	 */
	public void registerListener(RecyclerListener listener) {
		mListener.add(listener);
	}

	public void deregisterListener(RecyclerListener listener) {
		mListener.remove(listener);
	}

	/**
	 * 从LruCache中移除并回收该图片
	 * 
	 * @param url
	 */
	public void removeBitmapFromCache(String url) {
		if (url == null) {
			return;
		}

		Bitmap bitmap = getBitmapFromCache(url);
		if (bitmap != null) {
			// Listeners are told before the entry is removed and its bitmap recycled.
			for (RecyclerListener listener : mListener) {
				listener.notifyStartRecycler();
			}
			synchronized (mCache) {
				mCache.remove(url);
				bitmap.recycle();
			}
		}
	}

	public interface RecyclerListener {

		/**
		 * 通知LruCache中的缓存图片要被回收了
		 */
		void notifyStartRecycler();

	}

}
