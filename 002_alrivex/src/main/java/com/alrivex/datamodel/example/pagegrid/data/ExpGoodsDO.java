package com.alrivex.datamodel.example.pagegrid.data;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

import org.hibernate.annotations.GenericGenerator;

/**
 * 示例：商品。Like ExpCategorysDO it does not extend BaseSysDO.
 */
@MappedSuperclass
public class ExpGoodsDO {

    /**
     * 商品ID
     */
    @Id
    @GeneratedValue(generator = "system-uuid")
    @GenericGenerator(name = "system-uuid", strategy = "uuid")
    @Column(name = "GOODSID", nullable = false, length = 32)
    private String goodsId;

    public String getGoodsId() {
        return goodsId;
    }

    /**
     * Left null or empty for a new row: the uuid generator fills in a 32-character hex id on insert.
     */
    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }
}
