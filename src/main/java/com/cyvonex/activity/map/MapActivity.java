/*
 * A map fragment that reports a position to a LonLat callback and draws people markers from a
 * MapTitle. A position is reported in two cases: the first network location fix, and a camera move
 * that ends after a recorded fling. Host activities of the three known map types forward their
 * touch events into a GestureDetector. A fling of more than 200 pixels sets isSlide, and the next
 * onCameraChangeFinish reports the camera target and clears it. getdata replaces the markers:
 * grouped entries are tagged with their index, and single users are tagged with their mid.
 * onMarkerClick reads those tags to show a popup list or open a user page. setLonLat must be
 * called before either kind of report, since lonLat is called without a check.
 */
package com.cyvonex.activity.map;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.location.LocationProviderProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.example.tourongzj.R;
import com.cyvonex.activity.UserCenterActivity;
import com.cyvonex.activity.map.Service.MapActivitya;
import com.cyvonex.activity.map.Service.MapActivityb;
import com.cyvonex.activity.map.Service.MapActivityd;
import com.cyvonex.bean.UserModel;
import com.cyvonex.bean.live.MapTitle;
import com.cyvonex.bean.live.UserList;
import com.cyvonex.util.UiUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * map公共页
 *
 */
public class MapActivity extends Fragment implements
        AMap.OnMarkerClickListener, LocationSource, AMapLocationListener,
        AMap.InfoWindowAdapter, LonLat, AMap.OnCameraChangeListener {

    private AMap aMap;
    private MapView mapView;
    private ArrayList markers = new ArrayList();
    /**
     * Set to true before every report and passed along to longlot as its flag.
     */
    private Boolean located = false;
    private View contentView;
    private LocationManagerProxy mAMapLocationManager;
    private OnLocationChangedListener mListener;
    private Double lon;
    private Double lat;
    /**
     * Gate that lets only the first location fix through; no code sets it back to true.
     */
    private Boolean isMap = true;
    /**
     * Set by onFling and consumed, then reset, in onCameraChangeFinish.
     */
    private Boolean isSlide = false;
    /**
     * Markers currently drawn by getdata; each call removes them before adding new ones.
     */
    private List<Marker> mark = new ArrayList<Marker>();
    private GeocodeSearch geocoderSearch;
    /**
     * Popup from the latest marker click; getdata and the popup's item clicks dismiss it.
     */
    private PopupWindow popupWindow;
    private LonLat lonLat;
    private String type;

    /**
     * Current data set; marker tags and onMarkerClick both index into title.getUserList().
     */
    MapTitle title = new MapTitle();
    /**
     * Shared backing list of the popup adapter; showPopupWindown refills it and item clicks read
     * it by position.
     */
    List<UserList> list = new ArrayList<>();
    private GestureDetector gestureDetector;

    private GestureDetector.OnGestureListener onGestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // beginX ends up holding the horizontal distance and endX the vertical one. For
            // example, a fling from (100,500) to (350,520) gives 250 and 20, so isSlide becomes
            // true.
            float beginX = e2.getX() - e1.getX();
            float endX = e2.getY() - e1.getY();
            beginX = Math.abs(beginX);
            endX = Math.abs(endX);
            //任一方向滑动超过200像素时记为地图被拖动
            if (beginX > 200 || endX > 200) {
                isSlide = true;
            }
            return true;
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is kept across re-creation. It is detached from its old parent first,
        // because a View with a parent cannot be added to another container.
        if (contentView != null) {
            ViewGroup parent = (ViewGroup) contentView.getParent();
            if (parent != null) {
                parent.removeView(contentView);
            }
        } else {
            contentView = inflater.inflate(R.layout.activity_map_gaode_main,
                    container, false);
            mapView = (MapView) contentView.findViewById(R.id.map);
            // The MapView must receive onCreate before initLocation calls getMap on it.
            mapView.onCreate(savedInstanceState);
            initLocation();

            // Registered after initLocation, because aMap is only assigned there.
            aMap.setOnCameraChangeListener(this);
            gestureDetector = new GestureDetector(getActivity(),onGestureListener);
            // Only these three host types forward touches. Under any other host isSlide is never
            // set, so camera moves are never reported.
            if(getActivity() instanceof MapActivitya){
                ((MapActivitya) getActivity()).setTouchListener(new MyATouchListener() {

                    @Override
                    public void onTouchEventA(MotionEvent event) {
                        //监听地图滑动手势

                        gestureDetector.onTouchEvent(event);
                    }
                });
            }else if(getActivity() instanceof MapActivityb){
                ((MapActivityb) getActivity()).setTouchListener(new MyATouchListener() {

                    @Override
                    public void onTouchEventA(MotionEvent event) {
                        //监听地图滑动手势

                        gestureDetector.onTouchEvent(event);
                    }
                });
            }else if(getActivity() instanceof MapActivityd){
                ((MapActivityd) getActivity()).setTouchListener(new MyATouchListener() {

                    @Override
                    public void onTouchEventA(MotionEvent event) {
                        //监听地图滑动手势

                        gestureDetector.onTouchEvent(event);
                    }
                });
            }


        }

        return contentView;
    }

    /**
     * Rebuilds the markers for a new data set and type. "userList" entries become count markers
     * and "user" entries become name markers.
     */
    public void getdata(MapTitle title, String type) {
        this.title = title;
        this.type = type;
        // Cleared so that a popup opened after this call does not show people from the previous
        // data set.
        list.clear();
        if (mark.size() > 0) {
            for (int i = 0; i < mark.size(); i++) {
                mark.get(i).remove();
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }

            }
            mark.clear();
        }
        if (title.getUserList().size() != 0) {
            for (int i = 0; i < title.getUserList().size(); i++) {
                if (title.getUserList().get(i).getDataType().equals("userList")) {
                    // A grouped entry without latitude finishes the host, shows a toast and stops
                    // the loop. Markers added earlier in this call stay on the map.
                    if (title.getUserList().get(i).getLat() == null) {
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                        UiUtil.toast("数据异常");
                        return;
                    }


                    // An activity is needed to inflate the marker view, so without one the
                    // remaining entries are skipped.
                    if (getActivity() == null) {
                        return;
                    }

                    LatLng la = new LatLng(Double.parseDouble(title.getUserList().get(i).getLat()), Double.parseDouble(title.getUserList().get(i).getLon()));
                    View mapview = View.inflate(getActivity(), R.layout.customs_info_window, null);
                    TextView text = (TextView) mapview.findViewById(R.id.pernumb);
                    // Single-character counts get a leading space, so "7" is shown as " 7" while
                    // "12" is shown unchanged.
                    if (title.getUserList().get(i).getCount().length() > 1) {
                        text.setText(title.getUserList().get(i).getCount());
                    } else {
                        text.setText(" " + title.getUserList().get(i).getCount());
                    }
                    TextView text1 = (TextView) mapview.findViewById(R.id.title_map);
                    // Type "5" gets an investor label at a smaller size and type "3" gets a
                    // shareholder label; any other type keeps the layout's own text.
                    if (type.equals("5")) {
                        text1.setText("           位 投 资 人");
                        text1.setTextSize(9);
                    } else if (type.equals("3")) {
                        text1.setText("        位 股 东");
                    }
                    text1.setTextColor(this.getResources().getColor(R.color.anhuang));
                    Marker m = aMap.addMarker(new MarkerOptions().position(la).icon(BitmapDescriptorFactory.fromView(mapview)).draggable(true));
                    Log.e("------------", "++++++++" + i);
                    // The tag is the boxed Integer index, which onMarkerClick matches with
                    // equals(i) against the same list.
                    m.setObject(i);
                    mark.add(m);
                } else if (title.getUserList().get(i).getDataType().equals("user")) {

                    // Single users without latitude are skipped without a message, unlike grouped
                    // entries.
                    if (title.getUserList().get(i).getUser().getLat() != null) {

                        LatLng la = new LatLng(Double.parseDouble(title.getUserList().get(i).getUser().getLat()), Double.parseDouble(title.getUserList().get(i).getUser().getLon()));
                        View mapview = View.inflate(getActivity(), R.layout.custom_info_window, null);
                        TextView text = (TextView) mapview.findViewById(R.id.title_map);
                        text.setText(title.getUserList().get(i).getUser().getName());
                        text.setTextColor(Color.GREEN);
                        Marker m = aMap.addMarker(new MarkerOptions().position(la).icon(BitmapDescriptorFactory.fromView(mapview)).draggable(true));
                        // The tag is the user's mid string; onMarkerClick tells it apart from
                        // index tags with instanceof String.
                        m.setObject(title.getUserList().get(i).getUser().getMid());
                        mark.add(m);
                    }
                }


            }

        }

    }


    /**
     * Clears every overlay on the map in one call, without touching mark, list or the popup.
     */
    public void getmark() {
        aMap.clear();

    }

    /**
     * Geocodes the area name within the city and moves the camera to the first match at zoom level
     * 12. Nothing happens if either name is null or no match comes back.
     */
    public void getloc(String aname, String cname, Context con) {
        if (aname != null && cname != null) {
            geocoderSearch = new GeocodeSearch(con);
            GeocodeQuery query = new GeocodeQuery(aname, cname);
            geocoderSearch.getFromLocationNameAsyn(query);
            geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {

                @Override
                public void onRegeocodeSearched(RegeocodeResult regeocodeResult,
                                                int i) {

                }

                @Override
                public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
                    if (geocodeResult != null && !geocodeResult.getGeocodeAddressList().isEmpty()) {
                        GeocodeAddress address = geocodeResult
                                .getGeocodeAddressList().get(0);

                        LatLonPoint point = address.getLatLonPoint();
                        // The coordinates are read back by splitting the point's string form on a
                        // comma. The first piece becomes the LatLng latitude and the second its
                        // longitude.
                        String l = point.toString();
                        String[] ll = l.split(",");
                        double l1 = Double.parseDouble(ll[0]);
                        double l2 = Double.parseDouble(ll[1]);
                        LatLng la = new LatLng(l1, l2);
                        float f = 12;
                        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(la, f));

                    }
                }
            });

        }


    }

    /**
     * Runs its setup only once, while aMap is null. It registers this fragment as the location
     * source, so the map calls activate and deactivate on it, and it registers this fragment for
     * marker clicks.
     */
    @SuppressWarnings("deprecation")
    private void initLocation() {
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
            // 设置定位监听
            MyLocationStyle myLocationStyle = new MyLocationStyle();
            myLocationStyle.strokeColor(android.R.color.transparent);
            myLocationStyle.radiusFillColor(android.R.color.transparent);
            aMap.setMyLocationStyle(myLocationStyle);
            aMap.setLocationSource(this);

            aMap.getUiSettings().setMyLocationButtonEnabled(true);
            aMap.setMyLocationEnabled(true);
            aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);

            aMap.setOnMarkerClickListener(this);
        }
    }

    /**
     * The lifecycle calls from here through onDestroy are forwarded to the MapView, which needs
     * them to manage its rendering.
     */
    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    /**
     * A new popup and adapter are built on each click, over the shared list, before the matching
     * entry fills that list. notifyDataSetChanged then shows the new rows.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.map_popupwindown, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        ListView listView = (ListView) view.findViewById(R.id.maplist);
        Map_ListBase map_listBase = new Map_ListBase(list, getActivity());
        listView.setAdapter(map_listBase);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Common users get a toast instead of the profile page.
                if (!UserModel.isCommonUser()) {
                    Intent it = new Intent(getActivity(), UserCenterActivity.class);
                    it.putExtra("userId", list.get(position).getMid());
                    startActivity(it);
                    popupWindow.dismiss();
                } else {
                    Toast.makeText(getActivity(), "暂无权限观看，请进行身份认证", Toast.LENGTH_SHORT).show();
                }

            }
        });

        for (int i = 0; i < title.getUserList().size(); i++) {
            // An Integer tag equals only the index of its own grouped entry, so the loop stops at
            // that entry.
            if (title.getUserList().get(i).getDataType().equals("userList") && marker.getObject().equals(i)) {
                showPopupWindown(i, type, view);
                map_listBase.notifyDataSetChanged();
                popupWindow.showAtLocation(mapView, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
                break;
            } else if (title.getUserList().get(i).getDataType().equals("user")
                    && marker.getObject() instanceof String) {
                String mid = (String) marker.getObject();
                if (!UserModel.isCommonUser()) {
                    Intent it = new Intent(getActivity(), UserCenterActivity.class);
                    it.putExtra("userId", mid);
                    startActivity(it);
                    // Returning false lets the map also run its default marker-click handling.
                    return false;
                }
            }

        }
        return false;
    }


    /**
     * Starts network location updates, at most every 6000 ms or every 10 m, but only when no
     * manager exists yet.
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        mListener = onLocationChangedListener;
        if (mAMapLocationManager == null) {
            mAMapLocationManager = LocationManagerProxy.getInstance(getActivity());
            // 网络定位，最短间隔6000毫秒，距离间隔10米
            mAMapLocationManager.requestLocationUpdates(
                    LocationProviderProxy.AMapNetwork, 6000, 10, this);
            located = true;


        }
    }

    /**
     * Stops and destroys the manager and nulls it, so the next activate creates a fresh one.
     */
    @Override
    public void deactivate() {
        mListener = null;
        if (mAMapLocationManager != null) {
            mAMapLocationManager.removeUpdates(this);
            mAMapLocationManager.destory();
        }
        mAMapLocationManager = null;
    }

    @Override
    public void onLocationChanged(AMapLocation aLocation) {
        // Only the first fix is forwarded, stored and reported to the host, because isMap is cleared here.
        if (mListener != null && aLocation != null && isMap) {

            lon = aLocation.getLongitude();
            lat = aLocation.getLatitude();
            isMap = false;
            located = true;
            mListener.onLocationChanged(aLocation);// 显示系统小蓝点
            // After this, isMap stays false for the fragment's lifetime, so later fixes are
            // dropped, even after deactivate and activate.
            lonLat.longlot(lon, lat, located);


        }
    }

    /**
     * This overload uses the same isMap gate but neither stores coordinates nor notifies lonLat.
     */
    @Override
    public void onLocationChanged(Location location) {
        if (mListener != null && location != null && isMap) {
            isMap = false;
            mListener.onLocationChanged(location);
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }


    /**
     * This fragment's own LonLat implementation does nothing; reports go to the callback given to
     * setLonLat.
     */
    @Override
    public void longlot(Double lon, Double lat, Boolean located) {


    }

    public void setLonLat(LonLat lonLat) {
        this.lonLat = lonLat;
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {


    }

    /**
     * Only camera moves that follow a recorded fling are reported. Moves made by getloc are
     * reported only if isSlide is already set.
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        if (isSlide) {
            LatLng target = cameraPosition.target;
            located = true;
            isSlide = false;
            lonLat.longlot(target.longitude, target.latitude, located);

        }
    }

    /**
     * Fills list with copies of ten fields from each nested user of the grouped entry at index
     * size, then labels and styles the popup.
     */
    private void showPopupWindown(int size, String type, View view) {
        if (list.size() > 0) {
            list.clear();
        }
        for (int i = 0; i < title.getUserList().get(size).getUserList().size(); i++) {
            UserList listUser = new UserList();
            listUser.setName(title.getUserList().get(size).getUserList().get(i).getName());
            listUser.setMid(title.getUserList().get(size).getUserList().get(i).getMid());
            listUser.setCompany(title.getUserList().get(size).getUserList().get(i).getCompany());
            listUser.setCposition(title.getUserList().get(size).getUserList().get(i).getCposition());
            listUser.setEcompany(title.getUserList().get(size).getUserList().get(i).getEcompany());
            listUser.setPosition(title.getUserList().get(size).getUserList().get(i).getPosition());
            listUser.setHeadImg(title.getUserList().get(size).getUserList().get(i).getHeadImg());
            listUser.setOrganization(title.getUserList().get(size).getUserList().get(i).getOrganization());
            listUser.setTitle(title.getUserList().get(size).getUserList().get(i).getTitle());
            listUser.setFlag(title.getUserList().get(size).getUserList().get(i).getFlag());
            list.add(listUser);
        }
        TextView zjnumb = (TextView) view.findViewById(R.id.zjnumb);
        // The label depends on type: "3" means shareholders, "5" investors and anything else
        // experts. For example, count "8" with type "3" is shown as "8名股东".
        if (type.equals("3")) {

            zjnumb.setText(title.getUserList().get(size).getCount() + "名股东");
            zjnumb.setTextColor(getResources().getColor(R.color.anhuang));
        } else if (type.equals("5")) {
            zjnumb.setText(title.getUserList().get(size).getCount() + "名投资人");
            zjnumb.setTextColor(getResources().getColor(R.color.anhuang));
        } else {
            zjnumb.setText(title.getUserList().get(size).getCount() + "名专家");
            zjnumb.setTextColor(getResources().getColor(R.color.anhuang));
        }

        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.AnimBottom);

        // A translucent black background for the popup.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);


    }


}
