package com.synetra.ehar.map.util;

public class CoordinateConstants {
	/**
	 * 国测局经纬度坐标系 （经过加密后采用的坐标系，如高德，腾讯坐标系）
	 */
	public static final String gcj02Type = "gcj02";
	/**
	 * 百度经纬度坐标系 （经过加密后 和 请求百度地图SDk后返回的坐标系）
	 */
	public static final String bd09llType = "bd09ll";
	/**
	 * 百度墨卡托坐标系 （使用百度地图SDK计算距离所需要的坐标系）
	 */
	public static final String bd09Type = "bd09";
	/**
	 * 	缩放等级
	 */
	public static float[] scaleFactors = {0.1f, 0.2f, 0.4f, 0.6f, 0.8f};
}
