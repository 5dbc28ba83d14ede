/*
 * Drives MainActivity under Robolectric: a spinner picks a translation site, and each chosen
 * site's page goes into a content container. The tests check that a page is added only once, that
 * pages slide according to the direction of the choice, and that the back button and the back key
 * step back through the shown page's history. The helpers find the visible page and read its last
 * slide animation.
 */
package com.obsara.translate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.Spinner;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * JUnit makes a new test instance for each test, so every test starts from a freshly set-up
     * activity.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    private final ViewGroup content = activity.findViewById(R.id.content);

    /**
     * Selection is made without animation, and the looper is then idled so the queued selection
     * callback and page change run before any assertion.
     */
    private void choose(int site) {
        ((Spinner) activity.findViewById(R.id.webSelect)).setSelection(site, false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown page's view: the support library wraps each page's WebView in a frame. */
    private ViewGroup shownPage() {
        // If several children are visible the last one wins; if none is, null is returned.
        ViewGroup shown = null;
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i).getVisibility() == View.VISIBLE) {
                shown = (ViewGroup) content.getChildAt(i);
            }
        }
        return shown;
    }

    private static WebView webView(ViewGroup page) {
        return (WebView) page.getChildAt(0);
    }

    /** How far the page's last animation moves it: right above zero, left below zero. */
    private static float slide(View page) {
        List<Animation> animations = shadowOf(page).getAnimations();
        Animation slide = animations.get(animations.size() - 1);
        return (float) getField(slide, "mToXValue") - (float) getField(slide, "mFromXValue");
    }

    @Test
    public void launchShowsTheBarTheSitesAndTheFirstPage() {
        assertEquals(activity.getResources().getColor(R.color.colorPrimary), activity.getWindow().getStatusBarColor());
        assertTrue(activity.findViewById(R.id.webBack).isShown());
        Spinner spinner = activity.findViewById(R.id.webSelect);
        // The order matters because choose takes indices: 1 is Youdao and 4 is Bing.
        String[] sites = {"Google", "Youdao", "iciba", "Sogou", "Bing", "Tencent", "Baidu"};
        assertEquals(sites.length, spinner.getCount());
        for (int i = 0; i < sites.length; i++) assertEquals(sites[i], spinner.getItemAtPosition(i).toString());
        assertEquals(1, content.getChildCount());
        WebView page = webView(shownPage());
        assertEquals("https://translate.google.cn/m/translate#zh-CN/", shadowOf(page).getLastLoadedUrl());
        assertTrue(page.getSettings().getJavaScriptEnabled() && shadowOf(page).getWebViewClient() != null);
        // The first page appears without any slide.
        assertTrue(shadowOf(shownPage()).getAnimations().isEmpty());
        // After recreation there is still one child, so the restored page is not added a second
        // time.
        MainActivity rotated = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        assertEquals(1, ((ViewGroup) rotated.findViewById(R.id.content)).getChildCount());
    }

    @Test
    public void choosingASiteShowsItsPageOnceAndSlidesByDirection() {
        ViewGroup google = shownPage();
        choose(4);
        ViewGroup bing = shownPage();
        assertEquals(View.GONE, google.getVisibility());
        assertEquals("https://cn.bing.com/translator/", shadowOf(webView(bing)).getLastLoadedUrl());
        // Going from index 0 to 4 moves both the new page and the old one to the left.
        assertTrue("a higher index slides in from the right", slide(bing) < 0);
        assertTrue(slide(google) < 0);

        choose(1);
        assertEquals("http://fanyi.youdao.com/", shadowOf(webView(shownPage())).getLastLoadedUrl());
        assertTrue("a lower index slides in from the left", slide(shownPage()) > 0);
        assertTrue(slide(bing) > 0);

        // Choosing Bing again shows the same view as before, and the container holds the three
        // pages chosen so far, Google, Bing and Youdao, each once.
        choose(4);
        assertSame(bing, shownPage());
        assertEquals(3, content.getChildCount());
    }

    @Test
    public void backButtonGoesBackInThePageOrDoesNothing() {
        WebView page = webView(shownPage());
        // With no history the page cannot go back, so goBack is not called and the activity keeps
        // running.
        activity.findViewById(R.id.webBack).performClick();
        assertEquals(0, shadowOf(page).getGoBackInvocations());
        assertFalse(activity.isFinishing());

        // Two entries give the page an earlier entry to go back to.
        shadowOf(page).pushEntryToHistory("page");
        shadowOf(page).pushEntryToHistory("link");
        activity.findViewById(R.id.webBack).performClick();
        assertEquals(1, shadowOf(page).getGoBackInvocations());
    }

    @Test
    public void backKeyGoesBackInThePageThenCloses() {
        WebView page = webView(shownPage());
        shadowOf(page).pushEntryToHistory("page");
        shadowOf(page).pushEntryToHistory("link");
        activity.onBackPressed();
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        assertFalse(activity.isFinishing());

        // After one step back there is no earlier entry left, so the press falls through and the
        // activity finishes.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
