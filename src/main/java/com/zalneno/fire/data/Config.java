/*
 * Lombok @Data holder for five String values; any arithmetic on them needs parsing first.
 */
package com.zalneno.fire.data;

import lombok.Data;

@Data
public class Config {

    private String cyjPrice;
    private String jinzPrice;
    private String tokenPrice;
    private String tongzhengTotal;
    private String stockPrice;

}
