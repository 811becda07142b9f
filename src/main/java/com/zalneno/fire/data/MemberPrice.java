/*
 * Pairs an original and a discount price, both kept as strings.
 */
package com.zalneno.fire.data;

import lombok.Data;

@Data
public class MemberPrice {

    private String originalprice;
    private String discountprice;

}
