package com.alrivex.util.redis;

import com.alrivex.core.exception.exception.BusinessException;
import com.alrivex.util.spring.SpringHelper;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.springframework.data.redis.core.RedisTemplate;

/**
 * Redis辅助类
 * 
 */
public class RedisHelper {

	/**
	 * 添加key-value到缓存
	 * @param key
	 * @param value
	 * @param seconds 秒数(s)
	 * @throws BusinessException 
	 */
	public static void saveKeyValue(String key, String value, Long seconds) throws BusinessException {
		// 获取RedisTemplate
		RedisTemplate redisTemplate = (RedisTemplate) SpringHelper.getBean("redisTemplate");
		if (seconds == null) {
			redisTemplate.opsForValue().set(key, value);
		} else {
			redisTemplate.opsForValue().set(key, value, seconds, TimeUnit.SECONDS);
		}
	}

	/**
	 * 添加key-value到缓存
	 * @param key
	 * @param value
	 * @param time 时间
	 * @param timeUnit 单位
	 * @throws BusinessException 
	 */
	public static void saveKeyValue(String key, String value, Long time, TimeUnit timeUnit) throws BusinessException {
		// 获取RedisTemplate
		RedisTemplate redisTemplate = (RedisTemplate) SpringHelper.getBean("redisTemplate");
		if (time == null) {
			redisTemplate.opsForValue().set(key, value);
		} else {
			redisTemplate.opsForValue().set(key, value, time, timeUnit);
		}
	}

	/**
	 * 添加key-value到缓存
	 * @param key
	 * @param value
	 * @param seconds 秒数(s)
	 * @throws BusinessException 
	 */
	public static void saveKeyValue(String key, Object value, Long seconds) throws BusinessException {
		// 获取RedisTemplate
		RedisTemplate redisTemplate = (RedisTemplate) SpringHelper.getBean("redisTemplate");
        redisTemplate.opsForValue().set(key, value, 3600, TimeUnit.SECONDS);
		if (seconds == null) {
			redisTemplate.opsForValue().set(key, value);
		} else {
			redisTemplate.opsForValue().set(key, value, seconds, TimeUnit.SECONDS);
		}
	}

	/**
	 * 添加key-value到缓存
	 * @param key
	 * @param value
	 * @param time 时间
	 * @param timeUnit 单位
	 * @throws BusinessException 
	 */
	public static void saveKeyValue(String key, Object value, Long time, TimeUnit timeUnit) throws BusinessException {
		// 获取RedisTemplate
		RedisTemplate redisTemplate = (RedisTemplate) SpringHelper.getBean("redisTemplate");
		if (time == null) {
			redisTemplate.opsForValue().set(key, value);
		} else {
			redisTemplate.opsForValue().set(key, value, time, timeUnit);
		}
	}
	
	/**
	 * 添加 hash key-value到缓存（参考无序Map的key-value）
	 * @param hashKey
	 * @param key
	 * @param value
	 * @param time 秒数(s)
	 * @throws BusinessException 
	 */
	public static void saveKeyValueForHash(String hashKey, String key, String value, Long time) throws BusinessException {
		// 获取RedisTemplate并放入对应的key-value
		RedisTemplate redisTemplate = (RedisTemplate) SpringHelper.getBean("redisTemplate");
		redisTemplate.opsForHash().put(hashKey, key, value);
		if (time != null && time >= 0) {
			expire(hashKey, time);
		}
	}

	/**
	 * 添加 hash key-value到缓存（参考无序Map的key-value）
	 * @param hashKey
	 * @param key
	 * @param value
	 * @param time 时间
	 * @param timeUnit 单位
	 * @throws BusinessException 
	 */
	public static void saveKeyValueForHash(String hashKey, String key, String value, Long time, TimeUnit timeUnit) throws BusinessException {
		// 获取RedisTemplate并放入对应的key-value
		RedisTemplate redisTemplate = (RedisTemplate) SpringHelper.getBean("redisTemplate");
		redisTemplate.opsForHash().put(hashKey, key, value);
		if (time != null && time >= 0) {
			expire(hashKey, time, timeUnit);
		}
	}

