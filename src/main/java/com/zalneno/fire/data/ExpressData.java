/*
 * Lombok @Data holder wrapping a list of items.
 */
package com.zalneno.fire.data;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class ExpressData {
    private List<Item> fyexpress;

    /**
     * Serializable, unlike the outer class; pairs two strings.
     */
    @Data
    public static class Item implements Serializable {
        private String etime;
        private String edesc;

    }

}
