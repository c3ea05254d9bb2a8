/*
 * Generic envelope with a success flag, a payload of type T and untyped meta. The nested classes
 * describe FAQ payloads: a detail with its media, list entries and categories.
 */
package com.gallafen.hq.model;

import java.io.Serializable;
import java.util.List;

public class ApiResponse<T> implements Serializable {
    public boolean success;
    public T data;
    public Object meta;

    /**
     * These are non-static inner classes of the generic envelope, so creating one in code needs an
     * enclosing ApiResponse. This pairs one FAQ entry with its media files.
     */
    public class FaqDetailWrapper implements Serializable {
        public FaqItem faq;
        public List<MediaItem> media;
        public Object meta;
    }

    public class FaqItem implements Serializable {
        public long id;
        public String title;
        public String content;
        public String category_name;
        public String thumbnail_url;
        public String video_url;
    }

    public class MediaItem implements Serializable {
        public long id;
        public String file_name;
        public String public_url;
        public String type;
        public String relative_path;
    }

    public class Category implements Serializable {
        public int id;
        public String name;
        public String slug;
    }


    /**
     * The list entry carries an excerpt and category slug, while the full content is only on
     * FaqItem.
     */
    public class FaqListItem implements Serializable {
        public long id;
        public String title;
        public String slug;
        public String excerpt;
        public String thumbnail;
        public String category_name;
        public String category_slug;
        public String video_url;
    }

}
