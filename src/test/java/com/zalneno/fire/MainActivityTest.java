/*
 * Checks the launcher screen's tab pager: it holds three fragments in the order index, mall, me,
 * and a tap on the bottom bar moves the pager to the matching page. It also checks that after an
 * activity recreate, the fragment the adapter returns for a selected tab is one that is actually
 * added.
 */
package com.zalneno.fire;

import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.zalneno.fire.ui.IndexFragment;
import com.zalneno.fire.ui.MainActivity;
import com.zalneno.fire.ui.MallFragment;
import com.zalneno.fire.ui.MeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MainActivityTest extends AppTest {

    @Test
    public void startsWithItsThreeTabs() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // The pager's adapter is not there right after setup, so the test waits for it before
        // counting pages.
        waitFor(() -> pager.getAdapter() != null);
        assertEquals(3, pager.getAdapter().getCount());
        assertTrue(((androidx.fragment.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(0) instanceof IndexFragment);
        assertTrue(((androidx.fragment.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(1) instanceof MallFragment);
        assertTrue(((androidx.fragment.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(2) instanceof MeFragment);
        ViewGroup bar = activity.findViewById(R.id.bottom_bar);
        // The bottom bar's children line up with the pager pages, so its third child selects page
        // 2.
        bar.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void afterARecreateTheTabsAreTheShownFragments() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // recreate tears down the activity and rebuilds it from saved state, which is where
        // fragments are restored by the fragment manager.
        MainActivity activity = controller.recreate().get();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // selecting a tab reloads the fragment the list holds for it
        ((ViewGroup) activity.findViewById(R.id.bottom_bar)).getChildAt(2).performClick();
        waitFor(() -> pager.getCurrentItem() == 2);
        // isAdded holds only if the adapter hands back the restored, attached fragment rather than
        // a fresh instance that was never added.
        assertTrue(((androidx.fragment.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(2).isAdded());
    }
}
