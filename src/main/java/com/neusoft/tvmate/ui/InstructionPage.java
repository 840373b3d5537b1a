/*
 * Static instruction screen whose only behaviour is the back button, which is wired to
 * InstructionCloseListener.
 */
package com.neusoft.tvmate.ui;

import android.os.Bundle;
import android.widget.ImageButton;

import com.neusoft.voteapp.R;

public class InstructionPage extends android.support.v4.app.FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_instruction_page);

		ImageButton closeButton = (ImageButton) findViewById(R.id.id_backbtn);
		closeButton.setOnClickListener(new InstructionCloseListener(this));
	}

}
