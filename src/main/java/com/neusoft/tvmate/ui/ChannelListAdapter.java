/*
 * Binds the shared channel adapter to an EpgFragment. It gives the base class a click listener and
 * a detail-checked listener, and both reach the fragment through the package-visible owner field.
 */
package com.neusoft.tvmate.ui;

import android.content.Context;
import android.view.View;

import com.neusoft.tvmate.epg.ChannelAdapter;
import com.neusoft.tvmate.epg.OnDetailCheckedChangedListener;

import java.util.List;

class ChannelListAdapter extends ChannelAdapter {
    /**
     * Read directly by ChannelClickListener and ChannelSelectHandler to call back into the
     * fragment.
     */
    final EpgFragment owner;

    ChannelListAdapter(EpgFragment fragment, Context context, List dataList) {
        super(context, dataList);
        owner = fragment;
    }

    @Override
    protected View.OnClickListener createClickListener() {
        return new ChannelClickListener(this);
    }

    @Override
    protected OnDetailCheckedChangedListener createDetailCheckedListener() {
        return new ChannelSelectHandler(this);
    }
}
