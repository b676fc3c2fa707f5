/*
 * Shows a Baidu map with the device's position and a marker at the destination taken from
 * classBean, and plans a route to that destination on request. initData sets the destination node,
 * asks for location permission, creates the route search with this activity as its listener, and
 * then starts the location client. The first location fix becomes the start node and centres the
 * map on it. The right bar button opens a popup whose items start a transit, driving, walking or
 * biking search from stNode to enNode. The matching onGet...RouteResult callback then draws the
 * first route line returned. MapView, the location client and the search follow the activity's
 * lifecycle methods.
 */
package com.dalvifen.training.ui;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteLine;
import com.baidu.mapapi.search.route.BikingRoutePlanOption;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteLine;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.dalvifen.training.Base.BaseActivity;
import com.dalvifen.training.R;
import com.dalvifen.training.library.PermissionUtil.XPermission;
import com.dalvifen.training.library.overlay.BikingRouteOverlay;
import com.dalvifen.training.library.overlay.DrivingRouteOverlay;
import com.dalvifen.training.library.overlay.MassTransitRouteOverlay;
import com.dalvifen.training.library.overlay.TransitRouteOverlay;
import com.dalvifen.training.library.overlay.WalkingRouteOverlay;
import com.dalvifen.training.view.SimplePopwindow;
import com.dalvifen.training.view.SimplePopwindow.Item;

/**
 * Implementing OnGetRoutePlanResultListener lets mSearch deliver every route result back to this
 * activity's onGet...RouteResult methods.
 */
public class NavigationMapActivity extends BaseActivity implements OnGetRoutePlanResultListener {

    @BindView(R.id.map)
    MapView mMapView;
    /**
     * 地图对象
     */
    private BaiduMap mMap;
    /**
     * Created in initData and destroyed in onDestroy. The popup menu's searches use it, so they
     * rely on initData having run first.
     */
    private RoutePlanSearch mSearch;
    /**
     * Null until initLocation runs, which is why onDestroy checks it. Once started, it reports a
     * fix about every 1000 ms until onDestroy stops it.
     */
    private LocationClient locationClient;
    /**
     * 屏幕显示是否是第一次定位
     */
    private boolean isFirstLoc = true;

    /**
     * Built by initMenuDialog, which initView calls. Shown by the bar's right button.
     */
    private SimplePopwindow simplePopwindow;
    /**
     * Start point of every route search. The first location fix replaces it, and so does the next
     * fix after refreshLocation. A search made before any fix therefore starts from this default
     * point.
     */
    private PlanNode stNode = PlanNode.withLocation(new LatLng(39.915378, 116.403694));// 初始点设置为天安门
    /**
     * Overwritten in initData with classBean's coordinates before initLocation reads it to place
     * the destination marker.
     */
    private PlanNode enNode = PlanNode.withLocation(new LatLng(39.915378, 116.403694));// 初始点设置为天安门

    @Override
    public int getLayoutId() {
        return R.layout.activity_navigation_map;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // initView builds the bar and popup menu first. The menu reads mMap, mSearch and the nodes
        // only when an item is clicked, so they can still be set after this call.
        initView();
        // Latitude and longitude arrive as strings and are parsed with Double.valueOf, which
        // throws NumberFormatException for text that is not a number. For example, "39.9" and
        // "116.4" give LatLng(39.9, 116.4). This must come before initLocation, which draws the
        // destination marker at enNode.
        enNode = PlanNode.withLocation(new LatLng(Double.valueOf(classBean.latitude), Double.valueOf(classBean.longitude)));
        mMap = mMapView.getMap();
        // The grant callback only resets isFirstLoc. The location client started in initLocation
        // keeps running, and its next fix after a grant sets stNode again and recentres the map.
        XPermission.requestPermissions(this, 100, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, new XPermission.OnPermissionListener() {
            @Override
            public void onPermissionGranted() {
                //用户同意授权，重新定位
                refreshLocation();
            }

            @Override
            public void onPermissionDenied() {
            }
        });
        // The search exists before any menu click can call it, and registering this activity
        // routes every result type to the handlers below.
        mSearch = RoutePlanSearch.newInstance();
        mSearch.setOnGetRoutePlanResultListener(this);
        initLocation();
    }

    void initView() {
        barRightBtn.setVisibility(View.VISIBLE);
        barTitle.setText(getIntent().getStringExtra("moduleName"));
        barRightBtn.setText("导航");
        barRightBtn.setTextColor(getResources().getColor(R.color.dark_blue));
        initMenuDialog();
    }

