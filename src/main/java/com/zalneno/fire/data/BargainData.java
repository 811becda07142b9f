/*
 * Holds a count and a list of item records whose fields cover prices, stock numbers, sale window
 * and timestamps; Lombok's @Data generates their accessors, equals and hashCode.
 */
package com.zalneno.fire.data;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class BargainData implements Serializable {

    private Integer count;
    private List<Item> list;

    /**
     * Declared by hand, so Lombok skips generating toString; it prints the list before the count.
     */
    @Override
    public String toString() {
        return "BargainData(list=" + getList() + ", count=" + getCount() + ")";
    }

    /**
     * Every field, numbers and times included, is a String, so callers do any parsing.
     */
    @Data
    public static class Item implements Serializable {

        private String id;
        private String cover;
        private String name;
        private String price;
        private String pay_price;
        private String price_range;
        private String fee;
        private String sale_date;
        private String total_number;
        private String publish_number;
        private String sale_number;
        private String sold_number;
        private String delivered_number;
        private String status;
        private String sale_start;
        private String sale_end;
        private String online_expire;
        private String describe;
        private String create_time;
        private String update_time;
        private String online_time;
        private String is_delete;
        private String is_init;
        private String delete_time;
    }
}
