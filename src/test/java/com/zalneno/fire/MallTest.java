/*
 * Drives the mall tab under Robolectric using data preset in the stub server. Each zone is a
 * MallChildFragment inside MallFragment, and each category inside a zone is a GoodFragment; both
 * are located through their fragment managers by the "type" argument. The helpers chain child, rv,
 * goods and shown, and each returns null or false while a piece is not there yet, so waitFor can
 * poll them before the views exist. The tests cover browsing and search, the time-deal header and
 * its list screen, its countdown, guest access and opening goods details.
 */
package com.zalneno.fire;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalneno.fire.base.MyApp;
import com.zalneno.fire.ui.MainActivity;
import com.zalneno.fire.ui.MallChildFragment;
import com.zalneno.fire.ui.MallFragment;
import com.zalneno.fire.ui.login.LoginActivity;
import com.zalneno.fire.ui.mall.GoodDetailActivity;
import com.zalneno.fire.ui.mall.GoodFragment;
import com.zalneno.fire.ui.mall.TimeGoodActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class MallTest extends AppTest {

    @Test
    public void browsesZonesCategoriesSearchAndTimeDeals() {
        login("13900070021");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.bottom_bar)).getChildAt(1).performClick();
        // Waits both for the single good of zone "1", category "1" and for the time-deal header
        // that sits above it.
        waitFor(() -> shown(main, "1", "1", 1) && goods(main, "1", "1").hasHeaderLayout());
        BaseQuickAdapter<?, ?> towels = goods(main, "1", "1");
        // The good is read from row 1 because row 0 is taken by the header.
        assertEquals("纯棉毛巾", text(AddressTest.row(rv(main, "1", "1"), 1), R.id.tv1));
        RecyclerView deals = towels.getHeaderLayout().findViewById(R.id.rv_list);
        assertEquals(1, deals.getAdapter().getItemCount());

        // The header's list link starts the time-deal screen, which is then built from that
        // intent.
        towels.getHeaderLayout().findViewById(R.id.to_list).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        TimeGoodActivity time = Robolectric.buildActivity(TimeGoodActivity.class, next).setup().get();
        RecyclerView rv = time.findViewById(R.id.rv_list);
        waitFor(() -> ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() == 1);
        assertEquals("限时特价：¥15.92", text(AddressTest.row(rv, 0), R.id.tv3));

        View zone1 = child(main, "1").requireView();
        TextView search = zone1.findViewById(R.id.et_search);
        search.setText("保鲜");
        zone1.findViewById(R.id.tv_search).performClick();
        // A search for "保鲜" finds nothing in this category, so the list empties and the deals
        // header is removed with it.
        waitFor(() -> towels.getData().isEmpty());
        assertFalse(towels.hasHeaderLayout());
        // Switching to another category tab clears the search box.
        tab(zone1, 1);
        assertEquals("", search.getText().toString());
        waitFor(() -> shown(main, "1", "2", 1));
        // Category "2" has no header, so its good is in row 0.
        assertEquals("保鲜袋", text(AddressTest.row(rv(main, "1", "2"), 0), R.id.tv1));

        // The mall's own tab strip at index 2 selects zone "3".
        tab(find(main.getSupportFragmentManager(), MallFragment.class, null).requireView(), 2);
        waitFor(() -> shown(main, "3", "1", 1));
        AddressTest.row(rv(main, "3", "1"), 0).performClick();
        Intent[] detail = new Intent[1];
        // The one-slot array lets the lambda keep the intent it polled, since the click may start
        // the activity only after the request returns.
        waitFor(() -> (detail[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(GoodDetailActivity.class.getName(), detail[0].getComponent().getClassName());
        assertEquals("4", detail[0].getStringExtra("shopId"));
    }

    @Test
    public void guestSeesGoodsAndOpensThemButTheNoteAsksLogin() {
        MyApp.get().clearLoginData();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> shown(main, "1", "1", 1));
        // The first good sits after any header rows, so its row index equals the header count.
        AddressTest.row(rv(main, "1", "1"), goods(main, "1", "1").getHeaderLayoutCount()).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals("1", detail.getStringExtra("shopId"));
        // A guest tapping the note is sent to the login screen, while opening a good needs no
        // login.
        find(main.getSupportFragmentManager(), MallFragment.class, null).requireView().findViewById(R.id.desc).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void timeDealCountdownCountsFromNowWhenTheHeaderReloads() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> shown(main, "1", "1", 1) && goods(main, "1", "1").hasHeaderLayout());
        Fragment towels = find(child(main, "1").getChildFragmentManager(), GoodFragment.class, "1");
        // countDownTimer is private, so it is read by reflection; the shadow exposes the duration
        // the timer was created with.
        long first = shadowOf((CountDownTimer) ReflectionHelpers.getField(towels, "countDownTimer")).getMillisInFuture();
        Thread.sleep(1000); // the time left is counted in whole seconds of the wall clock
        // searching for nothing reloads the header
        child(main, "1").requireView().findViewById(R.id.tv_search).performClick();
        // The field is read again on every poll, so a timer replaced by the reload is picked up; a
        // shorter duration shows it was counted from the current time and not from the first load.
        waitFor(() -> shadowOf((CountDownTimer) ReflectionHelpers.getField(towels, "countDownTimer")).getMillisInFuture() < first);
    }

    /** Whether the goods list of the zone and category has loaded this many goods. */
    private static boolean shown(MainActivity main, String zone, String category, int count) {
        // Null while the list is not there yet, so waitFor can call this before the views exist.
        BaseQuickAdapter<?, ?> a = goods(main, zone, category);
        return a != null && a.getData().size() == count;
    }

    private static BaseQuickAdapter<?, ?> goods(MainActivity main, String zone, String category) {
        RecyclerView rv = rv(main, zone, category);
        return rv == null ? null : (BaseQuickAdapter<?, ?>) rv.getAdapter();
    }

    private static RecyclerView rv(MainActivity main, String zone, String category) {
        Fragment child = child(main, zone);
        // Each step yields null if the fragment or its view does not exist yet, instead of
        // throwing.
        Fragment goods = child == null ? null : find(child.getChildFragmentManager(), GoodFragment.class, category);
        return goods == null || goods.getView() == null ? null : goods.getView().findViewById(R.id.rv_list1);
    }

    private static Fragment child(MainActivity main, String zone) {
        return find(find(main.getSupportFragmentManager(), MallFragment.class, null).getChildFragmentManager(),
                MallChildFragment.class, zone);
    }

    /**
     * Returns the first fragment of the class whose "type" argument equals type, or any fragment
     * of that class when type is null.
     */
    private static Fragment find(FragmentManager fm, Class<?> c, String type) {
        for (Fragment f : fm.getFragments()) {
            // Because of the short-circuit, requireArguments is called only when a type is given.
            if (c.isInstance(f) && (type == null || type.equals(f.requireArguments().getString("type")))) {
                return f;
            }
        }
        return null;
    }

    /** Taps the tab at index of the fragment's own tab strip. */
    private static void tab(View fragment, int index) {
        ((ViewGroup) ((ViewGroup) fragment.findViewById(R.id.tablayout)).getChildAt(0)).getChildAt(index).performClick();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
