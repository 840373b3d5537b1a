/*
 * Finishes the instruction page when its attached view is clicked; nothing else happens.
 */
package com.neusoft.tvmate.ui;

import android.view.View;

class InstructionCloseListener implements View.OnClickListener{
    private final InstructionPage page;


    InstructionCloseListener(InstructionPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.finish();
    }
}
