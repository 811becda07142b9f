/*
 * One category row, every field a String; Lombok @Data generates accessors, equals, hashCode and
 * toString.
 */
package com.zalneno.fire.data;

import java.io.Serializable;

import lombok.Data;

@Data
public class CategoryData  implements Serializable {

    private String id;
    private String cate_name;
    private String create_time;
    private String update_time;
    private String is_delete;
    private String delete_time;
}
