/*
 * Four string fields in a plain data holder; Lombok's @Data generates the accessors.
 */
package com.zalneno.fire.data;

import lombok.Data;

@Data
public class JinZuanSale {
    private String id;
    private String apply_amount;
    private String fee;
    private String pay_amount;
}
