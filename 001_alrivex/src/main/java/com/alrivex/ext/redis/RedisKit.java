/*
 * Implements the activerecord ICache contract on the no-argument Redis.use(), storing each entry
 * under the key cacheName:key, and adds a counter helper.
 */
package com.alrivex.ext.redis;

import com.jfinal.plugin.activerecord.cache.ICache;
import com.jfinal.plugin.redis.Redis;

import java.util.Iterator;
import java.util.Set;

import redis.clients.jedis.Jedis;

/**
 * 工具类
 *
 */
public class RedisKit  implements ICache{
	public static RedisKit me() {
		return new RedisKit();
	}

	@SuppressWarnings(value = { "unchecked" })
	public <T> T get(String cacheName, Object key) {
		return (T) Redis.use().get(new StringBuilder(toStr(cacheName)).append(":").append(toStr(key)).toString());
	}
	public void put(String cacheName, Object key, Object value) {
		Redis.use().set(new StringBuilder(toStr(cacheName)).append(":").append(toStr(key)).toString(), value);
	}
	public void remove(String cacheName, Object key) {
		Redis.use().del(new StringBuilder(toStr(cacheName)).append(":").append(toStr(key)).toString());
	}
	public void removeAll(String cacheName) {
		Jedis jedis = Redis.use().getJedis();
		try {
			// Deletes every key matching cacheName:* one at a time. Here a null cacheName becomes
			// the text null, unlike in toStr.
			Set<String> set = jedis.keys(new StringBuilder(String.valueOf(cacheName)).append(":*").toString());
			Iterator<String> it = set.iterator();
			while (it.hasNext()) {
				String keyStr = it.next();
				jedis.del(keyStr);
			}
		} finally{
			if (jedis != null)
				jedis.close();
		}
	}
	/**
	 * Null parts become empty, so put(null, 5, v) writes the key :5.
	 */
	private String toStr(Object obj) {
		if	(obj != null)
			return obj.toString();
		return "";
	}
	public static synchronized Integer getNo(String prefix){
		// The first call for a prefix stores and returns 1000, later calls 1001 and so on.
		// synchronized only orders callers inside this JVM.
		Integer menu_no = Redis.use().get(prefix);
		if(menu_no == null){
			menu_no=1000;
		}else{
			menu_no=menu_no+1;
		}

		Redis.use().set(prefix, menu_no);
		return menu_no;
	}
}
