/*
 * Holds a list of items with a separately stored count, with Lombok generating the accessors for
 * both classes.
 */
package com.zalneno.fire.data;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class GoodData implements Serializable {


    private List<Item> list;
    /**
     * Nothing ties count to list.size(), so the two can differ.
     */
    private Integer count;

    /**
     * Item is also Serializable, so the list can serialize.
     */
    @Data
    public static class Item implements Serializable{

        private String id;
        private String cate_id;
        private String cover;
        private String name;
        private String price;
        private String inventory;
        private String describe;
        private String create_time;
        private String update_time;
        private String is_delete;
        private String delete_time;
    }
}
