package com.alrivex.datamodel.comment;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.IPO;
import com.alrivex.datamodel.comment.data.SysCommentDO;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Description: 评论<br>
 * Maps SYS_COMMENT; every column comes from SysCommentDO and BaseSysDO.
 */
@Entity(name = "SYS_COMMENT")
@Table(name = "SYS_COMMENT", schema = "", catalog = "")
public class SysComment extends SysCommentDO implements IPO, Serializable {

    /**
     * Accepts every operation code without checks.
     */
    @Override
    public void validatePO(int mode) throws BusinessException {
    }
}
