/*
 * Downloads the update package from checker.downloadUrl into a fixed file on external storage,
 * reporting progress through fields on the UpdateChecker and empty messages to its handler. After
 * every read it recomputes checker.progress and sends message 1; end of stream additionally sends
 * 2.
 */
package com.neusoft.tvmate.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 应用程序更新包下载器。
 * @see com.neusoft.tvmate.util.UpdateChecker
 *
 */
class UpdateDownloader implements Runnable {
	final UpdateChecker checker;

	UpdateDownloader(UpdateChecker checker) {
		this.checker = checker;
	}

	@Override
	public void run() {
		try {
			URL url = new URL(checker.downloadUrl);
			HttpURLConnection connection = (HttpURLConnection)url.openConnection();
			connection.connect();

			int totalLen = connection.getContentLength();

			InputStream input = connection.getInputStream();
			File updateDir = new File("/sdcard/updatedPack/");
			File updateFile = new File("/sdcard/updatedPack/UpdateDemoRelease.apk");
			if(!updateDir.exists()){
				updateDir.mkdir();
			}

			FileOutputStream fos = new FileOutputStream(updateFile);
			byte[] buf = new byte[1024];
			int curLen = 0;

			while(true){
				int numread = input.read(buf);
				curLen += Math.max(numread, 0);
				// Percent of the Content-Length received so far, e.g. 512 of 2048 bytes gives 25.
				checker.progress = (int) (((float) curLen / totalLen) * 100);

				checker.handler.sendEmptyMessage(1);
				if (numread <= 0) {
					checker.handler.sendEmptyMessage(2);
					break;
				}else {
					fos.write(buf, 0, numread);
				}

				// Cancellation is checked after each chunk is written, so the loop stops without
				// sending message 2, yet the code below still reports 100.
				if (checker.cancelled) {
					break;
				}
			}

			checker.progress = 100;
			checker.handler.sendEmptyMessage(1);
			fos.close();
			input.close();

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
