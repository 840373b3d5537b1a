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
	final UpdateChecker task;

	UpdateDownloader(UpdateChecker task) {
		this.task = task;
	}

	@Override
	public void run() {
		try {
			URL url = new URL(task.downloadUrl);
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
				task.progress = (int) (((float) curLen / totalLen) * 100);

				task.handler.sendEmptyMessage(1);
				if (numread <= 0) {
					task.handler.sendEmptyMessage(2);
					break;
				}else {
					fos.write(buf, 0, numread);
				}

				if (task.cancelled) {
					break;
				}
			}

			task.progress = 100;
			task.handler.sendEmptyMessage(1);
			fos.close();
			input.close();

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
