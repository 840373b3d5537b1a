/*
 * Gives a single 100 ms vibration through the system vibrator service, which requires the VIBRATE
 * permission.
 */
package com.neusoft.tvmate.util;

import android.content.Context;
import android.os.Vibrator;

public class VibrateUtil {



	public static void vibrate(Context context) {
		Vibrator vib = (Vibrator) context
				.getSystemService(Context.VIBRATOR_SERVICE);
		vib.vibrate(100L);//震动100ms
	}
}
