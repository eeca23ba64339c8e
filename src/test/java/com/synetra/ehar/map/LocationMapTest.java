package com.synetra.ehar.map;

import android.app.Activity;
import android.content.Intent;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.synetra.ehar.R;
import com.synetra.ehar.Screens;
import com.synetra.ehar.application.EHAApplication;
import com.synetra.ehar.backend.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the history and place-picking modes of the location map page against the shared test
 * backend.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationMapTest {

    @BeforeClass
    public static void backend() {
        Screens.backend();
    }

    /**
     * Builds the page from the intent the map page started, so its key_action and extras pick the
     * mode.
     */
    private static Activity open(Intent intent) {
        Activity page = Robolectric.buildActivity(LocationMapActivity.class, intent).setup().get();
        Screens.pass(300);
        return page;
    }

    @Test
    public void theMapsHistoryShowsMyCheckInsAndAFootprintsUserShowsHis() {
        Backend.User ann = MapTest.newUser("Ann");
        Backend.User bob = MapTest.newUser("Bob");
        // Ann's earlier check-in is about 6.6 km from the default fix, so the check-in below is
        // stored rather than refused as within 50 m.
        Screens.backend().addLocation(ann, 23.1065, 113.3245, "1", "2");
        Screens.backend().addLocation(bob, 30.25, 120.15, "1", "2");
        MapActivity map = MapTest.openMap(ann, false);
        Screens.click(map.findViewById(R.id.btn_do_loction));
        Screens.waitFor(() -> Screens.backend().locationsOf(ann).size() == 2);

        Screens.click(map.findViewById(R.id.txt_header_left));
        Intent intent = Screens.started();
        assertEquals("value_show_location", intent.getStringExtra("key_action"));
        Activity history = open(intent);
        BaiduMap mine = MapTest.baiduMap(history);
        Screens.waitFor(() -> mine.getMarkers().size() == 2);
        // Markers come in stored order: the older check-in first, then the one just made at the
        // default fix.
        List<Marker> markers = mine.getMarkers();
        assertEquals(23.1065, markers.get(0).getPosition().latitude, 1e-9);
        assertEquals(MapTest.LAT, markers.get(1).getPosition().latitude, 1e-9);
        assertEquals(history.getString(R.string.text_map_location_history), MapTest.text(history, R.id.txt_header_title));

        // The same history intent with Bob's uid shows his single check-in instead of Ann's.
        BaiduMap his = MapTest.baiduMap(open(new Intent(intent).putExtra("uid", String.valueOf(bob.uid))));
        Screens.waitFor(() -> his.getMarkers().size() == 1);
        assertEquals(120.15, his.getMarkers().get(0).getPosition().longitude, 1e-9);
    }

    @Test
    public void aPointTappedOnTheMapIsHandedBackAndTheClosedPageNoLongerFollowsTheFix() {
        ActivityController<LocationMapActivity> controller = Robolectric.buildActivity(LocationMapActivity.class,
                new Intent().putExtra("key_action", "value_select_location")).setup();
        Screens.pass(300);
        Activity pick = controller.get();
        assertEquals(pick.getString(R.string.text_map_select_location), MapTest.text(pick, R.id.txt_header_title));
        BaiduMap map = MapTest.baiduMap(pick);
        map.clickMap(new LatLng(30.25, 120.15));
        // Tapping the map ends the page at once and returns the point under "latlng".
        assertTrue(pick.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        LatLng picked = shadowOf(pick).getResultIntent().getParcelableExtra("latlng");
        assertEquals(30.25, picked.latitude, 1e-9);
        assertEquals(120.15, picked.longitude, 1e-9);

        // While the page is open, a new fix reaches its map.
        EHAApplication.locationService.start();
        Screens.pass(100);
        assertEquals(MapTest.LAT, map.getLocationData().latitude, 1e-9);
        // After destroy, a fix moved to 30.25 must not reach the map, which keeps the old
        // latitude.
        controller.pause().stop().destroy();
        System.setProperty("ehar.location.lat", "30.25");
        EHAApplication.locationService.start();
        Screens.pass(100);
        // Cleared at once so later tests get the default fix back.
        System.clearProperty("ehar.location.lat");
        assertEquals(MapTest.LAT, map.getLocationData().latitude, 1e-9);
    }
}
