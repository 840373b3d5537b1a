package com.neusoft.tvmate.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.neusoft.tvmate.VoteApplication;
import com.neusoft.tvmate.adapter.GuideAdapter;
import com.neusoft.tvmate.database.ProgramTable;
import com.neusoft.tvmate.model.ChannelInfo;
import com.neusoft.tvmate.util.DataManager;
import com.neusoft.tvmate.util.ImageLoader;
import com.neusoft.tvmate.util.ServerUrls;
import com.neusoft.voteapp.R;

import java.util.List;

/**
 * Detail page for one recommended ChannelInfo, selected by the "ItemId" intent extra.
 */
public class GuidPageActivity extends android.support.v4.app.FragmentActivity {

	private ImageButton remoteKeyButton; // 遥控键
	private ListView epgList;
	private LinearLayout imageContainer;
	private ChannelInfo item;
	private ServerUrls urls;

	ProgramTable reminderStore;
	ApiRequester reporter;

	Context context;

	/**
	 * Fill the content of this activity from the recommend info.
	 */
	private void populate() {
		// When no item matched, only the title view is looked up. Otherwise the item's title and
		// description are shown.
		TextView title = (TextView) findViewById(R.id.guid_id_title);
		if (item != null) {
			title.setText(item.getTitle());
			TextView des = (TextView) findViewById(R.id.guid_id_des);
			des.setText(item.getDescription());

			loadChannelImages(); // 加载台标图片
			epgList = (ListView) findViewById(R.id.guid_id_epgList);
			// Sets the list height to 70 dp per program. With null programs the height is left as
			// laid out.
			if (item != null && item.getPrograms() != null)
				fitListHeight(epgList, item.getPrograms().size(), 70);
			GuideAdapter adapter = new GuideAdapter(this, item.getPrograms());
			epgList.setAdapter(adapter);

			epgList.setOnItemClickListener(new GuideItemClickListener(this));
		}

	}

	/**
	 * Load the item's images into the image container.
	 */
	private void loadChannelImages() {
		// Adds one image view per picture, and item must be non-null. Earlier views are never
		// removed, so a second call adds duplicates.
		if (imageContainer != null) {
			for (int i = 0; i < item.getPics().size(); i++) {

				// screen metrics.
				DisplayMetrics dm = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(dm);

				ImageView imageView = new ImageView(this);
				// The placeholder resource is set before the load starts.
				imageView.setImageResource(R.mipmap.channelitem);
				ImageLoader loader = new ImageLoader();
				loader.setCacheEnabled(true);
				loader.prepareDirectory(VoteApplication.getInstance().getCachePath());
				// The URL is the recommended-image base followed by the picture's string form.
				loader.loadImage(urls.getRecProgramImgUrl() + item.getPics().get(i), true, new GuideImageCallback(this, imageView));

				// Full screen width at a 688:458 ratio. For example, 1080 px wide gives 1080 * 458
				// / 688 = 718 px high after integer division.
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dm.widthPixels, dm.widthPixels * 458 / 688);
				lp.setMargins(0, 20, 0, 0);
				imageContainer.addView(imageView, lp);
			}
		}
	}

	/**
	 * 更新遥控器显示图片状态
	 */
	private void updateRemoteKeyImage() {
		// Switches to the white remote icon only once an IP has been received. Nothing here
		// switches it back.
		if (remoteKeyButton != null) {
			if (VoteApplication.getInstance().isIpReceived()) {
				this.remoteKeyButton.setImageResource(R.mipmap.ykq_white); // 遥控键图片
			}
		}
	}

	/**
	 * Sets the list height to the given number of rows of the given item height.
	 */
	public void fitListHeight(ListView listView, int count, int itemHeight) {
		ApiRequester requester = new ApiRequester();
		int totalHeight = 0;
		for (int i = 0; i < count; i++) {
			totalHeight += requester.dpToPx(this, itemHeight);
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight;
		listView.setLayoutParams(params);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guid_page);
		ImageButton closeButton = (ImageButton) findViewById(R.id.id_backbtn);
		imageContainer = (LinearLayout) findViewById(R.id.imagecontainer);

		closeButton.setOnClickListener(new GuidePageCloseListener(this));
		// 遥控按键;
		this.remoteKeyButton = (ImageButton) findViewById(R.id.id_remotekey);
		// The button is bound and registered with VoteApplication before its icon state is
		// applied.
		new ApiRequester().bindStartClick(remoteKeyButton, this);

		VoteApplication.getInstance().setStatusImage(this.remoteKeyButton);
		updateRemoteKeyImage();

		reminderStore = new ProgramTable();
		reporter = new ApiRequester();
		urls = new ServerUrls(false);

		// The launching intent must carry extras containing "ItemId".
		Bundle bd = getIntent().getExtras();
		int itemId = bd.getInt("ItemId");
		// Linear search by id where the first match wins. item stays null if nothing matches.
		List<ChannelInfo> recs = DataManager.getInstance().getRecPrograms();

		for (int i = 0; i < recs.size(); i++) {
			if (recs.get(i).getId() == itemId) {
				item = recs.get(i);
				break;
			}
		}
		// context is set before populate runs.
		context = this;
		populate();
	}

}
