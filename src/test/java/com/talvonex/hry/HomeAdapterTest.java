/*
 * Exercises NewSpecialPromotionAdapter on its own, on a bare FragmentActivity, with hand-written
 * module JSON laid out through HomeTest.listOf and HomeTest.show. The goods style goes into the
 * goods_flstyle preference before each adapter is built and is then checked through
 * onCreateViewHolder alone. The countdown case lines itself up with SystemTime's seconds and
 * advances the looper clock. The rob-list case calls onAccessComplete itself with a ready-made
 * answer instead of waiting for the backend.
 */
package com.talvonex.hry;

import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.talvonex.hry.ui.special2.NewSpecialPromotionAdapter;
import com.talvonex.hry.utils.SPUtils;
import com.talvonex.hry.utils.ScreenUtil;
import com.talvonex.hry.utils.SystemTime;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

/** Branches of the home adapter alone: goods style, flash-sale countdown, empty rob list, empty banner. */
@RunWith(RobolectricTestRunner.class)
public class HomeAdapterTest {
    private FragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        // Ensures the backend runs and hry.host is set; later calls in the same JVM return at
        // once.
        Backend.start();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @Test
    public void goodsStylePicksTheGoodsLayouts() {
        // Styles 2 and 4 each give both goods layouts their own background colour, checked by
        // assertGoodsLayouts.
        assertGoodsLayouts("2", 0xFFFFF3E0);
        assertGoodsLayouts("4", 0xFFEDE7F6);
        // Style 3 has no layout for type 10 here, so inflating it throws
        // Resources.NotFoundException. An empty module list is enough because only
        // onCreateViewHolder is called.
        SPUtils.setPrefString(activity, "goods_flstyle", "3");
        NewSpecialPromotionAdapter none = new NewSpecialPromotionAdapter(activity, new ArrayList<>());
        assertThrows(Resources.NotFoundException.class, () -> none.onCreateViewHolder(new FrameLayout(activity), 10));
    }

    @Test
    public void flashSaleCountsDownFromItsEndTime() {
        // starts as a second turns, so the adapter reads the same SystemTime
        for (String t = SystemTime.getTime(); t.equals(SystemTime.getTime()); ) Thread.yield();
        // 3725 s is 1 h 2 min 5 s, so the first module is expected to read 01:02:05. The second
        // module ended 5 s ago and is expected to show 00:00:00 rather than a negative time.
        long now = Long.parseLong(SystemTime.getTime());
        RecyclerView list = HomeTest.listOf(activity, "[{type:9,jiange:'0',list:[{end_time:'" + (now + 3725) + "'}]},"
                + "{type:9,jiange:'0',list:[{end_time:'" + (now - 5) + "'}]}]");
        View soon = HomeTest.show(list, 0);
        assertEquals("01:02:05", HomeTest.text(soon, R.id.hdtv_time));
        // Advancing the looper clock by one second lets the adapter's tick run once, dropping the
        // display to 01:02:04.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("01:02:04", HomeTest.text(soon, R.id.hdtv_time));
        assertEquals("00:00:00", HomeTest.text(HomeTest.show(list, 1), R.id.hdtv_time));
    }

    @Test
    public void anEmptyRobListHidesItsRows() {
        RecyclerView list = HomeTest.listOf(activity, "[{type:9,jiange:'0',list:[{end_time:''}]}]");
        View rob = HomeTest.show(list, 0);
        ((NewSpecialPromotionAdapter) list.getAdapter()).onAccessComplete(true, "{\"success\":\"1\",\"data\":[]}", null, "rob");
        // After an answer with success 1 and an empty data array under the rob tag, both the
        // header row and the goods list are expected to be gone.
        assertEquals(View.GONE, rob.findViewById(R.id.ll_today_rob).getVisibility());
        assertEquals(View.GONE, rob.findViewById(R.id.rv_today_rob_goods).getVisibility());
    }

    @Test
    public void aBannerWithNoPicturesKeepsItsDefaultHeight() {
        RecyclerView list = HomeTest.listOf(activity, "[{type:2,jiange:'0',list:[]}]");
        View banner = HomeTest.show(list, 0).findViewById(R.id.banner);
        // The expected height is 0.52 of the screen width, truncated by the cast: a 1080 px wide
        // screen gives 561.
        assertEquals((int) (ScreenUtil.getScreenWidth(activity) * 0.52), banner.getLayoutParams().height);
    }

    /** Type 10 takes the style's one-column row, type 13 its grid cell, both in the style's colour. */
    private void assertGoodsLayouts(String style, int colour) {
        SPUtils.setPrefString(activity, "goods_flstyle", style);
        NewSpecialPromotionAdapter adapter = new NewSpecialPromotionAdapter(activity, new ArrayList<>());
        // View type 10 is the one-column row, laid out horizontally, and 13 is the grid cell, laid
        // out vertically. Each is inflated into its own FrameLayout parent.
        LinearLayout row = (LinearLayout) adapter.onCreateViewHolder(new FrameLayout(activity), 10).itemView;
        LinearLayout cell = (LinearLayout) adapter.onCreateViewHolder(new FrameLayout(activity), 13).itemView;
        assertEquals(LinearLayout.HORIZONTAL, row.getOrientation());
        assertEquals(LinearLayout.VERTICAL, cell.getOrientation());
        // The casts require both backgrounds to be plain ColorDrawables.
        assertEquals(colour, ((ColorDrawable) row.getBackground()).getColor());
        assertEquals(colour, ((ColorDrawable) cell.getBackground()).getColor());
    }
}
