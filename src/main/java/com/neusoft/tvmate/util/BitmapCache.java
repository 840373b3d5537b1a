/*
 * Two-level bitmap cache keyed by url: a caller-supplied map of soft references in memory,
 * optionally backed by PNG files named by the MD5 hex of the url. getBitmap looks in memory first,
 * then on disk, and copies a disk hit back into memory. downloadBitmap fetches over HTTP and, when
 * fromNetwork is true, fills both levels. File paths are cacheDir + "/" + key, so disk use depends
 * on setCacheDir having been called.
 */
package com.neusoft.tvmate.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

public class BitmapCache {
	/**
	 * Values are SoftReference objects holding a Bitmap, so an entry can stay in the map after its
	 * bitmap has been collected; getBitmap treats that as a miss.
	 */
	private Map memoryCache;
	private String	cacheDir;
	private boolean	diskCacheEnabled	=	false;

	public BitmapCache(Map memoryCache) {
		this.memoryCache = memoryCache;
	}

	/**
	 * Returns null when no key can be made, the file is missing or cannot be read, or decoding
	 * gives nothing.
	 */
	private Bitmap loadFromDisk(String urlString) {
		String key = hashKey(urlString);
		Bitmap bitmap = null;
		if(key != null) {
			String fileName = cacheDir + "/" + key;
			try {
				FileInputStream input = new FileInputStream(fileName);
				bitmap = BitmapFactory.decodeStream(input);
				input.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}

	/**
	 * Returns the 32-character lowercase hex of the url's MD5 digest taken over its UTF-8 bytes,
	 * or null if the digest or the encoding is unavailable.
	 */
	private static String hashKey(String key) {
		String cacheKey = null;
		try {
			final MessageDigest mDigest = MessageDigest.getInstance("MD5");
			mDigest.reset();
			mDigest.update(key.getBytes("UTF-8"));
			byte[] md5 = mDigest.digest();
			StringBuffer sb	=	new	StringBuffer();
			for(int i = 0; i < md5.length; i++){
				// Masking with 0xff turns a negative byte into 0–255, and a single digit gets a
				// leading zero, so byte 0x0a becomes "0a" rather than "a".
				String string = Integer.toHexString(0xff & md5[i]);
				if(string.length()	==	1){
					sb.append("0").append(Integer.toHexString(0xFF & md5[i]));
				}
				else
					sb.append(Integer.toHexString(0xFF & md5[i]));
			}
			cacheKey = sb.toString();
		} catch (NoSuchAlgorithmException e) {
			System.out.println("NoSuchAlgorithmException caught!");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return cacheKey;

	}
	/**
	 * Returns null on any IOException. With fromNetwork false, the decoded bitmap is returned
	 * without being cached.
	 */
	public Bitmap downloadBitmap(String urlString, boolean fromNetwork) {
		Bitmap bitmap;
		try {
			URL url = new URL(urlString);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// Only a connect timeout of 1500 ms is set; no read timeout is set here.
			conn.setConnectTimeout(1500);
			InputStream is = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(is);
			if(fromNetwork) {
				// A failed decode still stores a reference to null, which getBitmap then treats as
				// a miss.
				memoryCache.put(urlString, new SoftReference(bitmap));

				if(diskCacheEnabled && bitmap != null) {
					String fileName = hashKey(urlString);
					String fn = cacheDir + "/" + fileName;
					FileOutputStream fos = new FileOutputStream(fn);
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
					fos.close();
				}
			}
			is.close();
			conn.disconnect();
		} catch (IOException e) {
			bitmap = null;
			e.printStackTrace();
		}
		return bitmap;
	}

	public void setCacheDir(String path) {
		this.cacheDir	= path;
	}

	public void setDiskCacheEnabled(boolean enabled) {
		this.diskCacheEnabled	= enabled;
	}

	/**
	 * containsKey is checked before taking the lock, so a url that was never cached skips the lock
	 * and goes straight to the disk step.
	 */
	public Bitmap getBitmap(String urlString) {
		Bitmap image = null;
		if(memoryCache.containsKey(urlString)) {
			synchronized(memoryCache) {
				SoftReference softref	= (SoftReference) memoryCache.get(urlString);
				if(softref != null) {
					image = (Bitmap) softref.get();
					if(image != null) {
						return	image;
					}
				}
			}
		}
		// 从磁盘加载一次(如果可以用的话)
		if(diskCacheEnabled) {
			image = loadFromDisk(urlString);
			if(image != null) {
				// A disk hit is put back into memory, so the next lookup for this url avoids the
				// file read.
				memoryCache.put(urlString, new SoftReference(image));
			}
		}

		return image;
	}
}
