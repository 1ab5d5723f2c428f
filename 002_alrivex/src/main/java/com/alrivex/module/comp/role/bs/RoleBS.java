/*
 * Implements the role service by forwarding each call to the role business object, except the two
 * removals that would leave dependent authority rows behind. For those, it builds sub-selects that
 * find authority data configuration and metadata rows and hands them to the authority business
 * object before asking the role business object to remove the assignment or authority. The
 * class-level REQUIRED transaction makes each call through the Spring proxy join the caller's
 * transaction or open one, so the clean-up and the removal share it.
 */
package com.alrivex.module.comp.role.bs;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.module.comp.authority.bo.IAuthBO;
import com.alrivex.module.comp.base.BaseBS;
import com.alrivex.module.comp.role.bo.IRoleBO;
import com.alrivex.module.comp.role.dto.RoleAuthDTO;
import com.alrivex.module.comp.role.dto.RoleAuthListDTO;
import com.alrivex.module.comp.role.dto.RoleDTO;
import com.alrivex.module.comp.role.dto.UserRoleDTO;
import com.alrivex.util.string.StringHelper;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("RoleBS")
@Transactional(propagation = Propagation.REQUIRED)
public class RoleBS extends BaseBS implements IRoleBS {

    /**
     * Receives every role, assignment and role authority operation; the qualifier selects the bean
     * registered as RoleBO.
     */
    @Autowired
    @Qualifier("RoleBO")
    private IRoleBO roleBO;
    /**
     * Used only to delete authority data configuration and metadata rows found by the sub-selects
     * built below.
     */
    @Autowired
    @Qualifier("AuthBO")
    private IAuthBO authBO;

    public RoleDTO loadRoleByRoleNo(String roleNo) throws BusinessException {
        return roleBO.loadRoleByRoleNo(roleNo);
    }

    public void saveRole(RoleDTO roledto) throws BusinessException {
        roleBO.saveRole(roledto);
    }

    public void deleteRole(RoleDTO roleDTO) throws BusinessException {
        roleBO.deleteRole(roleDTO);
    }

    public void addUserToRoleBySql(String roleNo, String sql) throws BusinessException {
        roleBO.addUserToRoleBySql(roleNo, sql);
    }

    public void addUserGroupToRoleBySql(String roleNo, String sql) throws BusinessException {
        roleBO.addUserGroupToRoleBySql(roleNo, sql);
    }


    @Override
    public void removeRoleAssignBySql(String sql) throws BusinessException {

        // The caller's query is wrapped as derived table t, so it must expose an ASSIGNID column;
        // a query yielding ASSIGNID values 7 and 9 selects every data configuration row whose
        // ASSIGNID is 7 or 9.
        String removeAuthDataCfgSql = " select authDataCfgId from SYS_AUTH_DATA_CFG " +
            "where ASSIGNID in ( " +
            " select t.ASSIGNID " +
            "from ( " + sql + " ) t " +
            ") ";
        authBO.deleteAuthDataCfgBySql(removeAuthDataCfgSql);

        // Same wrapping against the metadata table; the caller's query is embedded a second time
        // and evaluated again for this lookup.
        String removeAuthMetadataSql = " select authMetadataId from SYS_AUTH_METADATA " +
            "where ASSIGNID in ( " +
            " select t.ASSIGNID " +
            "from ( " + sql + " ) t " +
            ") ";
        authBO.deleteAuthMetadataBySql(removeAuthMetadataSql);

        // Assignments go last: if the caller's query reads the assignment rows, removing them
        // first would leave both sub-selects above with nothing to match.
        roleBO.removeRoleAssignBySql(sql);

    }

    @Override
    public void addRoleToUserBySql(String userId, String userName, String sql) throws BusinessException {
        roleBO.addRoleToUserBySql(userId, userName, sql);
    }

    @Override
    public void addRoleToUserGroupBySql(String groupNo, String groupName, String sql) throws BusinessException {
        roleBO.addRoleToUserGroupBySql(groupNo, groupName, sql);
    }

    public void removeUserRoleAssignByUserRoleDTO(UserRoleDTO userRoleDTO)
            throws BusinessException {
        roleBO.removeUserRoleAssignByUserRoleDTO(userRoleDTO);
    }

    public void saveRoleAuth(RoleAuthDTO roleAuthDTO) throws BusinessException {
        roleBO.saveRoleAuth(roleAuthDTO);
    }

    public void removeRoleAuth(RoleAuthDTO roleAuthDTO) throws BusinessException {
        // Clean-up runs only for a non-null DTO with a non-empty roleAuthId; otherwise the call
        // goes straight to the role business object.
        if (roleAuthDTO != null && StringHelper.isNotEmpty(roleAuthDTO.getRoleAuthId())) {
            // The id sits inside a quoted string literal, so its single quotes are doubled first.
            String removeAuthDataCfgSql = " select authDataCfgId from SYS_AUTH_DATA_CFG " +
                "where ROLEAUTHID = '" + escapeLiteral(roleAuthDTO.getRoleAuthId()) + "' ";
            authBO.deleteAuthDataCfgBySql(removeAuthDataCfgSql);

            String removeAuthMetadataSql = " select authMetadataId from SYS_AUTH_METADATA " +
                "where ROLEAUTHID = '" + escapeLiteral(roleAuthDTO.getRoleAuthId()) + "' ";
            authBO.deleteAuthMetadataBySql(removeAuthMetadataSql);
        }
        roleBO.removeRoleAuth(roleAuthDTO);
    }

    public void saveRoleAuthList(RoleAuthListDTO roleAuthListDTO) throws BusinessException {
        roleBO.saveRoleAuthList(roleAuthListDTO);
    }

    @Override
    public String checkRoleAssignScopeBySql(String sql) throws BusinessException {
        return roleBO.checkRoleAssignScopeBySql(sql);
    }

    @Override
    public String checkRoleAuthScope(RoleAuthDTO roleAuthDTO) throws BusinessException {
        return roleBO.checkRoleAuthScope(roleAuthDTO);
    }

    @Override
    public List<RoleDTO> loadRoleByUserId(String userId) throws BusinessException {
        return roleBO.loadRoleByUserId(userId);
    }

    @Override
    public List<RoleDTO> loadAllRoleByUserId(String userId) throws BusinessException {
        return roleBO.loadAllRoleByUserId(userId);
    }

    /**
     * Doubles each single quote so the value stays one SQL string literal, e.g. a'b becomes a''b;
     * null is returned as null, which string concatenation writes as the text null.
     */
    private static String escapeLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }


}
