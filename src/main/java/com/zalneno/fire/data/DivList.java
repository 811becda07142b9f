/*
 * Plain Lombok data holder: three string amounts and a list of Serializable record items, each
 * with display fields.
 */
package com.zalneno.fire.data;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class DivList {
    private String mydividend;
    private String dividendamount;
    private String gameamount;
    private List<Item> checkrecordlist;

    @Data
    public static class Item implements Serializable {
        private String headerpic;
        private String integral;
        private String nickname;
        private String checktime;

        /**
         * Defaults to false; Lombok generates isBest() and setBest() for it.
         */
        private boolean isBest = false;
    }
}
