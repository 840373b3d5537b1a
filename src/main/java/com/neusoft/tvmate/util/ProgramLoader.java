/*
 * Loads one day's program text: loadDay submits a DayProgramTask to a static three-thread pool,
 * which reads the date's cache file, falls back to the network through fetchProgramText, and posts
 * the text back through this instance's Handler. Non-empty text, whether cached or fetched, is
 * parsed and added to DataManager, and fetched text is written to the cache file.
 */
package com.neusoft.tvmate.util;

import android.content.Context;
import android.os.Handler;

import com.neusoft.tvmate.VoteApplication;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.util.EncodingUtils;

/**
 * 每天节目数据的缓存和加载器
 *
 */
public class ProgramLoader {
	private static ExecutorService executor; // 线程池

	Handler handler = new Handler();

	/**
	 * 构造器
	 */
	public ProgramLoader() {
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
	 * 按日期加载节目数据。
	 * @param dayOffset 相对今天的天数偏移
	 * @param callback 加载完成或超时后的回调
	 */
	public void loadDay(int dayOffset, TextCallback callback) {
		try {
			executor.submit(new DayProgramTask(this, dayOffset, callback));
		} catch (Exception e) {
			// 由于线程挂掉，DayProgramTask不会执行
			// 本处捕获的异常就是向一个已接近尾声或已结束的线程池继续添加任务所造成的
			e.printStackTrace();
		}
	}

	/**
	 * 读取缓存，会捕获异常
	 * @param fileName 缓存文件名
	 * @return 缓存文本内容，或异常发生时的空字符串
	 */
	final String readCache(String fileName) {
		String text = "";
		try {
			FileInputStream inputStream = VoteApplication.getInstance().getBaseContext().openFileInput(fileName);
			// available() sizes the buffer to the whole file and a single read fills it; on any
			// failure the method returns the empty string.
			int length = inputStream.available();
			byte[] buffer = new byte[length];
			inputStream.read(buffer);
			text = EncodingUtils.getString(buffer, "UTF-8");
			inputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return text;
	}

	/**
	 * 遍历至多三次，使用已有的缓存数据或重新从网络加载数据。
	 * @param cacheText 已有的缓存数据。
	 * @param date 日期
	 * @return 更新后的缓存数据
	 */
	String fetchProgramText(String cacheText, String date) {
		ServerUrls serverUrls = new ServerUrls(false);
		String text = cacheText;
		int count = 3;
		// Non-empty cached text skips the network entirely; empty or null text triggers up to
		// three requests, so failures on tries one and two followed by success on try three still
		// reach the parse below.
		while (text == null || text.isEmpty()) {
			try {
				text = HttpHelper.get(serverUrls.getProgramUrl() + "?date=" + date, null, "GBK");
				writeCache(date + ".txt", text);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// After the third empty attempt count reaches 0 and the method returns the empty
			// string without touching DataManager.
			if (--count <= 0 && (text == null || text.isEmpty())) {
				text = "";
				return text;
			}
		}

		DataManager.getInstance().addPrograms(JsonParser.parsePrograms(text, date));

		return text;
	}

	/**
	 * 保存缓存，会捕获异常
	 * @param fileName 缓存文件名
	 * @param text 缓存文本内容
	 */
	private void writeCache(String fileName, String text) {
		try {
			FileOutputStream fileOutputStream = VoteApplication.getInstance().getBaseContext().openFileOutput(
					fileName, Context.MODE_PRIVATE);
			fileOutputStream.write(text.getBytes());
			fileOutputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
