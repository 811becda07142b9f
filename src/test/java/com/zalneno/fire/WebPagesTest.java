/*
 * Checks two web screens under Robolectric. Tapping the login screen's protocol link starts a
 * BaseWebActivity whose title and loaded URL are asserted. ProtocolActivity, built on its own,
 * must load the bundled protocol.html asset, which has to exist and be non-empty, and must finish
 * when its close button is tapped.
 */
package com.zalneno.fire;

import android.webkit.WebView;
import android.widget.TextView;

import com.zalneno.fire.base.BaseWebActivity;
import com.zalneno.fire.ui.login.LoginActivity;
import com.zalneno.fire.ui.login.ProtocolActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.InputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebPagesTest extends AppTest {

    @Test
    public void privacyLinkOpensWebPageAndProtocolShowsBundledPage() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.protocol).performClick();
        // The intent recorded by the click on the login activity's shadow is replayed into a new
        // BaseWebActivity, so the page shows what that intent carries.
        BaseWebActivity web = Robolectric.buildActivity(BaseWebActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        assertEquals("隐私协议", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("https://app.example/home/secret1.html", shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());

        ProtocolActivity protocol = Robolectric.buildActivity(ProtocolActivity.class).setup().get();
        assertEquals("file:///android_asset/protocol.html", shadowOf((WebView) protocol.findViewById(R.id.web_view)).getLastLoadedUrl());
        try (InputStream page = protocol.getAssets().open("protocol.html")) {
            // read() gives -1 only at end of stream, so any first byte proves the asset is
            // non-empty; open throws if the asset is absent.
            assertTrue(page.read() != -1);
        }
        protocol.findViewById(R.id.iv_close).performClick();
        assertTrue(protocol.isFinishing());
    }
}
