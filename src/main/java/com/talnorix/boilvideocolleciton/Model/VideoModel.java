/*
 * Holds one video's fields as given to the constructor, with getters for the four that the
 * adapters read; nothing changes them afterwards.
 */
package com.talnorix.boilvideocolleciton.Model;

/**
 * One item of the admin panel's ALL_IN_ONE_VIDEO list; video_url is a YouTube video id and
 * video_image the full image URL.
 */
public class VideoModel {

    private String id, cat_id, category_name, video_title, video_url, video_image;

    /**
     * All six arguments are Strings, so swapping two of them still compiles; the order must match.
     */
    public VideoModel(String id, String cat_id, String category_name, String video_title, String video_url, String video_image) {
        this.id = id;
        this.cat_id = cat_id;
        this.category_name = category_name;
        this.video_title = video_title;
        this.video_url = video_url;
        this.video_image = video_image;
    }

    public String getCat_id() {
        return cat_id;
    }

    public String getVideo_title() {
        return video_title;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getVideo_image() {
        return video_image;
    }
}
