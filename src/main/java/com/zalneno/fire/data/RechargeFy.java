/*
 * Wraps one Param of signing and response fields under mapParams; Lombok generates accessors, and
 * only Param, not the outer class, implements Serializable.
 */
package com.zalneno.fire.data;

import java.io.Serializable;

import lombok.Data;

@Data
public class RechargeFy {
    private Param mapParams;
    @Data
    public static class Param implements Serializable {
        private String timeStamp;//时间戳
        private String paySign;//签名
        private String appid;
        private String return_msg;
        private String return_code;
        private String nonceStr;
        private String prepay_id;
    }
}
