/*
 * Tests the list of people the user invited. invitee stores a verification code on the stub server
 * for the phone, then registers through ApiClient's private apiService field, blocking for the
 * answer and requiring result 0. The first test registers two friends with the user's invite code
 * and one with another code, checks that only the user's friend shows, then adds one more and
 * waits for a refresh to list both and end. The second makes reflist fail, expects the failure
 * toast, and checks that a refresh still ends.
 */
package com.zalneno.fire;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.zalneno.fire.api.ApiClient;
import com.zalneno.fire.api.ApiService;
import com.zalneno.fire.data.InviteData;
import com.zalneno.fire.ui.index.InviteeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

import stubserver.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class InviteeTest extends AppTest {

    /** Registers a friend with the invite code, as the invite QR code's page does (app/register). */
    private void invitee(String phone, String code) {
        synchronized (server.db) {
            // The code is stored under the phone joined with "/1"; the code passed to register
            // below must match it.
            server.db.codes.put(phone + "/1", "135790");
        }
        // The field is read by reflection from its private name, so renaming it in ApiClient
        // breaks this helper.
        ApiService api = ReflectionHelpers.getField(ApiClient.get(), "apiService");
        // blockingFirst waits for the response on this thread before the result is compared.
        assertEquals(0, api.authRegister(phone, "pw" + phone, "135790", code).blockingFirst().getResult());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void listsMyInviteesAndTheRefreshFinishes() {
        Db.User me = login("13900030201");
        invitee("13900030202", me.invitecode);
        // "FY1" is not this user's code, so that friend must not appear in the list.
        invitee("13900030203", "FY1");
        InviteeActivity activity = Robolectric.buildActivity(InviteeActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_list);
        List<InviteData.Item> shown = ((BaseQuickAdapter<InviteData.Item, ?>) list.getAdapter()).getData();
        waitFor(() -> !shown.isEmpty());
        assertEquals(1, shown.size());
        assertEquals("13900030202", shown.get(0).getPhone());

        // A friend registered after the first load shows only once the list is refreshed.
        invitee("13900030204", me.invitecode);
        SmartRefreshLayout refresh = activity.findViewById(R.id.refresh_layout);
        refresh.autoRefresh();
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Both conditions must hold, so the refresh has ended and not only delivered its data.
            return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 2 && refresh.getState() == RefreshState.None;
        });
    }

    @Test
    public void aFailedLoadShowsItsNoteAndAFailedRefreshStillFinishes() {
        login("13900030205");
        // Sets reflist to fail for the first load; it is set to fail again before the refresh,
        // which must still end in the None state.
        failCmd("reflist", 1);
        InviteeActivity activity = Robolectric.buildActivity(InviteeActivity.class).setup().get();
        waitFor(() -> "失败".equals(toast()));

        failCmd("reflist", 0);
        SmartRefreshLayout refresh = activity.findViewById(R.id.refresh_layout);
        assertTrue(refresh.autoRefresh());
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return refresh.getState() == RefreshState.None;
        });
    }
}
