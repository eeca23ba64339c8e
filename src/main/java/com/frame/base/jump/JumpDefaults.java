package com.frame.base.jump;

public class JumpDefaults {
	
	/**
	 * 启动的方式
	 * Launch 启动
	 * 
	 * */
	public static String defaultAction = "Launch";

}
