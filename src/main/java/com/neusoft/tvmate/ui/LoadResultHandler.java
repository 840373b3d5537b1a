/*
 * Applies the result of a day-page load to one channel's program list and ends the load.
 */
package com.neusoft.tvmate.ui;

import com.neusoft.tvmate.epg.model.ChannelSchedule;
import com.neusoft.tvmate.epg.model.ScheduleInfo;
import com.neusoft.tvmate.util.TextCallback;
import com.neusoft.tvmate.util.callback.CompletionListener;

import java.util.List;

/**
 * 根据日期下载节目单后的回调
 *
 */
class LoadResultHandler implements TextCallback {
    final LoadMoreListener loadMoreListener;
    final ScheduleInfo channelProgram;
    final CompletionListener doneCallback;

    LoadResultHandler(LoadMoreListener loadMoreListener, final ScheduleInfo channelProgram, final CompletionListener doneCallback) {
        this.loadMoreListener = loadMoreListener;
        this.channelProgram = channelProgram;
        this.doneCallback = doneCallback;
    }

    @Override
    //更新列表数据
    public void onTextLoaded(String jsonResult) {
        // An empty result leaves the list and page unchanged. Otherwise the channel, which must be
        // a ChannelSchedule, gets its programs rebuilt from DataManager, the current adapter is
        // notified and the page advances.
        if (!jsonResult.isEmpty()) {
            ChannelSchedule channel = (ChannelSchedule) channelProgram;
            List programs = this.loadMoreListener.epgFragment.buildProgramList(channel.getChannelNumber());
            channel.loadPrograms(programs);
            this.loadMoreListener.epgFragment.listAdapter.notifyDataSetChanged();
            this.loadMoreListener.epgFragment.page++;
        }
        // The loading flag is cleared only when a done callback was given. With a null callback it
        // stays set, and LoadMoreListener keeps ignoring requests.
        if (this.doneCallback != null) {
            this.doneCallback.onComplete();
            this.loadMoreListener.epgFragment.loading = false;
        }
    }
}
