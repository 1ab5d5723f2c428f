/*
 * Persists import configuration headers and their column rows through the base persistence
 * helpers, and copies between entities and DTOs with BeanHelper. Saves copy the DTO into a loaded
 * or new entity, flush, then copy the entity back. A header can be deleted only once no column row
 * references its import number, so its rows must be removed first. Column saves normalize fields:
 * the dictionary type and the type-specific limits are blanked unless the inputs that enable them
 * are present.
 */
package com.alrivex.module.comp.imp.bo;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.imp.SysImp;
import com.alrivex.datamodel.imp.SysImpList;
import com.alrivex.datamodel.imp.data.SysImpDO;
import com.alrivex.datamodel.imp.data.SysImpListDO;
import com.alrivex.module.comp.base.BaseBO;
import com.alrivex.module.comp.imp.dto.ImpDTO;
import com.alrivex.module.comp.imp.dto.ImpExtendDTO;
import com.alrivex.module.comp.imp.dto.ImpListDTO;
import com.alrivex.util.bean.BeanHelper;
import com.alrivex.util.string.StringHelper;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository("ImpBO")
public class ImpBO extends BaseBO implements IImpBO {

    //转义SQL字符串字面量中的单引号
    private static String escapeSql(String value) {
        // Doubles each single quote so the value stays one SQL literal; for example O'Neil becomes
        // O''Neil, and null is returned as null.
        return value == null ? null : value.replace("'", "''");
    }

    //保存导入配置
    @Override
    public void saveImpInfo(ImpDTO impDTO) throws BusinessException{
        // Looking up by the DTO's key first makes this an update when the record exists and an
        // insert otherwise.
        SysImp sysImp = get(SysImp.class, impDTO.getImpNo());
        if (sysImp == null) {
            sysImp = new SysImp();
        }
        BeanHelper.copyProperties(sysImp, impDTO);
        saveOrUpdate(sysImp);
        // Flushing before the copy-back pushes the pending write now, so the DTO is refreshed from
        // the entity after the write.
        flush();
        BeanHelper.copyProperties(impDTO, sysImp);
    }

    //根据实体bean主键加载导入配置
    @Override
    public ImpDTO loadImpInfoById(String impNo) throws BusinessException {
        ImpDTO impDTO = new ImpDTO();
        SysImp sysImp = get(SysImp.class, impNo);
        BeanHelper.copyProperties(impDTO, sysImp);
        return impDTO;
    }

    //加载导入配置(包含导入配置和导入配置列表)
    @SuppressWarnings("unchecked")
    @Override
    public ImpExtendDTO loadImpInfo(String impNo) throws BusinessException {

        SysImp sysImp = get(SysImp.class, impNo);
        // Rows come back sorted by their orderby column in ascending order, and the header and
        // rows are copied into plain data objects for the result.
        List<SysImpList> sysImpLists = this.findBySql("select * from sys_implist t where t.impno = '" + escapeSql(impNo) + "' order by orderby asc  ", SysImpList.class);

        ImpExtendDTO impExtendDTO = new ImpExtendDTO();
        impExtendDTO.sysImpDO = BeanHelper.copyAs(sysImp, SysImpDO.class);
        impExtendDTO.sysImpListDOList = BeanHelper.copyAs(sysImpLists, SysImpListDO.class);
        return impExtendDTO;
    }

    //删除导入配置
    @SuppressWarnings("unchecked")
    @Override
    public void delImpInfo(ImpDTO impDTO) throws BusinessException{
        SysImp sysImp = get(SysImp.class, impDTO.getImpNo());

        if (sysImp == null) {
            throw new BusinessException("数据不存在，无法删除。【impId:" + impDTO.getImpNo() + "】");
        }

        List<SysImpList> impListList = this.findSimpleObjectsBySql(
                "select * from sys_implist where impno = '" + escapeSql(impDTO.getImpNo()) + "' ",
                SysImpList.class);
        // Any dependent column row blocks the delete with an error, so callers must first delete
        // those rows through delImpListInfo.
        if (impListList != null && impListList.size() > 0) {
            throw new BusinessException("导入配置信息不可删！【impId:" + impDTO.getImpNo() + "】下包含导入维护信息");
        }

        delete(sysImp);

    }

