/*
 * Pairs one shake record with a list of ShakeInfo.Item entries; Lombok @Data generates the
 * accessors.
 */
package com.zalneno.fire.data;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class ShakeAfterFun {

    private ShakeObj shakeobj;
    private List<ShakeInfo.Item> shopshakelist;

    @Data
    public static class ShakeObj implements Serializable {
        private String createtime;
        /**
         * An int, so it defaults to 0 where the String fields default to null.
         */
        private int shakeamount;
        private String shperson;
        private String actualamount;
        private String shakeno;
        private String shstatus;
        private String shakeid;
        private String opentime;

    }
}
