/*
 * Tests the news slider screen, reached the way a user reaches it: each test opens the home
 * screen, taps its news entry and builds the news screen from the intent that tap started. Slides
 * are pushed to the database node the screen reads, before or after opening. The tests check the
 * pager's page count, the message view, link taps with their analytics event, and the slider's
 * timer and listener across stop and restart. The controller is kept so tearDown can stop the last
 * screen.
 */
package br.com.valdaro.simerapp.activity;

import static br.com.valdaro.simerapp.TestSession.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import br.com.valdaro.simerapp.R;
import br.com.valdaro.simerapp.model.ImagesSlider;

import com.google.firebase.database.FirebaseDatabase;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {

    /**
     * Set by openNews; tearDown uses it, so every test must open the screen.
     */
    private ActivityController<NewsActivity> controller;

    @After
    public void tearDown() {
        // Stopping cancels the slider's timer.
        controller.pause().stop();
    }

    /** Opens the news from the home's drawer. */
    private NewsActivity openNews() {
        // Going through the drawer checks that the home screen's entry targets this screen with an
        // intent it accepts.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.nav_news).performClick();
        controller = Robolectric.buildActivity(NewsActivity.class, shadowOf(main).getNextStartedActivity()).setup().visible();
        idle();
        return controller.get();
    }

    /**
     * Each push adds a slide under a new generated key; ordem names the image file and feeds the
     * analytics item name checked below.
     */
    private static void addSlide(String ordem, String link) {
        ImagesSlider slide = new ImagesSlider();
        slide.setOrdem(ordem);
        slide.setDownloadLink("file:///novidades/" + ordem + ".jpg");
        slide.setDescricaoLink(link);
        FirebaseDatabase.getInstance().getReference().child(NewsActivity.IMAGENS_SLIDER_NEWS).push().setValue(slide);
    }

    @Test
    public void showsStoredSlidesAndTapOpensLinkAndLogsIt() {
        addSlide("1", "https://www.simerapp.com.br/novidade-1");
        addSlide("2", "https://www.simerapp.com.br/novidade-2");
        NewsActivity activity = openNews();

        ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_error_msg).getVisibility());

        // Tapping the first page opens its link with ACTION_VIEW and logs a select_content event
        // whose item name joins the section name and the slide's ordem, here 1; the event is read
        // from the last Firebase Analytics log line.
        pager.getChildAt(0).performClick();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.simerapp.com.br/novidade-1", browser.getDataString());
        List<ShadowLog.LogItem> events = ShadowLog.getLogsForTag("FirebaseAnalytics");
        String event = events.get(events.size() - 1).msg;
        assertTrue(event, event.startsWith("select_content") && event.contains("item_name=Novidades: 1"));
    }

    @Test
    public void sliderKeepsOneTimerAndFollowsTheNodeOnlyWhileShown() {
        addSlide("1", "https://www.simerapp.com.br/novidade-1");
        NewsActivity activity = openNews();
        // The first timer is kept so the test can prove it was cancelled when new data rebuilt the
        // slider.
        Timer first = activity.timer;
        addSlide("2", "https://www.simerapp.com.br/novidade-2");
        idle();
        try {
            // A java.util.Timer that has been cancelled throws IllegalStateException on schedule,
            // so reaching the throw below means the old timer is still live.
            first.schedule(new TimerTask() {
                @Override
                public void run() {
                }
            }, 60000);
            throw new AssertionError("the replaced slider's timer still runs");
        } catch (IllegalStateException cancelled) {
            // A cancelled timer takes no more tasks.
        }

        // While stopped, a new slide must leave the same adapter in place; after restart and
        // resume the screen reads the node again and shows all three slides.
        controller.pause().stop();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
        PagerAdapter shown = pager.getAdapter();
        addSlide("3", "https://www.simerapp.com.br/novidade-3");
        idle();
        assertSame(shown, pager.getAdapter());
        controller.restart().resume();
        idle();
        assertEquals(3, pager.getAdapter().getCount());
    }

    @Test
    public void noSlidesShowsTheMessage() {
        // With nothing stored, the message view shows the empty-news text instead of staying
        // hidden.
        NewsActivity activity = openNews();

        TextView message = (TextView) activity.findViewById(R.id.tv_error_msg);
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals(activity.getString(R.string.news_empty), message.getText().toString());
    }

    @Test
    public void offlineShowsNoInternet() {
        Context app = RuntimeEnvironment.getApplication();
        // A null active network makes the screen report no internet in the same message view.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        NewsActivity activity = openNews();

        TextView message = (TextView) activity.findViewById(R.id.tv_error_msg);
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals(activity.getString(R.string.toast_no_internet), message.getText().toString());
    }
}
