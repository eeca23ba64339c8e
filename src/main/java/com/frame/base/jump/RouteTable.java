/*
 * Abstract route table: subclasses fill the shared static routes array in load, and the static
 * lookups scan it linearly to map between id, path, name and height.
 */
package com.frame.base.jump;

/**
 * 抽象路由
 */
public abstract class RouteTable {

	public static final int DEFAULT_ID = 3;
	public static RouteItem[] routes;

	public abstract void load();

	public static  String getPathById(int routeId){
		for(RouteItem item : routes){
			if(routeId == item.id){
				return item.path;
			}
		}
		// An unknown id falls back to the first route's path, so routes must be non-empty.
		return routes[0].path;
	}

	public static int getIdByPath(String path){
		for(RouteItem item : routes){
			if(path.equals(item.path)){
				return item.id;
			}
		}
		return -1;
	}

	public static int getIdByName(String name){
		for(RouteItem item : routes){
			if(name.equals(item.name)){
				return item.id;
			}
		}
		return -1;
	}

	/**根据id获取高度，未找到时返回200*/
	public static int getHeightById(int routeId){
		for(RouteItem item : routes){
			if(routeId == item.id){
				return item.height;
			}
		}

		return 200;
	}
}
