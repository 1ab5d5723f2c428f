/*
 * Caches dictionary definitions in a process-wide synchronized map keyed by dictionary id, filling
 * it lazily from the DictionaryBS Spring bean on first lookup. Entries can be reloaded, replaced
 * by a definition parsed from JSON, or removed, and item lookups always go through the cached
 * definition.
 */
package com.alrivex.cache.dictionary;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.module.comp.dictionary.bs.IDictionaryBS;
import com.alrivex.module.comp.dictionary.dto.DicItem;
import com.alrivex.module.comp.dictionary.dto.DictionaryDTO;
import com.alrivex.util.json.JSONHelper;
import com.alrivex.util.spring.SpringHelper;
import com.alrivex.util.string.StringHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DictionaryCache {
	
	/** dicId, DictionaryDTO*/
	private static Map<String, DictionaryDTO> map = Collections.synchronizedMap(new HashMap<String, DictionaryDTO>());
	
	/**
	 * 根据dicId获得DictionaryDTO
	 * @param dicId
	 * @return
	 */
	public static DictionaryDTO loadDictionary(String dicId) throws BusinessException{
		if (StringHelper.isEmpty(dicId)) return null;
		// Trimming makes " d1 " and "d1" share one entry.
		dicId = dicId.trim();
		if (map.containsKey(dicId)) return map.get(dicId);
		else {
			// Any failure while fetching the bean or loading is swallowed: the caller gets null
			// and nothing is cached, so the next call tries again.
			try {
				DictionaryDTO dictionaryDTO = null;
				IDictionaryBS dictionaryBS = (IDictionaryBS) SpringHelper.getBean("DictionaryBS");
				dictionaryDTO = dictionaryBS.loadDictionary(dicId);
				map.put(dicId, dictionaryDTO);
				return dictionaryDTO;
			}catch(Exception ex){
				return null;
			}
		}
	}
	/**
	 * 根据dicId刷新缓存
	 * @param dicId
	 */
	public static void refreshDictionary(String dicId) throws BusinessException{
		// Unlike loadDictionary, the id is not trimmed here, so " d1 " is written under a
		// different key from the one lookups use.
		if (StringHelper.isEmpty(dicId)) throw new BusinessException("DictionaryCache refreshDictionary错误，dicId不可为空。");
		DictionaryDTO dictionaryDTO = null;
		IDictionaryBS dictionaryBS = (IDictionaryBS) SpringHelper.getBean("DictionaryBS");
		dictionaryDTO = dictionaryBS.loadDictionary(dicId);
		map.put(dicId, dictionaryDTO);
	}
	
	/**
	 * 根据dicId移除缓存
	 * @param dicId
	 */
	public static void removeDictionary(String dicId){
		map.remove(dicId);
	}
	
	/**
	 * 根据dicId加载数据字典字典项
	 * @param dicId
	 * @return List<DicItem>
	 */
	public static List<DicItem> loadDicItem(String dicId, String dicListGroup, String language, Map<String, Object> parameters) throws BusinessException{
		DictionaryDTO dictionaryDTO = DictionaryCache.loadDictionary(dicId);
		// A missing or failed dictionary gives null, not an empty list.
		if (dictionaryDTO == null) return null;
		return dictionaryDTO.getDicItem(dicListGroup, language, parameters);
	}
	
	/**
	 * 根据json加载DictionaryDTO并写入缓存
	 * @param queryJson
	 */
	public static void loadDictionaryByJson(String queryJson) throws BusinessException{
		if (StringHelper.isEmpty(queryJson)) throw new BusinessException("QueryCache loadQuery错误，queryJson不可为空。");
		DictionaryDTO dictionaryDTO = JSONHelper.parseObject(queryJson, DictionaryDTO.class);
		if(dictionaryDTO != null){
			// The key comes from the parsed config's dicId and replaces any entry already held for
			// that id.
			map.put(dictionaryDTO.getDictionaryCfg().getDicId(), dictionaryDTO);
		}
	}
}
