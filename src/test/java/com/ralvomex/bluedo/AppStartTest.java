/*
 * Smoke tests that both home screens start under Robolectric. The tabbed home has four tabs with
 * the first one selected. The drawer home shows its parse and online items and has its action bar
 * titled.
 */
package com.ralvomex.bluedo;

import android.view.Menu;

import com.flyco.tablayout.CommonTabLayout;
import com.google.android.material.navigation.NavigationView;
import com.ralvomex.bluedo.home.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Only the end titles, index 0 and index 3, are checked, along with the starting tab.
     */
    @Test
    public void homeStartsWithFourTabs() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        CommonTabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals(4, tabs.getTabCount());
        assertEquals("首页", tabs.getTitleView(0).getText().toString());
        assertEquals("我的", tabs.getTitleView(3).getText().toString());
        assertEquals(0, tabs.getCurrentTab());
    }

    /**
     * This is the drawer home from the other package, named in full so it does not clash with the
     * imported tabbed MainActivity.
     */
    @Test
    public void drawerAppStartsWithItsMenu() {
        com.orange.zhongzo.view.MainActivity activity =
                Robolectric.buildActivity(com.orange.zhongzo.view.MainActivity.class).setup().get();
        Menu menu = ((NavigationView) activity.findViewById(R.id.menu_view)).getMenu();
        assertTrue(menu.findItem(R.id.menu_parse).isVisible());
        assertTrue(menu.findItem(R.id.menu_online).isVisible());
        assertEquals("首页", activity.getSupportActionBar().getTitle().toString());
    }
}
