/*
 * Data holders for one page of trade orders: TradeOrder wraps an Orders page, which carries its
 * Item rows and paging counters, and Lombok @Data generates the accessors, equals, hashCode and
 * toString.
 */
package com.zalneno.fire.data;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class TradeOrder{
    private Orders shoporders;

    @Data
    public static class Orders implements Serializable {
        private List<Item> results;
        private int pageSize;
        private int totalRecord;
        private int totalPage;
        private int pageNum;
    }

    /**
     * Shares its simple name with TradeInfo.Item, so code using both must qualify it as
     * TradeOrder.Item.
     */
    @Data
    public static class Item implements Serializable{
        private String stitle;//  商品名称
        private String modeltxt;
        private String createtime;//  创建日期
        private String sssoutamount;//  预计收益金额  预估总收益
        private String actualamount;//  实际收益金额
        private String img1;//  图片
        private String sssoutstatus;//  状态  0：返利中 1：返利成功 2：返利失败  3：礼包待激活  4：礼包待下单 5：待缴税 6.两张券初始化（会员区补贴+平台商品福利）
        private float shopsubsidyprogress;//  补贴进度
        private String payno;//  订单号
    }
}
