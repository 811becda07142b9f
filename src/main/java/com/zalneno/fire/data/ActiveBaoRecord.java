/*
 * Lombok @Data generates accessors and equality for one list of FutureProfitRecordItem entries.
 */
package com.zalneno.fire.data;

import java.util.List;

import lombok.Data;

@Data
public class ActiveBaoRecord {

    private List<FutureProfitRecordItem> list;
}
