/*
 * Builds, in code, a screen with an address line and a confirm button that starts disabled, and
 * looks up the device position only when the intent's "is_enter" extra is true. locate() first
 * tries each provider's cached fix, then asks for one fresh update. onLocationChanged turns the
 * fix into an address through Geocoder, stores it in mResult and enables the button. The button
 * returns mResult with result code 10002, so it can be tapped only after a fix has arrived;
 * without "is_enter" it stays disabled.
 */
package com.talvonex.hry.ui.shop;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;
import java.util.Locale;

/**
 * Store address picker. The map SDK is a device-bound renderer and is not rebuilt: with "is_enter"
 * the device location (LocationManager) becomes an address (Geocoder); "确定" returns it with
 * result 10002. The caller holds the location permission.
 */
@SuppressLint("MissingPermission")
public class ShopMapActivity extends AppCompatActivity implements LocationListener {
    /**
     * Order matters: GPS is tried before network, both for cached fixes and for the single update.
     */
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
    private TextView mTvAddress;
    private Button mBtnConfirm;
    private LocationManager mLm;
    /**
     * Holds the extras title, lat, lng, province, city and district; it is null until the first
     * fix, which is why the button starts disabled.
     */
    private Intent mResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mTvAddress = new TextView(this);
        mTvAddress.setPadding(30, 30, 30, 30);
        mTvAddress.setText("定位中...");
        mBtnConfirm = new Button(this);
        mBtnConfirm.setText("确定");
        mBtnConfirm.setEnabled(false);
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(10002, mResult);
                finish();
            }
        });
        root.addView(mTvAddress);
        root.addView(mBtnConfirm);
        setContentView(root);
        if (getIntent().getBooleanExtra("is_enter", false)) locate();
    }

    /** Last known fix (GPS, then network), else one update from an enabled provider. */
    private void locate() {
        // mLm is assigned only here, so onDestroy must check it for null when "is_enter" was
        // false.
        mLm = (LocationManager) getSystemService(LOCATION_SERVICE);
        for (String p : PROVIDERS) {
            Location loc = null;
            try {
                // A provider the device lacks can make this throw; that provider is then skipped
                // like one with no cached fix.
                loc = mLm.getLastKnownLocation(p);
            } catch (RuntimeException ignored) {
            }
            if (loc != null) {
                onLocationChanged(loc);
                return;
            }
        }
        // Reached only when neither provider has a cached fix; the list holds only the providers
        // that are switched on.
        List<String> enabled = mLm.getProviders(true);
        for (String p : PROVIDERS) {
            if (enabled.contains(p)) {
                // A null looper delivers the fix to onLocationChanged on the calling (main)
                // thread's looper.
                mLm.requestSingleUpdate(p, this, null);
                return;
            }
        }
        mTvAddress.setText("无法获取位置，请打开定位");
    }

    @Override
    public void onLocationChanged(Location l) {
        // Stops any pending update so a later fix cannot replace the address on screen; this is
        // harmless when the fix was a cached one.
        mLm.removeUpdates(this);
        String lat = String.valueOf(l.getLatitude()), lng = String.valueOf(l.getLongitude());
        String title = lat + "," + lng, province = "", city = "", district = "";
        try {
            List<Address> list = new Geocoder(this, Locale.getDefault()).getFromLocation(l.getLatitude(), l.getLongitude(), 1);
            if (list != null && !list.isEmpty()) {
                Address a = list.get(0);
                // With no address lines (max index -1), the feature name is used; if that is null
                // too, the title stays "lat,lng".
                String line = a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : a.getFeatureName();
                if (line != null) title = line;
                province = nn(a.getAdminArea());
                city = nn(a.getLocality());
                district = nn(a.getSubLocality());
            }
        } catch (Exception ignored) { // no geocoder: the coordinates stay the title
        }
        mResult = new Intent().putExtra("title", title).putExtra("lat", lat).putExtra("lng", lng)
                .putExtra("province", province).putExtra("city", city).putExtra("district", district);
        mTvAddress.setText(title);
        mBtnConfirm.setEnabled(true);
    }

    private static String nn(String s) {
        return s == null ? "" : s;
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

    @Override
    protected void onDestroy() {
        // Drops a single update that is still pending when the screen closes before a fix arrives.
        if (mLm != null) mLm.removeUpdates(this);
        super.onDestroy();
    }
}
