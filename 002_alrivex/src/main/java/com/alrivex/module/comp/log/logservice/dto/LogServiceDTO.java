/*
 * Combines one cfg record with its list records so both can be returned from a single load call.
 * Its two fields are public as well as having accessors.
 */
package com.alrivex.module.comp.log.logservice.dto;

import com.alrivex.datamodel.log.logservice.data.LogServiceCfgDO;
import com.alrivex.datamodel.log.logservice.data.LogServiceListDO;
import com.alrivex.module.comp.base.IDTO;

import java.util.List;

/**
 * 服务接口日志DTO
 */
public class LogServiceDTO implements IDTO{

    public LogServiceCfgDO logServiceCfg;
    /**
     * Holds the list records that belong to the cfg record above. It stays null until set, and
     * nothing here ties its entries to that record's business id.
     */
    public List<LogServiceListDO> logServiceListList;

    public LogServiceCfgDO getLogServiceCfg() {
        return logServiceCfg;
    }

    public void setLogServiceCfg(LogServiceCfgDO logServiceCfg) {
        this.logServiceCfg = logServiceCfg;
    }

    public List<LogServiceListDO> getLogServiceListList() {
        return logServiceListList;
    }

    public void setLogServiceListList(List<LogServiceListDO> logServiceListList) {
        this.logServiceListList = logServiceListList;
    }
}
