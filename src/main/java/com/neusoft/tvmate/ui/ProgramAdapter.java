/*
 * Binds the mixed EPG adapter to an EpgFragment and supplies ProgramAlertHandler as its alert
 * callback; the handler reaches the fragment's context through the package-visible owner field.
 */
package com.neusoft.tvmate.ui;

import android.content.Context;

import com.neusoft.tvmate.epg.CheckedChangeCallback;
import com.neusoft.tvmate.epg.MixedEpgAdapter;
import com.neusoft.tvmate.epg.model.ScheduleInfo;

class ProgramAdapter extends MixedEpgAdapter {
    final EpgFragment owner;

    ProgramAdapter(EpgFragment fragment, Context context, ScheduleInfo scheduleInfo) {
        super(context, scheduleInfo);
        owner = fragment;
    }

    @Override
    protected CheckedChangeCallback createAlertListener() {
        return new ProgramAlertHandler(this);
    }

}
