/*
 * Looks up route entries in RouteTable.routes by path, by id or by name, loading their classes by
 * reflection. It also builds Bundles from map or JSON parameters. Before copying, it checks each
 * parameter set against the target activity's manifest meta-data. Every meta-data key acts as a
 * required parameter: one missing or empty value makes the fill methods return null.
 */
package com.frame.base.jump;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import com.frame.base.app.ContextHolder;

/**
 * 跳转路由
 */
public class JumpRouter {

	public static final int TYPE_PAGE = 0x00000001;
	public static final int TYPE_FRAGMENT = 0x00000002;
	private static final String appPackageName = "com.synetra.ehar";

	public static boolean canJump(String dst, JumpRefer refer) {
		return false;
	}

	public static Class findClassByPath(String path){
		// Returns the first route whose path matches and whose class loads; a load failure is
		// printed and the loop moves on.
		if(path != null){
			for(RouteItem item : RouteTable.routes){
				if(!path.equals(item.path)){
					continue;
				}
				try {
					return Class.forName(item.path);
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	public static Class findClassById(int id) {
		// Ids of zero or below never match. The first matching id ends the search, even when its
		// class fails to load.
		if(id > 0){
			for(RouteItem item : RouteTable.routes){
				if(id == item.id){
					try {
						return Class.forName(item.path);
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
						return null;
					}
				}
			}
		}
		return null;
	}

	/**
	 * 按名称查找目标，TYPE_PAGE返回Class，TYPE_FRAGMENT返回id，其他类型返回null
     */
	public static Object resolveTarget(String name, int type) {
		Object target = null;
		int id = 0;
		if(!TextUtils.isEmpty(name)){
			// No break, so a later route with the same name overwrites an earlier one. For
			// example, with two routes named "home", the second route's class and id are returned.
			for(RouteItem item : RouteTable.routes){
				String to = item.name;
				if(!TextUtils.isEmpty(to) && to.equals(name)){
					try {
						target = Class.forName(item.path);
						id = item.id;
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					}
				}
			}
		} else {
			return null;
		}

		// TYPE_FRAGMENT yields a boxed Integer, which is 0 when no route matched.
		switch (type){
			case TYPE_PAGE:
				return target;
			case TYPE_FRAGMENT:
				return id;
			default:
				return null;
		}
	}

	/**对象转Bundle传递格式*/
	public static Bundle fillBundleFromMap(Bundle bundle, Map<String, String>params, Class target) {
		Bundle meta = null;
		// Uses the fixed app package with the target class name; a target not registered as an
		// activity gives null.
		ComponentName cn = new ComponentName(appPackageName, target.getName());
		try {
			meta = ContextHolder.getContext().getPackageManager().getActivityInfo(cn, PackageManager.GET_META_DATA).metaData;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}

		// Example: meta keys {"uid"} with params {"uid": ""} or null params returns null; params
		// {"uid": "7"} passes.
		if(meta != null){
			for(String key : meta.keySet()){
				if(params != null){
					String value = params.get(key);
					if(!TextUtils.isEmpty(value)){
						continue;
					}
				}
				return null;
			}
		}

		// With no meta-data requirements, null params return the bundle unchanged; otherwise
		// entries are put as strings, overwriting existing keys.
		if(params == null){
			return bundle;
		}
		for(Map.Entry<String, String>entry : params.entrySet()){
			bundle.putString(entry.getKey(), entry.getValue());
		}
		return bundle;
	}

	public static Bundle fillBundleFromJson(Bundle bundle, JSONObject params, Class target) {
		Bundle meta = null;
		ComponentName cn = new ComponentName(appPackageName, target.getName());
		try {
			meta = ContextHolder.getContext().getPackageManager().getActivityInfo(cn, PackageManager.GET_META_DATA).metaData;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}

		if(meta != null){
			for(String key : meta.keySet()){
				if(params != null){
					// optString returns an empty string for an absent key, so a missing key fails
					// the check just like an empty value.
					String value = params.optString(key);
					if(!TextUtils.isEmpty(value)){
						continue;
					}
				}
				return null;
			}
		}

		if(params == null){
			return bundle;
		}
		Iterator<String> it = params.keys();
		while(it.hasNext()){
			String key = it.next();
			// Every JSON value is stored in its string form, so nested objects and numbers arrive
			// as text.
			bundle.putString(key, params.optString(key));
		}
		return bundle;

	}
}
