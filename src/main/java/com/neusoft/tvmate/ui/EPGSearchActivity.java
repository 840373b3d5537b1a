/*
 * Program search screen. onCreate binds the result list, text field and buttons to listener
 * classes that each hold this activity. searchPrograms runs SearchRequestRunnable on a new thread,
 * and the handler is built with this activity. The package-private fields are shared with those
 * classes; for example, EPGSearchItemClickListener reads resultAdapter and reminderStore.
 */
package com.neusoft.tvmate.ui;

import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.neusoft.tvmate.adapter.SearchAdapter;
import com.neusoft.tvmate.database.ProgramTable;
import com.neusoft.tvmate.util.ServerUrls;
import com.neusoft.voteapp.R;

import java.util.List;

public class EPGSearchActivity extends android.support.v4.app.FragmentActivity {
	SearchAdapter resultAdapter;
	List results;
	EditText searchEdit;
	ProgressBar progressBar;
	Button searchButton;
	String query = "";
	ImageView wifiIcon;
	TextView infoText;

	ProgramTable reminderStore;

	ServerUrls helper;

	boolean searching = true;

	private ListView resultList;

	Handler handler = new SearchHandler(this);

	/**
	 * Each call starts its own thread, and overlapping searches are neither cancelled nor ordered.
	 */
	void searchPrograms(String keyword) {
		new Thread(new SearchRequestRunnable(this, keyword)).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_epgsearch);

		wifiIcon = (ImageView) findViewById(R.id.wifi);
		infoText = (TextView) findViewById(R.id.textinfo);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		reminderStore = new ProgramTable();

		resultList = (ListView) findViewById(R.id.id_searchResultList);
		searchEdit = (EditText) findViewById(R.id.editText);

		// The adapter must exist before setAdapter and before any item click, because the click
		// listener reads it through this activity.
		resultAdapter = new SearchAdapter(this);
		helper = new ServerUrls(false);

		resultList.setAdapter(resultAdapter);

		resultList.setOnItemClickListener(new EPGSearchItemClickListener(this));
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));

		searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));

		ImageButton closeButton = (ImageButton) findViewById(R.id.id_backbtn);
		closeButton.setOnClickListener(new SearchCloseListener(this));

		searchButton = (Button) findViewById(R.id.id_search_button);
		searchButton.setOnClickListener(new SearchSubmitListener(this));

	}

}
