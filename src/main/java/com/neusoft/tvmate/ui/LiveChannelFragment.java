/*
 * Builds the live-channel screen. It reads the categories of type "2", loads each category's
 * channel group from the channel table, resolves each channel's icon to a mipmap resource id and
 * shows the groups through a TitleGridAdapter. It also binds the remote-control key image to start
 * the remote, and registers that image with the application as its status image.
 */
package com.neusoft.tvmate.ui;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.neusoft.tvmate.VoteApplication;
import com.neusoft.tvmate.adapter.TitleGridAdapter;
import com.neusoft.tvmate.database.CategoryTable;
import com.neusoft.tvmate.database.ChannelTable;
import com.neusoft.tvmate.model.CategoryItem;
import com.neusoft.tvmate.model.Channel;
import com.neusoft.tvmate.model.ChannelGroup;
import com.neusoft.voteapp.R;

import java.util.ArrayList;
import java.util.List;

public class LiveChannelFragment extends Fragment {
    private ImageView keyImageView;
    private View v;
    private ListView teamList;
    private String voteString = "12300000000/0";
    private Activity mActivity;

    /**
     * Turns the key icon white only once an IP is known; until then the layout's own image stays.
     * It can be called before the view exists, because a null keyImageView is skipped.
     */
    private void updateRemoteControlStatus() {
        if (keyImageView != null && VoteApplication.getInstance().isIpReceived()) {
            keyImageView.setImageResource(R.mipmap.ykq_white);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_page_live, container, false);
        teamList = (ListView) v.findViewById(R.id.team_listView);

        TitleGridAdapter adapter = new TitleGridAdapter(this.getActivity());

        ChannelTable channelTable = new ChannelTable();
        CategoryTable category = new CategoryTable();
        List<ChannelGroup> groups = new ArrayList<ChannelGroup>();
        List<CategoryItem> categoryItem = category.queryByType("2");

        // Groups keep the order of the category list, one group per category.
        for (int i = 0; i < categoryItem.size(); i++) {
            ChannelGroup channelGroup = channelTable.queryByTab(categoryItem
                    .get(i).getName());
            groups.add(channelGroup);
        }

        //赋值channel对应的mipmapId
        Resources res = getResources();
        for (int i = 0; i < groups.size(); i++) {
            List<Channel> items = groups.get(i).getChannels();

            for (int x = 0; x < items.size(); x++) {

                // Channels without an image name keep whatever icon id they already had.
                if (items.get(x).getImage() != null) {
                    // getIdentifier returns 0 when no mipmap of that name exists in this package.
                    // For example, an image name "abc" with no matching mipmap yields 0, and the
                    // channel falls back to the "channelitem" icon.
                    int mipmapId = res.getIdentifier(items.get(x)
                            .getImage(), "mipmap", this
                            .getActivity().getPackageName());

                    if (mipmapId == 0) {
                        mipmapId = res.getIdentifier("channelitem", "mipmap",
                                this.getActivity().getPackageName());
                        items.get(x).setIconResId(mipmapId);
                    } else {
                        items.get(x).setIconResId(mipmapId);
                    }
                }

            }
        }

        // Icon ids are set on the channel objects before the groups reach the adapter, so the
        // first draw already has them.
        adapter.addGroups(groups);
        teamList.setAdapter(adapter);

        keyImageView = (ImageView) v.findViewById(R.id.id_remotekey);
        ApiRequester api = new ApiRequester();
        // Hands the key view to ApiRequester to bind its start click, then registers it with the
        // application as its status image.
        api.bindStartClick(keyImageView, this.getActivity());
        VoteApplication.getInstance().setStatusImage(keyImageView);
        // Runs after registration so the icon reflects an IP that was received before the view was
        // built.
        updateRemoteControlStatus();

        return v;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
