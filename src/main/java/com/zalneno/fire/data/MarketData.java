/*
 * Holds a list of market entries with a count; Lombok generates accessors, equality and toString.
 */
package com.zalneno.fire.data;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class MarketData {
    private List<Item> list;
    private Integer count;
    @Data
    public static class Item implements Serializable {
        private String id;
        private String title;
        private String cover;
        /**
         * Times and category ids stay plain strings; nothing here parses them.
         */
        private String create_time;
        private String cate_id;
        private String cate_name;
        private String content;

    }
}
