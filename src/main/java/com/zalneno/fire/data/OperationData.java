/*
 * Carries a list of items with three string fields each; Lombok generates accessors, equality and
 * toString for both classes.
 */
package com.zalneno.fire.data;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class OperationData {
    private List<Item> fysssCooperateConfigs;

    @Data
    public static class Item implements Serializable {
        private String sort;
        private String columname;
        private String bcid;
    }
}
