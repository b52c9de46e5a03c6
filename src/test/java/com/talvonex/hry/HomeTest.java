/*
 * Starts MainActivity under Robolectric, waits for the home list's adapter to appear once the
 * backend's home data arrives, then checks each module type's rendering, taps, signed-out sharing,
 * the sort bar and banner autoplay. The static helpers listOf, show and text are shared with
 * HomeAdapterTest and HomeShareTest. show scrolls a position to the top and advances the main
 * looper, so the item is laid out and bound before its view is returned. Positions depend on the
 * backend's data, so at and goods look them up by view type or goods id instead of fixing them.
 */
package com.talvonex.hry;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.talvonex.hry.enty.HomeData;
import com.talvonex.hry.ui.GoodsDetailActivity;
import com.talvonex.hry.ui.LoginActivity;
import com.talvonex.hry.ui.ShopTypeGoodsActivity;
import com.talvonex.hry.ui.special2.NewSpecialPromotionAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Set;
import java.util.TreeSet;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen as the app starts it: MainActivity and its adapter, fed by the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Kept to drive pause and resume in the banner case.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity home;
    private RecyclerView list;
    private NewSpecialPromotionAdapter adapter;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        home = controller.get();
        list = home.findViewById(R.id.rv_home);
        // The adapter is set only once the home data answer arrives, so setup waits for it while
        // pumping the looper.
        Backend.await(() -> list.getAdapter() != null);
        adapter = (NewSpecialPromotionAdapter) list.getAdapter();
    }

    @Test
    public void everyModuleRendersInItsLayout() throws Exception {
        // A sorted set, so its toString at the end can be compared with an ordered list of every
        // type met.
        Set<Integer> seen = new TreeSet<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // show scrolls the position to the top and lets it bind before its views are read.
            View v = show(list, i);
            HomeData m = adapter.getData().get(i);
            seen.add(m.getItemType());
            switch (m.getItemType()) {
                case 2:
                case 23:
                    // Banner types 2 and 23 have one pager page per picture in the module.
                    assertEquals(m.getList().size(), pager(v.findViewById(R.id.banner)).getAdapter().getCount());
                    break;
                case 3:
                case 15:
                case 21:
                case 22:
                    ViewPager pages = v.findViewById(R.id.viewpager);
                    // Entry grids have one dot per pager page. The first page's GridView is
                    // expected to hold every entry of the module, so the backend's data fits on a
                    // single page.
                    assertEquals(pages.getAdapter().getCount(), ((ViewGroup) v.findViewById(R.id.ll_dot)).getChildCount());
                    GridView grid = (GridView) pages.getChildAt(0);
                    assertEquals(m.getList().size(), grid.getAdapter().getCount());
                    assertEquals(m.getList().get(0).getName(), text(grid.getChildAt(0), R.id.tv_grid_name));
                    break;
                case 4:
                case 14:
                    ImageView ad = v.findViewById(R.id.iv_home_adv_one);
                    // The advert picture loads asynchronously, so the check waits for a drawable.
                    Backend.await(() -> ad.getDrawable() != null);
                    break;
                case 5:
                case 6:
                    RecyclerView pictures = v.findViewById(R.id.rv_adv_pic);
                    assertEquals(m.getList().size(), pictures.getAdapter().getItemCount());
                    // Picture rows: type 5 uses a 2-column grid and type 6 a 3-column grid.
                    assertEquals(m.getItemType() == 5 ? 2 : 3, ((GridLayoutManager) pictures.getLayoutManager()).getSpanCount());
                    break;
                case 7:
                    ViewGroup marquee = v.findViewById(R.id.simpleMarqueeView);
                    // The marquee fills from its own backend answer; three lines are expected, the
                    // first with fixed text.
                    Backend.await(() -> marquee.getChildCount() == 3);
                    assertEquals("用户138****5678刚刚赚了12.5元", ((TextView) marquee.getChildAt(0)).getText().toString());
                    break;
                case 8:
                    assertEquals(m.getList().get(0).getTitle(), text(v, R.id.tv_today_rob_title));
                    // Type 8 takes its two titles from goods 0 and 3, so its list needs at least
                    // four entries.
                    assertEquals(m.getList().get(3).getTitle(), text(v, R.id.tv_brand_title));
                    break;
                case 9:
                    // Hours take two or more digits, and minutes and seconds 00 to 59: both
                    // 01:02:05 and 100:00:00 match.
                    assertTrue(text(v, R.id.hdtv_time).matches("\\d\\d+:[0-5]\\d:[0-5]\\d"));
                    RecyclerView rob = v.findViewById(R.id.rv_today_rob_goods);
                    Backend.await(() -> rob.getAdapter() != null);
                    // Showing the position again lays out the rob list after its adapter arrived,
                    // so its children exist.
                    show(list, i);
                    assertEquals(4, rob.getAdapter().getItemCount());
                    assertEquals("纯棉短袖T恤", text(rob.getChildAt(0), R.id.tv_goods_title));
                    break;
                case 10:
                    assertEquals(m.getList().get(0).getGoods_title(), text(v, R.id.tv_goods_title));
                    break;
                case 16:
                    assertEquals("综合新品销量", text(v, R.id.tv_comprehensive) + text(v, R.id.tv_new) + text(v, R.id.tv_sale));
                    break;
                case 24:
                    assertEquals("更多", text(v, R.id.tv_more));
                    assertEquals("纯棉短袖T恤", text(((ViewGroup) v.findViewById(R.id.rv_time_limited_goods)).getChildAt(0), R.id.tv_title));
                    break;
                case 25:
                    assertEquals("积分兑换抱枕", text(((ViewGroup) v.findViewById(R.id.rv_special_recommend)).getChildAt(0), R.id.tv_goods_title));
                    break;
                case 26:
                    assertEquals("品牌专场", text(v, R.id.tv_title));
                    assertEquals("拼团保温杯", text(pager(v.findViewById(R.id.banner_special)).getChildAt(0), R.id.tv_special_banner_name));
                    break;
            }
        }
        // Every module type must have appeared exactly as listed; an added or missing type changes
        // this string.
        assertEquals("[2, 3, 4, 5, 6, 7, 8, 9, 10, 14, 15, 16, 21, 22, 23, 24, 25, 26]", seen.toString());
    }

    @Test
    public void tapsOpenTheirScreens() {
        // Taps the first page of the top banner (type 23); its picture opens the goods detail for
        // 1001.
        Intent banner = tap(pager(show(list, at(23)).findViewById(R.id.banner)).getChildAt(0));
        assertEquals(GoodsDetailActivity.class.getName(), banner.getComponent().getClassName());
        assertEquals("1001", banner.getStringExtra("fnuoId"));
        // First cell of the first entry-grid page of the type-3 module.
        Intent entry = tap(((GridView) ((ViewPager) show(list, at(3)).findViewById(R.id.viewpager)).getChildAt(0)).getChildAt(0));
        assertEquals(ShopTypeGoodsActivity.class.getName(), entry.getComponent().getClassName());
        assertEquals("淘宝", entry.getStringExtra("goods_type_name"));
        assertEquals("pub_tb", entry.getStringExtra("SkipUIIdentifier"));

        // Goods rows are found by id, and the kind extra tells general, integral and upgrade goods
        // apart. Upgrade goods carry their id in id rather than fnuoId.
        assertEquals("general 1001", detail(goods("1001"), "fnuoId"));
        assertEquals("integral 1004", detail(goods("1004"), "fnuoId"));
        assertEquals("upgrade 5", detail(goods("1005"), "id"));

        Intent robMore = tap(show(list, at(9)).findViewById(R.id.ll_today_rob_more_goods));
        assertEquals(ShopTypeGoodsActivity.class.getName(), robMore.getComponent().getClassName());
        assertEquals("pub_xianshiqianggou", robMore.getStringExtra("SkipUIIdentifier"));
        // Both more links open ShopTypeGoodsActivity with pub_xianshiqianggou. The type-24 link
        // also sets a name, a check identifier and show_type_str, which are joined into one string
        // so a single assertion compares them.
        Intent limitedMore = tap(show(list, at(24)).findViewById(R.id.tv_more));
        assertEquals(ShopTypeGoodsActivity.class.getName(), limitedMore.getComponent().getClassName());
        assertEquals("限时抢购 pub_xianshiqianggou pub_xianshiqianggou 限时抢购", limitedMore.getStringExtra("goods_type_name") + " "
                + limitedMore.getStringExtra("SkipUIIdentifier") + " " + limitedMore.getStringExtra("check_SkipUIIdentifier")
                + " " + limitedMore.getStringExtra("show_type_str"));
    }

    @Test
    public void sharingSignedOutAsksToSignIn() {
        // No token is stored in this class, so sharing counts as signed out.
        View goods = ((ViewGroup) show(list, at(24)).findViewById(R.id.rv_time_limited_goods)).getChildAt(0);
        assertEquals(LoginActivity.class.getName(), tap(goods.findViewById(R.id.iv_share)).getComponent().getClassName());
    }

    @Test
    public void sortBarResortsAndSwitchesColumns() throws Exception {
        // Position of the type-16 sort bar; the goods modules follow it, one per position.
        int sort = at(16);
        View bar = show(list, sort);
        bar.findViewById(R.id.ll_new).performClick();
        // After tapping the new-items tab, only its label is red and the other two are gray.
        int red = home.getColor(R.color.red), gray = home.getColor(R.color.gray1);
        assertEquals(gray, ((TextView) bar.findViewById(R.id.tv_comprehensive)).getCurrentTextColor());
        assertEquals(red, ((TextView) bar.findViewById(R.id.tv_new)).getCurrentTextColor());
        assertEquals(gray, ((TextView) bar.findViewById(R.id.tv_sale)).getCurrentTextColor());
        // 新品 sorts by add_time, newest first
        Backend.await(() -> adapter.getData().get(sort + 1).getList().get(0).getFnuo_id().equals("1005"));
        String[] newest = {"升级会员礼包", "蓝牙耳机", "拼团保温杯", "纯棉短袖T恤", "积分兑换抱枕", "社区团购大米"};
        // Titles of the six goods below the bar, newest first.
        for (int k = 0; k < newest.length; k++) assertEquals(newest[k], text(show(list, sort + 1 + k), R.id.tv_goods_title));

        show(list, sort).findViewById(R.id.iv_screen).performClick();
        // The screen icon switches the goods after the bar from view type 10 to the grid cell 13.
        // The cell spans 1 of the 2 columns, while the bar keeps both.
        assertEquals(13, adapter.getItemViewType(sort + 1));
        assertEquals(1, span(sort + 1));
        assertEquals(2, span(sort));
        // A cell is at most half the list's width; after the second tap the row is wider than
        // half.
        assertTrue(show(list, sort + 1).getWidth() <= list.getWidth() / 2);
        // Drawables are compared by the pixel at (1,1), since the view holds a bitmap rather than
        // the resource itself; icon gives 0 while the view has no drawable.
        Backend.await(() -> icon(sort) == pixel(R.drawable.leixing1));

        show(list, sort).findViewById(R.id.iv_screen).performClick();
        // A second tap turns the goods back into full-width rows of type 10, spanning 2.
        assertEquals(10, adapter.getItemViewType(sort + 1));
        assertEquals(2, span(sort + 1));
        assertTrue(show(list, sort + 1).getWidth() > list.getWidth() / 2);
        Backend.await(() -> icon(sort) == pixel(R.drawable.leixing2));
    }

    @Test
    public void topBannerStopsWhilePausedAndPlaysAgainOnResume() {
        ViewPager banner = pager(show(list, at(23)).findViewById(R.id.banner));
        // Pausing clears isBannerPlaying, and ten seconds of looper time then leave the banner on
        // page 0.
        controller.pause();
        assertFalse(adapter.isBannerPlaying);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(0, banner.getCurrentItem());
        controller.resume();
        assertTrue(adapter.isBannerPlaying);
        // After resume, 4.1 s of looper time is expected to advance exactly one page.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(4100));
        assertEquals(1, banner.getCurrentItem());
    }

    /** A list of the given modules (JSON) with the adapter alone, shown on the activity's screen. */
    static RecyclerView listOf(FragmentActivity activity, String modules) {
        RecyclerView list = new RecyclerView(activity);
        // Two spans, matching the span of 2 the adapter gives its full-width rows.
        list.setLayoutManager(new GridLayoutManager(activity, 2));
        // fastjson accepts the relaxed JSON that callers write, with unquoted keys and
        // single-quoted strings.
        list.setAdapter(new NewSpecialPromotionAdapter(activity, JSON.parseArray(modules, HomeData.class)));
        // Setting the list as the content view attaches it to the window, so layout can happen.
        activity.setContentView(list);
        return list;
    }

    /** Lets the window lay the list out with position i on top; returns its item view. */
    static View show(RecyclerView list, int i) {
        ((GridLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(i, 0);
        // 50 ms of looper time runs the pending layout. If position i was not laid out, the holder
        // is null and the next line throws.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The pager inside a banner stand-in (youth Banner, MZBannerView). */
    private static ViewPager pager(View banner) {
        // Both banner kinds used here keep their ViewPager as child 0.
        return (ViewPager) ((ViewGroup) banner).getChildAt(0);
    }

    private Intent tap(View v) {
        // performClick returns true only when a click listener ran; the started intent is then
        // taken off the queue.
        assertTrue(v.performClick());
        Intent next = shadowOf(home).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    /** Taps the goods at position i: the detail's kind and the id it was opened with. */
    private String detail(int i, String idExtra) {
        // Taps the whole goods row.
        Intent detail = tap(show(list, i));
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        return detail.getStringExtra("kind") + " " + detail.getStringExtra(idExtra);
    }

    private int at(int type) {
        // Returns the first position with that view type, scanning from 0.
        int i = 0;
        while (adapter.getItemViewType(i) != type) i++;
        return i;
    }

    private int goods(String fnuoId) {
        // Starts at the first type-10 row and walks on until the module's first goods has that id,
        // relying on one goods per module.
        int i = at(10);
        while (!adapter.getData().get(i).getList().get(0).getFnuo_id().equals(fnuoId)) i++;
        return i;
    }

    private int span(int i) {
        // Span size as the adapter's lookup reports it: 1 or 2 in this list.
        return ((GridLayoutManager) list.getLayoutManager()).getSpanSizeLookup().getSpanSize(i);
    }

    private int icon(int sort) {
        ImageView iv = show(list, sort).findViewById(R.id.iv_screen);
        // Reads the pixel at (1,1) of the icon's bitmap, or 0 while none is set.
        return iv.getDrawable() == null ? 0 : ((BitmapDrawable) iv.getDrawable()).getBitmap().getPixel(1, 1);
    }

    private int pixel(int drawable) {
        // The same pixel of the resource, decoded fresh, for comparison with icon.
        return BitmapFactory.decodeResource(home.getResources(), drawable).getPixel(1, 1);
    }
}
