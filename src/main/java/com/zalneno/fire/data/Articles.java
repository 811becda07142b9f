/*
 * Holds a list of article entries with a count; Lombok @Data generates accessors and equality for
 * both classes.
 */
package com.zalneno.fire.data;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class Articles {
    private List<Item> list;
    /**
     * Integer rather than int, so it may be null.
     */
    private Integer count;

    @Data
    public static class Item implements Serializable{
        private String id;
        private String title;
        private String cover;
        private String create_time;
        private String cate_id;
        private String cate_name;
        private String content;
    }
}
