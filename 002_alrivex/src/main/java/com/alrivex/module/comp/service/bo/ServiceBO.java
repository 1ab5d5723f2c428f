/*
 * Persists service configurations (SYS_SERVICE_CFG), their methods (SYS_SERVICE_LIST) and
 * assignments of services to a key (sys_service_assign) through the BaseBO helpers. Reads copy an
 * entity into a fresh DTO; saves copy the DTO onto an entity, save and flush it, then copy the
 * entity back onto the same DTO. Lookups build SQL text and quote every scalar argument through
 * escapeLiteral, while assign and cancel also embed a caller-supplied query as a derived table
 * whose column names they depend on.
 */
package com.alrivex.module.comp.service.bo;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.service.SysServiceAssign;
import com.alrivex.datamodel.service.SysServiceCfg;
import com.alrivex.datamodel.service.SysServiceList;
import com.alrivex.datamodel.service.data.SysServiceAssignDO;
import com.alrivex.datamodel.service.data.SysServiceListDO;
import com.alrivex.module.comp.base.BaseBO;
import com.alrivex.module.comp.service.dto.ServiceDTO;
import com.alrivex.module.comp.service.dto.ServiceMethodDTO;
import com.alrivex.util.bean.BeanHelper;
import com.alrivex.util.string.StringHelper;

import java.util.List;

import org.springframework.stereotype.Repository;

@Repository("ServiceBO")
public class ServiceBO extends BaseBO implements IServiceBO {

    /**
     * Reads one configuration by primary key through BaseBO.load and copies its properties onto a
     * new ServiceDTO.
     */
    @Override
    public ServiceDTO loadServiceById(String businessCfgId) throws BusinessException {
        SysServiceCfg sysServiceCfg = load(SysServiceCfg.class,businessCfgId);
        ServiceDTO serviceDTO = new ServiceDTO();
        BeanHelper.copyProperties(serviceDTO,sysServiceCfg);
        return serviceDTO;
    }

    @Override
    public List<ServiceDTO> loadServiceByProgramNo(String programNo) throws BusinessException {
        // Selects every configuration with the given program number and converts each row to its
        // own ServiceDTO.
        List<SysServiceCfg> sysKitServices = findBySql("select * from SYS_SERVICE_CFG where PROGRAMNO='" + escapeLiteral(programNo) + "' ",SysServiceCfg.class);
        List<ServiceDTO> list = BeanHelper.copyAs(sysKitServices,ServiceDTO.class);
        return list;
    }

    /**
     * An empty id, or an id with no row, yields a new entity; either way the DTO's properties are
     * copied onto it before saveOrUpdate. The final copy back onto the caller's DTO is how the
     * caller receives the id assigned on save.
     */
    @Override
    /**
     * 保存服务
     */
    public void saveService(ServiceDTO serviceDTO) throws BusinessException{
        SysServiceCfg sysServiceCfg = null;
        String id = null;
        if(StringHelper.isNotEmpty(serviceDTO.getBusinessCfgId())){
            sysServiceCfg = get(SysServiceCfg.class, serviceDTO.getBusinessCfgId());
        }
        if(sysServiceCfg==null){
            sysServiceCfg = new SysServiceCfg();
        }
        BeanHelper.copyProperties(sysServiceCfg,serviceDTO);
        saveOrUpdate(sysServiceCfg);
        flush(); // 及时flush才能让ID生效
        BeanHelper.copyProperties(serviceDTO,sysServiceCfg);
    }

    @Override
    /**
     * 根据程序号和服务编码,查询服务
     * 如果查询为空时,报错提示
     */
    public ServiceDTO loadService(String businessNo,String programNo) throws  BusinessException{
        // Both arguments become quoted literals; programNo P1 and businessNo B2 give where
        // PROGRAMNO='P1' and BUSINESSNO='B2'.
        List<SysServiceCfg> list = findBySql("select * from SYS_SERVICE_CFG where PROGRAMNO='" + escapeLiteral(programNo) + "' and BUSINESSNO='"+escapeLiteral(businessNo)+"'",SysServiceCfg.class);
        // Several matches are all copied but only the first is returned; a null or empty result
        // raises BusinessException naming businessNo.
        if(list != null && !list.isEmpty()){
            List<ServiceDTO> serviceDTOS = BeanHelper.copyAs(list,ServiceDTO.class);
            return serviceDTOS.get(0);
        }else {
            throw new BusinessException("服务不存在!【businessNo:"+businessNo+"】");
        }
    }

