package com.ralnelia.news;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One item of an RSS feed. The date is the feed's own RFC 822 string.
 */
public class RssItem implements Serializable {

    private static final Pattern IMAGE_SOURCE = Pattern.compile("src=\"([^\"]*)\"");

    private final String title;
    private final String link;
    private final String description;
    private final String pubDate;

    public RssItem(String title, String link, String description, String pubDate) {
        this.title = title;
        this.link = link;
        this.description = description;
        this.pubDate = pubDate;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    public String getDescription() {
        return description;
    }

    public String getPubDate() {
        return pubDate;
    }

    /**
     * The first src="..." of the description, or null where it has none.
     */
    public String getImageUrl() {
        Matcher matcher = IMAGE_SOURCE.matcher(description == null ? "" : description);
        return matcher.find() ? matcher.group(1) : null;
    }
}
