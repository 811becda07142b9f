/*
 * Lombok data holders for a team summary plus a list of member entries, each repeating the
 * summary's counts alongside its own id and mobile.
 */
package com.zalneno.fire.data;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 团队信息及下级列表
 */
@Data
public class MyTeam {

    private String team_count;
    private String achievement_self;
    private String achievement_team;
    private String level;
    /**
     * Null until set; Item is Serializable, but the enclosing class is not.
     */
    private List<Item> children;

    @Data
    public static class Item implements Serializable {
        private String id;
        private String mobile;
        private String team_count;
        private String achievement_self;
        private String achievement_team;
        private String level;
    }
}