    /**
     * Turns on the my-location layer, configures and registers the location listener, and adds the
     * destination marker at enNode. It then applies the options and starts the client. It reads
     * mMap and enNode, so initData must set both first.
     */
    private void initLocation() {
        mMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        //开启定位图层
        mMap.setMyLocationEnabled(true);

        //初始化实例
        locationClient = new LocationClient(this);
        //声明LocationClientOption对象
        LocationClientOption option = new LocationClientOption();
        //可选，是否需要GPS定位结果，默认不需要
        option.setOpenGps(true);
        /**
         locationMode
         可选，设置定位模式，默认高精度
         LocationMode.Hight_Accuracy：高精度；
         LocationMode. Battery_Saving：低功耗；
         LocationMode. Device_Sensors：仅使用设备；
         */
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        /**
         coorType
         可选，设置返回经纬度坐标类型，默认gcj02
         gcj02：国测局坐标；
         bd09ll：百度经纬度坐标；
         bd09：百度墨卡托坐标；
         海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标
         */
        option.setCoorType("bd09ll");
        //可选，设置发起定位请求的间隔，int类型，单位ms
        option.setScanSpan(1000);
        //可选，是否需要地址信息
        option.setIsNeedAddress(true);
        //可选，是否需要设备方向
        option.setNeedDeviceDirect(true);

        //注册定位监听接口
        locationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // Every fix, roughly once per second given setScanSpan(1000), moves the location
                // dot. It uses the accuracy radius, the heading and the bd09ll coordinates
                // requested by setCoorType.
                MyLocationData data = new MyLocationData.Builder()
                        .accuracy(bdLocation.getRadius())
                        // 此处设置开发者获取到的方向信息，顺时针0-360
                        .direction(bdLocation.getDirection())
                        .latitude(bdLocation.getLatitude())
                        .longitude(bdLocation.getLongitude()).build();
                mMap.setMyLocationData(data);

                // Only the first fix after start, or after refreshLocation, moves the start node
                // and animates the camera to zoom 18. Later fixes only move the dot, so the user
                // can pan freely and stNode stays where it is.
                if (isFirstLoc) {
                    isFirstLoc = false;
                    LatLng ll = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
                    stNode = PlanNode.withLocation(ll);
                    MapStatus.Builder builder = new MapStatus.Builder();
                    builder.target(ll).zoom(18.0f);
                    mMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                }
            }

