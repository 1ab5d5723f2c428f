/*
 * Reuses the stored document record's fields as a transfer object, adding nothing.
 */
package com.alrivex.module.comp.document.dto;

import com.alrivex.datamodel.document.data.SysDocumentDO;
import com.alrivex.module.comp.base.IDTO;

public class DocumentDTO extends SysDocumentDO implements IDTO{
}
