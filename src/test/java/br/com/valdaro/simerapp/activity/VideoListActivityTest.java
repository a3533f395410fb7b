/*
 * Drives the video list screen end to end under Robolectric against a local Vimeo-style HTTP
 * server seeded with two videos. Each test points the app at a server through the "vimeo_base_url"
 * shared preference. It then opens the list by clicking the drawer entry in MainActivity and
 * building VideoListActivity from the intent that click started, and waits until the progress
 * overlay hides. One test checks the rows and that tapping a thumbnail starts the player with the
 * video's link. The other starts against a stopped server, expects the error snackbar, and uses
 * its action to fetch again from the live server.
 */
package br.com.valdaro.simerapp.activity;

import static br.com.valdaro.simerapp.TestSession.idle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import br.com.valdaro.simerapp.R;

import com.vimeo.api.VimeoApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoListActivityTest {

    /**
     * Created anew for each test in setUp and stopped in tearDown, so each test sees only the two
     * videos added here.
     */
    private VimeoApiServer server;

    @Before
    public void setUp() throws Exception {
        server = new VimeoApiServer();
        // Durations are in seconds: 65 seconds shows as "1:5" in the first row, so minutes and
        // seconds are printed without zero padding.
        server.addVideo(video(1001, "Fio a fio", "Técnica passo a passo", 65));
        server.addVideo(video(1002, "Lábios", "Neutralização", 3725));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds one video's JSON by hand: uri "/videos/<id>", name, description, duration and four
     * picture sizes whose links point back at this server. Text is inserted unescaped, so names
     * and descriptions must not contain quotes or backslashes.
     */
    private String video(int id, String name, String description, int duration) {
        StringBuilder sizes = new StringBuilder();
        // Heights follow 16:9 with integer division, e.g. width 295 gives 295*9/16 = 165. Each
        // link is <base>pictures/<id>_<width>.jpg, and a comma goes only before entries after the
        // first.
        for (int width : new int[] {100, 200, 295, 640}) {
            sizes.append(sizes.length() == 0 ? "" : ",").append("{\"width\":").append(width).append(",\"height\":")
                    .append(width * 9 / 16).append(",\"link\":\"").append(server.getBaseUrl()).append("pictures/")
                    .append(id).append('_').append(width).append(".jpg\"}");
        }
        return "{\"uri\":\"/videos/" + id + "\",\"name\":\"" + name + "\",\"description\":\"" + description
                + "\",\"duration\":" + duration + ",\"pictures\":{\"sizes\":[" + sizes + "]}}";
    }

    /**
     * commit writes synchronously, so the URL is stored before the next line opens the activity.
     */
    private static void useApi(String baseUrl) {
        RuntimeEnvironment.getApplication().getSharedPreferences("prefs", Context.MODE_PRIVATE).edit()
                .putString("vimeo_base_url", baseUrl).commit();
    }

    /** Runs the main looper until the HTTP answer has arrived and hidden the progress overlay. */
    private static void awaitAnswer(VideoListActivity activity) throws InterruptedException {
        // At most 500 rounds of 20 ms, about ten seconds. The assertion after the loop fails the
        // test if the overlay never hides.
        for (int i = 0; i < 500 && activity.findViewById(R.id.view_progress).getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(View.GONE, activity.findViewById(R.id.view_progress).getVisibility());
    }

    /**
     * The list is reached as a user would reach it: the drawer click makes MainActivity start an
     * intent, and that same intent builds the VideoListActivity.
     */
    private static VideoListActivity openVideos() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.nav_videos).performClick();
        return Robolectric.buildActivity(VideoListActivity.class, shadowOf(main).getNextStartedActivity()).setup().visible().get();
    }

    @Test
    public void listsServedVideosAndTapPlaysOne() throws Exception {
        useApi(server.getBaseUrl());
        VideoListActivity activity = openVideos();
        awaitAnswer(activity);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());

        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Fio a fio", ((TextView) row.findViewById(R.id.tv_title_header)).getText().toString());
        assertEquals("Técnica passo a passo", ((TextView) row.findViewById(R.id.tv_description)).getText().toString());
        assertEquals("1:5", ((TextView) row.findViewById(R.id.tv_minutes)).getText().toString());

        row.findViewById(R.id.img_thumbs).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        // The player link is built from the id in the video's uri, 1001 here, not from the test
        // server's base URL.
        assertEquals("http://player.vimeo.com/video/1001", play.getStringExtra("player_link"));
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, play).setup().get();
        assertEquals("http://player.vimeo.com/video/1001",
                shadowOf((WebView) player.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void failedFetchOffersRetryThatFetchesAgain() throws Exception {
        // A server that is created and stopped at once gives a base URL on which the request
        // fails.
        VimeoApiServer down = new VimeoApiServer();
        down.stop();
        useApi(down.getBaseUrl());
        VideoListActivity activity = openVideos();
        awaitAnswer(activity);
        TextView message = (TextView) activity.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals(activity.getString(R.string.text), message.getText().toString());

        // Switching the preference before pressing Retry proves the retry reads the base URL again
        // instead of reusing the failed one.
        useApi(server.getBaseUrl());
        activity.findViewById(android.support.design.R.id.snackbar_action).performClick();
        // Progress must show right after the click, before any answer, which shows the retry
        // starts a new request.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_progress).getVisibility());
        awaitAnswer(activity);
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }
}