            @Override
            public void onConnectHotSpotMessage(String s, int i) {

            }
        });
        //增加目的地覆盖物
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.icon_map);
        // The marker uses enNode as set in initData. The popup's mMap.clear() removes overlays
        // before each search, so this marker does not survive once a route is requested.
        MarkerOptions markerOption = new MarkerOptions().position(enNode.getLocation()).icon(bitmapDescriptor);
        mMap.addOverlay(markerOption);

        //给定位客户端对象设置定位参数
        locationClient.setLocOption(option);
        //启动定位
        locationClient.start();
    }

    /**
     * 下次定位时重新移动到当前位置
     */
    void refreshLocation() {
        // Only the permission-granted callback calls this. The location listener reads the flag on
        // its next fix.
        isFirstLoc = true;
    }

    /**
     * Draws only the first of the returned route lines. A successful result with no lines draws
     * nothing and shows no toast, while any error code shows a toast. Each new overlay also
     * becomes the map's marker click listener, replacing the previous route's listener.
     */
    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
        if (walkingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
            if (walkingRouteResult.getRouteLines().size() > 0) {
                WalkingRouteLine walkingRouteLine = walkingRouteResult.getRouteLines().get(0);
                WalkingRouteOverlay walkingRouteOverlay = new WalkingRouteOverlay(mMap);
                mMap.setOnMarkerClickListener(walkingRouteOverlay);
                walkingRouteOverlay.setData(walkingRouteLine);
                walkingRouteOverlay.addToMap();
                walkingRouteOverlay.zoomToSpan();
            }
        } else {
            Toast.makeText(this, "error ", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Transit results follow the same pattern as walking: first line only, a toast on any error
     * code.
     */
    @Override
    public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {
        if (transitRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
            if (transitRouteResult.getRouteLines().size() > 0) {
                TransitRouteLine transitRouteLine = transitRouteResult.getRouteLines().get(0);
                TransitRouteOverlay transitRouteOverlay = new TransitRouteOverlay(mMap);
                mMap.setOnMarkerClickListener(transitRouteOverlay);
                transitRouteOverlay.setData(transitRouteLine);
                transitRouteOverlay.addToMap();
                transitRouteOverlay.zoomToSpan();
            }
        } else {
            Toast.makeText(this, "error", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {
        if (massTransitRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
            if (massTransitRouteResult.getRouteLines().size() > 0) {
                MassTransitRouteLine massTransitRouteLine = massTransitRouteResult.getRouteLines().get(0);
                MassTransitRouteOverlay massTransitRouteOverlay = new MassTransitRouteOverlay(mMap);
                mMap.setOnMarkerClickListener(massTransitRouteOverlay);
                massTransitRouteOverlay.setData(massTransitRouteLine);
                // Comparing the city ids of origin and destination sets the overlay's same-city
                // flag. The flag is set before addToMap draws the line.
                if (massTransitRouteResult.getOrigin().getCityId() == massTransitRouteResult.getDestination().getCityId()) {
                    massTransitRouteOverlay.setSameCity(true);
                } else {
                    massTransitRouteOverlay.setSameCity(false);
                }
                massTransitRouteOverlay.addToMap();
                massTransitRouteOverlay.zoomToSpan();
            }
        } else {
            Toast.makeText(this, "error", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Driving results follow the same first-line-or-toast pattern.
     */
    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
        if (drivingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
            if (drivingRouteResult.getRouteLines().size() > 0) {
                DrivingRouteLine drivingRouteLine = drivingRouteResult.getRouteLines().get(0);
                DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(mMap);
                mMap.setOnMarkerClickListener(drivingRouteOverlay);
                drivingRouteOverlay.setData(drivingRouteLine);
                drivingRouteOverlay.addToMap();
                drivingRouteOverlay.zoomToSpan();
            }
        } else {
            Toast.makeText(this, "error", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

    }

    /**
     * Biking results follow the same first-line-or-toast pattern.
     */
    @Override
    public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {
        if (bikingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
            if (bikingRouteResult.getRouteLines().size() > 0) {
                BikingRouteLine bikingRouteLine = bikingRouteResult.getRouteLines().get(0);
                BikingRouteOverlay bikingRouteOverlay = new BikingRouteOverlay(mMap);
                mMap.setOnMarkerClickListener(bikingRouteOverlay);
                bikingRouteOverlay.setData(bikingRouteLine);
                bikingRouteOverlay.addToMap();
                bikingRouteOverlay.zoomToSpan();
            }
        } else {
            Toast.makeText(this, "error", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Releases the location client, the route search and MapView. Each null check covers a destroy
     * that happens before initData created the object.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //退出时销毁定位
        if (locationClient != null) {
            locationClient.stop();
        }
        //释放路线检索实例
        if (mSearch != null) {
            mSearch.destroy();
        }
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        if (mMapView != null) {
            mMapView.onDestroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView. onPause()，实现地图生命周期管理
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
        if (mMapView != null) {
            mMapView.onResume();
        }
    }


    /**
     * Both ids are wired by the view binding. The left icon closes the activity, and the right bar
     * button opens the route menu built in initMenuDialog.
     */
    @OnClick({R.id.left_icon, R.id.bar_right_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_icon:
                finish();
                break;
            case R.id.bar_right_btn:
                simplePopwindow.showPopwindow();
                break;
            default:
                break;
        }
    }

    /**
     * Items get positions 0 to 4 in array order, and onItemClick switches on those positions, so
     * reordering the array changes which search each title starts. onInitItem hides position 0, so
     * the transit search in case 0 is never offered. The last item, with extra top spacing, only
     * closes the popup.
     */
    void initMenuDialog() {
        SimplePopwindow.Item[] items = {
                Item.build(this).setTitle("公交"),
                Item.build(this).setTitle("驾乘"),
                Item.build(this).setTitle("步行"),
                Item.build(this).setTitle("骑行"),
                Item.build(this).setTitle("取消").setTopSp(10)
        };
        simplePopwindow = SimplePopwindow.build(this, mContentView).addItem(items, new SimplePopwindow.Listener() {
            @Override
            public void onInitItem(Item item) {
                if (item.getPostion() == 0) {
                    item.getView().setVisibility(View.GONE);
                }
            }

            @Override
            public void onItemClick(Item item) {
                // The popup is hidden first for every item, so case 4 needs no code of its own.
                simplePopwindow.hidePopwindow();
                switch (item.getPostion()) {
                    case 0:
                        // Each search first clears the map so the new route overlay is not drawn
                        // over an earlier one. The result arrives later in the matching
                        // onGet...RouteResult callback.
                        mMap.clear();
                        TransitRoutePlanOption transitTo = new TransitRoutePlanOption()
                                .from(stNode)
                                .city("")
                                .to(enNode);
                        mSearch.transitSearch(transitTo);
                        break;
                    case 1:
                        mMap.clear();
                        DrivingRoutePlanOption drivingTo = new DrivingRoutePlanOption()
                                .from(stNode)
                                .to(enNode);
                        mSearch.drivingSearch(drivingTo);
                        break;
                    case 2:
                        mMap.clear();
                        WalkingRoutePlanOption walkingTo = new WalkingRoutePlanOption()
                                .from(stNode)
                                .to(enNode);
                        mSearch.walkingSearch(walkingTo);
                        break;
                    case 3:
                        mMap.clear();
                        BikingRoutePlanOption bikingTo = new BikingRoutePlanOption()
                                .from(stNode)
                                .to(enNode);
                        mSearch.bikingSearch(bikingTo);
                        break;
                    case 4:
                        break;
                }
            }
        });
    }

}
