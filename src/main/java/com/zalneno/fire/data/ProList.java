/*
 * Carries a product list: one data field of nested Item entries, with Lombok @Data generating
 * accessors, equals, hashCode and toString for both classes.
 */
package com.zalneno.fire.data;

import java.util.List;

import lombok.Data;

/*
 * 商品列表
 */
@Data
public class ProList {
    private List<Item> data;


    @Data
    public static class Item{
        private String id;
        private String cate_id;
        private String cate_1;
        private String cate_2;
        private String user_id;
        private String tenant_id;
        private String level_id;
        private String discount;
        private String orig_price;
        private String market;
        private String name;
        private String product_detail;
        private String image;
        private String inventory;
        /**
         * Every Item field, including the prices and inventory, is a String, so callers must parse
         * numbers themselves.
         */
        private String price;
        private String created_at;
        private String bonus_xiaofeibao;
        private String Integral;
        private String is_recommend;
        private String is_auth;
        private String is_limit;
        private String deleted_at;
        private String is_delete;
    }

}
