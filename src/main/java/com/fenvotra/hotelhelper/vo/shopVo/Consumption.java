/*
 * One goods category from JSON, grouping its ConsumptionGoods under an id and a name. The list is
 * stored and returned as the same instance, so counts set on its goods stay visible to anyone
 * holding the category.
 */
package com.fenvotra.hotelhelper.vo.shopVo;

import java.util.List;

/**
 * 商品类别（JSON consumptions）
 */
public class Consumption {

	private String typeId; // 类别编号
	private String type; // 类别名称
	private List<ConsumptionGoods> consumptionGoods; // 该类别的商品

	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public List<ConsumptionGoods> getConsumptionGoods() {
		return consumptionGoods;
	}

	public void setConsumptionGoods(List<ConsumptionGoods> consumptionGoods) {
		this.consumptionGoods = consumptionGoods;
	}
}
