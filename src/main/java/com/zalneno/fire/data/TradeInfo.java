package com.zalneno.fire.data;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class TradeInfo{
    private ShopTrade shoptrade;

    @Data
    public static class ShopTrade implements Serializable {
        private String subsidyorder;//  今日补贴金额
        private String todaysubsidy;//  今日补贴订单数/笔
        private String yesterdaysubsidyprofit;//  昨日补贴收益
        private String shopsubsidyamount;//  权益券收益
        private String totalsubsidy;//  累计补贴金额
        /**
         * The type and level codes are text, so compare them as strings, e.g. "1" and not 1.
         */
        private String prizetype;//  晋升大转盘奖品类型 1普通转盘 2价格补贴转盘
        private String todaytradeamount;//  今日交易额
        private String prizelevel;//  分销等级 0：白金，1：黄金，2：普通
        private String todayorder;//  昨日资产收益
        private String totalsubsidyprofit;//  累计资产收益
        private String totaltreadamount;//  累计交易额
        private String totalorder;//  累计补贴订单
        private String tradehelp;//  昨日交易额
        private String qyamount;//  商家账户资产   区域商场账户资产
        private String qyshopprofit;//  区域商场今日总收益   商场今日总收益
        private String qyorders;//  区域商场会员数     商家数量 >
        private String tips;//  区域商场数量        当前亭主身份 >
        private String prizemultiple;//  进度百分比
    }
    private List<Item> profitlist;

    @Data
    public static class Item implements Serializable{
        private String checktime;//  时间
        private float integral;//  日收益
    }
}
