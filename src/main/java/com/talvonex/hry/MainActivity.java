package com.talvonex.hry;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.talvonex.hry.enty.HomeData;
import com.talvonex.hry.network.MQuery;
import com.talvonex.hry.network.NetAccess;
import com.talvonex.hry.network.NetResult;
import com.talvonex.hry.network.Urls;
import com.talvonex.hry.ui.special2.NewSpecialPromotionAdapter;
import com.talvonex.hry.utils.SPUtils;

import java.util.HashMap;
import java.util.List;

/**
 * The home screen and launcher: loads the feed, stores the app settings it brings, and shows the
 * feed in a two-span grid through NewSpecialPromotionAdapter.
 */
public class MainActivity extends AppCompatActivity implements NetAccess.NetAccessListener {
    private NewSpecialPromotionAdapter mAdapter;
    private RecyclerView mRvHome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mRvHome = findViewById(R.id.rv_home);
        mRvHome.setLayoutManager(new GridLayoutManager(this, 2));
        new MQuery(this).request().setParams4(new HashMap<>()).setFlag("index").byPost(Urls.HOME_INDEX, this);
    }

    @Override
    public void onAccessComplete(boolean ok, String json, VolleyError error, String flag) {
        if (!NetResult.isSuccess(this, ok, json, error)) return;
        JSONObject answer = JSON.parseObject(json);
        if (flag.equals("index")) {
            JSONObject data = answer.getJSONObject("data");
            // The adapter reads these settings (goods_flstyle in its constructor), so they are stored first.
            JSONObject settings = data.getJSONObject("settings");
            for (String key : settings.keySet()) SPUtils.setPrefString(this, key, settings.getString(key));
            List<HomeData> list = JSON.parseArray(data.getString("list"), HomeData.class);
            // Goods start in the column count the settings give ("1": two columns).
            for (HomeData h : list) if (isGoods(h)) h.setType("1".equals(settings.getString("index_goods_columnSwitch")) ? 13 : 10);
            mAdapter = new NewSpecialPromotionAdapter(this, list);
            mAdapter.setIvTopBg(findViewById(R.id.iv_top_bg));
            mAdapter.setOnSortClickListener(type -> {
                HashMap<String, String> params = new HashMap<>();
                params.put("type", type);
                new MQuery(this).request().setParams4(params).setFlag("sort").byPost(Urls.HOME_SORT_GOODS, this);
            });
            // The listener gets the mode in effect before the switch; the adapter flips its own
            // mode (and icon) right after, before the goods are bound again.
            mAdapter.setOnChangeColumnListener(oldOneColumn -> {
                for (HomeData h : mAdapter.getData()) if (isGoods(h)) h.setType(oldOneColumn ? 13 : 10);
                mAdapter.notifyDataSetChanged();
            });
            mRvHome.setAdapter(mAdapter);
        } else if (flag.equals("sort") && mAdapter != null) {
            // The sorted goods take the place of the old ones, in the current column mode.
            List<HomeData> goods = JSON.parseArray(answer.getString("data"), HomeData.class);
            for (HomeData h : goods) h.setType(mAdapter.showOneColumn ? 10 : 13);
            List<HomeData> list = mAdapter.getData();
            int at = list.size();
            for (int i = list.size() - 1; i >= 0; i--) {
                if (isGoods(list.get(i))) {
                    list.remove(i);
                    at = i;
                }
            }
            list.addAll(at, goods);
            mAdapter.notifyDataSetChanged();
        }
    }

    private static boolean isGoods(HomeData h) {
        return h.getItemType() == 10 || h.getItemType() == 13;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mAdapter != null) mAdapter.stopBanner();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mAdapter != null) mAdapter.restartBanner();
    }
}
