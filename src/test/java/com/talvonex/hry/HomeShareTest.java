/*
 * Checks where the share icon of a type-24 time-limited goods leads for a signed-in user, using a
 * one-module list on a bare activity. Each case sets the all_fx_onoff preference and a goods JSON,
 * then taps iv_share. It then reads either the screen started at once or, for goods shared through
 * the system sheet, the chooser that starts only after the backend answers and is read by
 * sheetText.
 */
package com.talvonex.hry;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.talvonex.hry.ui.TripleShareActivity;
import com.talvonex.hry.ui.VipActivity;
import com.talvonex.hry.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The share icon of a time-limited goods, for a signed-in user, by the kind of goods. */
@RunWith(RobolectricTestRunner.class)
public class HomeShareTest {
    private FragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A stored token makes the user signed in; HomeTest, which stores none, sees the same tap
        // open LoginActivity.
        SPUtils.setPrefString(activity, "token", "t1");
    }

    @Test
    public void integralAndUpgradeGoodsShareOnTheTripleScreen() {
        // Either flag set to '1' sends the goods to TripleShareActivity without the share switch
        // being set at all.
        for (String kind : new String[]{"integral_goods", "update_goods"}) {
            Intent share = share("{fnuo_id:'1004'," + kind + ":'1',SkipUIIdentifier:'pub_goods'}");
            assertEquals(TripleShareActivity.class.getName(), share.getComponent().getClassName());
            // Both extras are joined so one assertion checks them together.
            assertEquals("1004 pub_goods", share.getStringExtra("fnuoId") + " " + share.getStringExtra("SkipUIIdentifier"));
        }
    }

    @Test
    public void withoutTheShareSwitchOtherGoodsLeadToTheVipScreen() {
        // With the switch off, goods that are neither pdd nor jd open VipActivity and show the
        // expected toast.
        SPUtils.setPrefString(activity, "all_fx_onoff", "0");
        assertEquals(VipActivity.class.getName(), share("{fnuo_id:'1001',pdd:'0',jd:'0'}").getComponent().getClassName());
        assertEquals("请升级更高等级享受分享赚", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void commGoodsShareOnTheTripleScreenAsComm() {
        SPUtils.setPrefString(activity, "all_fx_onoff", "1");
        // comm_goods '1' also leads to TripleShareActivity, flagged by is_comm_goods and carrying
        // show_type_str along.
        Intent share = share("{fnuo_id:'1006',pdd:'0',jd:'0',comm_goods:'1',show_type_str:'团购'}");
        assertEquals(TripleShareActivity.class.getName(), share.getComponent().getClassName());
        assertTrue(share.getBooleanExtra("is_comm_goods", false));
        assertEquals("1006 团购", share.getStringExtra("fnuoId") + " " + share.getStringExtra("show_type_str"));
    }

    @Test
    public void taobaoGoodsOpenTheShareSheetWithTheBackendsText() throws Exception {
        SPUtils.setPrefString(activity, "all_fx_onoff", "1");
        share("{fnuo_id:'1001',pdd:'0',jd:'0',yhq_url:'http://q/1001'}");
        // The expected text is the goods' title and two prices, followed by a coupon-link line
        // holding the yhq_url given in the goods.
        assertEquals("纯棉短袖T恤\n券后价¥29.9\n原价¥59.9\n领券链接：http://q/1001", sheetText());
    }

    @Test
    public void pddGoodsOpenTheShareSheetWithTheBackendsText() throws Exception {
        SPUtils.setPrefString(activity, "all_fx_onoff", "1");
        share("{fnuo_id:'1002',pdd:'1',jd:'0',yhq_url:''}");
        // For this pdd goods the expected text stops after the original price, with no link line.
        assertEquals("拼团保温杯\n券后价¥49\n原价¥99", sheetText());
    }

    /** Taps the share icon of the given goods; returns the screen it opened at once, if any. */
    private Intent share(String goods) {
        RecyclerView list = HomeTest.listOf(activity, "[{type:24,jiange:'0',list:[" + goods + "]}]");
        RecyclerView row = HomeTest.show(list, 0).findViewById(R.id.rv_time_limited_goods);
        // Clicks the share icon of the only goods in the inner list.
        row.getChildAt(0).findViewById(R.id.iv_share).performClick();
        // Consumes the started intent; returns null when the tap started nothing at once.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The text of the share sheet once the backend's answer arrives. */
    private String sheetText() throws Exception {
        // peek leaves the intent queued, so the next line can take it.
        Backend.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent in EXTRA_INTENT, and that intent's EXTRA_TEXT
        // is the sheet's text.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class).getStringExtra(Intent.EXTRA_TEXT);
    }
}
