/*
 * Holds a list of balance entries and a count; both classes are Serializable and get accessors and
 * equality from Lombok @Data.
 */
package com.zalneno.fire.data;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class BalanceList implements Serializable {
    private List<Item> list;
    private Integer count;
    @Data
    public static class Item implements Serializable{
        private String id;
        private String user_id;
        private String type;
        private String admin_id;
        private String create_time;
        /**
         * Amounts stay as strings here; parse them before any arithmetic.
         */
        private String balance;
        private String deposit;
        private String performance;
        private String self_performance;
        private String level;
        private String remark;
        private String mobile;
    }
}
