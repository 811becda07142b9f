/*
 * Lombok generates the accessors, equals, hashCode and toString for these fields.
 */
package com.zalneno.fire.data;

import lombok.Data;

/**
 * 菜单项对象
 */
@Data
public class MenuData {

    private int img;
    private String title;
    private String subtitle;
    /**
     * Starts false until a caller sets it.
     */
    private boolean showTip = false;
}
