/*
 * Holds a list of shop address entries; Lombok @Data generates getters, setters, equals, hashCode
 * and toString for both the holder and its nested Item.
 */
package com.zalneno.fire.data;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class AddressData {

    private List<Item> fyShopAddressList;

    @Data
    public static class Item implements Serializable {
        private String shopphone;

        private String shopregion3;

        private String shopstatus;

        private String shopregion2;

        private String addressid;

        private String userid;

        private String shopname;

        private String shopaddress;

        private String shopregion1;

        private String astatus;
    }
}
