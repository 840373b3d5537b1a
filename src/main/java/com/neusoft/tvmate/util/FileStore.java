/*
 * Reads and writes whole text files in the app's private storage through Context.openFileInput and
 * openFileOutput; DataManager keeps the recommendation JSON this way between runs.
 */
package com.neusoft.tvmate.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileStore {

	/**
	 * Returns null when the file is missing or a read fails; bytes are decoded with the platform
	 * default charset.
	 */
	public String readFile(Context context, String fileName){
		 String resultString = null;
		 FileInputStream ins;
	        try {
	        	ins = context.openFileInput(fileName);
	        	ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
	            int buffer;
	            byte[] bytes = new byte[1024];
	            while ((buffer = ins.read(bytes)) != -1) {
	                outputStream.write(bytes, 0, buffer);
	            }
	            outputStream.close();
	            ins.close();
	            resultString = outputStream.toString();
				return resultString;
				
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			} catch (IOException e2) {
				
			}
		return resultString;
	}
		
		
	/**
	 * MODE_PRIVATE replaces any earlier content; getBytes encodes with the default charset,
	 * matching readFile. Failures are caught and not reported.
	 */
	public void writeFile(Context context,String content, String fileName){
		try {
			FileOutputStream fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
			fos.write(content.getBytes()); 
			fos.close();
			
		} catch (FileNotFoundException e) {
			
		} catch (IOException e1) {
			
		}
		
	}
}
