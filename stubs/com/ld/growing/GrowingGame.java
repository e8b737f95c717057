/*
 * Plain stand-in for the LDGrowing ad SDK's game entry (see LDGrowing): the fields the app reads.
 */
package com.ld.growing;

public class GrowingGame {
    public String titleName;
    public String iconUrl;
}
