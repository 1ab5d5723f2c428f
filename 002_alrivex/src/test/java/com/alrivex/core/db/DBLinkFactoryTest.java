/*
 * Opens the configured database link, checks that it reports type mysql and points at the expected
 * schema, and checks that close really closes the connection.
 */
package com.alrivex.core.db;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.jupiter.api.Test;

/**
 * Needs the MariaDB of scripts/services.sh 002 (127.0.0.1:3307, database alrivex002).
 */
class DBLinkFactoryTest {

	@Test
	void opensTheConfiguredMariaDbConnection() throws Exception {
		DBLink dbLink = DBLinkFactory.getDBLink();
		try (Statement statement = dbLink.getConn().createStatement();
				ResultSet rs = statement.executeQuery("select database()")) {
			assertEquals("mysql", dbLink.getDbType());
			assertTrue(rs.next());
			assertEquals("alrivex002", rs.getString(1));
		} finally {
			// Closing in finally releases the connection even when an assertion fails.
			dbLink.close();
		}
		assertTrue(dbLink.getConn().isClosed());
	}
}
