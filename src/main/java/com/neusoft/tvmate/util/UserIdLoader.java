/*
 * Posts the device's Android id to the add-user address on a background thread and stores the
 * returned userid in preferences. Any failure, including a reply without userid, is only logged,
 * so the preference stays unchanged.
 */
package com.neusoft.tvmate.util;

import android.util.Log;

import com.neusoft.tvmate.VoteApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class UserIdLoader implements Runnable {
    final DataManager manager;

    UserIdLoader(DataManager dataManager) {
        this.manager = dataManager;
    }

    @Override
    public void run() {

        Map params = new HashMap();
        params.put("devicetoken", VoteApplication.getInstance().getAndroidId());

        try {
        	String userIdJson = HttpHelper.post(manager.urls.getAddUserUrl(), params, "UTF-8");
            JSONObject jo = new JSONObject(userIdJson);
            String userId = jo.getString("userid");
            VoteApplication.getInstance().getPreferences().putString("UserId",userId);
        } catch (Exception e) {
            Log.i("Exception", e.toString());
        }

    }
}
