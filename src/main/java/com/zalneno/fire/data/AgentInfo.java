/*
 * Wraps a single Agent under useragent; Lombok @Data on both classes generates getters, setters,
 * equals, hashCode and toString.
 */
package com.zalneno.fire.data;

import java.io.Serializable;

import lombok.Data;

@Data
public class AgentInfo {

    private Agent useragent;

    @Data
    public static class Agent implements Serializable {
        private String region;

        private String profit;

        private String regionpeople;

        private String agid;

        private String agentamount;

        private String nickname;

        private String userid;

        private String todayaddpeople;

        private String headerpic;

        private String todayactivepeople;

        private String createtime;

        private String todaytaskprofit;

        private String todayadprofit;
    }
}
