/*
 * Maps the token fields inherited from SysWeixinTokenDO to entity and table SYS_WEIXIN_TOKEN; its
 * key spans the fields declared by SysWeixinTokenPk.
 */
package com.alrivex.datamodel.weixin;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.IPO;
import com.alrivex.datamodel.weixin.data.SysWeixinTokenDO;
import com.alrivex.datamodel.weixin.data.SysWeixinTokenPk;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.IdClass;
import javax.persistence.Table;

@Entity(name = "SYS_WEIXIN_TOKEN")
@Table(name = "SYS_WEIXIN_TOKEN", schema = "", catalog = "")
@IdClass(SysWeixinTokenPk.class)
public class SysWeixinToken  extends SysWeixinTokenDO implements IPO,Serializable {

	/**
	 * Accepts every key without checks, so nothing is rejected here.
	 */
	@Override
	public void validatePO(int  key) throws BusinessException {
	}
}
