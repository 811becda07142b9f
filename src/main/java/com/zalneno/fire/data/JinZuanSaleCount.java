/*
 * Three string fields; Lombok's @Data generates getters, setters, equals, hashCode and toString.
 */
package com.zalneno.fire.data;

import lombok.Data;

@Data
public class JinZuanSaleCount {
    private String fail;
    private String sale;
    private String success;
}
