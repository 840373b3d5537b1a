/*
 * Personal-center screen listing reminders through ScheduleAdapter. Item clicks go to
 * ScheduleItemClickListener, which toggles reminders through reminderStore and the adapter's
 * items. The settings icon goes to SettingClickListener, which starts the settings screen from the
 * activity saved here. The remote-key icon is wired as on the guide screen.
 */
package com.neusoft.tvmate.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.neusoft.tvmate.VoteApplication;
import com.neusoft.tvmate.adapter.ScheduleAdapter;
import com.neusoft.tvmate.database.ProgramTable;
import com.neusoft.voteapp.R;

/**
 * Description：个人中心
 */
public class MySelfFragment extends Fragment {
    private TextView emptyText;
    private ListView scheduleList;
    /**
     * Read by ScheduleItemClickListener to get the clicked program.
     */
    ScheduleAdapter scheduleAdapter;
    /**
     * Reminder table that ScheduleItemClickListener inserts into and deletes from.
     */
    ProgramTable reminderStore;
    private ImageView remoteKeyView;
    private ImageView settingView;
    /**
     * Host activity saved in onCreateView for SettingClickListener.
     */
    Activity activity;

    private void updateRemoteKeyIcon() {
        if (remoteKeyView != null && VoteApplication.getInstance().isIpReceived()) {
            remoteKeyView.setImageResource(R.mipmap.ykq_white);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_self, container, false);
        emptyText =(TextView) view.findViewById(R.id.emptytext);
        scheduleList=(ListView)view.findViewById(R.id.id_schedulelist);
        reminderStore =new ProgramTable();
        scheduleAdapter=new ScheduleAdapter(getActivity());
        // The empty message is chosen once, from the adapter count at creation. Nothing here
        // changes it later when reminders are toggled.
        if(scheduleAdapter.getCount()==0){
            emptyText.setVisibility(View.VISIBLE);
        }else{
            emptyText.setVisibility(View.GONE);
        }
        //预约
        activity=this.getActivity();
        scheduleList.setAdapter(scheduleAdapter);
        scheduleList.setOnItemClickListener(new ScheduleItemClickListener(this));

        remoteKeyView = (ImageView) view.findViewById(R.id.id_remotekey);
        ApiRequester apiRequester = new ApiRequester();
        apiRequester.bindStartClick(remoteKeyView, this.getActivity());
        VoteApplication.getInstance().setStatusImage(this.remoteKeyView);
        updateRemoteKeyIcon();
        settingView = (ImageView) view.findViewById(R.id.id_setting);
        settingView.setOnClickListener(new SettingClickListener(this));
        return view;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);
    }
    @Override
    public void onResume() {
        super.onResume();
    }

}
