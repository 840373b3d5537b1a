/*
 * Closes the guide page activity when the attached view is clicked, with no other effect.
 */
package com.neusoft.tvmate.ui;

import android.view.View;

class GuidePageCloseListener implements View.OnClickListener {
    private final GuidPageActivity activity;

    GuidePageCloseListener(GuidPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
