/*
 * Wraps a list of Item records, each with seven String fields including money and created_at;
 * Lombok @Data supplies accessors.
 */
package com.zalneno.fire.data;

import java.util.List;

import lombok.Data;

@Data
public class YueRecord {

    private List<Item> list;

    @Data
    public static class Item {
        private String id;
        private String user_id;
        private String type;
        private String admin_id;
        private String created_at;
        private String money;
        private String remark;

    }
}
