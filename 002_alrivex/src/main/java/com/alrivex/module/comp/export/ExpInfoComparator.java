/*
 * Orders export columns by ascending expOrder; equal orders compare as 0, so a stable sort keeps
 * their input order.
 */
package com.alrivex.module.comp.export;

import java.util.Comparator;

public class ExpInfoComparator implements Comparator<ExpInfo> {
    @Override
    public int compare(ExpInfo o1, ExpInfo o2) {
        if (o1.getExpOrder() < o2.getExpOrder()) {
            return -1;
        } else if (o1.getExpOrder() > o2.getExpOrder()) {
            return 1;
        } else {
            return 0;
        }
    }
}
