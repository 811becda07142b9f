/*
 * Holds a count and a list of deposit record items with all-string fields; Lombok @Data generates
 * accessors, equals, hashCode and toString.
 */
package com.zalneno.fire.data;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.ToString;

@Data
public class RecordDeposit implements Serializable {
    private Integer count;
    /**
     * Rank 1 makes toString print list before count, which keeps the default rank 0.
     */
    @ToString.Include(rank = 1)
    private List<Item> list;

    @Data
    public static class Item implements Serializable {
        private String id;
        private String user_id;
        private String type;
        private String admin_id;
        private String create_time;
        private String balance;
        private String deposit;
        private String performance;
        private String consume_total;
        private String level;
        private String remark;

    }
}
