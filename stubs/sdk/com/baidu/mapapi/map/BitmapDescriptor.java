// Stand-in for the Baidu map SDK: a marker image (made from a resource id, an asset path or a bitmap; never decoded).
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    BitmapDescriptor() {
    }
}
