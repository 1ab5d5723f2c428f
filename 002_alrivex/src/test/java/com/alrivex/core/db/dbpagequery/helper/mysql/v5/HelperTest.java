/*
 * Checks the paging SQL for MySQL version 5 links. The query is wrapped in a subquery limited by
 * offset and size, and an empty query is refused.
 */
package com.alrivex.core.db.dbpagequery.helper.mysql.v5;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.alrivex.core.db.DBLink;
import com.alrivex.core.db.dbpagequery.DBPageQuery;
import com.alrivex.core.exception.exception.BusinessException;

import org.junit.jupiter.api.Test;

/** The MySQL paging SQL, chosen by DBPageQuery from the link's type and version. */
class HelperTest {

    /**
     * Builds a page query on a bare link with no connection opened; only the type and version are
     * set.
     */
    private static DBPageQuery pageQuery(String pageIndex, String pageSize, String sql) throws Exception {
        DBLink link = new DBLink();
        link.setDbType("mysql");
        link.setDbVersion("5");
        return new DBPageQuery(link, pageIndex, pageSize, sql);
    }

    @Test
    void limitStartsAtTheFirstRowOfThePage() throws Exception {
        // Page 1 of 20 gives offset 0, since the offset is (pageIndex - 1) × pageSize; page 3 of
        // 10 gives (3 - 1) × 10 = 20.
        assertEquals("SELECT * FROM (SELECT zzzz1111.* FROM (select ID from T) zzzz1111  LIMIT  0 , 20 ) t ",
                pageQuery("1", "20", "select ID from T").getPageQuerySQL());
        // page 3 of 10 rows each: rows 21 to 30
        assertEquals("SELECT * FROM (SELECT zzzz1111.* FROM (select ID from T) zzzz1111  LIMIT  20 , 10 ) t ",
                pageQuery("3", "10", "select ID from T").getPageQuerySQL());
    }

    @Test
    void anEmptyQueryIsRefused() throws Exception {
        DBPageQuery query = pageQuery("1", "10", "select 1");
        // The query is emptied after construction, so the refusal comes from parserPageQuery and
        // not from the constructor.
        query.setQuerySQL("");
        assertThrows(BusinessException.class, () -> new Helper().parserPageQuery(query));
    }
}
