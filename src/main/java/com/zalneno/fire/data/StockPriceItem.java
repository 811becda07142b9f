/*
 * Lombok value holder keeping the price and both time fields as plain strings.
 */
package com.zalneno.fire.data;

import lombok.Data;

@Data
public class StockPriceItem {
    private String price_date;
    private String price;
    private String update_time;
}
