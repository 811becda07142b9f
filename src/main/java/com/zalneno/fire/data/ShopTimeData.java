/*
 * Holds one page of shop-time records: ShopTimeData wraps a ShopTimePage, which carries a list of
 * Item entries plus paging counters, and Lombok's @Data generates getters, setters, equals,
 * hashCode and toString for each class.
 */
package com.zalneno.fire.data;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class ShopTimeData {
	/**
	 * With no initializer, this stays null until a setter fills it.
	 */
	private ShopTimePage fyShoptimePage;
	@Data
	public static class ShopTimePage implements Serializable {
		private List<Item> results;
		/**
		 * The paging counters are plain ints, so any left unset read as 0.
		 */
		private int pageSize;
		private int totalRecord;
		private int totalPage;
		private int pageNum;
	}

	/**
	 * Every field, prices included, is kept as a raw String with no parsing or validation.
	 */
	@Data
	public static class Item implements Serializable {
		private String stname;
		private String pricenew;
		private String linkshop;
		private String jobName;
		private String pricerny;
		private String createtime;
		private String shopid;
		private String subsidyprice;
		private String stitle;
		private String shorttitle;
		private String exchange;
		private String oldprice;
		private String img2;
		private String shoptime;
		private String isopen;
		private String img1;
		private String label1;
		private String label2;
		private String label3;
		private String fyphone;
		private String ispraise;
		private String shopno;
		private String show3;
		private String show2;
		private String show1;
		private String shoptypeid;
		private String price;
		private String brand;
		private String shoptimediscount;
		private String ischeckpraise;
		private String praise;
		private String img5;
		private String maxvipprice;
		private String img3;
		private String img4;
		private String sssprice;
		private String maxsssprice;
	}
}
