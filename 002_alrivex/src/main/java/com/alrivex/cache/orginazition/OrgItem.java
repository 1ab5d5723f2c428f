/*
 * Represents one organization node linked to its parent and children, forming a tree that
 * genOrgItemList builds from a flat list plus a map of all nodes by orgId. The other methods walk
 * that tree: upward through parentOrgItem for depth and display names, downward through
 * subOrgItems to flatten a subtree into a map.
 */
package com.alrivex.cache.orginazition;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.datamodel.organization.data.SysOrganizationCfgDO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 【设计模式】这里机构对象使用了“组合模式”-使递归构造
 * 组织机构实体类封装
 */
public class OrgItem{
	
	public SysOrganizationCfgDO sysOrganizationCfgDO;
	public OrgItem parentOrgItem;	
	public List<OrgItem> subOrgItems;
	public String showName;

	/**
	 * 获取该机构所在的层次
	 * @return 层次（从0开始）
	 */
	public int getLevel()
	{
		// The map holds the node and each ancestor with config data; for root, A, B it holds 3
		// entries when called on B, so B is level 2.
		Map<String, OrgItem> orgItemMap = new HashMap<String, OrgItem>();
		
		assembleOrgItem(this, orgItemMap);
		
		return orgItemMap.size()-1;
	}

	/**
	 * 生成显示名称，依次拼接最多upper级上级机构名称与本机构名称
	 * @param upper 向上拼接的层数
	 * @return 显示名称
	 */
	public String assembleShowName(int upper)
	{
		String name = "";

		if (sysOrganizationCfgDO != null)
		{
			if (upper <= 0)
				name = sysOrganizationCfgDO.getOrgName();			
			else
			{
				List<String> nameList = new ArrayList<String>();
				
				OrgItem parent = parentOrgItem;
				
				// Walks at most upper parents, stopping early at the root or at a parent without
				// config data.
				for (int i=0; i < upper; i++)
				{
					if (parent != null && parent.sysOrganizationCfgDO != null)
					{
						nameList.add(parent.sysOrganizationCfgDO.getOrgName());
						parent = parent.parentOrgItem;
					}
					else
						break;
				}
				
				// Names were gathered nearest parent first, so they are reversed; with parents A
				// and Root and upper 2 the result is "Root" + "A" + own name, with no separator.
				for (int i = nameList.size() - 1; i >= 0; i--)
					name += nameList.get(i);
				
				name = name + sysOrganizationCfgDO.getOrgName();
			}
		}
		
		return name;
	}
	
	/**
	 * 遍历、递归某机构树列表，生成map，key为orgId，value为OrgItem
	 * @param orgItem 需要遍历的机构树列表
	 * @param resultMap 结果map
	 */
	public void traverseOrgItem(OrgItem orgItem, Map<String, OrgItem> resultMap)
	{
		if((orgItem.subOrgItems!=null) && (orgItem.subOrgItems.size()!=0))
		{
			for(OrgItem orgItem1:orgItem.subOrgItems)
			{
				// A child already in the map is skipped with its whole subtree; each node is put
				// after its children, and every node reached needs config data for getOrgId.
				if(resultMap.containsKey(orgItem1.sysOrganizationCfgDO.getOrgId()))
					continue;
				traverseOrgItem(orgItem1, resultMap);
			}
		}
		
		resultMap.put(orgItem.sysOrganizationCfgDO.getOrgId(), orgItem);
	}
	
	/**
	 * 递归某机构树列表，生成map，key为orgId，value为OrgItem，value中包含整个上级机构关系
	 * @param orgItem 需要递归的机构树列表
	 * @param resultMap 结果map
	 */
	public void assembleOrgItem(OrgItem orgItem, Map<String, OrgItem> resultMap)
	{
		// Ancestors are added before the node itself; recursion stops at a node with no parent or
		// no config data.
		if(orgItem.parentOrgItem != null && orgItem.sysOrganizationCfgDO != null)
		{
			assembleOrgItem(orgItem.parentOrgItem, resultMap);
		}			
		
		if(orgItem.sysOrganizationCfgDO != null)
			resultMap.put(orgItem.sysOrganizationCfgDO.getOrgId(), orgItem);
	}
	
	/**
	 * 递归生成根据上级编号下机构树列表
	 * @param orgItemList 机构树对象列表
	 * @param parentId 机构顶级编号
	 * @param orgMap key为orgId的机构map
	 * @return
	 * @throws BusinessException
	 */
	public List<OrgItem> genOrgItemList(List<OrgItem> orgItemList, String parentId, Map<String, OrgItem> orgMap) throws BusinessException {
		// parentId becomes each child's parent link, so it must be a key of orgMap or the build
		// aborts.
		if(!orgMap.containsKey(parentId))
			throw new BusinessException("OrgItem数据结构错误，orgMap里没有parentId对应的值对象！");
		
		List<OrgItem> childOrgItems = new ArrayList<OrgItem>();
		// Each level scans the whole list; a node whose supOrgId leads back to itself would make
		// the recursion never end.
		for (OrgItem orgItem : orgItemList) 
		{
			String id = orgItem.sysOrganizationCfgDO.getOrgId();
			String pid = orgItem.sysOrganizationCfgDO.getSupOrgId(); //父节点
			
			if (parentId.equals(pid)) {
				List<OrgItem> c_Tree_node = genOrgItemList(orgItemList, id, orgMap); // 递归调用
				// Links are set on the objects inside orgItemList, so the caller's items are
				// changed in place.
				orgItem.subOrgItems = c_Tree_node;
				orgItem.parentOrgItem = orgMap.get(parentId);				
				childOrgItems.add(orgItem);
			}
		}

		return childOrgItems;
	}
}
