package com.synetra.ehar.map;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;
import com.synetra.ehar.R;
import com.synetra.ehar.Screens;
import com.synetra.ehar.application.EHAApplication;
import com.synetra.ehar.backend.Backend;
import com.synetra.ehar.im.ChatActivity;
import com.synetra.ehar.im.ContactListActivity;
import com.synetra.ehar.im.FriendDtlResultActivity;
import com.synetra.ehar.im.IMActivity;
import com.synetra.ehar.map.basics.BaseMapActivity;
import com.synetra.ehar.map.entity.JFWLoaction;
import com.synetra.ehar.map.entity.TouristLocationDo;
import com.synetra.ehar.team.NoticeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Map tab tests. Every test logs in fresh users, so no two tests share accounts, friendships or
 * tours.
 */
@RunWith(RobolectricTestRunner.class)
public class MapTest {

    // the default fix of the location setting (ehar.location.*) and its address
    static final double LAT = 23.129163;
    static final double LNG = 113.264435;
    static final String ADDRESS = "广东省广州市越秀区府前路1号";

    /**
     * Counts users made by this class, so every phone number is new: 1000 + n keeps it at 11
     * digits, for example 13910001000, for the first 9000 users.
     */
    private static int accounts;

    private Backend.User ann;
    private Backend.User bob;
    private Backend.Tour tour;

    @BeforeClass
    public static void backend() {
        Screens.backend();
    }

    /** Ann and Bob are friends. */
    @Before
    public void users() {
        ann = newUser("Ann");
        bob = newUser("Bob");
        Screens.backend().befriend(ann, bob);
    }

    /** Ann guides the tour West Lake with Bob, and it is on its way. */
    private void startTour() {
        // The returned tour is changed after Bob joins, so the status the app sees depends on this
        // object.
        tour = Screens.backend().addTour(ann, "West Lake", 1500000000000L);
        Screens.backend().join(tour, bob);
        tour.status = "2";
    }

    @After
    public void fixBack() {
        // Each test that moves or removes the fix through this property must not leak it into the
        // next test.
        System.clearProperty("ehar.location.lat");
    }

    static Backend.User newUser(String name) {
        return Screens.backend().addUser("86", "1391000" + (1000 + accounts++), "secret1", name);
    }

    /**
     * Returns only once the app has cleared isNeedLoadContactList, so the friends are loaded
     * before a test picks one.
     */
    static IMActivity logIn(Backend.User user) {
        IMActivity home = Screens.logIn(user);
        Screens.waitFor(() -> !EHAApplication.prefs.getBoolean("isNeedLoadContactList", true));
        return home;
    }

    /** Logs in and opens the map tab, its fix delivered; with the tour, after the team tab has cached the tours. */
    static MapActivity openMap(Backend.User user, boolean withTour) {
        Activity page = logIn(user);
        if (withTour) {
            // The current tour is known to the map only after the team tab has loaded the tour
            // list.
            Screens.click(page.findViewById(R.id.home_tab_team));
            page = Screens.follow();
            Screens.waitFor(() -> !EHAApplication.prefs.getBoolean("isNeedLoadTourGroupList", true));
        }
        Screens.click(page.findViewById(R.id.home_tab_map));
        MapActivity map = (MapActivity) Screens.follow();
        // The 300 ms let the first fix arrive, so the map is centred and its data set before any
        // assertion.
        Screens.pass(300);
        // what the home pages started (permission requests) is of no interest here
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return map;
    }

    static BaiduMap baiduMap(Activity page) {
        // Relies on the MapView being the first child of layout_map_content.
        return ((MapView) ((ViewGroup) page.findViewById(R.id.layout_map_content)).getChildAt(0)).getMap();
    }

    static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static void assertAt(double lat, double lng, LatLng point) {
        assertEquals(lat, point.latitude, 1e-9);
        assertEquals(lng, point.longitude, 1e-9);
    }

