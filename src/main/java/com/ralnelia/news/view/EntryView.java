/*
 * Displays one article in a WebView. setHtml strips or unblocks images per the display_images
 * preference, then loads a page that generateHtmlContent builds from themed inline CSS, a title, a
 * formatted date and the body. init, run by every constructor, sets the font zoom, registers a
 * JavaScript bridge whose click methods forward to the EntryViewManager given by setListener, and
 * sends every clicked URL to an outside activity. onTouchEvent turns two-finger moves into 2-point
 * text-zoom steps, tracks a separate scale and derived size, and consumes all touch events.
 * setListener must run before page script calls the bridge.
 */
package com.ralnelia.news.view;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.ralnelia.news.utils.Constants;
import com.ralnelia.news.utils.FileUtils;
import com.ralnelia.news.utils.PrefUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class EntryView extends WebView {

    // const
    private static final String SUBTITLE_COLOR = PrefUtils
            .getBoolean("lighttheme", true) ? "#666666" : "#8c8c8c";
    /**
     * Like SUBTITLE_COLOR, these theme colours are read from lighttheme once, when the class
     * initialises, so a later preference change takes effect only in a new process.
     */
    private static final String SUBTITLE_BORDER_COLOR = PrefUtils
            .getBoolean("lighttheme", true) ? "solid #ddd" : "solid #303030";

    private static final String QUOTE_BACKGROUND_COLOR = PrefUtils.getBoolean(
            "lighttheme", true) ? "#e6e6e6" : "#383b3f";
    private static final String QUOTE_LEFT_COLOR = PrefUtils.getBoolean(
            "lighttheme", true) ? "#a6a6a6" : "#686b6f"; // grey
    private static final String BUTTON_COLOR = PrefUtils.getBoolean(
            "lighttheme", true) ? "#52A7DF" : "#1A5A81";

    private static final String SUBTITLE_START = "<p class='subtitle'>";
    private static final String SUBTITLE_END = "</p>";
    private static final String TITLE_START = "<h1>";
    private static final String TITLE_MIDDLE = "'>";
    private static final String TITLE_END = "</h1>";

    private static final String BUTTON_SECTION_START = "<div class='button-section'>";
    private static final String BUTTON_SECTION_END = "</div>";
    private static final String BUTTON_START = "<p><input type='button' value='";
    private static final String TEXT_HTML = "text/html";
    /**
     * Wraps all page content in a padded div with a fixed grey border; BODY_END closes both.
     */
    private static final String BODY_START = "<body><div style='border:0.5em solid #dadad7;padding:25px;'>";
    private static final String BODY_END = "</div></body>";

    /**
     * Case-insensitive; matches an opening or closing img tag, allowing a space after the bracket
     * or slash, then lazily any characters, newlines included, up to the first '>'. Example: <IMG
     * src='a.png'> and </img> are both removed.
     */
    private static final String HTML_IMG_REGEX = "(?i)<[/]?[ ]?img(.|\n)*?>";

    /**
     * This class calls only the three click methods, through the JavaScript bridge; the video
     * callbacks and getVideoLayout are not called here.
     */
    public interface EntryViewManager {
        void onStartVideoFullScreen();

        void onEndVideoFullScreen();

        void onClickOriginalText();

        void onClickFullText();

        void onClickEnclosure();

        FrameLayout getVideoLayout();
    }

    private class JavaScriptObject {

        @Override
        @JavascriptInterface
        public String toString() {
            return "injectedJSObject";
        }

        @JavascriptInterface
        public void onClickOriginalText() {
            // mEntryViewMgr is read without a null check, so a click before setListener throws
            // inside the bridge call.
            mEntryViewMgr.onClickOriginalText();
        }

        @JavascriptInterface
        public void onClickFullText() {
            mEntryViewMgr.onClickFullText();
        }

        @JavascriptInterface
        public void onClickEnclosure() {
            mEntryViewMgr.onClickEnclosure();
        }
    }

    private final JavaScriptObject mInjectedJSObject = new JavaScriptObject();

    private EntryViewManager mEntryViewMgr;

    /**
     * Each constructor leaves all setup to init once the WebView superclass is built.
     */
    public EntryView(Context context) {
        super(context);
        init();
    }

    public EntryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EntryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void setListener(EntryViewManager entryViewMgr) {
        mEntryViewMgr = entryViewMgr;
    }

    /**
     * When images are shown and an earlier call blocked them, a blank load comes before
     * unblocking. When they are hidden, img tags are cut from con, which must then be non-null,
     * and network images are blocked. Example: con "<p>x</p><img src='a'>" becomes "<p>x</p>".
     */
    public void setHtml(String ttl, String con, String timestamp) {

        // We hide/show the images
        if (PrefUtils.getBoolean("display_images", true)) {
            if (getSettings().getBlockNetworkImage()) {
                // Preventing a bug on old devices.
                loadData("", TEXT_HTML, Constants.UTF8);
                getSettings().setBlockNetworkImage(false);
            }
        } else {
            con = con.replaceAll(HTML_IMG_REGEX, "");
            getSettings().setBlockNetworkImage(true);
        }
        loadDataWithBaseURL("", generateHtmlContent(ttl, con, timestamp), TEXT_HTML, Constants.UTF8,
                null);
    }

    /**
     * ts is parsed by the legacy Date(String) parser before the try block, so an unparseable or
     * null timestamp throws out to setHtml's caller instead of being caught.
     */
    private String generateHtmlContent(String ttl, String Con, String ts) {
        //string to date conversion code
        Date date=new Date(ts);

        String TEXT_COLOR="#000000";
        String BACKGROUND_COLOR ="#ffffff";

        System.out.println("colourschemecolour scheme value");
            // Any value other than white, black or brown keeps the black-on-white defaults. The
            // brown test uses the default "black", which cannot matter, because a missing key
            // already matched "white" in the first test.
            if ("white".equals(PrefUtils.getString("colourscheme", "white"))) {
            TEXT_COLOR ="#000000";
            BACKGROUND_COLOR="#ffffff";

        } else if ("black".equals(PrefUtils.getString("colourscheme", "white"))) {
            TEXT_COLOR = "#ffffff";
            BACKGROUND_COLOR = "#000000";

        } else if ("brown".equals(PrefUtils.getString("colourscheme", "black"))) {
            TEXT_COLOR = "#000000";
            BACKGROUND_COLOR = "#EAE4D3";
        }

        System.out.println("black color" + TEXT_COLOR + BACKGROUND_COLOR + PrefUtils.getString("colourscheme", "black") );

        // Built on each call because the body colours depend on the scheme chosen above; the other
        // colours come from the static theme fields.
        final String CSS = "<head><style type='text/css'> " +
                "body {" +
                "max-width:100% !important;" +
                "min-height:100% !important;" +
                "position:relative;" +
                "margin-bottom:100px;" +
                "margin-top:0px;" +
                "margin-left:0px;" +
                "margin-right:0px;" +
                "font-family: sans-serif-light; " +
                "color: " + TEXT_COLOR + "; " +
                "background-color:" + BACKGROUND_COLOR + "; " +
                "} " +
                "h1, h2 {font-weight: normal;}" +
                "h1 {font-size: 0.8em;; margin-bottom: 0.1em;} " +
                "h2 {font-size: 0.6em;} " +
                "a {color: #0099CC}" +
                "h1 a {color: inherit; text-decoration: none}" +
                 "img {width:100%;max-width:100% !important;min-height:0%;padding-bottom:10px;} " +
                "blockquote {border-left: thick solid " + QUOTE_LEFT_COLOR + "; background-color:" + QUOTE_BACKGROUND_COLOR + "; margin: 0.5em 0 0.5em 0em; padding: 0.5em} " +
                "p {margin:0 auto;padding:0;position:relative;margin-bottom:20px;word-wrap:break-word;font-size:0.7em;margin-bottom:5px;} " +
                "p.subtitle {color: " + SUBTITLE_COLOR + "; border-top:1px " + SUBTITLE_BORDER_COLOR + "; border-bottom:1px " + SUBTITLE_BORDER_COLOR + "; padding-top:2px; padding-bottom:2px;  } " +
                "ul, ol {margin: 0 0 0.8em 0.6em; padding: 0 0 0 1em} " +
                "ul li, ol li {margin: 0 0 0.8em 0; padding: 0} " +
                "div.button-section {padding: 0.4cm 0; margin: 0; text-align: center} " +
                "iframe {width:95% !important;margin:auto !important;} " +
                ".button-section p {margin: 0.1cm 0 0.2cm 0}" +
                ".button-section p.marginfix {margin: 0.5cm 0 0.5cm 0}" +
                ".button-section input, .button-section a {font-family: sans-serif-light; font-size: 100%; color: #FFFFFF; background-color: " + BUTTON_COLOR + "; text-decoration: none; border: none; border-radius:0.2cm; padding: 0.3cm} " +
                "</style><meta name='viewport' content='width=device-width'/></head>";

        // Build HTML
        final StringBuilder content = new StringBuilder(CSS).append(BODY_START);
        try {
            String con = Con;


            // A null body renders as an empty article rather than the text "null".
            if (con == null) con = "";

            // Title
            content.append(TITLE_START).append(ttl).append(TITLE_END);

            // Subtitle
            content.append(SUBTITLE_START);

            String dateString="";
            // Formats as two-digit day, short month name and 24-hour time in the default locale
            // and time zone, uppercased with a trailing space.
            SimpleDateFormat formatter = new SimpleDateFormat(
                    "dd MMM HH:mm");
            dateString = formatter.format(date)
                    .toUpperCase() + " ";
            content.append(dateString).append(SUBTITLE_END);

            // Main text
            content.append(con);

            // Buttons
            content.append(BUTTON_SECTION_START)
                    .append(BUTTON_START);

            content.append(BUTTON_SECTION_END);

            content.append(BODY_END);


            System.out.println("HTML CONTENT: "+content);
        } catch (Exception e) {
            e.getMessage();
        }

        return content.toString();
    }

    /**
     * Zoom direction codes for track below; the literal 2 marks an unchanged finger distance.
     */
    public static final int GROW = 0, SHRINK = 1;
    public static float ZOOM_FACTOR = 0.075f;

    /**
     * These touch-tracking fields are static, so all EntryView instances share one set of pinch
     * coordinates and distances.
     */
    protected static float x1 = 0;
    protected static float y1 = 0;

    protected static float x2 = 0;
    protected static float y2 = 0;

    protected static float x1_pre = 0;
    protected static float y1_pre = 0;

    protected static float dist_delta = 0;
    protected static float dist_curr = -1;
    protected static float dist_pre = -1;

    /**
     * mDefaultWidth and mDefaultHeight stay 0 unless set from outside; mWidth and mHeight are
     * recomputed as them times mScale, for example 400 × 1.075 rounds to 430.
     */
    public int mDefaultWidth = 0;
    public int mDefaultHeight = 0;
    public int mWidth = 100;
    public int mOldWidth = -1;
    public int mHeight = 100;
    public int mOldHeight = -1;
    public float mScale = 1.0f;
    public float mOldScale = 1.0f;
    /**
     * Bounds for mScale are checked before each step, so the scale can pass a bound by up to one
     * ZOOM_FACTOR; from 1.0, about 7 shrinks or 20 grows reach them.
     */
    public float mMinScale = 0.5f;
    public float mMaxScale = 2.5f;
    /**
     * While true, events are not passed to WebView's own handling, so a pinch does not also scroll
     * the page.
     */
    private boolean mDragging = false;

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if(event.getActionMasked() == MotionEvent.ACTION_UP) {
            cancelLongPress();
        }

        try {

            // mDragging is cleared only after this point, so the ACTION_UP that ends a pinch is
            // also withheld from the superclass.
            if(!mDragging) {
                super.onTouchEvent(event);
            }

            int textDistance;

            //Check the action
            int action = event.getAction() & MotionEvent.ACTION_MASK;
            int p_count = event.getPointerCount();
            switch (action)
            {
                case MotionEvent.ACTION_DOWN:
                    x1_pre = event.getX(0);
                    y1_pre = event.getY(0);
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    // a new pinch starts from the fingers' distance now
                    dist_pre = (float) Math.sqrt(Math.pow((event.getX(1) - event.getX(0)), 2) + Math.pow((event.getY(1) - event.getY(0)), 2));
                    break;
                case MotionEvent.ACTION_UP:
                    if(mDragging)
                        mDragging = false;
                    break;

                case MotionEvent.ACTION_MOVE:
                    x1 = event.getX(0);
                    y1 = event.getY(0);

                    // With two or more pointers only the first two are used, and only when zoom is
                    // supported and built-in zoom controls are off.
                    if(p_count > 1) {

                        // check if the app can support zooming or displaying zoom controls
                        if(
                                getSettings().supportZoom()
                                        && !getSettings().getBuiltInZoomControls()
                                ) {

                            mDragging = true;

                            x2 = event.getX(1);
                            y2 = event.getY(1);

                            // Euclidean distance between the two pointers; textDistance repeats it
                            // as an int for the text-zoom helpers, which ignore it.
                            dist_curr = (float) Math.sqrt(Math.pow((x2 - x1), 2) + Math.pow((y2 - y1), 2));

                            textDistance = (int) Math.sqrt(Math.pow((x2 - x1), 2) + Math.pow((y2 - y1), 2));

                            // Example: dist_pre 200 and dist_curr 212 give delta 12 and track
                            // GROW; 190 gives SHRINK; equal distances give 2 and leave scale and
                            // size alone.
                            dist_delta = dist_curr - dist_pre;

                            SystemClock.uptimeMillis();

                            // 2: distance unchanged, no zoom
                            int track = (dist_delta > 0) ? GROW : ((dist_curr == dist_pre) ? 2 : SHRINK);
                            switch (track) {

                                case SHRINK : {
                                    // OVERALL ZOOMING: min to max: 0.5 to 2.5
                                    if(mScale > mMinScale) {

                                        mOldScale = mScale;
                                        mScale -= ZOOM_FACTOR;
                                        textSmaller(textDistance);
                                    }

                                    break;
                                }

                                case GROW : {
                                    // OVERALL ZOOMING: min to max: 0.5 to 2.5
                                    if(mScale < mMaxScale) {

                                        mOldScale = mScale;
                                        mScale += ZOOM_FACTOR;

                                        textBigger(textDistance);
                                    }

                                    break;
                                }

                                case (2) : {
                                    break;
                                }
                            }

                            // Size is recomputed on every grow or shrink move, even when the bound
                            // check skipped the scale step; the previous values are saved first.
                            if(track != 2) {

                                mOldWidth = mWidth;
                                mOldHeight = mHeight;

                                mWidth = Math.round(mDefaultWidth * mScale);
                                mHeight = Math.round(mDefaultHeight * mScale);

                            }
                        }
                        // x1 and y1 positions before the following move
                        x1_pre = x1;
                        y1_pre = y1;
                        // Saving the current distance makes each later move compare with the
                        // previous move rather than with the pointer-down distance.
                        dist_pre = dist_curr;
                    }

                    // Pointer down but no movement
                    else {
                        // With one pointer there is no pinch, so only the reference position is
                        // refreshed.
                        x1_pre = event.getX(0);
                        y1_pre = event.getY(0);
                    }

                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Every event is reported as consumed, whether or not the superclass handled it or an
        // exception occurred.
        return true;
    }

    /**
     * Lowers WebView text zoom by 2 percentage points, for example 100 to 98; scaleFactor is not
     * used, and no floor exists here beyond the caller's mScale check.
     */
    private void textSmaller(int scaleFactor) {
        try {
            WebSettings ws = getSettings();

            ws.setTextZoom(ws.getTextZoom() - 2);

        } catch (Exception e) {}

    }

    /**
     * Raises text zoom by 2 points, for example 140 to 142; scaleFactor is not used.
     */
    private void textBigger(int scaleFactor) {
        try {
            WebSettings ws = getSettings();
            ws.setTextZoom(ws.getTextZoom() + 2);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        setHorizontalScrollBarEnabled(false);

        getSettings().setUseWideViewPort(false);
        //Set font size as per settings
        try {
            // fontsize holds a step count s giving a text zoom of 100 + 20·s percent: "2" gives
            // 140 and "-1" gives 80. "0", a missing key or a non-number leaves the default.
            int s = Integer.parseInt(PrefUtils.getString("fontsize","0"));
            if (s!= 0 ){
                getSettings().setTextZoom(100+s*20);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Enable JS
        getSettings().setJavaScriptEnabled(true);
        // Registers the bridge as injectedJSObject; JavaScript is enabled just above so page
        // buttons can reach it.
        addJavascriptInterface(mInjectedJSObject, mInjectedJSObject.toString());

        setWebChromeClient(new WebChromeClient()  {
            private View mCustomView;
            private CustomViewCallback mCustomViewCallback;

            // SHOW VIDEO
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                if (mCustomView != null) {

                    callback.onCustomViewHidden();
                    return;
                }
            }

            // HIDE VIDEO
            @Override
            public void onHideCustomView()
            {
                super.onHideCustomView();

                if (mCustomView == null) {
                    return;
                }
            }
        });

        // Intercepts every link: returning true keeps the WebView from navigating, and the URL is
        // handed to another app instead.
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String sUrl) {
                Context context = getContext();

                // If no activity can handle the intent the click is ignored; a failed image copy
                // is printed and ends the click.
                try {
                    // When FILE_SCHEME is non-empty and prefixes the URL, the local file is copied
                    // to tmp_img.jpg in the external cache and opened as a JPEG; other URLs open
                    // with ACTION_VIEW.
                    if (!Constants.FILE_SCHEME.isEmpty() && sUrl.startsWith(Constants.FILE_SCHEME)) {
                        File source = new File(sUrl.replace(Constants.FILE_SCHEME, ""));
                        File destination = new File(context.getExternalCacheDir(), "tmp_img.jpg");
                        FileUtils.copy(source, destination);

                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.fromFile(destination), "image/jpeg");
                        context.startActivity(intent);

                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sUrl));
                        context.startActivity(intent);
                    }

                } catch (ActivityNotFoundException anfe) {
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }

                return true;
            }
        });
    }
}
