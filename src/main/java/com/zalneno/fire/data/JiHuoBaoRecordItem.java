/*
 * Flat data holder whose seven fields are all Strings, so amounts and timestamps stay unparsed;
 * Lombok supplies accessors, equals, hashCode and toString.
 */
package com.zalneno.fire.data;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Setter
@Getter
@EqualsAndHashCode
@ToString
public class JiHuoBaoRecordItem {

    private String id;
    private String user_id;
    private String type;
    private String created_at;
    private String money;
    private String jihuobao;
    private String remark;

}