    /** The latitude of the check-in the page knows is stored: BaseMapActivity keeps it, and no view shows it. */
    private static double lastCheckIn(MapActivity map) throws ReflectiveOperationException {
        // Reads the private field by name; renaming it in BaseMapActivity breaks this helper, not
        // the compiler.
        Field field = BaseMapActivity.class.getDeclaredField("lastLatitude");
        field.setAccessible(true);
        return (Double) field.get(map);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static EMMessage lastCommand() {
        List<EMMessage> sent = EMClient.getInstance().chatManager().sentCommands;
        // Throws if no command was sent yet; callers send one first.
        return sent.get(sent.size() - 1);
    }

    /** Bob's app answers the radar's request with his position. */
    private void bobAnswers(double lat, double lng, String address) {
        EMMessage reply = EMMessage.createReceiveMessage(EMMessage.Type.CMD);
        reply.setFrom(bob.chat_id);
        reply.setReceipt(ann.chat_id);
        reply.addBody(new EMCmdMessageBody("reply_location"));
        // The JSON is built by hand, so an address containing a quote would make it invalid; the
        // tests pass plain names.
        reply.setAttribute("location", "{\"uid\":\"" + bob.uid + "\",\"lat\":\"" + lat + "\",\"lon\":\"" + lng
                + "\",\"avatar\":\"\",\"display_name\":\"Bob\",\"address\":\"" + address + "\"}");
        // Sent to Ann directly, not to the tour group.
        EMClient.getInstance().chatManager().receiveMessages(Collections.singletonList(reply));
        Screens.pass(100);
    }

    private static Marker touristMarker(BaiduMap map) {
        // Only a member's marker carries extra info; returns the first one, or null when no member
        // has answered.
        for (Marker marker : map.getMarkers()) {
            if (marker.getExtraInfo() != null) {
                return marker;
            }
        }
        return null;
    }

    // A finger down and up on the row, as the list's item click needs.
    private static void tap(RecyclerView list, View child) {
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // The up event comes 50 ms after the down event at the row's centre. A click needs both
        // events on the same spot.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Gives the click time to set the page's result and finish it before the test checks.
        Screens.pass(400);
    }

    @Test
    public void theMapShowsMyFixAndCentresOnIt() {
        BaiduMap map = baiduMap(openMap(ann, false));
        assertTrue(map.isMyLocationEnabled());
        assertEquals(LAT, map.getLocationData().latitude, 1e-9);
        assertEquals(LNG, map.getLocationData().longitude, 1e-9);
        assertAt(LAT, LNG, map.getMapStatus().target);
        // The map zooms to level 18, exactly, when it centres on the fix.
        assertEquals(18f, map.getMapStatus().zoom, 0);
    }

    @Test
    public void myLocationIsSentToAFriendsChatWithItsAddress() {
        MapActivity map = openMap(ann, false);
        Screens.click(map.findViewById(R.id.btn_send_loction));
        Intent intent = Screens.started();
        assertEquals(ContactListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(ADDRESS, intent.getStringExtra("address"));
        Activity contacts = Robolectric.buildActivity(ContactListActivity.class, intent).setup().get();
        Screens.pass(500);
        ListView list = (ListView) ((ViewGroup) contacts.findViewById(R.id.contact_list)).getChildAt(0);
        // Bob is Ann's only friend, so the first row is his.
        list.performItemClick(list.getChildAt(0), 0, 0);
        // The confirm button is looked up through the window's decor view, not the page's own
        // content.
        Screens.click(contacts.getWindow().getDecorView().findViewById(R.id.btn_true));
        assertEquals(ChatActivity.class, Screens.follow().getClass());
        // The location message shows up in the conversation only after about a second.
        Screens.pass(1100);
        EMMessage sent = EMClient.getInstance().chatManager().getConversation(bob.chat_id).getLastMessage();
        EMLocationMessageBody body = (EMLocationMessageBody) sent.getBody();
        assertEquals(ADDRESS, body.getAddress());
        assertEquals(LAT, body.getLatitude(), 1e-9);
        assertEquals(LNG, body.getLongitude(), 1e-9);
    }

    @Test
    public void aCheckInIsStoredAndAnotherWithin50MetresOfItIsRefused() {
        MapActivity map = openMap(ann, false);
        Screens.click(map.findViewById(R.id.btn_do_loction));
        Screens.waitFor(() -> Screens.backend().locationsOf(ann).size() == 1);
        Map<String, Object> stored = Screens.backend().locationsOf(ann).get(0);
        assertEquals(LAT, (Double) stored.get("latitude"), 1e-9);
        assertEquals(LNG, (Double) stored.get("longitude"), 1e-9);
        assertEquals("1", stored.get("type"));
        assertEquals("2", stored.get("action"));

        // The refusal compares against the check-in the page holds, which it learns only after the
        // upload, so clicking earlier would store a second one.
        Screens.waitFor(() -> lastCheckIn(map) == LAT);
        Screens.click(map.findViewById(R.id.btn_do_loction));
        assertEquals(map.getString(R.string.text_map_error_have_uploaded_footprint), toast());
        // the fix moves 33 m: still refused; then 56 m from the check-in: stored
        System.setProperty("ehar.location.lat", "23.129463");
        EHAApplication.locationService.start();
        Screens.pass(100);
        Screens.click(map.findViewById(R.id.btn_do_loction));
        assertEquals(map.getString(R.string.text_map_error_have_uploaded_footprint), toast());
        System.setProperty("ehar.location.lat", "23.129663");
        EHAApplication.locationService.start();
        Screens.pass(100);
        Screens.click(map.findViewById(R.id.btn_do_loction));
        Screens.waitFor(() -> Screens.backend().locationsOf(ann).size() == 2);
        assertEquals(23.129663, (Double) Screens.backend().locationsOf(ann).get(1).get("latitude"), 1e-9);
    }

    @Test
    public void myLocationIsPostedToTheCurrentToursNotices() {
        startTour();
        MapActivity map = openMap(ann, true);
        Screens.click(map.findViewById(R.id.btn_send_loction_to_group));
        Intent intent = Screens.started();
        assertEquals(NoticeActivity.class.getName(), intent.getComponent().getClassName());
        // The notice page is opened with the tour's group id as its userId.
        assertEquals(tour.open_id, intent.getStringExtra("userId"));
        assertEquals(ADDRESS, ((JFWLoaction) intent.getSerializableExtra("location")).getAddress());
        Robolectric.buildActivity(NoticeActivity.class, intent).setup();
        // The group message arrives only after about a second.
        Screens.pass(1100);
        EMMessage sent = EMClient.getInstance().chatManager().getConversation(tour.open_id).getLastMessage();
        assertEquals(EMMessage.ChatType.GroupChat, sent.getChatType());
        assertEquals(ADDRESS, ((EMLocationMessageBody) sent.getBody()).getAddress());
    }

    @Test
    public void withoutACurrentTourSendingToTheTourIsRefusedWithAnAlert() {
        MapActivity map = openMap(ann, false);
        Screens.click(map.findViewById(R.id.btn_send_loction_to_group));
        Screens.pass(300);
        // Refused before anything is started: the alert shows instead of the notice page.
        assertNull(Screens.started());
        DialogFragment alert = (DialogFragment) map.getSupportFragmentManager().findFragmentByTag("confirm");
        assertEquals("发送无效，暂无当前团",
                ((TextView) alert.getDialog().findViewById(R.id.txt_remind)).getText().toString());
    }

    @Test
    public void aSearchedPlaceIsPickedAndShownWithItsAddressAndDistance() {
        // The search finds Canton Tower by name; its row shows city and district joined.
        Screens.backend().addPlace("Canton Tower", "广州市", "海珠区", 23.1065, 113.3245);
        MapActivity map = openMap(ann, false);
        Screens.click(map.findViewById(R.id.txt_header_right));
        Intent intent = Screens.started();
        Activity search = Robolectric.buildActivity(MapSearchActivity.class, intent).setup().get();
        Screens.pass(300);
        ((EditText) search.findViewById(R.id.edit_search_country)).setText("Canton");
        RecyclerView list = (RecyclerView) search.findViewById(R.id.tr_map_addr_search_list);
        Screens.waitFor(() -> list.getChildCount() == 1);
        Screens.pass(100);
        assertEquals("广州市海珠区", ((TextView) list.getChildAt(0).findViewById(R.id.txt_addr)).getText().toString());
        tap(list, list.getChildAt(0));
        assertTrue(search.isFinishing());

        // The result is handed back by hand, as the system would when the search page closes.
        shadowOf(map).receiveResult(intent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        assertAt(23.1065, 113.3245, baiduMap(map).getMarkers().get(0).getPosition());
        assertEquals("Canton Tower", text(map, R.id.txt_addr_name));
        assertEquals("广州市海珠区Canton Tower", text(map, R.id.txt_addr));
        // Canton Tower is about 6.6 km from the default fix, and the distance shows as 6km.
        assertEquals("6km", text(map, R.id.txt_addr_distance));
        // The place panel is opened, so its height is no longer zero.
        assertTrue(map.findViewById(R.id.layout_loation).getLayoutParams().height > 0);
    }

    @Test
    public void aWalkingRouteToTheSelectedPlaceIsDrawnOrNotFound() {
        MapActivity map = openMap(ann, false);
        Screens.click(map.findViewById(R.id.txt_go));
        // Planning fails when no place is selected.
        assertEquals("线路规划失败", toast());

        baiduMap(map).clickPoi(new MapPoi("Canton Tower", new LatLng(23.1065, 113.3245)));
        Screens.click(map.findViewById(R.id.txt_go));
        Screens.pass(100);
        Polyline line = null;
        for (Object overlay : baiduMap(map).getOverlays()) {
            if (overlay instanceof Polyline) {
                line = (Polyline) overlay;
            }
        }
        assertNotNull(line);
        // The route is drawn from the fix to the picked place, two points in that order.
        assertAt(LAT, LNG, line.getPoints().get(0));
        assertAt(23.1065, 113.3245, line.getPoints().get(1));
        assertEquals(3, baiduMap(map).getMarkers().size());
        // planned again, the new route replaces the one drawn
        Screens.click(map.findViewById(R.id.txt_go));
        Screens.pass(100);
        // Planning again leaves the marker count at 3, so the earlier route's markers are cleared,
        // not added to.
        assertEquals(3, baiduMap(map).getMarkers().size());

        // a place where I stand has no route
        baiduMap(map).clickPoi(new MapPoi("Here", new LatLng(LAT, LNG)));
        Screens.click(map.findViewById(R.id.txt_go));
        Screens.pass(100);
        assertEquals("抱歉，未找到结果", toast());
    }

    @Test
    public void aTappedPoiIsSelectedAndShowsItsAddressAndDistance() {
        // The geocoder is given the address before the tap, so looking it up resolves to this
        // text.
        GeoCoder.addAddress(new LatLng(23.133163, LNG), "广州市越秀区北京路");
        MapActivity map = openMap(ann, false);
        assertTrue(baiduMap(map).clickPoi(new MapPoi("Beijing Road", new LatLng(23.133163, LNG))));
        assertEquals("Beijing Road", text(map, R.id.txt_addr_name));
        // 0.004 degrees of latitude north of the fix is about 445 m.
        assertEquals("445m", text(map, R.id.txt_addr_distance));
        assertAt(23.133163, LNG, baiduMap(map).getMarkers().get(0).getPosition());
        // The name and distance show at once; the address comes from the geocoder a moment later.
        Screens.pass(100);
        assertEquals("广州市越秀区北京路", text(map, R.id.txt_addr));
    }

    @Test
    public void theRadarAsksTheTourAndShowsAMembersAnswerAsAMarker() {
        startTour();
        MapActivity map = openMap(ann, true);
        Screens.click(map.findViewById(R.id.radar_view));
        EMMessage request = lastCommand();
        assertEquals("request_location", ((EMCmdMessageBody) request.getBody()).action());
        assertEquals(tour.open_id, request.getTo());
        assertEquals(EMMessage.ChatType.GroupChat, request.getChatType());

        bobAnswers(23.1065, 113.3245, "Canton Tower");
        Marker marker = touristMarker(baiduMap(map));
        assertAt(23.1065, 113.3245, marker.getPosition());
        // a later answer moves the same marker
        bobAnswers(23.1070, 113.3250, "Canton Tower");
        // The same marker object moves; the member gets no second marker.
        assertAt(23.1070, 113.3250, marker.getPosition());
        assertEquals(1, baiduMap(map).getMarkers().size());

        // 20 s later the radar asks again
        int asked = EMClient.getInstance().chatManager().sentCommands.size();
        // While the page is open the radar asks again every 20 s.
        Screens.pass(20000);
        assertEquals(asked + 1, EMClient.getInstance().chatManager().sentCommands.size());
    }

    @Test
    public void theRadarsRequestReachesAMemberWhoLogsInAndHisAppAnswersIt() {
        startTour();
        Screens.click(openMap(ann, true).findViewById(R.id.radar_view));
        // Bob logs in after the request was sent and his app still answers it, to Ann directly.
        logIn(bob);
        Screens.waitFor(() -> "reply_location".equals(((EMCmdMessageBody) lastCommand().getBody()).action()));
        assertEquals(ann.chat_id, lastCommand().getTo());
    }

    @Test
    public void aMembersLocationRequestIsAnsweredWithMyFixAndAStrangersIsNot() {
        startTour();
        logIn(ann);
        // a user outside the tour asks Ann directly: no answer
        EMMessage asked = EMMessage.createReceiveMessage(EMMessage.Type.CMD);
        asked.setFrom(newUser("Cid").chat_id);
        asked.setReceipt(ann.chat_id);
        asked.addBody(new EMCmdMessageBody("request_location"));
        int sent = EMClient.getInstance().chatManager().sentCommands.size();
        // Cid is in no tour with Ann; a direct request from him sends nothing.
        EMClient.getInstance().chatManager().receiveMessages(Collections.singletonList(asked));
        Screens.pass(100);
        assertEquals(sent, EMClient.getInstance().chatManager().sentCommands.size());

        EMMessage request = EMMessage.createReceiveMessage(EMMessage.Type.CMD);
        request.setFrom(bob.chat_id);
        // A request from a member arrives through the tour's group.
        request.setReceipt(tour.open_id);
        request.setChatType(EMMessage.ChatType.GroupChat);
        request.addBody(new EMCmdMessageBody("request_location"));
        EMClient.getInstance().chatManager().receiveMessages(Collections.singletonList(request));
        Screens.pass(100);
        EMMessage reply = lastCommand();
        assertEquals("reply_location", ((EMCmdMessageBody) reply.getBody()).action());
        // The reply goes to the asking member, not to the group.
        assertEquals(bob.chat_id, reply.getTo());
        TouristLocationDo me = new Gson().fromJson(reply.getStringAttribute("location", null),
                TouristLocationDo.class);
        assertEquals(String.valueOf(ann.uid), me.getUid());
        assertEquals("Ann", me.getDisplay_name());
        assertEquals(LAT, Double.valueOf(me.getLat()), 1e-9);
        assertEquals(LNG, Double.valueOf(me.getLon()), 1e-9);
        assertEquals(ADDRESS, me.getAddress());
    }

    @Test
    public void tappingAMembersMarkerShowsHisCardAndOpensHisProfile() {
        startTour();
        MapActivity map = openMap(ann, true);
        Screens.click(map.findViewById(R.id.radar_view));
        bobAnswers(23.133163, LNG, "Beijing Road");
        baiduMap(map).clickMarker(touristMarker(baiduMap(map)));
        assertEquals("Bob", text(map, R.id.txt_addr_name));
        assertEquals("Beijing Road", text(map, R.id.txt_addr));
        assertEquals("445m", text(map, R.id.txt_addr_distance));
        Intent profile = Screens.started();
        assertEquals(FriendDtlResultActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(String.valueOf(bob.uid), profile.getStringExtra("uid"));
    }

    @Test
    public void withoutAFixNothingIsSentCheckedInPlannedOrAnswered() {
        // "none" leaves the app with no fix at all, rather than a moved one.
        System.setProperty("ehar.location.lat", "none");
        MapActivity map = openMap(ann, false);
        Screens.click(map.findViewById(R.id.btn_send_loction));
        assertEquals(map.getString(R.string.text_map_error_location), toast());
        assertNull(Screens.started());
        Screens.click(map.findViewById(R.id.btn_do_loction));
        assertEquals(map.getString(R.string.text_map_error_fail_upload_footprint), toast());
        baiduMap(map).clickPoi(new MapPoi("Canton Tower", new LatLng(23.1065, 113.3245)));
        // With no fix the distance to a picked place cannot be worked out.
        assertEquals("未知", text(map, R.id.txt_addr_distance));
        Screens.click(map.findViewById(R.id.txt_go));
        assertEquals("线路规划失败", toast());

        int sent = EMClient.getInstance().chatManager().sentCommands.size();
        EMMessage request = EMMessage.createReceiveMessage(EMMessage.Type.CMD);
        request.setFrom(bob.chat_id);
        request.addBody(new EMCmdMessageBody("request_location"));
        EMClient.getInstance().chatManager().receiveMessages(Collections.singletonList(request));
        Screens.pass(100);
        assertEquals(sent, EMClient.getInstance().chatManager().sentCommands.size());
        // The failed check-in stored nothing in the backend.
        assertTrue(Screens.backend().locationsOf(ann).isEmpty());
    }
}
