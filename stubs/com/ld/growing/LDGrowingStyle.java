/*
 * Plain stand-in for the LDGrowing ad SDK's look (see LDGrowing).
 */
package com.ld.growing;

public class LDGrowingStyle {
    public CpiThemeStyle cpiThemeStyle;
}
