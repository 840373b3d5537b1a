/*
 * Loads bitmaps asynchronously: loadImage checks a pending-URL set and a shared in-memory
 * BitmapCache, and only on a miss submits an ImageLoadTask to a static three-thread pool. The task
 * removes its URL from the pending set and posts a PostBitmapTask back through this instance's
 * Handler, so callbacks for downloads run on the thread that constructed the loader, while cache
 * hits call back synchronously on the caller's thread.
 */
package com.neusoft.tvmate.util;

import android.graphics.Bitmap;
import android.os.Handler;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 异步加载和缓存图片
 */
public class ImageLoader {
	/**
	 * Shared by every ImageLoader; ensureExecutor replaces it with a new pool once it is shut down
	 * or terminated.
	 */
	private static ExecutorService executor; // 线程池
	static Set<String> pendingUrls = Collections.synchronizedSet(new HashSet<String>()); // 等待下载队列
	private static Map<String, SoftReference<Bitmap>> bitmapCacheMap
			= Collections.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());
	static BitmapCache bitmapCache = new BitmapCache(bitmapCacheMap);

	Handler handler = new Handler();

	/**
	 * 构造器
	 */
	public ImageLoader() {
		ensureExecutor();
	}

	/**
	 * 要求静态成员executor可用（静态成员初始化son）
	 */
	public static void ensureExecutor() {
		if (executor == null || executor.isShutdown() || executor.isTerminated()) {
			executor = Executors.newFixedThreadPool(3);
		}
	}

	/**
	 * 准备缓存目录并创建不存在的目录
	 * @param dir 缓存目录
	 */
	public void prepareDirectory(String dir) {
		File cacheFolder = new File(dir);
		if (!cacheFolder.exists()) {
			// mkdir creates only the last path element, so the parent directory must already
			// exist.
			cacheFolder.mkdir();
		}
		bitmapCache.setCacheDir(dir);
	}

	/**
	 * 异步加载图片。
	 * 若加载完成，调用回调方法，输入参数为图片和URL。
	 * @param imageUrl 图片URL
	 * @param reload 如果需要，是否重新从网络加载图片
	 * @param imageCallback 图片加载完成后的回调
	 */
	public void loadImage(final String imageUrl, final boolean reload,
			final ImageCallback imageCallback) {
		// A URL that is already downloading is dropped silently, so this call's callback is never
		// invoked.
		if (pendingUrls.contains(imageUrl)) {
			return;
		}

		Bitmap bitmap = bitmapCache.getBitmap(imageUrl);
		if (bitmap != null) {
			if(imageCallback != null) {
				imageCallback.onImageLoaded(bitmap, imageUrl);
			}
			return;
		}

		pendingUrls.add(imageUrl);
		// 利用线程池执行图片异步加载任务
		try {
			executor.submit(new ImageLoadTask(this, imageUrl, reload, imageCallback));
		} catch (Exception e) {
			// 由于线程挂掉，ImageLoadTask不会执行，从而imageUrl也不会从pendingUrls中移除
			// 这会导致本URL以后永远无法再加载
			// 本处捕获的异常就是向一个已接近尾声或已结束的线程池继续添加任务所造成的
			e.printStackTrace();
		}
	}

	/**
	 * 控制磁盘缓存是否可用
	 * @param enabled 是否有效
	 */
	public void setCacheEnabled(boolean enabled) {
		bitmapCache.setDiskCacheEnabled(enabled);
	}
}
