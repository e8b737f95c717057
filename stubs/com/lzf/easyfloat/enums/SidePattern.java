// Stand-in for EasyFloat (com.lzf.easyfloat), written for this project: the edge a float window keeps to.
package com.lzf.easyfloat.enums;

public enum SidePattern {
    DEFAULT, LEFT, RIGHT, TOP, BOTTOM
}
