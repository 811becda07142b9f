/*
 * Wraps a list of Item records; Lombok @Data generates getters, setters, equals, hashCode and
 * toString for both classes.
 */
package com.zalneno.fire.data;

import java.util.List;

import lombok.Data;

@Data
public class Withdraws {

    private List<Item> data;

    @Data
    public static class Item {
        private String admin_id;
        /**
         * Amounts are Strings, so parse them before doing arithmetic.
         */
        private String apply_amount;
        private String apply_time;
        private String bank_info;
        private String confirm_time;
        private String fee;
        private String id;
        private String pay_amount;
        private String pay_type;
        private String status;
     }
}
