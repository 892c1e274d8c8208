/*
 * Starts AMap network location on create and keeps the latest fix, showing its latitude and
 * longitude in the address view. Send builds a RongIM location message from the fix and the
 * address text, passes it to the callback held by CallJava, and closes the screen. Location
 * updates stop in onDestroy.
 */
package com.cyvonex.RongYun;

import android.app.Activity;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.location.LocationProviderProxy;
import com.example.tourongzj.R;

import io.rong.imkit.RongIM;
import io.rong.message.LocationMessage;

/**
 * 发送位置：定位到当前位置后，点发送把位置消息交给 CallJava 里融云的回调，回到聊天页。
 */
public class SOSOActivity extends Activity implements AMapLocationListener {
    private LocationManagerProxy locationManager;
    private AMapLocation location;
    private TextView address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.soso_layout);
        address = (TextView) findViewById(R.id.soso_address);
        address.setText("正在定位…");
        findViewById(R.id.rong_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.soso_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RongIM.LocationProvider.LocationCallback callback = CallJava.getInstance().getLastLocationCallback();
                // Does nothing until a first fix has arrived and a callback has been stored, so
                // early taps are ignored.
                if (location != null && callback != null) {
                    // The address text is the coordinate string, e.g. latitude 39.9 and longitude
                    // 116.4 give "39.9,116.4", since nothing else writes that view after the first
                    // fix.
                    callback.onSuccess(LocationMessage.obtain(location.getLatitude(), location.getLongitude(), address.getText().toString()));
                    finish();
                }
            }
        });
        locationManager = LocationManagerProxy.getInstance(this);
        // Arguments follow the Android order: a minimum of 6000 ms and 10 m between updates.
        locationManager.requestLocationUpdates(LocationProviderProxy.AMapNetwork, 6000, 10, this);
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        location = aMapLocation;
        address.setText(aMapLocation.getLatitude() + "," + aMapLocation.getLongitude());
    }

    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    protected void onDestroy() {
        // Updates are removed before the proxy is destroyed, so no fix reaches a finished
        // activity.
        locationManager.removeUpdates(this);
        locationManager.destory();
        super.onDestroy();
    }
}
