/*
 * Holds an order number, original and discounted prices and an order string, all as text.
 */
package com.zalneno.fire.data;

import lombok.Data;

@Data
public class AliOrderStr {
    private String originalprice;

    private String discountprice;

    private String ordernum;

    private String orderStr;
}
