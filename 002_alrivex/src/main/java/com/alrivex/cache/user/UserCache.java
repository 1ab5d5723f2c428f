/*
 * Keeps an in-memory lookup of users by userId and of each user's organization configurations,
 * built by one eager singleton from the "UserBO" and "OrganizationBO" Spring beans. The
 * constructor runs loadUserCache once. A later call to loadUserCache rebuilds both maps, and clear
 * drops them. The lookup methods and genUserCacheStore return null while the maps are null. The
 * maps are static fields but are reached through the instance from getUserCache.
 */
package com.alrivex.cache.user;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alrivex.core.config.dblinkconfig.DBLinkConfig;
import com.alrivex.core.config.systemconfig.SystemConfig;
import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.organization.data.SysOrganizationCfgDO;
import com.alrivex.datamodel.organization.data.SysOrganizationListDO;
import com.alrivex.datamodel.user.data.SysUserServiceDO;
import com.alrivex.module.comp.organization.bo.IOrganizationBO;
import com.alrivex.module.comp.user.bo.IUserBO;
import com.alrivex.util.json.JSONHelper;
import com.alrivex.util.spring.SpringHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class UserCache {

    private static final UserCache instance = new UserCache();

    /**
     * A BusinessException from the first load is only printed, so the singleton still exists with
     * null maps and hasLoadedUserCache reports false.
     */
    private UserCache() {
        try {
            loadUserCache();
        } catch (BusinessException e) {
            e.printStackTrace();
        }
    }

    public static UserCache getUserCache() {
        return instance;
    }

    // userId to User
    private static Map<String, SysUserServiceDO> userMap;

    // userId to org
    private static Map<String, List<SysOrganizationCfgDO>> userOrgMap;

    public void clear() {
        if (userMap != null) {
            userMap.clear();
            userMap = null;
        }

        if (userOrgMap != null) {
            userOrgMap.clear();
            userOrgMap = null;
        }
    }



    /**
     * True only when both maps exist; a clear, or a load skipped by the flag check below, leaves
     * this false.
     */
    public boolean hasLoadedUserCache() {
        if (userMap == null || userOrgMap == null) {
            return false;
        }
        return true;
    }

    /**
     * Synchronized so two reloads cannot interleave their clear and fill steps; loadUserById waits
     * on the same lock.
     */
    public synchronized void loadUserCache() throws BusinessException {

        String dbType = DBLinkConfig.getConfigXML().getDbType();
        // mysql数据库和后台开关打开的话就开启缓存
        if (SystemConfig.getConfigXML().getUserCacheFlag() || "mysql".equals(dbType)) {
            // When neither the flag nor the mysql check passes, nothing is touched and any maps
            // from an earlier load stay in place.
            clear();
            // userId to User
            userMap = new HashMap<String, SysUserServiceDO>();
            // userId to org
            userOrgMap = new HashMap<String, List<SysOrganizationCfgDO>>();
            // Load  all user caches
            IUserBO userBO = (IUserBO) SpringHelper.getBean("UserBO");
            // If two rows share a userId, the later row replaces the earlier one in the map.
            List<SysUserServiceDO> sysUserServiceDOList = userBO.loadUsers();
            for (int i = 0; i < sysUserServiceDOList.size(); i ++) {
                userMap.put(sysUserServiceDOList.get(i).getUserId(), sysUserServiceDOList.get(i));
            }
            // load all organization cache
            IOrganizationBO organizationBO = (IOrganizationBO) SpringHelper.getBean("OrganizationBO");
            List<SysOrganizationListDO> sysOrganizationListDOS = organizationBO.loadAllSysOrganizationList();
            List<SysOrganizationCfgDO> sysOrganizationCfgDOList = organizationBO.loadOrgByOrgUserRelation();
            // Indexes configurations by orgId so each user-org row below is resolved with one
            // lookup; a duplicate orgId keeps the last row.
            Map<String, SysOrganizationCfgDO> stringSysOrganizationCfgDOMap = new HashMap<String, SysOrganizationCfgDO>();

            for (int i = 0; i < sysOrganizationCfgDOList.size(); i ++) {
                stringSysOrganizationCfgDOMap.put(sysOrganizationCfgDOList.get(i).getOrgId(), sysOrganizationCfgDOList.get(i));
            }
            // Groups the user-org rows by userId. For rows (u1,o1), (u1,o2), (u1,o1), u1 maps to
            // [cfg(o1), cfg(o2)], because the contains check skips an entry that is already in the
            // list. An orgId with no configuration row adds null.
            for (int i = 0;i < sysOrganizationListDOS.size(); i ++) {
                if(!userOrgMap.containsKey(sysOrganizationListDOS.get(i).getUserId())) {
                    List<SysOrganizationCfgDO> sysOrganizationCfgDOList1 = new ArrayList<SysOrganizationCfgDO>();
                    sysOrganizationCfgDOList1.add(stringSysOrganizationCfgDOMap.get(sysOrganizationListDOS.get(i).getOrgId()));
                    userOrgMap.put(sysOrganizationListDOS.get(i).getUserId(), sysOrganizationCfgDOList1);
                } else {
                    if (!userOrgMap.get(sysOrganizationListDOS.get(i).getUserId()).contains(stringSysOrganizationCfgDOMap.get(sysOrganizationListDOS.get(i).getOrgId()))) {
                        userOrgMap.get(sysOrganizationListDOS.get(i).getUserId()).add(stringSysOrganizationCfgDOMap.get(sysOrganizationListDOS.get(i).getOrgId()));
                    }
                }
            }
        }
    }

    /**
     * Returns null both before any load and for an unknown userId, so callers cannot tell these
     * cases apart.
     */
    public synchronized SysUserServiceDO loadUserById(String userId) throws BusinessException {
        if (userMap != null) {
            return userMap.get(userId);
        } else {
            return null;
        }
    }

    /**
     * Not synchronized, so it reads whatever userOrgMap holds at the moment of the call.
     */
    public List<SysOrganizationCfgDO> loadOrgByUserId(String userId) throws BusinessException {
        if (userOrgMap != null) {
            return userOrgMap.get(userId);
        }
        return null;
    }

    /**
     * Returns a one-element array whose object has "data", the users as a JSON string, and
     * "index", one "user:<id>~~<i>~~|~~|" segment per user. Here i is that user's position in the
     * data list. With ids a and b, the index is "user:a~~0~~|~~|user:b~~1~~|~~|".
     */
    public JSONArray genUserCacheStore() throws  BusinessException {
        JSONObject data = new JSONObject();
        List<SysUserServiceDO> orgList = new ArrayList<SysUserServiceDO>();
        if(userMap == null) return null;

        try {
            Iterator it = userMap.entrySet().iterator();
            String jsIndex = "";
            int i = 0;
            // Positions line up with the data list because both are filled in this loop, in
            // HashMap iteration order.
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                SysUserServiceDO orgItem = (SysUserServiceDO)entry.getValue();
                orgList.add(orgItem);
                data.put(entry.getKey().toString(),orgItem);
                jsIndex += "user:"+entry.getKey().toString()+"~~"+i+"~~|~~|";
                i ++;
            }

            JSONArray result = new JSONArray();
            JSONObject jsData = new JSONObject();

            jsData.put("data", JSONHelper.toJSONString(orgList));
            jsData.put("index", jsIndex);
            result.add(jsData);

            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }



}