    @Override
    /**
     * 删除服务
     */
    public void deleteService(ServiceDTO serviceDTO) throws BusinessException{
        // A missing row, seen as null from get, stops the call with BusinessException before any
        // delete.
        String businessCfgId = serviceDTO.getBusinessCfgId();
        SysServiceCfg sysServiceCfg = get(SysServiceCfg.class,businessCfgId);
        if(sysServiceCfg == null){
            throw new BusinessException("服务不存在！无法删除【BusinessCfgId："+businessCfgId+"】");
        }
        delete(sysServiceCfg);
    }

    @Override
    /**
     * 根据方法ID,查询方法详细
     */
    public ServiceMethodDTO loadServiceMethod(String businessListId) throws BusinessException{
        // Method counterpart of loadServiceById: loads a SYS_SERVICE_LIST entity by id into a new
        // ServiceMethodDTO.
        SysServiceList sysServiceList = load(SysServiceList.class, businessListId);
        ServiceMethodDTO serviceMethodDTO = new ServiceMethodDTO();
        BeanHelper.copyProperties(serviceMethodDTO,sysServiceList);
        return serviceMethodDTO;
    }

    /**
     * Same create-or-update flow as saveService, keyed by businessListId; the closing copy returns
     * the saved id through the caller's DTO.
     */
    @Override
    /**
     * 修改方法，ID为空时创建新方法
     */
    public void saveInterfacemethod(ServiceMethodDTO serviceMethodDTO)throws BusinessException{

        SysServiceList sysServiceList = null;

        if(!StringHelper.isEmpty(serviceMethodDTO.getBusinessListId())){
            sysServiceList = get(SysServiceList.class, serviceMethodDTO.getBusinessListId());
        }
        if (sysServiceList == null) {
            sysServiceList = new SysServiceList();
        }
        BeanHelper.copyProperties(sysServiceList, serviceMethodDTO);
        saveOrUpdate(sysServiceList);
        flush(); // 及时flush才能让ID生效
        BeanHelper.copyProperties(serviceMethodDTO, sysServiceList);
    }

    @Override
    /**
     * 删除方法
     */
    public void deleteInterfacemethod(ServiceMethodDTO serviceMethodDTO)throws BusinessException{
        // As in deleteService, an id with no row raises BusinessException instead of deleting.
        String businessListId = serviceMethodDTO.getBusinessListId();
        SysServiceList sysServiceList = get(SysServiceList.class, businessListId);
        if(sysServiceList == null){
            throw new BusinessException("方法不存在，无法删除。【businessListId:" + businessListId + "】");
        }
        delete(sysServiceList);
    }

    /**
     * Saves one assignment per key the caller's query returns, skipping keys already assigned to
     * the same keyNo and keyType, so repeating a call adds no copy of an existing assignment.
     */
    @Override
    /**
     * 赋予服务的相关逻辑
     */
    public void  assignServiceBySql(ServiceDTO serviceDTO) throws BusinessException{
        String sql = serviceDTO.sql;
        // The caller's query must expose a column named selectedKey, read as BUSINESSCFGID; keyNo
        // and keyType become constant columns and SERVICEASSIGNID stays null. With selectedKey
        // values A and B, where A is already assigned to keyNo U1 and keyType 1, only B yields a
        // new row.
        String addSql = new StringBuilder()
                .append(" select null as SERVICEASSIGNID,BUSINESSCFGID,KEYNO,KEYTYPE,KEYNAME,REMARK "
                        + "from ( select selectedKey as BUSINESSCFGID,'").append(escapeLiteral(serviceDTO.keyNo)).append("' as KEYNO, '")
                .append(escapeLiteral(serviceDTO.keyType)).append("' as KEYTYPE, null as KEYNAME,'' as remark from (").append(sql).append(")t)t ")
                .append("where t.BUSINESSCFGID not in  (select BUSINESSCFGID from ")
                .append("").append("sys_service_assign where keytype = '").append(escapeLiteral(serviceDTO.keyType))
                .append("' and keyno = '").append(escapeLiteral(serviceDTO.keyNo)).append("')").toString();
        List<SysServiceAssignDO> sysServiceAssignDOS = findSimpleObjectsBySql(addSql,SysServiceAssignDO.class);
        for(SysServiceAssignDO sysServiceAssignDO : sysServiceAssignDOS){
            SysServiceAssign sysServiceAssign = new SysServiceAssign();
            BeanHelper.copyProperties(sysServiceAssign,sysServiceAssignDO);
            saveOrUpdate(sysServiceAssign);
        }
    }

