/*
 * Checks how FilterItem turns a Kendo grid filter tree into SQL WHERE text. A leaf with a field,
 * an operator and a value gives one condition. A node with a logic joins its children's conditions
 * inside parentheses, and nested nodes are handled the same way. The expected strings fix the
 * exact spacing and quoting, so any change in whitespace breaks these assertions.
 */
package com.alrivex.web.component.pagegrid.kendo.querydata;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

/** The WHERE part built from the Kendo grid's filter. */
class FilterItemTest {

    /**
     * Builds a leaf filter. The value may be null for the operators that take none, such as
     * isnull.
     */
    private static FilterItem leaf(String field, String operator, String value) {
        FilterItem item = new FilterItem();
        item.setField(field);
        item.setOperator(operator);
        item.setValue(value);
        return item;
    }

    @Test
    void everyOperatorOfTheGridHasItsCondition() {
        // The single quote in the value comes back doubled as 'a''b'. The contains condition also
        // has two spaces after the field, unlike the other operators.
        assertEquals("NAME  like '%a''b%' ", leaf("NAME", "contains", "a'b").toWhereStr());
        assertEquals("NAME not like '%a%' ", leaf("NAME", "doesnotcontain", "a").toWhereStr());
        assertEquals("NAME like 'a%' ", leaf("NAME", "startswith", "a").toWhereStr());
        assertEquals("NAME like '%a' ", leaf("NAME", "endswith", "a").toWhereStr());
        // Number-like values such as 4 and 4.5 come out unquoted, while the x for neq is quoted.
        assertEquals("PRICE = 4 ", leaf("PRICE", "eq", "4").toWhereStr());
        assertEquals("NAME <> 'x' ", leaf("NAME", "neq", "x").toWhereStr());
        assertEquals("PRICE < 4.5 ", leaf("PRICE", "lt", "4.5").toWhereStr());
        assertEquals("PRICE <= 4 ", leaf("PRICE", "lte", "4").toWhereStr());
        assertEquals("PRICE > 4 ", leaf("PRICE", "gt", "4").toWhereStr());
        assertEquals("PRICE >= 4 ", leaf("PRICE", "gte", "4").toWhereStr());
        assertEquals("PID is null ", leaf("PID", "isnull", null).toWhereStr());
        assertEquals("PID is not null ", leaf("PID", "isnotnull", null).toWhereStr());
    }

    @Test
    void aLogicJoinsItsFiltersWithSpacesAround() {
        FilterItem inner = new FilterItem();
        inner.setLogic("or");
        inner.setFilters(Arrays.asList(leaf("A", "eq", "1"), leaf("B", "eq", "2")));
        FilterItem outer = new FilterItem();
        outer.setLogic("and");
        outer.setFilters(Arrays.asList(leaf("NAME", "startswith", "x"), inner));

        // The or node sits inside the and node, so its own parenthesised text becomes the second
        // operand.
        assertEquals(" ( NAME like 'x%'  and  ( A = 1  or B = 2   )   ) ", outer.toWhereStr());
    }

    @Test
    void aLogicWithoutConditionsAddsNone() {
        FilterItem empty = new FilterItem();
        empty.setLogic("and");
        // A logic node with no filters at all gives an empty string, not empty parentheses.
        assertEquals("", empty.toWhereStr());

        FilterItem outer = new FilterItem();
        outer.setLogic("and");
        outer.setFilters(Arrays.asList(leaf("NAME", "startswith", "x"), leaf("NAME", "isnullorempty", null)));
        // The isnullorempty leaf adds nothing, so only the startswith condition stays inside the
        // parentheses and no dangling and is left.
        assertEquals(" ( NAME like 'x%'   ) ", outer.toWhereStr());
    }
}
