/*
 * Gson maps the JSON into three nested levels, and a caller reaches the items through getData(),
 * then getChannelData(), then getItemlist(). Each item keeps its title, publication date and link
 * as raw strings. Any level missing from the JSON is left null, so each step of that chain needs a
 * check.
 */
package com.bralatia.advisor.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** An RSS feed turned into JSON: rss > channel > item. */
public class NewsRssFeedModel {
    @SerializedName("rss")
    private RssData data;

    public RssData getData() {
        return data;
    }

    public static class RssData {
        @SerializedName("channel")
        private ChannelData channelData;

        public ChannelData getChannelData() {
            return channelData;
        }
    }

    public static class ChannelData {
        @SerializedName("item")
        private List<ItemlistData> itemlist;

        public List<ItemlistData> getItemlist() {
            return itemlist;
        }
    }

    public static class ItemlistData {
        @SerializedName("title")
        private String title;
        /**
         * pubDate stays the feed's own text; nothing here parses it into a date.
         */
        @SerializedName("pubDate")
        private String pubdate;
        @SerializedName("link")
        private String link;

        public String getTitle() {
            return title;
        }

        public String getPubdate() {
            return pubdate;
        }

        public String getLink() {
            return link;
        }
    }
}
