/*
 * Starts loading the next day page of programs when the program list asks for more. A request that
 * comes in while one is still loading is dropped.
 */
package com.neusoft.tvmate.ui;

import com.neusoft.tvmate.epg.model.ScheduleInfo;
import com.neusoft.tvmate.util.ProgramLoader;
import com.neusoft.tvmate.util.callback.CompletionListener;
import com.neusoft.tvmate.util.callback.ResultListener;

/**
 * 上拉刷新数据回调
 *
 */
 class LoadMoreListener implements ResultListener {
    final EpgFragment epgFragment;

    LoadMoreListener(EpgFragment epgfragment) {
        this.epgFragment = epgfragment;
    }

    @Override
    public void onResult(ScheduleInfo channelInfo, CompletionListener doneCallback) {
        if (epgFragment.loading == false) {
            epgFragment.loading = true;
            ProgramLoader programLoader = new ProgramLoader();
            // The handler gets the channel and done callback of this request, so the result is
            // applied to that channel.
            programLoader.loadDay(epgFragment.page, new LoadResultHandler(this, channelInfo, doneCallback));
        }
    }

}
