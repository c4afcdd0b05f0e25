/*
 * Downloads the RSS feed named by the intent's "Link" extra, extracts the newest item's title,
 * link, content and publication date, and returns them through the ResultReceiver in the
 * "notificationreceiver" extra. onHandleIntent opens the stream via getInputStream and hands it to
 * parseXMLAndStoreIt, which overwrites the string fields; it then copies four fields into a
 * bundle. Result code 1 signals that some step threw, and 0 that none did.
 */
package com.ralnelia.news.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class NotificationDownloadService extends IntentService {

    private XmlPullParserFactory xmlFactoryObject;
    /**
     * Parsed values land in these fields and are sent as they stand, so if parsing stops early a
     * field may still hold its initial tag-name string.
     */
    private String TITLE = "title";
    private String LINK = "link";
    private String DESCRIPTION = "description";
    private String CONTENTENCODED = "content:encoded";
    private String PUBDATE = "pubDate";
    public  static  String ITEMS = "items";
    public static String NOTIFICATIONRECEIVER ="notificationreceiver";

    public NotificationDownloadService() {
        super("NotificationDownloadService");
        System.out.println("Notification Check inside constructor");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        int resultCode = 0;
        try {
            String rssURL = intent.getStringExtra("Link");

            System.out.println("Notification Check "+rssURL);
            InputStream stream = getInputStream(rssURL);

            xmlFactoryObject = XmlPullParserFactory.newInstance();
            XmlPullParser myparser = xmlFactoryObject.newPullParser();
            myparser.setFeature(
                    XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);

            myparser.setInput(stream, null);
            parseXMLAndStoreIt(myparser);
        } catch (Exception e) {
            Log.w(e.getMessage(), e);
            resultCode = 1;
        }
        Bundle bundle = new Bundle();
        bundle.putString("Title",TITLE);
        bundle.putString("Link",LINK);
        // The "Description" key carries CONTENTENCODED, the full content:encoded body, not
        // DESCRIPTION.
        bundle.putString("Description",CONTENTENCODED);
        bundle.putString("PubDate",PUBDATE);
        ResultReceiver receiver = intent.getParcelableExtra(NOTIFICATIONRECEIVER);
        // The caller must supply the receiver extra; the bundle is sent whether parsing succeeded
        // or not.
        receiver.send(resultCode,bundle);
    }
    /**
     * Returns null when the URL is malformed or the connection cannot be opened, since
     * MalformedURLException is an IOException.
     */
    public InputStream getInputStream(String link) {
        InputStream stream = null;
        try {
            URL url = new URL(link);
            stream = url.openConnection().getInputStream();
        } catch (IOException e) {}
        return stream;
    }

    /**
     * Remembers the latest TEXT event and stores it when a matching end tag closes; the first item
     * end tag stops parsing. Earlier elements, such as the channel title, are stored too and then
     * overwritten by the item's own. Example: <item><title>A</title></item> stores "A" in TITLE,
     * then returns. Parse errors are rethrown unchecked.
     */
    public void parseXMLAndStoreIt(XmlPullParser myParser) {
        int event;
        String text = null;
        try {
            event = myParser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                String name = myParser.getName();
                switch (event) {
                    case XmlPullParser.START_TAG:
                        break;
                    case XmlPullParser.TEXT:
                        text = myParser.getText();
                        break;
                    case XmlPullParser.END_TAG:
                        // the first item is the newest
                        if(name.equals("item")){
                            return;
                        }
                        else if(name.equals("title")){
                            TITLE = text;

                        }
                        else if(name.equals("link")){
                            LINK = text;
                        }
                        else if(name.equals("description")){
                            DESCRIPTION = text;
                        }
                        else if(name.contains("content")){
                            CONTENTENCODED = text;
                        }
                        else if(name.equals("pubDate")){
                            PUBDATE = text;
                        }
                        break;
                }
                event = myParser.next();
            }
        }
        catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

}
