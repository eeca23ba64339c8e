package com.synetra.ehar.team;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.Address;
import com.baidu.location.BDLocation;
import com.frame.base.util.date.DateUtil;
import com.synetra.ehar.R;
import com.synetra.ehar.Screens;
import com.synetra.ehar.application.EHAApplication;
import com.synetra.ehar.backend.Backend;
import com.synetra.ehar.caldroid.CalendarView;
import com.synetra.ehar.im.IMActivity;
import com.synetra.ehar.map.util.LocationService;
import com.synetra.ehar.team.db.TeamDao;
import com.synetra.ehar.team.entity.TeamDo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TeamTest {

    /**
     * Shared by every test in the class so phone numbers never repeat: the first user gets
     * 13770001000, the second 13770001001.
     */
    private static int accounts;

    @BeforeClass
    public static void backend() {
        Screens.backend();
    }

    private static Backend.User newUser(String name) {
        return Screens.backend().addUser("86", "1377000" + (1000 + accounts++), "secret1", name);
    }

    /** Logs in and taps the team tab; the page has loaded my tours once it shows. */
    private static TeamActivity openTeamTab(Backend.User user) {
        IMActivity home = Screens.logIn(user);
        Screens.click(home.findViewById(R.id.home_tab_team));
        TeamActivity team = (TeamActivity) Screens.follow();
        // The flag is cleared only after the tour list has been fetched and cached. Callers can
        // query TeamDao as soon as this returns.
        Screens.pass(300);
        Screens.waitFor(() -> !EHAApplication.prefs.getBoolean("isNeedLoadTourGroupList", true));
        return team;
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** The city TeamActivity asks the weather for: the located city without its "市". */
    private static String locatedCity() {
        // replace drops every "市" in the name, not only a trailing one.
        return LocationService.getInstance().getLastLocation().getCity().replace("市", "");
    }

    private static Intent tap(Activity page, int id) {
        // The first call throws away anything an earlier step started, so the intent returned
        // belongs to this click.
        Screens.started();
        Screens.click(page.findViewById(id));
        return Screens.started();
    }

    @Test
    public void theTeamTabShowsMeTheWeatherOfMyCityAndCachesMyToursOnceAfterLogin() {
        Backend.User ann = newUser("Ann");
        Screens.backend().setWeather(locatedCity(), "多云", "26", "101");
        // Status "2" marks the current tour, the one queryTeams("2") returns and btn_current_Team
        // opens.
        Screens.backend().addTour(ann, "Guilin 3 days", 1500000000000L).status = "2";

        TeamActivity team = openTeamTab(ann);
        Screens.waitFor(() -> !text(team, R.id.txt_city).isEmpty());
        assertEquals("Ann", text(team, R.id.txt_team_name));
        assertEquals(locatedCity(), text(team, R.id.txt_city));
        assertEquals("多云", text(team, R.id.txt_wether_state));
        // The page appends ℃ to the backend's bare "26".
        assertEquals("26℃", text(team, R.id.txt_tempe));
        assertEquals(R.mipmap.icon_cloud, shadowOf(((ImageView) team.findViewById(R.id.img_wether)).getDrawable()).getCreatedFromResId());
        List<TeamDo> current = new TeamDao(team).queryTeams("2");
        assertEquals(1, current.size());
        assertEquals("Guilin 3 days", current.get(0).getName());
        assertEquals(ann.mobile, current.get(0).getAccount());

        // This tour is added after the first load. Reopening the tab must not fetch again, so no
        // "1" tour reaches the cache.
        Screens.backend().addTour(ann, "Huangshan", 1500000000000L);
        Screens.click(team.findViewById(R.id.home_tab_team));
        TeamActivity again = (TeamActivity) Screens.follow();
        Screens.pass(500);
        assertEquals(0, new TeamDao(team).queryTeams("1").size());

        Screens.click(again.findViewById(R.id.txt_header_right));
        assertEquals("SMS 分享成功啦", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theCurrentTourOpensTheTourPageOrTheEmptyPageWhenThereIsNone() {
        TeamActivity team = openTeamTab(newUser("Ann"));
        Intent empty = tap(team, R.id.btn_current_Team);
        // With no current tour the tab opens EmptyTeamActivity, whose back button only finishes
        // it.
        assertEquals(EmptyTeamActivity.class.getName(), empty.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(EmptyTeamActivity.class, empty).setup().get();
        Screens.click(page.findViewById(R.id.txt_back));
        assertTrue(page.isFinishing());

        Backend.User bob = newUser("Bob");
        Screens.backend().addTour(bob, "Lijiang", 1500000000000L).status = "2";
        // Bob's login has to reload the cache with his own tours. The wait inside openTeamTab
        // covers that.
        team = openTeamTab(bob);
        Intent tour = tap(team, R.id.btn_current_Team);
        assertEquals(TeamFinalActivity.class.getName(), tour.getComponent().getClassName());
        assertEquals("Lijiang", ((TeamDo) tour.getSerializableExtra("key_team")).getName());
    }

    @Test
    public void aNewTourIsCreatedForTheDatePickedInTheCalendarAndOpensAsTheNewTour() {
        Backend.User ann = newUser("Ann");
        TeamActivity team = openTeamTab(ann);
        NewTeamActivity create = (NewTeamActivity) Robolectric.buildActivity(NewTeamActivity.class, tap(team, R.id.btn_add_Team)).setup().get();
        Screens.pass(300);

        Screens.click(create.findViewById(R.id.edit_star_date));
        View root = create.getWindow().getDecorView();
        Screens.click(root.findViewById(R.id.calendarRight));
        CalendarView calendar = (CalendarView) root.findViewById(R.id.calendar);
        // One draw lays the calendar out, so the touch below maps onto a day cell.
        calendar.draw(new Canvas(Bitmap.createBitmap(calendar.getWidth(), calendar.getHeight(), Bitmap.Config.ARGB_8888)));
        // For a 700 px tall view the header is 100 * 1.3 * 0.7 = 91 px. Rows are (700 - 91) / 6 =
        // 101.5 px, so y = 91 + 253.75 = 344.75, the middle of the third row; x is the middle of
        // the third column.
        float header = calendar.getHeight() / 7f * 1.3f * 0.7f;
        float x = calendar.getWidth() / 7f * 2.5f;
        float y = header + (calendar.getHeight() - header) / 6f * 2.5f;
        long now = SystemClock.uptimeMillis();
        calendar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        calendar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        Screens.pass(100);
        String date = text(create, R.id.edit_star_date);
        // The field uses yyyy/MM/dd. The same pattern is parsed below to compare with the date the
        // backend stored.
        assertTrue(date, date.matches("\\d{4}/\\d{2}/\\d{2}"));
        assertFalse(calendar.isShown());

        Screens.type(create, R.id.edit_star_addr, "Guilin GL-0801");
        Screens.type(create, R.id.edit_conent_intro, "Li river and Yangshuo");
        Screens.click(create.findViewById(R.id.btn_create_team));
        // A new tour is cached with status "1". Its cached id is then used to look up the
        // backend's copy.
        Screens.waitFor(() -> !new TeamDao(create).queryTeams("1").isEmpty());
        Backend.Tour tour = Screens.backend().findTour(new TeamDao(create).queryTeams("1").get(0).getId());
        assertEquals(ann.uid, tour.owner);
        assertEquals("Guilin GL-0801", tour.name);
        assertEquals("Li river and Yangshuo", tour.description);
        // The backend keeps the date as the string form of the parsed value.
        assertEquals(String.valueOf(DateUtil.parse("yyyy/MM/dd", date)), tour.date);

        Activity result = Screens.follow();
        assertEquals(NewTeamResultActivity.class, result.getClass());
        Screens.pass(300);
        assertEquals("Guilin GL-0801", text(result, R.id.txt_star_addr));
        assertEquals(date, text(result, R.id.txt_star_date));
        assertEquals(ann.mobile, text(result, R.id.txt_mine_account));
        assertEquals("1", text(result, R.id.txt_team_count));
    }

    @Test
    public void onTheNewTourTheGuideApprovesAnApplicationAndStartsTheTour() {
        Backend.User ann = newUser("Ann");
        Backend.User bob = newUser("Bob");
        Backend.Tour tour = Screens.backend().addTour(ann, "Huangshan", 1500000000000L);
        Screens.backend().applyTo(tour, bob, "Bob from Beijing");
        TeamActivity team = openTeamTab(ann);

        // Ann already has a status "1" tour, so btn_add_Team opens NewTeamResultActivity here
        // instead of NewTeamActivity.
        NewTeamResultActivity result = (NewTeamResultActivity) Robolectric.buildActivity(NewTeamResultActivity.class, tap(team, R.id.btn_add_Team)).setup().get();
        RecyclerView applies = (RecyclerView) result.findViewById(R.id.tr_group_member_list);
        // Waits for the one application before touching the row. The pass lets it be laid out so
        // getChildAt(0) exists.
        Screens.waitFor(() -> applies.getAdapter() != null && applies.getAdapter().getItemCount() == 1);
        Screens.pass(100);
        assertEquals("Bob", ((TextView) applies.getChildAt(0).findViewById(R.id.txt_name)).getText().toString());
        Screens.click(applies.getChildAt(0).findViewById(R.id.btn_handel_client));
        // The button turns to "已添加" only after approval, so the backend checks below cannot run
        // ahead of it.
        Screens.waitFor(() -> "已添加".equals(((TextView) applies.getChildAt(0).findViewById(R.id.btn_handel_client)).getText().toString()));
        assertTrue(tour.members.containsKey(bob.uid));
        assertEquals("2", tour.applies.get(0).status);

        Screens.click(result.findViewById(R.id.btn_submit_team));
        // Starting moves the tour from "1" to "2" both in the backend and in the cache.
        Screens.waitFor(result::isFinishing);
        assertEquals(TeamFinalActivity.class.getName(), Screens.started().getComponent().getClassName());
        assertEquals("2", tour.status);
        assertEquals(tour.name, new TeamDao(result).queryTeams("2").get(0).getName());
        assertEquals(0, new TeamDao(result).queryTeams("1").size());
    }

    @Test
    public void aTourStartsOnlyWhileNoOtherIsCurrentAndAfterTheNextLoginTheCacheHoldsTheToursAsTheyAreNow() {
        Backend.User ann = newUser("Ann");
        Backend.Tour current = Screens.backend().addTour(ann, "Lijiang", 1500000000000L);
        current.status = "2";
        Backend.Tour next = Screens.backend().addTour(ann, "Dali", 1500000000000L);
        TeamActivity team = openTeamTab(ann);

        NewTeamResultActivity result = (NewTeamResultActivity) Robolectric.buildActivity(NewTeamResultActivity.class, tap(team, R.id.btn_add_Team)).setup().get();
        Screens.pass(300);
        Screens.click(result.findViewById(R.id.btn_submit_team));
        // Start is refused while another tour has status "2". The page stays open and neither tour
        // changes, in the backend or the cache.
        Screens.waitFor(() -> "已有当前团".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(result.isFinishing());
        assertEquals("1", next.status);
        assertEquals("Dali", new TeamDao(result).queryTeams("1").get(0).getName());
        assertEquals("Lijiang", new TeamDao(result).queryTeams("2").get(0).getName());

        // A change made only in the backend shows after the next login. The reload then caches
        // Lijiang under "3" and leaves no current tour.
        current.status = "3";
        team = openTeamTab(ann);
        assertEquals(EmptyTeamActivity.class.getName(), tap(team, R.id.btn_current_Team).getComponent().getClassName());
        assertEquals(1, new TeamDao(team).queryTeams("3").size());
    }

    @Test
    public void noWeatherIsShownForACityTheWeatherTableDoesNotKnow() {
        // This changes the shared last location. The finally block restores it so later tests see
        // the original city.
        BDLocation fix = LocationService.getInstance().getLastLocation();
        Address located = fix.getAddress();
        fix.setAddr(new Address.Builder().address("Nowhere 1").city("无名市").build());
        try {
            TeamActivity team = openTeamTab(newUser("Ann"));
            Screens.pass(500);
            // An unknown city leaves city and weather empty and shows no toast.
            assertEquals("", text(team, R.id.txt_city));
            assertEquals("", text(team, R.id.txt_wether_state));
            assertNull(ShadowToast.getLatestToast());

            // Unlike the tour list, the weather is asked for again each time the tab opens.
            Screens.backend().setWeather("无名", "晴", "30", "100");
            Screens.click(team.findViewById(R.id.home_tab_team));
            Activity again = Screens.follow();
            Screens.waitFor(() -> "无名".equals(text(again, R.id.txt_city)));
        } finally {
            fix.setAddr(located);
        }
    }
}
