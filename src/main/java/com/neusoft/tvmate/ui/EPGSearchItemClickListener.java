/*
 * Toggles a search result's reminder on click. It flips the remind flag, swaps the row's icon, and
 * then adds the stored reminder or deletes it.
 */
package com.neusoft.tvmate.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.neusoft.tvmate.model.Program;
import com.neusoft.tvmate.model.RecordItem;
import com.neusoft.voteapp.R;

class EPGSearchItemClickListener implements AdapterView.OnItemClickListener {
	final EPGSearchActivity activity;

	EPGSearchItemClickListener(EPGSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Program searchItem = activity.resultAdapter.getSearchItem(position);
		ApiRequester reporter = new ApiRequester();

		// The icon comes from the row's tag under button_Detail, so the adapter must set that tag
		// on every row.
		ImageView orderBtn = (ImageView) view.getTag(R.id.button_Detail);
		if (searchItem.getRemind() == 1) {
			searchItem.setRemind(0);
			orderBtn.setImageResource(R.mipmap.order_normal);

			// Deletion parses the id as an int, so a non-numeric id throws. Only removal uploads a
			// record, keyed by the program name followed by its id.
			activity.reminderStore.deleteById(Integer.parseInt(searchItem.getId()));
			reporter.uploadRecord(new RecordItem(4001, searchItem.getProgramName() + searchItem.getId()));
		} else {
			searchItem.setRemind(1);
			orderBtn.setImageResource(R.mipmap.order_remind);

			// Adding a reminder stores the whole Program through insert.
			activity.reminderStore.insert(searchItem);
		}
	}
}
