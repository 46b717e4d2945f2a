/*
 * Checks the sign-in activity's contract. start() launches it for a result with REQUEST_CODE, and
 * the page loads the given URL into its WebView. When its WebViewClient sees a redirect carrying a
 * code parameter, it claims that load and finishes with RESULT_OK. A bare AppCompatActivity serves
 * as caller, so only the started intent matters.
 */
package me.drarebex.leafnote.view.setting.sync;

import static me.drarebex.leafnote.view.DrawerJobsTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static me.drarebex.leafnote.view.setting.SettingsTest.findType;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Baidu sign-in (job F7): the page opens the sign-in URL; the redirect carrying a code ends it with RESULT_OK for the caller. */
@RunWith(RobolectricTestRunner.class)
public class BaiduAuthActivityTest {

    @Test
    public void codeInTheRedirectEndsTheSignInWithOk() {
        AppCompatActivity caller = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        String signIn = "http://localhost/oauth/authorize?client_id=leafnote";
        BaiduAuthActivity.start(caller, signIn);
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        // The request code must match for the caller's onActivityResult to recognise the sign-in
        // result.
        assertEquals(BaiduAuthActivity.REQUEST_CODE, started.requestCode);

        BaiduAuthActivity page = Robolectric.buildActivity(BaiduAuthActivity.class, started.intent).setup().get();
        idle();
        WebView web = findType(page.getWindow().getDecorView(), WebView.class);
        // The exact URL passed to start() must reach the WebView unchanged.
        assertEquals(signIn, shadowOf(web).getLastLoadedUrl());

        // The sign-in page sends the browser back with the code.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://localhost/callback?code=granted"));
        // Idling the main looper lets finish and the result be processed before they are asserted.
        idle();
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }
}