    //保存导入配置-字段列表
    @Override
    public void saveImpListInfo(ImpListDTO impListDTO) throws BusinessException {

        //如果是修改，先取表bean，如果是新增的话，直接new即可
        SysImpList sysImpList = null;
        // An empty id means a new row, while a non-empty id must match an existing row; otherwise
        // saving fails instead of inserting.
        if (StringHelper.isEmpty(impListDTO.getImpListId())) {
            sysImpList = new SysImpList();
        } else {
            sysImpList = get(SysImpList.class, impListDTO.getImpListId());
            if (sysImpList == null) {
                throw new BusinessException("数据不存在，无法保存。【impListId:" + impListDTO.getImpListId() + "】");
            }
        }

        //设置公共的项目
        sysImpList.setImpNo(impListDTO.getImpNo());
        sysImpList.setColumnName(impListDTO.getColumnName());
        sysImpList.setDispName(impListDTO.getDispName());
        sysImpList.setOrderby(impListDTO.getOrderby());

        sysImpList.setFldSorting(impListDTO.getFldSorting());
        sysImpList.setIsCheck(impListDTO.getIsCheck());

        //设置无论什么情况下，都要保存的项目
        sysImpList.setMetadataNo(impListDTO.getMetadataNo());


        sysImpList.setDicId(impListDTO.getDicId());
        // A dictionary id requires a dictionary type, or an error is thrown before saveOrUpdate
        // runs; with no dictionary id, the type is reset to empty.
        if (StringHelper.isNotEmpty(impListDTO.getDicId())) {
            if(StringHelper.isNotEmpty(impListDTO.getDicImpType())){
                sysImpList.setDicImpType(impListDTO.getDicImpType());
            } else {
                throw new BusinessException("字典ID：[" + impListDTO.getDicId() + "]不为空时，字典类型也一定不能为空");
            }
        } else {
            sysImpList.setDicImpType("");
        }

        //先空置按结构类型设置的项目
        sysImpList.setMinSize("");
        sysImpList.setMaxSize("");
        sysImpList.setIntSize("");
        sysImpList.setDecimalSize("");
        sysImpList.setDateFormat("");
        sysImpList.setIdFormat("");

        //设置是需要校验的情况下，才空置的字段
        if ("1".equals(impListDTO.getIsCheck())) {
            sysImpList.setNullAble(impListDTO.getNullAble());

            //设置当结构类型选择是的时候，才设置的项目
            if (StringHelper.isNotEmpty(impListDTO.getFldSorting())) {
                //当结构是字符串的时候
                if ("str".equals(impListDTO.getFldSorting())) {
                    sysImpList.setMinSize(impListDTO.getMinSize());
                    sysImpList.setMaxSize(impListDTO.getMaxSize());
                }

                //当结构是数字的时候
                if ("int".equals(impListDTO.getFldSorting()) || "money".equals(impListDTO.getFldSorting())) {
                    sysImpList.setIntSize(impListDTO.getIntSize());
                    sysImpList.setDecimalSize(impListDTO.getDecimalSize());
                }


                //当结构是日期的时候
                if ("date".equals(impListDTO.getFldSorting())) {
                    sysImpList.setDateFormat(impListDTO.getDateFormat());
                }

                //当结构是身份证的时候
                if ("id".equals(impListDTO.getFldSorting())) {
                    sysImpList.setIdFormat(impListDTO.getIdFormat());
                }
            }
        } else {
            sysImpList.setNullAble("");
        }

        //完成设置之后，保存

        saveOrUpdate(sysImpList);
        // The flush precedes the copy-back, so the caller's DTO reflects the stored row.
        flush();
        BeanHelper.copyProperties(impListDTO, sysImpList);
    }

    //加载导入配置-字段列表
    @Override
    public ImpListDTO loadImpListInfoById(String impListId) throws BusinessException {
        ImpListDTO impListDTO = new ImpListDTO();
        SysImpList sysImpList = get(SysImpList.class, impListId);
        BeanHelper.copyProperties(impListDTO, sysImpList);

        return impListDTO;
    }

    //删除导入配置-字段列表
    @Override
    public void delImpListInfo(ImpListDTO impListDTO) throws BusinessException{
        SysImpList sysImpList = get(SysImpList.class, impListDTO.getImpListId());

        // A missing row is reported as an error rather than ignored.
        if (sysImpList == null) {
            throw new BusinessException("数据不存在，无法删除。【impListId:" + impListDTO.getImpListId() + "】");
        }

        delete(sysImpList);
    }
}
