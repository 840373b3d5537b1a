package com.neusoft.tvmate;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's built-in ShadowTabHost (and its ShadowTabSpec) fake addTab()/setIndicator()/
 * setCurrentTab(): indicators are added to the TabHost itself, the TabWidget stays empty and no tab
 * is ever "selected". Registering these empty shadows (robolectric.properties: shadows=...) replaces
 * them, so the real framework TabHost/TabSpec code runs.
 */
@Implements(TabHost.class)
public class RealTabHostShadow extends ShadowViewGroup {

    /** Empty shadow for TabHost.TabSpec: real setIndicator()/setContent(). */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpecShadow {
    }
}
