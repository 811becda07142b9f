/*
 * Plain data holder pairing one ShopShake record with a list of Item records; Lombok @Data
 * generates accessors, equals, hashCode and toString for each class.
 */
package com.zalneno.fire.data;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class ShakeInfo {
    private List<Item> shopshakelist;
    private ShopShake shopshake;

    @Data
    public static class ShopShake implements Serializable {
        private String createtime;
        private int shakeamount;
        private String shperson;
        private String shakeno;
        private String shstatus;
        private String shakeid;
        private String opentime;
        private String shakeendtime;
        private String shakecontent;
        private String isshake;
    }

    @Data
    public static class Item implements Serializable {
        private String createtime;
        private String headerpic;//用户头像
        private String kstatus;
        private String shid;
        private String kamount;
        private String nickname;
        private int sknum;
        private String shakeid;
        private String userid;
        private String kamountstr;

        /**
         * Only after and color have explicit defaults, 0 and -1, which they keep until a setter
         * changes them; the String fields start as null.
         */
        private long after = 0;
        private int color = -1;
    }
}
