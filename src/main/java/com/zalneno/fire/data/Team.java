/*
 * Holds a team summary as string fields plus a list of per-member Item rows. Lombok's @Data
 * generates accessors, equals, hashCode and toString for both classes.
 */
package com.zalneno.fire.data;

import java.util.List;

import lombok.Data;

@Data
public class Team {

    private String bonus;       //团队分红
    private String consume_total;   //消费积分
    private String shouyi;          //直推消费收益
    private String teamChuangyedou; //团队创业豆
    private String teamNum;         //团队人数
    private String teamShouyi;      //合伙人团队收益
    private String team_member ;    //分红会员

    private String team_performance;    //团队业绩
    /**
     * Each Item repeats bonus, consume_total and shouyi at member level. The list stays null until
     * it is set.
     */
    private List<Item> teamList;


    @Data
    public static class Item {

        private String bonus;
        private String consume_total;
        private String performance;    //团队业绩
        private String shouyi;
        private String teamListChuangyedou;
        private String teamListMobile;
        private String teamListShouyi;

    }

}
