/*
 * Builds the plugins started with the application: a Druid pool from the jdbc keys in
 * config.properties, an ActiveRecord plugin named main on that pool with the MySQL dialect and the
 * table mappings, a Redis cache, and the log-saving thread.
 */
package com.alrivex.config;

import com.alrivex.config.plugin.ConfigPlugin;
import com.alrivex.model._MappingKit;
import com.alrivex.module.sys.log.SysLogThreadPlugin;
import com.jfinal.config.Plugins;
import com.jfinal.kit.PropKit;
import com.jfinal.plugin.activerecord.ActiveRecordPlugin;
import com.jfinal.plugin.activerecord.dialect.MysqlDialect;
import com.jfinal.plugin.druid.DruidPlugin;
import com.jfinal.plugin.redis.RedisPlugin;

/**
 * 插件：数据库连接池与 ActiveRecord（配置名 main）、Redis、日志保存线程
 * 
 */
public class SysConfigPlugin extends ConfigPlugin {

	@Override
	public void config(Plugins me) {
		// password defaults to an empty string when the key is missing, but jdbcUrl, user and
		// driverClass have no default.
		DruidPlugin druid = new DruidPlugin(PropKit.get("jdbcUrl"), PropKit.get("user"), PropKit.get("password", ""),
				PropKit.get("driverClass"));
		me.add(druid);

		ActiveRecordPlugin arp = new ActiveRecordPlugin("main", druid);
		arp.setDialect(new MysqlDialect());
		// SQL is printed only in dev mode, read from the same devMode key the constants use.
		arp.setShowSql(PropKit.getBoolean("devMode", false));
		// Mappings must be registered before the plugin is added and started.
		_MappingKit.mapping(arp);
		me.add(arp);

		// 第一个 RedisPlugin 即 Redis.use() 取到的缓存
		me.add(new RedisPlugin(PropKit.get("redis.cacheName", "main"), PropKit.get("redis.host"),
				PropKit.getInt("redis.port", 6379)));

		// Plugins start in the order they are added, so the database plugins above are already
		// running when this one starts.
		me.add(new SysLogThreadPlugin());
	}

}
