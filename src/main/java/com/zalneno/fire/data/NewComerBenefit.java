/*
 * Carries a list of items, each with six string fields; Lombok generates accessors, equality and
 * toString for the outer and nested classes.
 */
package com.zalneno.fire.data;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class NewComerBenefit {
    private List<Item> fysssNewcomerBenefits;

    @Data
    public static class Item implements Serializable {
        private String content;
        private String netitle;
        private String flag;
        private String score;
        private String neid;
        private String islock;
    }
}
