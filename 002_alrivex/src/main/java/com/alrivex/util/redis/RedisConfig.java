/*
 * Registers two Spring beans for Redis serialization: a RedisTemplate whose keys and hash keys are
 * plain strings and whose values and hash values are JSON carrying type hints, and a JSON
 * serializer for Spring Session. Both first look up the "jedisConnectionFactory" bean and return
 * null when it cannot be obtained. The two ObjectMappers are set up the same way, so data written
 * by either is read under the same rules.
 */
package com.alrivex.util.redis;

import com.alrivex.util.spring.SpringHelper;
import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.jsontype.BasicPolymorphicTypeValidator;
import com.fasterxml.jackson.databind.jsontype.PolymorphicTypeValidator;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.serializer.GenericJackson2JsonRedisSerializer;
import org.springframework.data.redis.serializer.RedisSerializer;
import org.springframework.data.redis.serializer.StringRedisSerializer;

/**
 * Redis配置
 * 
 */
@Configuration
public class RedisConfig {
	
	// the type hints read back may name only the project's own classes and the JDK's value and collection types
	private static final PolymorphicTypeValidator STORED_TYPES = BasicPolymorphicTypeValidator.builder()
			.allowIfSubType("com.alrivex.").allowIfSubType("com.alibaba.fastjson.").allowIfSubType("java.lang.")
			.allowIfSubType("java.util.").allowIfSubType("java.math.").allowIfSubType("java.sql.").allowIfSubType("java.time.")
			.allowIfSubTypeIsArray().build();
	
	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Bean(name = "redisTemplate")
	public RedisTemplate<String, String> redisTemplate() {
		// Looked up through SpringHelper rather than injected; when it is null the method returns
		// null instead of a template.
		RedisConnectionFactory redisConnectionFactory = jedisConnectionFactory();
		if (redisConnectionFactory == null) {
			return null;
		}
		System.out.println("\n Redis开启序列化");
		RedisTemplate<String, String> template = new RedisTemplate<>();
        template.setConnectionFactory(redisConnectionFactory);

        //使用StringRedisSerializer来序列化和反序列化redis的k
        //使用GenericJackson2JsonRedisSerializer来序列化和反序列化redis的v
        RedisSerializer<String> redisSerializer = new StringRedisSerializer();

        // With ALL set to ANY visibility, fields are read and written directly whatever their
        // access level.
        ObjectMapper mapper = new ObjectMapper();  
        // 设置序列化属性
        mapper.setVisibility(PropertyAccessor.ALL, JsonAutoDetect.Visibility.ANY);  
        // Enabling Default Typing
        mapper.activateDefaultTyping(STORED_TYPES, ObjectMapper.DefaultTyping.NON_FINAL);
        // 序列化时不写入空值属性
        mapper.setSerializationInclusion(JsonInclude.Include.NON_EMPTY);  
        GenericJackson2JsonRedisSerializer genericJackson2JsonRedisSerializer = new GenericJackson2JsonRedisSerializer(mapper);

        // Keys and hash keys are stored as plain strings, so they can be matched by patterns and
        // read from other clients.
        template.setKeySerializer(redisSerializer);
        template.setValueSerializer(genericJackson2JsonRedisSerializer);
        template.setHashKeySerializer(redisSerializer);
        template.setHashValueSerializer(genericJackson2JsonRedisSerializer);
        return template;
	}
	
    @Bean
	public RedisSerializer<?> springSessionDefaultRedisSerializer() {
		// The factory lookup repeats here; with no factory this bean is null too.
		if (jedisConnectionFactory() != null) {
	        ObjectMapper mapper = new ObjectMapper();  
	        // 设置序列化属性
	        mapper.setVisibility(PropertyAccessor.ALL, JsonAutoDetect.Visibility.ANY);  
	        // Enabling Default Typing
	        mapper.activateDefaultTyping(STORED_TYPES, ObjectMapper.DefaultTyping.NON_FINAL);
	        mapper.setSerializationInclusion(JsonInclude.Include.NON_EMPTY);  // 序列化时不写入空值属性
	        GenericJackson2JsonRedisSerializer genericJackson2JsonRedisSerializer = new GenericJackson2JsonRedisSerializer(mapper);
	        return genericJackson2JsonRedisSerializer;
		} else {
			return null;
		}
	}
	
	// 只有在redis配置正确的情况下才能获取到jedisConnectionFactory，否则为null
	private static RedisConnectionFactory jedisConnectionFactory() {
		try {
			// A missing bean or a failed cast both end in the catch below.
			return (RedisConnectionFactory) SpringHelper.getBean("jedisConnectionFactory");
		} catch (Exception e) {
			// Any lookup failure is reported as null, not as an exception.
			return null;
		}
	}

}
