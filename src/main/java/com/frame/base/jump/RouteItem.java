/*
 * Plain mutable record pairing a route id with a display name and a fully qualified class name.
 */
package com.frame.base.jump;

/**
 * 路由项: id, 名称, 页面类全名
 */
public class RouteItem {

    public int id;
    public String name;
    public String path;
    public int height;

    public RouteItem(int id, String name, String path) {
        this.id = id;
        this.name = name;
        this.path = path;
    }
}
