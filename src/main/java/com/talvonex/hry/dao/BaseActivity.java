/*
 * Gives activities a fixed startup order and shared fields; mQuery is built only after
 * createActivity returns, so it is still null inside createActivity but ready in initData and
 * initView.
 */
package com.talvonex.hry.dao;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.talvonex.hry.network.MQuery;
import com.talvonex.hry.utils.DxUtils;

import java.util.HashMap;

/** onCreate: createActivity (sets the content view), mQuery on its views, initData, initView. */
public abstract class BaseActivity extends AppCompatActivity {
    protected Activity mActivity;
    protected Context mContext;
    protected MQuery mQuery;
    protected HashMap<String, String> mMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        mContext = this;
        createActivity(savedInstanceState);
        mQuery = new MQuery(this);
        initData();
        initView();
    }

    public abstract void createActivity(Bundle savedInstanceState);

    public abstract void initData();

    public abstract void initView();

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results also go to DxUtils, keyed by request code, after the superclass has
        // handled them.
        DxUtils.onPermissionResult(requestCode, grantResults);
    }
}