	/**
	 * 添加 hash key-value到缓存（参考无序Map的key-value）
	 * @param hashKey
	 * @param key
	 * @param value
	 * @param seconds 秒数(s)
	 * @throws BusinessException 
	 */
	public static void saveKeyValueForHash(String hashKey, String key, Object value, Long seconds) throws BusinessException {
		// 获取RedisTemplate并放入对应的key-value
		RedisTemplate redisTemplate = (RedisTemplate) SpringHelper.getBean("redisTemplate");
		redisTemplate.opsForHash().put(hashKey, key, value);
		if (seconds != null && seconds >= 0) {
			expire(hashKey, seconds);
		}
	}

	/**
	 * 添加 hash key-value到缓存（参考无序Map的key-value）
	 * @param hashKey
	 * @param key
	 * @param value
	 * @param time 时间
	 * @param timeUnit 单位
	 * @throws BusinessException 
	 */
	public static void saveKeyValueForHash(String hashKey, String key, Object value, Long time, TimeUnit timeUnit) throws BusinessException {
		// 获取RedisTemplate并放入对应的key-value
		RedisTemplate redisTemplate = (RedisTemplate) SpringHelper.getBean("redisTemplate");
		redisTemplate.opsForHash().put(hashKey, key, value);
		if (time != null && time >= 0) {
			expire(hashKey, time, timeUnit);
		}
	}

	/**
	 * 根据key从缓存中查询字符串
	 * @param key
	 * @return 
	 * @throws BusinessException 
	 */
	public static String getKeyValue(String key) throws BusinessException {
		// 获取RedisTemplate
		RedisTemplate redisTemplate = (RedisTemplate) SpringHelper.getBean("redisTemplate");
		Object obj = redisTemplate.boundValueOps(key).get();
		String value = (String) obj;
		return value;
	}

	/**
	 * 根据key从缓存中查询对象
	 * @param key
	 * @return 
	 * @throws BusinessException 
	 */
	public static Object getKeyObject(String key) throws BusinessException {
		// 获取RedisTemplate
		RedisTemplate redisTemplate = (RedisTemplate) SpringHelper.getBean("redisTemplate");
		Object value = redisTemplate.boundValueOps(key).get();
		return value;
	}

	/**
	 * 根据 hash key和key从缓存中查询字符串
	 * @param hashKey
	 * @param key
	 * @return 
	 * @throws BusinessException 
	 */
	public static String getHashKeyValue(String hashKey, String key) throws BusinessException {
		// 获取RedisTemplate
		RedisTemplate redisTemplate = (RedisTemplate) SpringHelper.getBean("redisTemplate");
		Object obj = redisTemplate.opsForHash().get(hashKey, key);
		String value = (String) obj;
		return value;
	}

	/**
	 * 根据 hash key和key从缓存中查询对象
	 * @param hashKey
	 * @param key
	 * @return 
	 * @throws BusinessException 
	 */
	public static Object getHashKeyObject(String hashKey, String key) throws BusinessException {
		// 获取RedisTemplate
		RedisTemplate redisTemplate = (RedisTemplate) SpringHelper.getBean("redisTemplate");
		Object value = redisTemplate.opsForHash().get(hashKey, key);
		return value;
	}

	/**
	 * 查询hash key对应的所有键值
	 * @param hashKey
	 * @return
	 * @throws BusinessException
	 */
	public static Map getHashKeyMap(String hashKey) throws BusinessException {
		// 获取RedisTemplate
		RedisTemplate redisTemplate = (RedisTemplate) SpringHelper.getBean("redisTemplate");
		Map map = redisTemplate.opsForHash().entries(hashKey);
		return map;
	}

