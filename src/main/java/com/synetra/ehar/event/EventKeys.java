/*
 * Collects string constants that name events. Going by their comments, these are updates to
 * avatar, nickname, profile info, mood, tags, address, birthday, sex, city and country, plus
 * re-login and refreshes of the footprint, contact and touring-group lists and of locations. This
 * file declares no code that sends or receives them.
 */
package com.synetra.ehar.event;

/**
 * The class holds only static final strings and no state, and each value must stay distinct, or
 * two events could not be told apart.
 */
public class EventKeys {
	/**
	 * Unlike the rest, this value starts with key_ and names no update.
	 */
	public static final String EVENT_KEY = "key_event";

	/**
	 * 更新头像
	 */
	public static final String UPDATE_AVATAR = "update_avater";
	/**
	 * 更新昵称
	 */
	public static final String UPDATE_NICK_NAME = "update_nick_name";

	/**
	 * 更新基本信息
	 */
	public static final String UPDATE_MINE_INFO = "update_mine_info";

	/**
	 * Like the others, its value is its constant name in lower case.
	 */
	public static final String UPDATE_JOIN = "update_join";

	/**
	 * 更新心情
	 */
	public static final String UPDATE_MINE_MOOD = "update_mine_mood";

	/**
	 * 更新标签
	 */
	public static final String UPDATE_MINE_TAGS = "update_mine_tags";

	/**
	 * 更新地址
	 */
	public static final String UPDATE_MINE_ADDR = "update_mine_addr";

	/**
	 * 更新生日
	 */
	public static final String UPDATE_BIRTH_DAY = "update_brith_day";
	
	/**
	 * 更新性别信息
	 */
	public static final String UPDATE_MINE_SEX = "update_mine_sex";
	
	/**
	 * 更新城市名字
	 */
	public static final String UPDATE_MINE_CITY = "update_mine_city";
	
	/**
	 * 更新国家名字
	 */
	public static final String UPDATE_MINE_COUNTRY = "update_mine_country";
	
	/**
	 * 重新登录
	 */
	public static final String RESET_LOGIN = "reset_login";
	/**
	 * 更新足迹列表
	 */
	public static final String UPDATE_FOOT_PRINT_LIST = "update_foot_print_list";
	/**
	 * 更新联系人列表
	 */
	public static final String UPDATE_CONTACT_LIST = "update_contact_list";
	/*
	更新自己的位置
	 */
	public static final String UPDATE_LOCATION="update_location";
	/**
	 * 更新组员列表
	 */
	public static final String UPDATE_TOURING_GROUP_MEMBER = "update_touring_group_member";

	/**
	 * 更新组员申请数量
	 */
	public static final String UPDATE_TOURING_GROUP_MEMBER_APPLY_COUNT = "update_touring_group_member_apply_count";

	/**
	 * 更新组员位置
	 */
	public static final String UPDATE_TOURING_GROUP_MEMBER_LOCATION = "update_touring_group_member_location";


}
