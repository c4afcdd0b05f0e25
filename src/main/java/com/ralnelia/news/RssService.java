/*
 * Runs on the IntentService worker thread for each start request: it opens the URL in the "Link"
 * extra, pulls RssItems out of the XML with parse, and then answers the caller's ResultReceiver.
 * The answer always carries code 0 and a Bundle whose ITEMS entry holds the list, or null when
 * anything threw. The receiver can tell success from failure only by that null, not by the result
 * code.
 */
package com.ralnelia.news;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;

import com.ralnelia.news.utils.Constants;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Downloads the feed at the "Link" extra and sends its items under ITEMS to the RECEIVER; when
 * the download or the parse fails it sends no list.
 */
public class RssService extends IntentService {

    public static final String ITEMS = "items";
    public static final String RECEIVER = "receiver";

    public RssService() {
        super("RssService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Stays null unless parse returns, so a failed fetch sends a null list rather than a
        // partial one.
        ArrayList<RssItem> items = null;
        try {
            InputStream stream = new URL(intent.getStringExtra("Link")).openConnection().getInputStream();
            try {
                items = parse(stream);
            } finally {
                // Closing in finally frees the connection's stream even when parse throws.
                stream.close();
            }
        } catch (Exception e) {
            // Any Exception lands here, including a missing or malformed Link; only the log
            // records it.
            Log.w(Constants.TAG, e);
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable(ITEMS, items);
        ResultReceiver receiver = intent.getParcelableExtra(RECEIVER);
        receiver.send(0, bundle);
    }

    private ArrayList<RssItem> parse(InputStream stream) throws Exception {
        XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
        // A null encoding lets the parser take the encoding from the XML declaration.
        parser.setInput(stream, null);
        ArrayList<RssItem> items = new ArrayList<RssItem>();
        // the texts of the current item's elements, by element name
        Map<String, String> item = new HashMap<String, String>();
        // Holds the last TEXT event since the most recent start tag, so an empty element such as
        // <link/> stores "" instead of a neighbour's text.
        String text = "";
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                text = "";
                if ("item".equals(parser.getName())) {
                    // Clearing at each <item> drops channel-level values and the previous item's
                    // fields, so a field that an item lacks comes out null.
                    item.clear();
                }
            } else if (event == XmlPullParser.TEXT) {
                text = parser.getText();
            } else if (event == XmlPullParser.END_TAG) {
                if ("item".equals(parser.getName())) {
                    // A feed with three <item> elements gives three RssItems, in document order.
                    items.add(new RssItem(item.get("title"), item.get("link"),
                            item.get("description"), item.get("pubDate")));
                } else {
                    // Every other closing tag, channel ones included, records its text under its
                    // own name, and a later element with the same name overwrites an earlier one.
                    item.put(parser.getName(), text);
                }
            }
        }
        return items;
    }
}
