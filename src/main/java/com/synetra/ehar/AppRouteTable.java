/*
 * Supplies the route table that PageJumper consults. load fills the inherited routes array with
 * one RouteItem per page, pairing a numeric id with a short name and a fully qualified activity
 * class name. PageJumper.buildIntent passes RouteTable.getPathById's result to setClassName, and
 * getPageId looks up Class.getName. Each path must therefore match a real class name exactly for
 * either direction to resolve.
 */
package com.synetra.ehar;

import com.frame.base.jump.RouteItem;
import com.frame.base.jump.RouteTable;

/**
 * 页面路由表: PageJumper 的 id 到页面类
 */
public class AppRouteTable extends RouteTable {

    /**
     * Package prefix shared by every path below. Each path is this prefix plus a subpackage and
     * class name, so the prefix plus "loginreg.LoginActivity" gives
     * com.synetra.ehar.loginreg.LoginActivity. Changing it moves every route at once, so it must
     * stay equal to the package the activities live in.
     */
    private static final String P = "com.synetra.ehar.";

    /**
     * Each call replaces the whole routes array rather than adding to it, so every page that
     * should be reachable by id has to be listed here.
     */
    @Override
    public void load() {
        // Ids run from 4 to 58 with gaps (there is no 17, 33 or 34, and none below 4), so an id
        // cannot be used as a position in this array. Each id, name and path appears once, and
        // each name is the simple class name. To add a page, append an item with an unused id;
        // changing an existing id would send callers that pass the old number to a different page
        // or to none.
        routes = new RouteItem[]{
                new RouteItem(4, "LoginActivity", P + "loginreg.LoginActivity"),
                new RouteItem(5, "RegisterActivity", P + "loginreg.RegisterActivity"),
                new RouteItem(6, "RegisterForNickNameActivity", P + "loginreg.RegisterForNickNameActivity"),
                new RouteItem(7, "RegisterForPhoneCodeActivity", P + "loginreg.RegisterForPhoneCodeActivity"),
                new RouteItem(8, "RegisterResetPswActivity", P + "loginreg.RegisterResetPswActivity"),
                new RouteItem(9, "EarthListActivity", P + "addr.EarthListActivity"),
                new RouteItem(10, "RegionListActivity", P + "addr.RegionListActivity"),
                new RouteItem(11, "IMActivity", P + "im.IMActivity"),
                new RouteItem(12, "FootPrintActivity", P + "footprint.FootPrintActivity"),
                new RouteItem(13, "TeamActivity", P + "team.TeamActivity"),
                new RouteItem(14, "MapActivity", P + "map.MapActivity"),
                new RouteItem(15, "MineActivity", P + "mine.MineActivity"),
                new RouteItem(16, "NewTeamActivity", P + "team.NewTeamActivity"),
                new RouteItem(18, "NewTeamResultActivity", P + "team.NewTeamResultActivity"),
                new RouteItem(19, "EditNickNameActivity", P + "mine.EditNickNameActivity"),
                new RouteItem(20, "EditInfoActivity", P + "mine.EditInfoActivity"),
                new RouteItem(21, "AboutOurActivity", P + "mine.AboutOurActivity"),
                new RouteItem(22, "AccountBindActivity", P + "mine.AccountBindActivity"),
                new RouteItem(23, "EditTagActivity", P + "mine.EditTagActivity"),
                new RouteItem(24, "EditMoodActivity", P + "mine.EditMoodActivity"),
                new RouteItem(25, "MotifyPswActivity", P + "mine.MotifyPswActivity"),
                new RouteItem(26, "AccountBindByEmailActivity", P + "mine.AccountBindByEmailActivity"),
                new RouteItem(27, "AccountBindByPhoneActivity", P + "mine.AccountBindByPhoneActivity"),
                new RouteItem(28, "MineChangeEmailActivity", P + "mine.MineChangeEmailActivity"),
                new RouteItem(29, "MineChangePhoneActivity", P + "mine.MineChangePhoneActivity"),
                new RouteItem(30, "BindPhonePswActivity", P + "mine.BindPhonePswActivity"),
                new RouteItem(31, "ContactListActivity", P + "im.ContactListActivity"),
                new RouteItem(32, "ChatActivity", P + "im.ChatActivity"),
                new RouteItem(35, "SweepRQCodeActivity", P + "other.SweepRQCodeActivity"),
                new RouteItem(36, "SearchFriendByPhoneActivity", P + "im.SearchFriendByPhoneActivity"),
                new RouteItem(37, "SearchFriendResultActivity", P + "im.SearchFriendResultActivity"),
                new RouteItem(38, "FriendDtlResultActivity", P + "im.FriendDtlResultActivity"),
                new RouteItem(39, "ApplyContactListActivity", P + "im.ApplyContactListActivity"),
                new RouteItem(40, "FootprintDtlActivity", P + "footprint.FootprintDtlActivity"),
                new RouteItem(41, "AlarmClockActivity", P + "team.AlarmClockActivity"),
                new RouteItem(42, "EmptyTeamActivity", P + "team.EmptyTeamActivity"),
                new RouteItem(43, "TeamFinalActivity", P + "team.TeamFinalActivity"),
                new RouteItem(44, "CurrentTeamRQCodeActivity", P + "team.CurrentTeamRQCodeActivity"),
                new RouteItem(45, "GroupMemberApplyListActivity", P + "team.GroupMemberApplyListActivity"),
                new RouteItem(46, "MapSearchActivity", P + "map.MapSearchActivity"),
                new RouteItem(47, "NoticeActivity", P + "team.NoticeActivity"),
                new RouteItem(48, "LocationMapActivity", P + "map.LocationMapActivity"),
                new RouteItem(49, "UserDisclaimerActivity", P + "loginreg.UserDisclaimerActivity"),
                new RouteItem(50, "SearchTeamMemberActivity", P + "team.SearchTeamMemberActivity"),
                new RouteItem(51, "AddTeamMemberActivity", P + "team.AddTeamMemberActivity"),
                new RouteItem(52, "OldTeamListActivity", P + "im.OldTeamListActivity"),
                new RouteItem(53, "GroupMemberListActivity", P + "team.GroupMemberListActivity"),
                new RouteItem(54, "ImSettingActivity", P + "im.ImSettingActivity"),
                new RouteItem(55, "ForgetPswByPhoneActivity", P + "loginreg.ForgetPswByPhoneActivity"),
                new RouteItem(56, "ForgetPswGetCodeActivity", P + "loginreg.ForgetPswGetCodeActivity"),
                new RouteItem(57, "ForgetPswResetActivity", P + "loginreg.ForgetPswResetActivity"),
                new RouteItem(58, "MineFootPrintActivity", P + "footprint.MineFootPrintActivity")
        };
    }
}
