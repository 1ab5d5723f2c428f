/*
 * Holds one comparison rule, a compare type plus a contain flag, as two strings with plain getters
 * and setters.
 */
package com.alrivex.module.comp.authority.dto;

public class CompareItem {
    
    String compareType;
    /**
     * The "1" default holds only for the no-arg constructor; the two-argument constructor
     * overwrites it, even with null.
     */
    String containFlag = "1";
    
    public CompareItem(String compareType, String containFlag){
        this.compareType = compareType;
        this.containFlag = containFlag;
    }
    
    public CompareItem(){
        
    }

    public String getCompareType() {
        return compareType;
    }

    public void setCompareType(String compareType) {
        this.compareType = compareType;
    }

    public String getContainFlag() {
        return containFlag;
    }

    public void setContainFlag(String containFlag) {
        this.containFlag = containFlag;
    }

    
}
