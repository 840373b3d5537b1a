/*
 * Callback that receives a ScheduleInfo together with a CompletionListener passed alongside it.
 */
package com.neusoft.tvmate.util.callback;

import com.neusoft.tvmate.epg.model.ScheduleInfo;

public interface ResultListener {
    public void onResult(ScheduleInfo info, CompletionListener listener);
}
