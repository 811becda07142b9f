/*
 * Pairs text cktxt with int count ckcount; Lombok @Data adds accessors.
 */
package com.zalneno.fire.data;

import lombok.Data;

@Data
public class PunkClock {
    private String cktxt;
    private int ckcount;
}
