/*
 * Puts Shiro's cache interface on top of the JFinal default Redis cache. Each getCache call
 * returns a new, light view that only remembers its name prefix, and each operation goes to
 * Redis.use() with the key formed as prefix plus the key's toString. Views with the same name
 * therefore share their data. clear, size, keys and values find their entries with a KEYS pattern
 * on the prefix.
 */
package com.alrivex.ext.shiro.redis;

import com.jfinal.plugin.redis.Redis;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.apache.shiro.cache.Cache;
import org.apache.shiro.cache.CacheException;
import org.apache.shiro.cache.CacheManager;

/**
 * Shiro 缓存放在 Redis（JFinal RedisPlugin 的主缓存）中，键为 “缓存名:key”
 */
public class RedisCacheManager implements CacheManager {

	/**
	 * Nothing is cached in this manager, so two calls with the same name work on the same Redis
	 * entries.
	 */
	public <K, V> Cache<K, V> getCache(String name) throws CacheException {
		return new RedisCache<K, V>(name);
	}

	private static class RedisCache<K, V> implements Cache<K, V> {

		private final String prefix;

		RedisCache(String name) {
			this.prefix = name + ":";
		}

		/**
		 * The key is built by string concatenation; e.g. name shiro-authorizationCache and key 42
		 * give shiro-authorizationCache:42, and a null key becomes the text null.
		 */
		private String key(K key) {
			return prefix + key;
		}

		public V get(K key) throws CacheException {
			return Redis.use().get(key(key));
		}

		public V put(K key, V value) throws CacheException {
			// getSet stores the new value and returns the value it replaced, or null if there was
			// none, which is what Shiro's put must return.
			return Redis.use().getSet(key(key), value);
		}

		/**
		 * del only reports how many keys it removed, so the old value is read first in order to
		 * return it.
		 */
		public V remove(K key) throws CacheException {
			com.jfinal.plugin.redis.Cache cache = Redis.use();
			V old = cache.get(key(key));
			cache.del(key(key));
			return old;
		}

		public void clear() throws CacheException {
			// Redis DEL needs at least one key, which is why an empty match is skipped.
			Set<String> keys = Redis.use().keys(prefix + "*");
			if (!keys.isEmpty()) {
				Redis.use().del(keys.toArray());
			}
		}

		public int size() {
			// Counts by listing all matching keys on each call.
			return Redis.use().keys(prefix + "*").size();
		}

		/**
		 * 返回的是 key 的字符串形式
		 */
		@SuppressWarnings("unchecked")
		public Set<K> keys() {
			// Removes the prefix, so the Redis key c:42 under prefix c: comes back as 42; the cast
			// to K is unchecked, and the LinkedHashSet keeps the order KEYS returned.
			Set<K> keys = new LinkedHashSet<K>();
			for (String k : Redis.use().keys(prefix + "*")) {
				keys.add((K) k.substring(prefix.length()));
			}
			return keys;
		}

		public Collection<V> values() {
			com.jfinal.plugin.redis.Cache cache = Redis.use();
			List<V> values = new ArrayList<V>();
			// A key that expires or is removed between KEYS and get returns null and is left out.
			for (String k : cache.keys(prefix + "*")) {
				V v = cache.get(k);
				if (v != null) {
					values.add(v);
				}
			}
			return values;
		}
	}

}
