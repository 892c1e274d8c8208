/*
 * Robolectric tests for the map of nearby users, its people list, the province, city and district
 * picker, and the letter-indexed city choice. Amap_Api and the address APIs are answered by the
 * Backend rule. Markers and camera are read by reflection from private fields of the AMap object
 * held by the screen's MapView. The device geocoder is reached through a static field of
 * GeocodeSearch. Most tests enter through openMap, which stores a place in preferences and waits
 * until titles, markers and a titled nearby request have all arrived. pickDistrict is shared by
 * two tests.
 */
package com.cyvonex.social;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.cyvonex.Backend;
import com.cyvonex.Screens;
import com.cyvonex.activity.ChooceLocationActivity;
import com.cyvonex.activity.MainActivity;
import com.cyvonex.activity.UserCenterActivity;
import com.cyvonex.activity.map.Address_District;
import com.cyvonex.activity.map.MapActivity;
import com.cyvonex.activity.map.Service.Address_City;
import com.cyvonex.activity.map.Service.MapActivitya;
import com.cyvonex.activity.map.Service.MapAddress;
import com.cyvonex.bean.UserModel;
import com.cyvonex.onlineactivity.TagInfoActivity;
import com.cyvonex.util.PrefUtils;
import com.cyvonex.view.SideBar;
import com.example.tourongzj.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Job 19: nearby users on the map by title, the address picker, and the city choice, through the AMap stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MapTest {
    /**
     * Holds canned answers per API and method; tests inspect requests with lastPost and
     * Screens.posts.
     */
    @Rule
    public Backend backend = new Backend();

    /**
     * nearby gives two titles and two map entries: a group of two users at 39.91/116.41 and a
     * single user u-5. list gives two users whose flags are 0 and 1.
     */
    @Before
    public void setUp() throws Exception {
        Social.signIn();
        backend.answer("Amap_Api", "nearby", "{\"status_code\":\"200\",\"userTitleList\":[{\"mid\":\"t-1\",\"name\":\"投资人\"},"
                + "{\"mid\":\"t-2\",\"name\":\"专家\"}],\"userList\":[{\"dataType\":\"userList\",\"lat\":\"39.91\",\"lon\":\"116.41\","
                + "\"count\":\"2\",\"userList\":[{\"mid\":\"u-3\",\"name\":\"张伟\"},{\"mid\":\"u-4\",\"name\":\"李娜\"}]},"
                + "{\"dataType\":\"user\",\"user\":{\"mid\":\"u-5\",\"name\":\"王五\",\"lat\":\"39.8\",\"lon\":\"116.3\"}}]}");
        backend.answer("Amap_Api", "list", "{\"status_code\":\"200\",\"userList\":{\"totalCount\":2,\"list\":["
                + "{\"mid\":\"u-3\",\"name\":\"张伟\",\"company\":\"甲公司\",\"position\":\"总监\",\"flag\":\"0\"},"
                + "{\"mid\":\"u-4\",\"name\":\"李娜\",\"company\":\"乙公司\",\"position\":\"经理\",\"flag\":\"1\"}]}}");
    }

    /**
     * Returns null when the screen holds no MapActivity fragment, so callers would fail with a
     * NullPointerException on use.
     */
    private static MapActivity mapOf(MapActivitya screen) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof MapActivity) {
                return (MapActivity) f;
            }
        }
        return null;
    }

    /** The markers kept on the map the screen's MapView holds. */
    @SuppressWarnings("unchecked")
    private static List<Marker> markers(MapActivitya screen) throws Exception {
        // The unchecked cast holds only as long as the field stores a List.
        return (List<Marker>) field(AMap.class, ((MapView) screen.findViewById(R.id.map)).getMap(), "markers");
    }

    /** Where the camera of the screen's map looks. */
    private static LatLng camera(MapActivitya screen) throws Exception {
        return ((CameraPosition) field(AMap.class, ((MapView) screen.findViewById(R.id.map)).getMap(), "camera")).target;
    }

    /**
     * getDeclaredField sees only fields declared on the exact type given, not inherited ones.
     * setAccessible opens private fields, and a null "of" reads a static field.
     */
    private static Object field(Class<?> type, Object of, String name) throws Exception {
        java.lang.reflect.Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(of);
    }

    /** Opens the map with the place an earlier visit stored. */
    private MapActivitya openMap() throws Exception {
        // The stored place must exist before the screen opens so its first nearby request uses
        // 39.9/116.4 rather than waiting for the device.
        PrefUtils.setLat(RuntimeEnvironment.getApplication(), "lat", "39.9");
        PrefUtils.setLot(RuntimeEnvironment.getApplication(), "lon", "116.4");
        final MapActivitya screen = Screens.open(MapActivitya.class, new Intent());
        final HorizontalScrollView titles = (HorizontalScrollView) screen.findViewById(R.id.horizontal);
        // Waits for all three at once: the RadioGroup in the scroll view, a marker for each map
        // entry, and a nearby request that includes userTitle.
        Backend.await(() -> titles.getChildCount() == 1 && markers(screen).size() == 2
                && backend.lastPost("Amap_Api", "nearby").containsKey("userTitle"));
        return screen;
    }

    @Test
    public void nearbyUsersShowByTitleOnTheMapAndInTheList() throws Exception {
        final MapActivitya screen = openMap();
        // The first button is 全部, followed by the answer's titles in their order.
        RadioGroup titles = (RadioGroup) ((HorizontalScrollView) screen.findViewById(R.id.horizontal)).getChildAt(0);
        assertEquals(Arrays.asList("全部", "投资人", "专家"), Arrays.asList(((Button) titles.getChildAt(0)).getText().toString(),
                ((Button) titles.getChildAt(1)).getText().toString(), ((Button) titles.getChildAt(2)).getText().toString()));
        Map<String, String> near = backend.lastPost("Amap_Api", "nearby");
        assertEquals("116.4", near.get("lon"));
        assertEquals("39.9", near.get("lat"));
        // 全部 is sent as an empty userTitle.
        assertEquals("", near.get("userTitle"));

        // Switches from the map to the people list, which sends a list request for page 1.
        screen.findViewById(R.id.btn_oneononecollege).performClick();
        final ListView people = (ListView) screen.findViewById(R.id.maplist);
        // Three rows for the two users in the answer.
        Backend.await(() -> people.getAdapter() != null && people.getAdapter().getCount() == 3);
        assertEquals("1", backend.lastPost("Amap_Api", "list").get("pageNo"));
        // A row joins company and position with ";" and shows flag 0 as 潜水.
        assertEquals("张伟 甲公司;总监 潜水", Screens.text(Screens.row(people, 0), R.id.textView22) + " "
                + Screens.text(Screens.row(people, 0), R.id.textname) + " " + Screens.text(Screens.row(people, 0), R.id.textView63));
        // Flag 1 shows as 活跃.
        assertEquals("活跃", Screens.text(Screens.row(people, 1), R.id.textView63));
        Screens.click(people, 1);
        // The clicked row's mid is passed as "userId".
        assertEquals("u-4", Screens.openNext(screen, UserCenterActivity.class).getIntent().getStringExtra("userId"));

        // Choosing 专家 re-asks both the list and nearby with its mid, t-2.
        titles.getChildAt(2).performClick();
        Backend.await(() -> "t-2".equals(backend.lastPost("Amap_Api", "list").get("userTitle")));
        assertEquals("t-2", backend.lastPost("Amap_Api", "nearby").get("userTitle"));
    }

    @Test
    public void markersOpenAGroupListOrAProfileButNotForACommonUser() throws Exception {
        MapActivitya screen = openMap();
        MapActivity map = mapOf(screen);
        List<Marker> placed = markers(screen);
        // Marker 0 is the group entry: it opens a popup with the member count and their names, not
        // a profile.
        map.onMarkerClick(placed.get(0));
        PopupWindow group = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("2名专家", Screens.text(group.getContentView(), R.id.zjnumb));
        ListView names = (ListView) group.getContentView().findViewById(R.id.maplist);
        assertEquals("李娜", Screens.text(Screens.row(names, 1), R.id.textView22));
        // Marker 1 is a single user and opens their profile.
        map.onMarkerClick(placed.get(1));
        assertEquals("u-5", Screens.openNext(screen, UserCenterActivity.class).getIntent().getStringExtra("userId"));

        // The same user with type "User" instead of "Investor" loses access: the marker opens
        // nothing and a list row only shows a toast.
        UserModel.setUser(new JSONObject("{\"userId\":\"u-1\",\"name\":\"张三\",\"sessionUserTypeStr\":\"User\"}"));
        map.onMarkerClick(placed.get(1));
        assertNull(Screens.next(screen));
        screen.findViewById(R.id.btn_oneononecollege).performClick();
        final ListView people = (ListView) screen.findViewById(R.id.maplist);
        Backend.await(() -> people.getAdapter() != null && people.getAdapter().getCount() == 3);
        Screens.click(people, 0);
        assertEquals("暂无权限观看，请进行身份认证", Screens.toast());
        assertNull(Screens.next(screen));
    }

    /** From a clean start the college tab's map asks with the device's location; a district found on the device moves it and it asks again. */
    @Test
    public void collegeTabMapAsksNearbyWithTheDeviceLocationAndADistrictMovesIt() throws Exception {
        // Starts from the main screen's map entry, and the test builds the map from the intent it
        // started.
        MainActivity main = Screens.open(MainActivity.class);
        main.findViewById(R.id.rl_map).performClick();
        ActivityController<MapActivitya> map = Robolectric.buildActivity(MapActivitya.class, Screens.started(main, MapActivitya.class)).setup();
        final MapActivitya screen = map.get();
        // No place is stored, so nothing is asked until a location comes.
        assertEquals(0, Screens.posts(backend, "Amap_Api", "nearby"));
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(39.9);
        here.setLongitude(116.4);
        // A network fix from the shadow LocationManager triggers the first nearby request with its
        // coordinates.
        Shadows.shadowOf((LocationManager) screen.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        Backend.await(() -> markers(screen).size() == 2 && backend.lastPost("Amap_Api", "nearby").containsKey("userTitle"));
        Map<String, String> near = backend.lastPost("Amap_Api", "nearby");
        assertEquals("39.9", near.get("lat"));
        assertEquals("116.4", near.get("lon"));
        screen.findViewById(R.id.btn_oneononecollege).performClick();
        final ListView people = (ListView) screen.findViewById(R.id.maplist);
        Backend.await(() -> people.getAdapter() != null && people.getAdapter().getCount() == 3);
        // Returns to the map tab after showing the list, before opening the picker from it.
        screen.findViewById(R.id.btn_onlinecollege).performClick();

        Intent back = pickDistrict(screen);
        map.pause().stop(); // the picker covered the map; its intent brings the map (singleTask) back
        // The geocoder result for the picked district; the camera must end up exactly here.
        Address chaoyang = new Address(Locale.CHINA);
        chaoyang.setLatitude(39.92);
        chaoyang.setLongitude(116.44);
        // Robolectric keeps places per Geocoder: they are set on the one the search stand-in asks.
        Shadows.shadowOf((Geocoder) field(GeocodeSearch.class, null, "geocoder")).setFromLocation(Arrays.asList(chaoyang));
        // Counts nearby requests so far, so the wait below can require one more.
        int asked = Screens.posts(backend, "Amap_Api", "nearby");
        // Delivering the picker's intent to the restarted map geocodes the district, moves the
        // camera and asks nearby again. The exact double comparison holds because the camera takes
        // the geocoder's values unchanged.
        map.restart().newIntent(back).resume();
        Backend.await(() -> camera(screen).latitude == 39.92 && camera(screen).longitude == 116.44
                && Screens.posts(backend, "Amap_Api", "nearby") > asked);
    }

    @Test
    public void addressPickerWalksProvinceCityAndDistrictBackToTheMap() throws Exception {
        // The picker ends by sending an intent back to the map screen with the district and city
        // names.
        Intent back = pickDistrict(openMap());
        assertEquals(MapActivitya.class.getName(), back.getComponent().getClassName());
        assertEquals("朝阳区", back.getStringExtra("area"));
        assertEquals("北京城区", back.getStringExtra("Ctiy"));
    }

    /** Walks the address picker from the map's "chat" button to 北京市, 北京城区, 朝阳区; gives the intent it sends back. */
    private Intent pickDistrict(MapActivitya screen) throws Exception {
        // 北京市 is placed second so the test must pick row 1. The City_Api and Area_Api answers
        // apply to any method, hence null.
        backend.answer("Provinces_Api", "getListByParent", "{\"status_code\":\"200\",\"province\":[{\"mid\":\"p-9\",\"name\":\"天津市\","
                + "\"shortname\":\"天津\"},{\"mid\":\"p-11\",\"name\":\"北京市\",\"shortname\":\"北京\"}]}");
        backend.answer("City_Api", null, "{\"status_code\":\"200\",\"city\":[{\"mid\":\"c-1\",\"name\":\"北京城区\"}]}");
        backend.answer("Area_Api", null, "{\"status_code\":\"200\",\"area\":[{\"name\":\"东城区\"},{\"name\":\"朝阳区\"}]}");
        screen.findViewById(R.id.chat).performClick();
        MapAddress provinces = Screens.openNext(screen, MapAddress.class);
        final ListView list = (ListView) provinces.findViewById(R.id.address);
        Backend.await(() -> list.getAdapter() != null);
        // Rows show the full province name.
        assertEquals("北京市", Screens.text(Screens.row(list, 1), R.id.address_name));
        Screens.click(list, 1);

        Address_City cities = Screens.openNext(provinces, Address_City.class);
        // The city screen's title uses the province's shortname.
        assertEquals("北京", Screens.text(cities, R.id.textview));
        final ListView cityList = (ListView) cities.findViewById(R.id.listview);
        Backend.await(() -> cityList.getAdapter() != null);
        // The clicked province's mid travels on as provinceId.
        assertEquals("p-11", backend.lastPost("City_Api", null).get("provinceId"));
        Screens.click(cityList, 0);

        Address_District districts = Screens.openNext(cities, Address_District.class);
        // The district screen shows the full province name beside the chosen city.
        assertEquals("北京市 北京城区", Screens.text(districts, R.id.textview) + " " + Screens.text(districts, R.id.ctiy));
        final ListView areas = (ListView) districts.findViewById(R.id.listview);
        Backend.await(() -> areas.getAdapter() != null);
        // The chosen city's mid is sent as cityId.
        assertEquals("c-1", backend.lastPost("Area_Api", null).get("cityId"));
        Screens.click(areas, 1);
        // Picking 朝阳区 sends the intent the callers check or deliver.
        return Screens.next(districts);
    }

    @Test
    public void cityChoiceIndexesProvincesByLetterAndOpensTheCity() throws Exception {
        // One hot city and two letter groups, B with one province and one city, G with one
        // province and two cities.
        backend.answer("CitiesTool", "list", "{\"status_code\":\"200\",\"heatCities\":[{\"mid\":\"c-2\",\"name\":\"上海\"}],"
                + "\"provinces\":{\"B\":[{\"province\":{\"mid\":\"p-1\",\"name\":\"北京\"},\"cities\":[{\"mid\":\"c-1\",\"name\":\"北京\"}]}],"
                + "\"G\":[{\"province\":{\"mid\":\"p-2\",\"name\":\"广东\"},\"cities\":[{\"mid\":\"c-3\",\"name\":\"广州\"},"
                + "{\"mid\":\"c-4\",\"name\":\"深圳\"}]}]}}");
        final ChooceLocationActivity choose = Screens.open(ChooceLocationActivity.class, new Intent());
        final ListView list = (ListView) choose.findViewById(R.id.listView);
        // The two header views arrive together with the answer, so their count signals it has
        // loaded.
        Backend.await(() -> list.getHeaderViewsCount() == 2);
        // SideBar.b is static: 热门 for the hot cities, the letters in order, then a trailing empty
        // entry.
        assertEquals(Arrays.asList("热门", "B", "G", ""), SideBar.b);
        int headers = list.getHeaderViewsCount();
        // Seven rows follow the headers for these two provinces and three cities. The last city,
        // 深圳, is the seventh, at headers + 6.
        assertEquals(7, list.getAdapter().getCount() - headers);
        assertEquals("深圳", Screens.text(Screens.row(list, headers + 6), R.id.text));

        Screens.click(list, headers + 6);
        Intent city = Screens.next(choose);
        assertEquals(TagInfoActivity.class.getName(), city.getComponent().getClassName());
        // Clicking a city opens the tag screen with that city's mid.
        assertEquals("c-4", city.getStringExtra("cityId"));
    }
}
