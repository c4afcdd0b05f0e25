package com.ralnelia.news;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.IntentService;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.ralnelia.news.activity.NotificationNewsViewActivity;
import com.ralnelia.news.service.NotificationDownloadService;
import com.ralnelia.news.stub.NewsServer;
import com.ralnelia.news.view.EntryView;
import com.sun.net.httpserver.HttpServer;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.TimeZone;

/**
 * Serves stubs/ on the feed settings' port while a test runs, and opens the app's screens the way
 * Android would, running the services they start.
 */
public class StubNews extends ExternalResource {

    private HttpServer server;

    @Override
    protected void before() throws Exception {
        // the stand-in feed's dates are GMT: show them as they are written
        TimeZone.setDefault(TimeZone.getTimeZone("GMT"));
        server = NewsServer.start(RuntimeEnvironment.getApplication().getString(R.string.rss_url));
    }

    @Override
    protected void after() {
        stopServer();
    }

    public void stopServer() {
        server.stop(0);
    }

    /** The launcher, once the feed service that its fragment starts has answered. */
    public MainActivity openFrontPage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        runStartedService(activity, RssService.class);
        return activity;
    }

    /** The post that a notification's intent opens, once its download service has answered. */
    public EntryView openPost(Intent intent) {
        Activity activity = Robolectric.buildActivity(NotificationNewsViewActivity.class, intent).setup().get();
        runStartedService(activity, NotificationDownloadService.class);
        return (EntryView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Runs the service that the activity started, as Android would, and delivers its answer. */
    public static void runStartedService(Activity activity, Class<? extends IntentService> service) {
        Robolectric.buildIntentService(service, shadowOf(activity).getNextStartedService()).handleIntent();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
