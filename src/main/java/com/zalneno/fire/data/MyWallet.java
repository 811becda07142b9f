/*
 * Plain data holder for wallet figures, with Lombok's @Data generating accessors, equals, hashCode
 * and toString for both classes.
 */
package com.zalneno.fire.data;

import java.io.Serializable;

import lombok.Data;

@Data
public class MyWallet {

    private String sssyf;
    private String ssssf;
    private String iswithdrawal;
    private Wallet ssscheckwallet;

    @Data
    public static class Wallet implements Serializable {
        /**
         * The only numeric field here; every other amount is kept as a string.
         */
        private int yesterprofit;
        private String profit;
        private String balance;
        private String fybamount;
        private String ckid;
        private String userid;
        private String credit;
        private String totalprofit;
        private String shopprofit;
    }

}
