/*
 * Plain date-time holder. toString formats it as year-MM-dd HH:mm:ss, zero-padding each field
 * below ten and leaving the year unpadded.
 */
package com.neusoft.tvmate.epg.time;

import java.io.Serializable;

public class DateTime implements Serializable {
	public int year = 0,month = 0,day = 0,hour = 0,minute = 0,second = 0;

	@Override
	public String toString() {
		String s0 = month < 10 ? "0" + month : "" + month;
		String s1 = day < 10 ? "0" + day : "" + day;
		String s2 = hour < 10 ? "0" + hour : "" + hour;
		String s3 = minute < 10 ? "0" + minute : "" + minute;
		String s4 = second < 10 ? "0" + second : "" + second;
		return year + "-" + s0 + "-" + s1 + " " + s2 + ":" + s3 + ":" + s4;
	}
}
