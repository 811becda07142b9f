/*
 * Serializable holder pairing a list of Item entries with one UserWallet; Lombok generates
 * accessors, equals, hashCode and toString.
 */
package com.zalneno.fire.data;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class ShouFu implements Serializable {

    private List<Item> withdrawalConfig;

    private UserWallet userwallet;

    /**
     * Nested types also implement Serializable, so they can be serialized with the enclosing
     * object.
     */
    @Data
    public static class UserWallet implements Serializable {
        private String profit;
    }

    @Data
    public static class Item implements Serializable {
        private String wid;
        private String denomination;

    }
}