    @Override
    /**
     * 移除赋予服务的相关逻辑
     */
    public void cancelAssignServiceBySql(ServiceDTO serviceDTO) throws BusinessException{
        String sql = serviceDTO.sql;
        // Here the caller's query must expose selfid, matched against BUSINESSCFGID; only rows
        // with both the given keyNo and keyType are deleted, in one statement run by execute
        // without loading entities.
        String removeSql = " delete from " +
                 "sys_service_assign " +
                "where BUSINESSCFGID in (" +
                " select selfid from (" + sql + ")t" +
                ")" +
                " and KEYNO = '" + escapeLiteral(serviceDTO.keyNo) + "'" +
                " and KEYTYPE = '" + escapeLiteral(serviceDTO.keyType) + "'";
        execute(removeSql);
    }

    /**
     * Checks run in order: an empty userId fails first, then an empty type becomes 1, then an
     * empty serviceId fails. Only KEYNO is compared with userId; KEYTYPE is not part of either
     * query.
     */
    @Override
    /**
     * 查询用户是否拥有此服务
     *  type 参数：
     *  1.服务编码
     *  2.服务方法
     */
    public Boolean checkServiceAssignByType(String userId,String serviceId,String type)throws BusinessException{
        if(StringHelper.isEmpty(userId)){
            throw new BusinessException("【userId】不能为空");
        }
        if(StringHelper.isEmpty(type)){
            type="1";
        }
        if(StringHelper.isEmpty(serviceId)){
            throw new BusinessException("【businessNo】不能为空");
        }
        SysServiceAssignDO sysServiceAssignDO = null;
        //根据businessNo判断服务权限
        if(type.equals("1")){
            // Type 1: an assignment counts when its BUSINESSCFGID belongs to a configuration whose
            // BUSINESSNO equals serviceId.
            String sql=" select *\n" +
                    "            from sys_service_assign\n" +
                    "           where BUSINESSCFGID in (select BUSINESSCFGID \n" +
                    "                             from sys_service_cfg\n" +
                    "                            where BUSINESSNO = '"+escapeLiteral(serviceId)+"')\n" +
                    "AND KEYNO='"+escapeLiteral(userId)+"'";
            sysServiceAssignDO = findSimpleObjectBySql(sql,SysServiceAssignDO.class);

        }
        //根据method判断服务权限
        if(type.equals("2")){
            if(StringHelper.isEmpty(serviceId)){
                throw new BusinessException("【method】不能为空");
            }
            // Type 2: the assignment's BUSINESSCFGID is compared with BUSINESSLISTID values of
            // methods whose METHOD equals serviceId.
            String sql="select *\n" +
                    "            from sys_service_assign\n" +
                    "           where BUSINESSCFGID in (select BUSINESSLISTID \n" +
                    "                             from  sys_service_list\n" +
                    "                            where METHOD = '"+escapeLiteral(serviceId)+"')\n" +
                    "AND KEYNO='"+escapeLiteral(userId)+"'";
            sysServiceAssignDO = findSimpleObjectBySql(sql,SysServiceAssignDO.class);
        }
        // Any type other than 1 or 2 runs no query, so the result stays null and the answer is
        // false.
        if(sysServiceAssignDO==null){
            return false;
        }
        return true;
    }

    @Override
    /**
     * 校验方法是否存在于服务当中
     */
    public Boolean checkMethodInBusiness(String businessNo,String method)throws BusinessException{
        // True only if a method row with this METHOD sits under a configuration whose BUSINESSNO
        // equals businessNo; with method save under B2 only, (B2, save) gives true and (B3, save)
        // gives false.
        String sql = "select *\n" +
                "  from sys_service_list\n" +
                " where BUSINESSCFGID in (\n" +
                "                         \n" +
                "                         select BUSINESSCFGID\n" +
                "                           from sys_service_cfg\n" +
                "                          where BUSINESSNO = '"+escapeLiteral(businessNo)+"')\n" +
                "      \n" +
                "   AND METHOD = '"+escapeLiteral(method)+"'\n";
        SysServiceListDO sysServiceListDO = findSimpleObjectBySql(sql,SysServiceListDO.class);
        if(sysServiceListDO == null){
            return false;
        }
        return true;
    }

    /**
     * Same quote doubling as in RoleBS: a'b becomes a''b, and null stays null.
     */
    private static String escapeLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }
}