	/**
	 * 根据key删除对应的value
	 * @param key
	 * @throws BusinessException
	 */
	public static void deleteKey(String key) throws BusinessException {
		// 获取RedisTemplate
		RedisTemplate redisTemplate = (RedisTemplate) SpringHelper.getBean("redisTemplate");
		redisTemplate.delete(key);
	}

	/**
	 * 根据 hash key和key删除对应的value
	 * @param hashKey
	 * @param key
	 * @throws BusinessException
	 */
	public static void deleteKey(String hashKey, String key) throws BusinessException {
		// 获取RedisTemplate
		RedisTemplate redisTemplate = (RedisTemplate) SpringHelper.getBean("redisTemplate");
		redisTemplate.opsForHash().delete(hashKey, key);
	}

	/**
	 * 根据keys删除对应的value
	 * @param keys
	 * @throws BusinessException
	 */
	public static void deleteKeys(Set<String> keys) throws BusinessException {
		// 获取RedisTemplate
		RedisTemplate redisTemplate = (RedisTemplate) SpringHelper.getBean("redisTemplate");
		redisTemplate.delete(keys);
	}

	/**
	 * 根据key的模糊获取并进行删除
	 * @param pattern key模糊
	 * @throws BusinessException
	 */
	public static void deleteKeyByPattern(String pattern) throws BusinessException {
		// 获取RedisTemplate
		RedisTemplate redisTemplate = (RedisTemplate) SpringHelper.getBean("redisTemplate");
		Set<String> keys = getKets(pattern);
		redisTemplate.delete(keys);
	}

	/**
	 * 设置过期时间（默认秒）
	 * @param key
	 * @param time 
	 * @throws BusinessException 
	 */
	public static void expire(String key, long time) throws BusinessException {
		// 获取RedisTemplate
		RedisTemplate redisTemplate = (RedisTemplate) SpringHelper.getBean("redisTemplate");
		redisTemplate.expire(key, time, TimeUnit.SECONDS);
	}

	/**
	 * 设置过期时间
	 * @param key
	 * @param time 
	 * @param timeUnit 标准为s
	 * @throws BusinessException 
	 */
	public static void expire(String key, long time, TimeUnit timeUnit) throws BusinessException {
		// 获取RedisTemplate
		RedisTemplate redisTemplate = (RedisTemplate) SpringHelper.getBean("redisTemplate");
		redisTemplate.expire(key, time, timeUnit);
	}

	/**
	 * 获取过期时间（默认秒）
	 * @param key
	 * @throws BusinessException 
	 */
	public static long getExpire(String key) throws BusinessException {
		// 获取RedisTemplate
		RedisTemplate redisTemplate = (RedisTemplate) SpringHelper.getBean("redisTemplate");
		Long expire = redisTemplate.getExpire(key);
		return expire;
	}

	/**
	 * 获取过期时间
	 * @param key
	 * @return 过期时间
	 * @throws BusinessException 
	 */
	public static long getExpire(String key, TimeUnit timeUnit) throws BusinessException {
		// 获取RedisTemplate
		RedisTemplate redisTemplate = (RedisTemplate) SpringHelper.getBean("redisTemplate");
		Long expire = redisTemplate.getExpire(key, timeUnit);
		return expire;
	}

	/**
	 * 判断key是否存在
	 * @param key
	 * @throws BusinessException 
	 */
	public static boolean hasKey(String key) throws BusinessException {
		// 获取RedisTemplate
		RedisTemplate redisTemplate = (RedisTemplate) SpringHelper.getBean("redisTemplate");
		return redisTemplate.hasKey(key);
	}

	/**
	 * 模糊获取keys
	 * @param pattern 模糊
	 * @return
	 * @throws BusinessException
	 */
	public static Set<String> getKets(String pattern) throws BusinessException {
		// 获取RedisTemplate
		RedisTemplate redisTemplate = (RedisTemplate) SpringHelper.getBean("redisTemplate");
		Set<String> keys = redisTemplate.keys(pattern);
		return keys;
	}
	
}
