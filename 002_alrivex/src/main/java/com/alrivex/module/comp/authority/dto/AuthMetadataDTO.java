/*
 * Wraps a list of authority metadata records so that it can travel as one IDTO; the list is the
 * only state and is passed through as given.
 */
package com.alrivex.module.comp.authority.dto;

import com.alrivex.datamodel.authority.data.SysAuthMetadataDO;
import com.alrivex.module.comp.base.IDTO;

import java.util.List;

public class AuthMetadataDTO implements IDTO {

    /**
     * The list is null until the setter is called.
     */
    private List<SysAuthMetadataDO> authMetadataList;

    /** <p>方法: private List<SysAuthMetadataDO> authMetadataList  属性: authMetadataList</p> */
    public List<SysAuthMetadataDO> getAuthMetadataList() {
        return authMetadataList;
    }

    /** <p>方法: private List<SysAuthMetadataDO> authMetadataList  属性: authMetadataList</p> */
    public void setAuthMetadataList(List<SysAuthMetadataDO> authMetadataList) {
        this.authMetadataList = authMetadataList;
    }
    
    
}
