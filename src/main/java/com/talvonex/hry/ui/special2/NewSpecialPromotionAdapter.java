/*
 * Binds a multi-section promotion feed in a RecyclerView. Each HomeData item's type picks a layout
 * registered in the constructor, and convert switches on that type to fill banners, quick-entry
 * pagers, ad images, a marquee, a flash-sale strip, goods cells, a sort bar and horizontal
 * recommendation lists. Types 7 and 9 each fire one network request; replies come back through
 * onAccessComplete, which fills views those bindings stored in fields, so the binding must come
 * before the reply. The type-23 banner shares its position and per-slide background bitmaps with a
 * BannerView that setIvTopBg must supply first, and restartBanner and stopBanner drive its
 * autoplay. The one-or-two-column mode lives in showOneColumn: it is read once from preferences,
 * toggled from the sort row and reported through OnChangeColumnListener, while goods and share
 * taps from the nested adapters all go through jump2Detail and shareMethod.
 */
package com.talvonex.hry.ui.special2;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvonex.hry.R;
import com.talvonex.hry.adapter.GoodsUtils;
import com.talvonex.hry.adapter.HomeGridAdapter;
import com.talvonex.hry.adapter.HomePictureAdapter;
import com.talvonex.hry.adapter.HomeTodayRobAdapter;
import com.talvonex.hry.adapter.HomeViewPagerAdapter;
import com.talvonex.hry.enty.HomeData;
import com.talvonex.hry.enty.MakeMoneyReport;
import com.talvonex.hry.network.MQuery;
import com.talvonex.hry.network.NetAccess;
import com.talvonex.hry.network.NetResult;
import com.talvonex.hry.network.Urls;
import com.talvonex.hry.ui.ShopTypeGoodsActivity;
import com.talvonex.hry.ui.TripleShareActivity;
import com.talvonex.hry.ui.shop.SizeUtils;
import com.talvonex.hry.utils.ActivityJump;
import com.talvonex.hry.utils.ColorUtils;
import com.talvonex.hry.utils.DensityUtil;
import com.talvonex.hry.utils.ImageUtils;
import com.talvonex.hry.utils.JumpMethod;
import com.talvonex.hry.utils.SPUtils;
import com.talvonex.hry.utils.SafeGlideImageLoader;
import com.talvonex.hry.utils.ScreenUtil;
import com.talvonex.hry.utils.ShareGoodsUtils;
import com.talvonex.hry.utils.SpannableStringUtils;
import com.talvonex.hry.utils.StringHighLightTextUtils;
import com.talvonex.hry.utils.SystemTime;
import com.talvonex.hry.utils.T;
import com.talvonex.hry.utils.Token;
import com.talvonex.hry.widget.BannerView;
import com.talvonex.hry.widget.HomeDownTimerView;
import com.talvonex.hry.widget.OnMultiClickListener;
import com.gongwen.marqueen.SimpleMF;
import com.gongwen.marqueen.SimpleMarqueeView;
import com.orhanobut.logger.Logger;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Multi-type adapter keyed on HomeData.getItemType. It is also its own span-size lookup, the click
 * listener for the flash-sale "more" button, and the listener for the marquee and flash-sale
 * network replies.
 */
public class NewSpecialPromotionAdapter extends BaseMultiItemQuickAdapter<HomeData,BaseViewHolder> implements BaseQuickAdapter.SpanSizeLookup, View.OnClickListener, NetAccess.NetAccessListener {
    private FragmentActivity mActivity;
    /**
     * Replaced by a new instance at the start of every convert call; requests made through it
     * report back to this adapter via onAccessComplete.
     */
    private MQuery mQuery;
    /**
     * Reset on every convert; the marquee reply overwrites it with the parsed report list.
     */
    private List<MakeMoneyReport> mReportList;
    /**
     * Also reset on every convert, so the marquee reply appends its highlighted lines to whichever
     * list the most recent binding created.
     */
    private List<SpannableString> mMarqueeList;
    /**
     * Marquee view from the latest type-7 binding. onAccessComplete installs the reply data here,
     * so a type-7 item must have been bound before the reply arrives.
     */
    public SimpleMarqueeView mMarqueeView;
    /**
     * Flash-sale goods list and its header, both taken from the latest type-9 binding; the "rob"
     * reply either hides both or sets the list's adapter.
     */
    private RecyclerView mRvRobGoods;
    private LinearLayout mLlRob;
    /**
     * Countdown view of the flash-sale section, reset from the first entry's end time at each
     * type-9 binding.
     */
    private HomeDownTimerView mHdtvTime;
    /**
     * Nothing in this class sets these two flags back to true, so later bindings of type 7 or 9
     * send no new request and rely on the views filled by the first reply.
     */
    private boolean isMarqueeAgainLoad = true;  //跑马灯数据在首次加载后不再加载
    private boolean isRobAgainLoad = true;  //抢购数据在首次加载后不再加载
    /**
     * Created lazily by showLoadingDialog and reused on later calls.
     */
    private Dialog mProgressDialog;
    private String mFnuoId;
    private String mYhqUrl;
    private String mGetGoodsType;
    /**
     * Both listeners are called without a null check from the sort row, so the host must set them
     * before the user taps a sort option or the column icon.
     */
    private OnSortClickListener mOnSortClickListener;
    private OnChangeColumnListener mOnChangeColumnListener;
    /**
     * List of the type-16 item, kept so switchTextColor can read each entry's type; entry i
     * belongs to the text view mSortIds[i].
     */
    private List<HomeData.ListBean> mSortList;
    /**
     * Text views for the three sort options in display order. The type-16 binding writes entry i's
     * name into mSortIds[i], so that item's list must hold at most three entries.
     */
    private int[] mSortIds = new int[]{R.id.tv_comprehensive, R.id.tv_new, R.id.tv_sale};
    /**
     * Starts at 0, so the first option counts as selected and tapping it before any other option
     * does nothing.
     */
    private int mLastSelectedPos = 0;
    /**
     * Created on the first share of a regular goods item and reused afterwards.
     */
    private ShareGoodsUtils shareGoodsUtils;
    private boolean isFirst = true;  //列数偏好只在第一次读取
    /**
     * Read by GoodsUtils when types 10 and 13 bind, and flipped by the column icon in the sort
     * row; a stored "1" in index_goods_columnSwitch turns it off at the first binding.
     */
    public boolean showOneColumn = true;   //是否一列显示
    /**
     * The banner of the latest type-23 binding; restartBanner and stopBanner act on this field.
     */
    public Banner mBanner;
    /**
     * Background view paired with mBanner. It receives the slide background bitmaps and the banner
     * itself, and its current position chooses the click target.
     */
    private BannerView mIvTopBg;
    /**
     * True after mBanner starts or restarts and false after stopBanner, so stopBanner can skip a
     * banner that is not playing.
     */
    public boolean isBannerPlaying = false;
    int curIndex = 0;

    /**
     * Registers a layout for each item type. Several types share one layout (3, 15, 21 and 22 the
     * quick-entry layout; 4 and 14 the single ad; 5 and 6 the multi ad), while types 10 and 13 get
     * their layouts from the goods_flstyle preference, read once here.
     */
    public NewSpecialPromotionAdapter(FragmentActivity activity,List<HomeData> data) {
        super(data);
        this.mActivity = activity;
        addItemType(2, R.layout.item_new_special_banner);
        addItemType(23, R.layout.item_home_banner);
        addItemType(3, R.layout.item_home_quick);
        addItemType(21, R.layout.item_home_quick);
        addItemType(15, R.layout.item_home_quick);
        addItemType(22, R.layout.item_home_quick);
        addItemType(4, R.layout.item_home_adv_one);
        addItemType(5, R.layout.item_home_adv_two_three);
        addItemType(6, R.layout.item_home_adv_two_three);
        addItemType(7, R.layout.item_home_marquee);
        addItemType(9, R.layout.item_home_today_rob);
        addItemType(8, R.layout.item_home_picture_text);
        addItemType(11, R.layout.item_home_goods_source);
        //广告图
        addItemType(14, R.layout.item_home_adv_one);
        addItemType(16, R.layout.item_home_sort);
        addItemType(24, R.layout.item_time_limited_good_things);//首页-限时推荐
        addItemType(25, R.layout.item_special_first_recommend);
        addItemType(26, R.layout.item_special_banner);//中部广告banner
        String flstyle = SPUtils.getPrefString(mActivity, "goods_flstyle", "");
        // Style "2" and style "4" each have their own pair, and "0" and "1" share the plain pair.
        // Any other value, including an empty string, registers no layout for types 10 and 13 in
        // this constructor.
        if (flstyle.equals("2")) {
            addItemType(10, R.layout.item_home_goods_vertical2);
            addItemType(13, R.layout.item_home_goods_grid2);
        } else if (flstyle.equals("0") || flstyle.equals("1")) {
            addItemType(10, R.layout.item_home_goods_vertical);
            addItemType(13, R.layout.item_home_goods_grid);
        }else if (flstyle.equals("4")) {
            addItemType(10, R.layout.item_home_goods_vertical3);
            addItemType(13, R.layout.item_home_goods_grid3);
        }
        // Lets getSpanSize decide how many grid spans each item takes.
        setSpanSizeLookup(this);
    }

    /**
     * Must run before any type-23 item binds, because that binding calls methods on this view
     * directly.
     */
    public void setIvTopBg(BannerView ivTopBg) {
        mIvTopBg = ivTopBg;
    }

    /**
     * Binds one section. Every call first swaps in a fresh MQuery and empty report and marquee
     * lists, then switches on the view type. Most sections end by parsing the item's jiange string
     * as a bottom margin in pixels, which throws NumberFormatException when the string is not an
     * integer.
     */
    @Override
    protected void convert(BaseViewHolder helper, HomeData item) {
        mQuery = new MQuery(mActivity);
        mReportList = new ArrayList<>();
        mMarqueeList = new ArrayList<>();
        //获取商品显示格式偏好（一列/两列），只在第一次执行
        if (isFirst) {
            // Only a stored "1" means two columns: "1" gives showOneColumn = false, while any
            // other value, including an empty one, keeps one column.
            showOneColumn = !SPUtils.getPrefString(mActivity, "index_goods_columnSwitch", "").equals("1");
            isFirst = false;
        }
        switch (helper.getItemViewType()) {
            // The delay comes from the first entry's banner_speed. It falls back to 4000 when the
            // list is empty or the field is blank, and a non-numeric value makes parseInt throw.
            case 2:  //banner轮播
                Banner banner = helper.getView(R.id.banner);
                banner.setImageLoader(new SafeGlideImageLoader(mActivity));
                if (item.getList().size() > 0 && !TextUtils.isEmpty(item.getList().get(0).getBanner_speed())) {
                    banner.setDelayTime(Integer.parseInt(item.getList().get(0).getBanner_speed()));
                }else {
                    banner.setDelayTime(4000);
                }
                LinearLayout.LayoutParams Params2 = (LinearLayout.LayoutParams) banner.getLayoutParams();
                Params2.width = ScreenUtil.getScreenWidth(mActivity);
                // Height is width times a ratio. The default 0.52 turns a 1080 px width into a 561
                // px banner (561.6 cut down by the int cast), and a banner_bili of "0.4" would
                // give 432 px.
                double heightBanner2 = Params2.width * 0.52;
                if (item.getList().size() > 0) Logger.wtf("宽高比:" + item.getList().get(0).getBanner_bili());
                if (item.getList().size() > 0 && !TextUtils.isEmpty(item.getList().get(0).getBanner_bili())) {
                    heightBanner2 = Params2.width * Double.parseDouble(item.getList().get(0).getBanner_bili());
                }
                Params2.height = (int) heightBanner2;
                Params2.setMargins(0, 0, 0, Integer.parseInt(item.getJiange()));
                banner.setLayoutParams(Params2);
                // URLs keep list order, so a click position indexes the same entry in
                // item.getList().
                List<String> bannerImages = new ArrayList<>();
                for (int i = 0; i < item.getList().size(); i++) {
                    bannerImages.add(item.getList().get(i).getImg());
                }
                banner.setImages(bannerImages);
                banner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        // Forwards every field of the tapped entry. The first goods_msg element is
                        // passed only when that list is non-empty and the element is non-null;
                        // otherwise null is passed.
                        JumpMethod.jump(mActivity, item.getList().get(position).getView_type(), item.getList().get(position).getIs_need_login(), item.getList().get(position).getSkipUIIdentifier(), item.getList().get(position).getUrl(), item.getList().get(position).getName(), item.getList().get(position).getGoodslist_img(), item.getList().get(position).getGoodslist_str(), item.getList().get(position).getShop_type(), item.getList().get(position).getFnuo_id(), item.getList().get(position).getStart_price(), item.getList().get(position).getEnd_price(), item.getList().get(position).getCommission(), item.getList().get(position).getGoods_sales(), item.getList().get(position).getKeyword(), item.getList().get(position).getGoods_type_name(), item.getList().get(position).getShow_type_str(), item.getList().get(position).getGoods_msg().size() > 0 && item.getList().get(position).getGoods_msg().get(0) != null ? item.getList().get(position).getGoods_msg().get(0) : null, item.getList().get(position).getJsonInfo());
                    }
                });
                banner.start();
                break;
            case 23:  //banner轮播
                // Stored in a field so restartBanner and stopBanner can reach this banner later.
                mBanner = helper.getView(R.id.banner);
                mBanner.setImageLoader(new SafeGlideImageLoader(mActivity));
                if (item.getList().size() > 0 && !TextUtils.isEmpty(item.getList().get(0).getBanner_speed())) {
                    mBanner.setDelayTime(Integer.parseInt(item.getList().get(0).getBanner_speed()));
                }else {
                    mBanner.setDelayTime(4000);
                }
                LinearLayout.LayoutParams Params = (LinearLayout.LayoutParams) mBanner.getLayoutParams();
                Params.width = ScreenUtil.getScreenWidth(mActivity);
                // Default ratio 0.416, so a 1080 px width yields 449 px; a non-blank banner_bili
                // replaces it as in type 2.
                double heightBanner = Params.width * 0.416;
                if (item.getList().size() > 0 && !TextUtils.isEmpty(item.getList().get(0).getBanner_bili())) {
                    heightBanner = Params.width * Double.parseDouble(item.getList().get(0).getBanner_bili());
                }
                Params.height = (int) heightBanner;
                Params.setMargins(0, 0, 0, Integer.parseInt(item.getJiange()));
                mBanner.setLayoutParams(Params);
                mBanner.setBannerAnimation(Transformer.CubeOut);
                List<String> urlList = new ArrayList<>();
                List<String> bgUrlList = new ArrayList<>();
                // Fresh arrays on every binding: one slot per entry for the decoded background
                // bitmaps, plus a two-slot pair for the background view.
                mBitmaps = new Bitmap[item.getList().size()];
                mTempBitmaps = new Bitmap[2];
                for (int i = 0; i < item.getList().size(); i++) {
                    urlList.add(item.getList().get(i).getImg());
                    bgUrlList.add(item.getList().get(i).getBanner_bj_img());
                }
                mBanner.setImages(urlList);
                mBanner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        Logger.wtf("数目：" + position);
                        // When the background view is present, the entry comes from that view's
                        // current position instead of the position the banner reports, so the jump
                        // follows the slide the background considers current.
                        if(mIvTopBg!=null){
                            Logger.wtf("数目2：" + mIvTopBg.getBannerPositionNow());
                            JumpMethod.jump(mActivity,item.getList().get(mIvTopBg.getBannerPositionNow()).getView_type(),item.getList().get(mIvTopBg.getBannerPositionNow()).getIs_need_login(),item.getList().get(mIvTopBg.getBannerPositionNow()).getSkipUIIdentifier(),item.getList().get(mIvTopBg.getBannerPositionNow()).getUrl(),item.getList().get(mIvTopBg.getBannerPositionNow()).getName(),item.getList().get(mIvTopBg.getBannerPositionNow()).getGoodslist_img(),item.getList().get(mIvTopBg.getBannerPositionNow()).getGoodslist_str(),item.getList().get(mIvTopBg.getBannerPositionNow()).getShop_type(),item.getList().get(mIvTopBg.getBannerPositionNow()).getFnuo_id(),item.getList().get(mIvTopBg.getBannerPositionNow()).getStart_price(),item.getList().get(mIvTopBg.getBannerPositionNow()).getEnd_price(),item.getList().get(mIvTopBg.getBannerPositionNow()).getCommission(),item.getList().get(mIvTopBg.getBannerPositionNow()).getGoods_sales(),item.getList().get(mIvTopBg.getBannerPositionNow()).getKeyword(),item.getList().get(mIvTopBg.getBannerPositionNow()).getGoods_type_name(),item.getList().get(mIvTopBg.getBannerPositionNow()).getShow_type_str(),item.getList().get(mIvTopBg.getBannerPositionNow()).getGoods_msg().size()>0&&item.getList().get(mIvTopBg.getBannerPositionNow()).getGoods_msg().get(0)!=null?item.getList().get(mIvTopBg.getBannerPositionNow()).getGoods_msg().get(0):null,item.getList().get(mIvTopBg.getBannerPositionNow()).getJsonInfo());
                        }else{
                            JumpMethod.jump(mActivity,item.getList().get(position).getView_type(),item.getList().get(position).getIs_need_login(),item.getList().get(position).getSkipUIIdentifier(),item.getList().get(position).getUrl(),item.getList().get(position).getName(),item.getList().get(position).getGoodslist_img(),item.getList().get(position).getGoodslist_str(),item.getList().get(position).getShop_type(),item.getList().get(position).getFnuo_id(),item.getList().get(position).getStart_price(),item.getList().get(position).getEnd_price(),item.getList().get(position).getCommission(),item.getList().get(position).getGoods_sales(),item.getList().get(position).getKeyword(),item.getList().get(position).getGoods_type_name(),item.getList().get(position).getShow_type_str(),item.getList().get(position).getGoods_msg().size()>0&&item.getList().get(position).getGoods_msg().get(0)!=null?item.getList().get(position).getGoods_msg().get(0):null,item.getList().get(position).getJsonInfo());
                        }
                    }
                });
                mBanner.start();
                // Recorded so stopBanner knows autoplay is running.
                isBannerPlaying = true;
                for (int i = 0; i < bgUrlList.size(); i++) {
                    // Copy of i for the callback; each load writes only its own slot of mBitmaps.
                    final int tempPos = i;
                    // Each background URL is decoded to a Bitmap asynchronously, so results can
                    // arrive in any order and after convert has returned.
                    Glide.with(mActivity).asBitmap().load(bgUrlList.get(i)).into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            mBitmaps[tempPos] = resource;
                            // The top background is handed the pair [1, 0] once both index 0 and
                            // index 1 have loaded, whichever comes last. With a single banner
                            // entry this never runs and setImages is never called from here.
                            if (tempPos < 2 && mBitmaps.length > 1 && mBitmaps[1 - tempPos] != null) {
                                mTempBitmaps[0] = mBitmaps[1];
                                mTempBitmaps[1] = mBitmaps[0];
                                mIvTopBg.setImages(mTempBitmaps);
                                mIvTopBg.invalidate();
                            }
                        }
                        // Nothing is done when a load is cleared, so the arrays keep their
                        // references to bitmaps already delivered.
                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }
                    });
                }
                // Runs right after the loads are started, so the array handed over here usually
                // still has null slots; they fill in as the callbacks above arrive.
                mIvTopBg.setBanner(mBanner);
                mIvTopBg.setTotalImages(mBitmaps);
                break;
            // Uses the same image view as type 4, but the image comes from the index_cgfjx_ico
            // preference, and no click or margin is set.
            case 14:
                ImageUtils.setImage(mActivity, SPUtils.getPrefString(mActivity, "index_cgfjx_ico", ""), helper.getView(R.id.iv_home_adv_one));
                break;

            case 4:  //广告图1
                // Only the first entry is shown; an empty list leaves the view unbound and without
                // a click handler.
                if (item.getList().size() > 0) {
                    ImageUtils.setImage(mActivity, item.getList().get(0).getImg(), helper.getView(R.id.iv_home_adv_one));
                    helper.getView(R.id.iv_home_adv_one).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            JumpMethod.jump(mActivity, item.getList().get(0).getView_type(), item.getList().get(0).getIs_need_login(), item.getList().get(0).getSkipUIIdentifier(), item.getList().get(0).getUrl(), item.getList().get(0).getName(), item.getList().get(0).getGoodslist_img(), item.getList().get(0).getGoodslist_str(), item.getList().get(0).getShop_type(), item.getList().get(0).getFnuo_id(), item.getList().get(0).getStart_price(), item.getList().get(0).getEnd_price(), item.getList().get(0).getCommission(), item.getList().get(0).getGoods_sales(), item.getList().get(0).getKeyword(), item.getList().get(0).getGoods_type_name(), item.getList().get(0).getShow_type_str(), item.getList().get(0).getGoods_msg().size() > 0 && item.getList().get(0).getGoods_msg().get(0) != null ? item.getList().get(0).getGoods_msg().get(0) : null, item.getList().get(0).getJsonInfo());
                        }
                    });
                    LinearLayout.LayoutParams adv1LayoutParams = (LinearLayout.LayoutParams) helper.getView(R.id.iv_home_adv_one).getLayoutParams();
                    adv1LayoutParams.setMargins(0, 0, 0, Integer.parseInt(item.getJiange()));
                    helper.getView(R.id.iv_home_adv_one).setLayoutParams(adv1LayoutParams);
                }
                break;
            case 5:  //2个广告图
                // Two-column grid over all entries; type 6 below does the same with three columns.
                // A new adapter is built on every binding.
                RecyclerView rvTwo = helper.getView(R.id.rv_adv_pic);
                rvTwo.setLayoutManager(new GridLayoutManager(mActivity, 2));
                rvTwo.setAdapter(new HomePictureAdapter(mActivity, R.layout.item_home_adv_detail_two_three, item.getList()));
                LinearLayout.LayoutParams adv2LayoutParams = (LinearLayout.LayoutParams) helper.getView(R.id.rv_adv_pic).getLayoutParams();
                adv2LayoutParams.setMargins(0, 0, 0, Integer.parseInt(item.getJiange()));
                helper.getView(R.id.rv_adv_pic).setLayoutParams(adv2LayoutParams);
                break;
            case 6:  //3个广告图
                RecyclerView rvAdvThree = helper.getView(R.id.rv_adv_pic);
                rvAdvThree.setLayoutManager(new GridLayoutManager(mActivity, 3));
                rvAdvThree.setAdapter(new HomePictureAdapter(mActivity, R.layout.item_home_adv_detail_two_three, item.getList()));
                LinearLayout.LayoutParams adv3LayoutParams = (LinearLayout.LayoutParams) helper.getView(R.id.rv_adv_pic).getLayoutParams();
                adv3LayoutParams.setMargins(0, 0, 0, Integer.parseInt(item.getJiange()));
                helper.getView(R.id.rv_adv_pic).setLayoutParams(adv3LayoutParams);
                break;
            case 7:  //跑马灯
                // The view is refreshed on every binding, but the request goes out only once with
                // an empty parameter map. Its reply, routed by the "marquee" flag, fills whichever
                // marquee view was bound last.
                mMarqueeView = helper.getView(R.id.simpleMarqueeView);
                if (isMarqueeAgainLoad) {
                    HashMap<String, String> params1 = new HashMap<>();
                    mQuery.request().setParams4(params1).setFlag("marquee").byPost(Urls.HOME_MARQUEE, this);
                    isMarqueeAgainLoad = false;
                }
                LinearLayout.LayoutParams marqueeLayoutParams = (LinearLayout.LayoutParams) helper.getView(R.id.ll_marquee).getLayoutParams();
                marqueeLayoutParams.setMargins(0, 0, 0, Integer.parseInt(item.getJiange()));
                helper.getView(R.id.ll_marquee).setLayoutParams(marqueeLayoutParams);
                break;
            case 8:  //图片文字
                // An empty list hides the whole block. Otherwise the background image comes from
                // the tw preference, with plain white when that preference is unset.
                FrameLayout flPictureText = helper.getView(R.id.fl_picture_text);
                if (item.getList().size() > 0) {
                    if (SPUtils.getPrefString(mActivity, "tw", "").equals("")) {
                        helper.getView(R.id.iv_picture_text_bg).setBackgroundColor(ContextCompat.getColor(mActivity, R.color.white));
                    } else {
                        Glide.with(mActivity).load(SPUtils.getPrefString(mActivity, "tw", "")).into((ImageView) helper.getView(R.id.iv_picture_text_bg));
                    }
                    // Entries 0 to 3 fill four fixed slots. Further entries are ignored, and a
                    // slot with no entry keeps whatever its layout defines.
                    for (int i = 0; i < item.getList().size(); i++) {
                        final HomeData.ListBean bean = item.getList().get(i);
                        if (i == 0) {
                            ImageUtils.setImage(mActivity, bean.getImg1(), helper.getView(R.id.iv_today_rob_logo));
                            helper.setText(R.id.tv_today_rob_title, bean.getTitle());
                            if (!TextUtils.isEmpty(bean.getFont_color())) {
                                // font_color is stored without the leading '#', so "ff3300"
                                // becomes "#ff3300"; Color.parseColor throws
                                // IllegalArgumentException for anything it cannot read.
                                helper.setTextColor(R.id.tv_today_rob_title, Color.parseColor("#" + bean.getFont_color()));
                            }
                            ImageUtils.setImage(mActivity, bean.getImg2(), helper.getView(R.id.iv_today_rob_goods));

                            // Captured as finals so the click handler uses this entry's own
                            // values.
                            final String view_type = bean.getView_type();
                            final String check_type = bean.getSkipUIIdentifier();
                            helper.getView(R.id.ll_today_rob).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    jumpMethod(view_type, bean, check_type);
                                }
                            });
                        }
                        if (i == 1) {
                            ImageUtils.setImage(mActivity, bean.getImg1(), helper.getView(R.id.iv_today_new_logo));
                            helper.setText(R.id.tv_today_new_title, bean.getTitle());
                            if (!TextUtils.isEmpty(bean.getFont_color())) {
                                helper.setTextColor(R.id.tv_today_new_title, Color.parseColor("#" + bean.getFont_color()));
                            }
                            ImageUtils.setImage(mActivity, bean.getImg2(), helper.getView(R.id.iv_today_new_goods));

                            final String view_type = bean.getView_type();
                            final String check_type = bean.getSkipUIIdentifier();
                            helper.getView(R.id.ll_today_new).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    jumpMethod(view_type, bean, check_type);
                                }
                            });
                        }
                        if (i == 2) {
                            ImageUtils.setImage(mActivity, bean.getImg1(), helper.getView(R.id.iv_foot_logo));
                            helper.setText(R.id.tv_foot_title, bean.getTitle());
                            if (!TextUtils.isEmpty(bean.getFont_color())) {
                                helper.setTextColor(R.id.tv_foot_title, Color.parseColor("#" + bean.getFont_color()));
                            }
                            ImageUtils.setImage(mActivity, bean.getImg2(), helper.getView(R.id.iv_foot_goods));

                            final String view_type = bean.getView_type();
                            final String check_type = bean.getSkipUIIdentifier();
                            helper.getView(R.id.ll_foot).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    jumpMethod(view_type, bean, check_type);
                                }
                            });
                        }
                        if (i == 3) {
                            ImageUtils.setImage(mActivity, bean.getImg1(), helper.getView(R.id.iv_brand_logo));
                            helper.setText(R.id.tv_brand_title, bean.getTitle());
                            if (!TextUtils.isEmpty(bean.getFont_color())) {
                                helper.setTextColor(R.id.tv_brand_title, Color.parseColor("#" + bean.getFont_color()));
                            }
                            ImageUtils.setImage(mActivity, bean.getImg2(), helper.getView(R.id.iv_brand_goods));

                            final String view_type = bean.getView_type();
                            final String check_type = bean.getSkipUIIdentifier();
                            helper.getView(R.id.ll_brand_to).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    jumpMethod(view_type, bean, check_type);
                                }
                            });
                        }

                    }

                    LinearLayout.LayoutParams layoutParams7 = (LinearLayout.LayoutParams) flPictureText.getLayoutParams();
                    layoutParams7.setMargins(0, 0, 0, Integer.parseInt(item.getJiange()));
                    flPictureText.setLayoutParams(layoutParams7);
                } else {
                    flPictureText.setVisibility(View.GONE);
                }
                break;
            case 9:  //限时抢购
                // Stored in fields because the "rob" reply fills these views after convert has
                // returned.
                mLlRob = helper.getView(R.id.ll_today_rob);
                mRvRobGoods = helper.getView(R.id.rv_today_rob_goods);
                mRvRobGoods.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
                // The "more" button is handled by this adapter's own onClick.
                helper.getView(R.id.ll_today_rob_more_goods).setOnClickListener(this);
                mHdtvTime = helper.getView(R.id.hdtv_time);
                // The first entry is read without a size check, so a type-9 item needs at least
                // one entry.
                if (!TextUtils.isEmpty(item.getList().get(0).getEnd_time())) {
                    // Seconds left = end_time minus the current time, and both must parse as
                    // integers. Example: 3725 s gives 3725 / 3600 = 1 hour, 3725 / 60 % 60 = 2
                    // minutes and 3725 % 60 = 5 seconds. A gap of zero or less shows 0:0:0.
                    int endTime = Integer.parseInt(item.getList().get(0).getEnd_time()) - Integer.parseInt(SystemTime.getTime());
                    if (endTime > 0) {
                        int hour = endTime / 3600;
                        int min = endTime / 60 % 60;
                        int second = endTime % 60;
                        mHdtvTime.setTime(hour, min, second);
                        mHdtvTime.start();
                    } else {
                        mHdtvTime.setTime(0, 0, 0);
                        mHdtvTime.start();
                    }
                }

                // First page of flash-sale goods for the index, requested once under the "rob"
                // flag.
                if (isRobAgainLoad) {
                    HashMap<String, String> params3 = new HashMap<>();
                    params3.put("is_index", "1");
                    params3.put("p", String.valueOf(1));
                    mQuery.request().setParams4(params3).setFlag("rob").byPost(Urls.HOME_ROB_GOODS, this);
                    isRobAgainLoad = false;
                }
                LinearLayout.LayoutParams layoutParams9 = (LinearLayout.LayoutParams) mRvRobGoods.getLayoutParams();
                layoutParams9.setMargins(0, 0, 0, Integer.parseInt(item.getJiange()));
                mRvRobGoods.setLayoutParams(layoutParams9);
                break;
            case 10:  //商品
            case 13:  //商品
                // Types 10 and 13 share one binder. showOneColumn tells GoodsUtils which
                // arrangement to draw, and the adapter itself is passed along.
                GoodsUtils goodsUtils = new GoodsUtils(mActivity);
                goodsUtils.simpleGoods(showOneColumn,helper, item,this);
                break;
            // The quick-entry types differ only in their arguments: 3 has a background and 5
            // columns, 15 has no background and 5, 22 has no background and 4, and 21 has a
            // background and 4. An empty list skips the pager entirely.
            case 3:
                if (item.getList().size() > 0) {
                    initViewPager(helper, item, true, 5);
                }
                break;
            case 16:  //分类、综合、新品、销量、筛选、超优惠广告图
                //一列两列显示控制
                if (showOneColumn) {
                    // leixing2 is shown in one-column mode and leixing1 in two-column mode; the
                    // tap handler below keeps the same pairing.
                    Glide.with(mActivity).load(R.drawable.leixing2).into((ImageView) helper.getView(R.id.iv_screen));
                } else {
                    Glide.with(mActivity).load(R.drawable.leixing1).into((ImageView) helper.getView(R.id.iv_screen));
                }
                //超级优惠商品卡广告图
                ImageUtils.setImage(mActivity, SPUtils.getPrefString(mActivity, "index_cgfjx_ico", ""), helper.getView(R.id.iv_home_adv_one));
                //综合、新品、销量
                mSortList = item.getList();
                // Entry i's name goes to the i-th sort text view.
                for (int i = 0; i < item.getList().size(); i++) {
                    helper.setText(mSortIds[i], item.getList().get(i).getName());
                }
                // One listener serves all four targets and dispatches on the tapped view's id; the
                // three options map to positions 0, 1 and 2.
                View.OnClickListener sortClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.ll_comprehensive:
                                switchTextColor(0,helper);
                                break;
                            case R.id.ll_new:
                                switchTextColor(1,helper);
                                break;
                            case R.id.ll_sales:
                                switchTextColor(2,helper);
                                break;
                            case R.id.iv_screen:
                                // The listener receives the mode in force before the tap. In
                                // one-column mode it gets true, and then the icon becomes leixing1
                                // and the flag becomes false.
                                mOnChangeColumnListener.setOnChangeColumnListener(showOneColumn);
                                if (showOneColumn) {
                                    Glide.with(mActivity).load(R.drawable.leixing1).into((ImageView) helper.getView(R.id.iv_screen));
                                    showOneColumn = false;
                                } else {
                                    Glide.with(mActivity).load(R.drawable.leixing2).into((ImageView) helper.getView(R.id.iv_screen));
                                    showOneColumn = true;
                                }
                                break;
                        }
                    }
                };
                helper.getView(R.id.ll_comprehensive).setOnClickListener(sortClickListener);
                helper.getView(R.id.ll_new).setOnClickListener(sortClickListener);
                helper.getView(R.id.ll_sales).setOnClickListener(sortClickListener);
                helper.getView(R.id.iv_screen).setOnClickListener(sortClickListener);
                break;
            case 15:
                if (item.getList().size() > 0) {
                    initViewPager(helper,item,false,5);
                }
                break;
            case 22:
                if (item.getList().size() > 0) {
                    initViewPager(helper,item,false,4);
                }
                break;
            case 21:
                if (item.getList().size() > 0) {
                    initViewPager(helper,item,true,4);
                }
                break;
            case 24:
                // The header image, background and "more" text come from the section item itself,
                // while its list feeds the horizontal strip.
                ImageUtils.setImage(mActivity, item.getImg(), helper.getView(R.id.iv_title));
                final RelativeLayout rlLimitAll = helper.getView(R.id.rl_limited_all);
                // Opens ShopTypeGoodsActivity with four extras taken from the section item, not
                // from any list entry.
                helper.getView(R.id.tv_more).setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        Intent intent = new Intent(mActivity, ShopTypeGoodsActivity.class);
                        intent.putExtra("goods_type_name",item.getGoods_type_name());
                        intent.putExtra("SkipUIIdentifier",item.getSkipUIIdentifier());
                        intent.putExtra("check_SkipUIIdentifier",item.getCheck_SkipUIIdentifier());
                        intent.putExtra("show_type_str",item.getShow_type_str());
                        ActivityUtils.startActivity(intent);
                    }
                });
                ImageUtils.setViewBg(mActivity,item.getBj_img(),rlLimitAll);
                helper.setText(R.id.tv_more, item.getMore_str());
                RecyclerView rvTimeLimitedGoods = helper.getView(R.id.rv_time_limited_goods);
                List<HomeData.ListBean> data = item.getList();
                rvTimeLimitedGoods.setLayoutManager(new LinearLayoutManager(mActivity,LinearLayoutManager.HORIZONTAL,false));
                rvTimeLimitedGoods.setAdapter(new TimeLimitedAdapter(R.layout.item_limited_rvgoods, data,item));
                break;
            case 25://推荐商品
                // The section's jiange becomes the bottom margin of ll_top, while ll_margin is
                // reset to zero margins on every binding.
                LinearLayout llTop = helper.getView(R.id.ll_top);
                LinearLayout llMargin = helper.getView(R.id.ll_margin);
                ImageUtils.setViewBg(mActivity,item.getBj_img(),helper.getView(R.id.ll_top_all));
                LinearLayout.LayoutParams layoutParamsRl = (LinearLayout.LayoutParams) llTop.getLayoutParams();
                layoutParamsRl.setMargins(0, 0, 0, Integer.parseInt(item.getJiange()));
                llTop.setLayoutParams(layoutParamsRl);
                LinearLayout.LayoutParams layoutParamsMargin = (LinearLayout.LayoutParams) llMargin.getLayoutParams();
                layoutParamsMargin.setMargins(0, 0, 0, 0);
                llMargin.setLayoutParams(layoutParamsMargin);
                RecyclerView rvSpecialRecommend = helper.getView(R.id.rv_special_recommend);
                List<HomeData.ListBean> midStores = item.getList();
                rvSpecialRecommend.setLayoutManager(new LinearLayoutManager(mActivity,LinearLayoutManager.HORIZONTAL,false));
                MyMidGoodsAdapter myMidGoodsAdapter = new MyMidGoodsAdapter(R.layout.item_mid_goods ,midStores);
                rvSpecialRecommend.setAdapter(myMidGoodsAdapter);

                break;
            case 26://专场banner
                // The title is forced visible, and its color string goes through
                // ColorUtils.isColorStr before Color.parseColor reads it.
                helper.getView(R.id.tv_title).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_title,item.getShow_str()).setTextColor(R.id.tv_title,Color.parseColor(ColorUtils.isColorStr(item.getShow_str_color())));
                ImageUtils.setViewBg(mActivity,item.getBj_img(),helper.getView(R.id.ll_top_all));
                MZBannerView banner3 =  helper.getView(R.id.banner_special);
                LinearLayout.LayoutParams layoutParamsBanner3 = (LinearLayout.LayoutParams) banner3.getLayoutParams();
                // 12 dp side margins, converted to pixels, plus jiange pixels at the bottom.
                layoutParamsBanner3.setMargins(SizeUtils.dp2px(12), 0, SizeUtils.dp2px(12), Integer.parseInt(item.getJiange()));
                banner3.setLayoutParams(layoutParamsBanner3);
                // A page tap opens the detail of the list entry at that page position.
                banner3.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
                    @Override
                    public void onPageClick(View view, int position) {
                        jump2Detail(item.getList().get(position));
                    }
                });

                //设置数据
                banner3.setPages(item.getList(), new MZHolderCreator<BannerViewHolder>() {
                    // Each page gets its own BannerViewHolder, so the view fields inside a holder
                    // always belong to one page.
                    @Override
                    public BannerViewHolder createViewHolder() {
                        return new BannerViewHolder();
                    }
                });
                // 5000 between pages, with the indicator dots hidden.
                banner3.setDelayedTime(5000);
                banner3.setIndicatorVisible(false);
                banner3.start();
                break;
        }
    }
    /**
     * Page holder for the type-26 banner. createView inflates a page and caches its views, then
     * onBind fills those same views, so createView must run first on each instance.
     */
    private class BannerViewHolder implements MZViewHolder<HomeData.ListBean> {
        private TextView mTvPrice;
        private TextView mTvOldPrice;
        private TextView mTvTitle;
        private TextView mTvGoodsName;
        private TextView mTvQuan;
        private TextView mTvFan;
        private TextView mTvSale;
        private ImageView mIvGoods;
        private ImageView mIvShare;
        private ImageView mIvIcon;
        private RelativeLayout mRlAll;
        @Override
        public View createView(Context context) {
            View view = View.inflate(context, R.layout.item_specia_goods_banner, null);
            mTvPrice = view.findViewById(R.id.tv_special_price);
            mTvOldPrice = view.findViewById(R.id.tv_old_price);
            mTvTitle = view.findViewById(R.id.tv_special_banner_title);
            mTvGoodsName = view.findViewById(R.id.tv_special_banner_name);
            mTvQuan = view.findViewById(R.id.tv_special_banner_quan);
            mTvFan = view.findViewById(R.id.tv_special_banner_fan);
            mTvSale = view.findViewById(R.id.tv_month_sales);
            mIvGoods = view.findViewById(R.id.iv_special_banner);
            mIvShare = view.findViewById(R.id.iv_share);
            mIvIcon = view.findViewById(R.id.iv_goods_banner_icon);
            mRlAll = view.findViewById(R.id.rl_all);
            return view;
        }

        @Override
        public void onBind(Context context, int position, HomeData.ListBean data) {
            // Rounded corners of radius 30 on the left side only.
            Glide.with(mActivity)
                    .load(data.getGoods_img())
                    .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(30, 0, RoundedCornersTransformation.CornerType.LEFT)))
                    .into(mIvGoods);
            ImageUtils.setImage(mActivity, data.getShare_img(), mIvShare);
            ImageUtils.setImage(mActivity, data.getHot_img(), mIvIcon);
            // The price text is "券后价¥" plus the price, then styled by
            // SpannableStringUtils.setQcText2.
            mTvPrice.setText(SpannableStringUtils.setQcText2("券后价¥" + data.getGoods_price()));
            mTvOldPrice.setText("¥" + data.getGoods_cost_price());
            // setFlags replaces the whole flag set and so clears anti-aliasing; the next line
            // turns it back on.
            mTvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            mTvOldPrice.getPaint().setAntiAlias(true);
            mTvGoodsName.setText(data.getGoods_title());
            mTvTitle.setText(data.getInfo());
            mTvQuan.setText("券" + data.getYhq_price());
            mTvFan.setText(data.getFcommission_str());
            mTvSale.setText("月销" + data.getGoods_sales());
            // Each color comes from the entry's own color string through
            // ColorUtils.colorStr2Color.
            mTvTitle.setTextColor(ColorUtils.colorStr2Color(data.getInfo_color()));
            mTvQuan.setTextColor(ColorUtils.colorStr2Color(data.getGoodsyhqstr_color()));
            mTvFan.setTextColor(ColorUtils.colorStr2Color(data.getGoodsfcommissionstr_color()));

            mIvShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareMethod(data);
                }
            });
        }
    }
    /**
     * Slide backgrounds for the type-23 banner, index-aligned with its list and filled
     * asynchronously.
     */
    private Bitmap[] mBitmaps;
    /**
     * Two-slot array given to the background view, holding entry 1's bitmap and then entry 0's.
     */
    private Bitmap[] mTempBitmaps;
    /**
     * Horizontal goods cells for type 25, each one third of the screen wide; a tap opens the goods
     * detail.
     */
    private class MyMidGoodsAdapter extends BaseQuickAdapter<HomeData.ListBean,BaseViewHolder> {

        public MyMidGoodsAdapter(int layoutResId, @Nullable List<HomeData.ListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final HomeData.ListBean item) {
            //4模板显示返佣和券控件，其余模板显示中部布局
            if (SPUtils.getPrefString(mActivity,"goods_flstyle","").equals("4")) {
                // Style "4" shows the return and coupon tags. Other styles show ll_mid, keep
                // tv_return's space with INVISIBLE and remove tv_coupon with GONE.
                helper.getView(R.id.ll_mid).setVisibility(View.GONE);
                helper.getView(R.id.tv_return).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_coupon).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.ll_mid).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_return).setVisibility(View.INVISIBLE);
                helper.getView(R.id.tv_coupon).setVisibility(View.GONE);
            }

            ViewGroup.LayoutParams layoutParams = helper.getView(R.id.ll_goods).getLayoutParams();
            // One third of the screen width, for example 360 px on a 1080 px screen.
            layoutParams.width = ScreenUtil.getScreenWidth(mActivity) / 3;
            helper.getView(R.id.ll_goods).setLayoutParams(layoutParams);
            Glide.with(mActivity)
                    .load(item.getGoods_img())
                    .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(5, 0, RoundedCornersTransformation.CornerType.TOP)))
                    .into((ImageView) helper.getView(R.id.goods_img));
            //商品标题
            helper.setText(R.id.tv_goods_title, item.getGoods_title())
                    //微立返
                    .setText(R.id.tv_return, item.getFcommission_str())
                    .setTextColor(R.id.tv_return, Color.parseColor(ColorUtils.isColorStr(item.getGoodsfcommissionstr_color())))
                    .setText(R.id.tv_return1, item.getFcommission_str());
            // A coupon counts only when yhq_price is non-empty and not "0". Otherwise the coupon
            // text, its icon and its container are all hidden.
            if (!TextUtils.isEmpty(item.getYhq_price())&&!item.getYhq_price().equals("0")) {
                helper.setText(R.id.tv_coupon, item.getYhq_span())
                        .setTextColor(R.id.tv_coupon, Color.parseColor(ColorUtils.isColorStr(item.getGoodsyhqstr_color())))
                        .setText(R.id.tv_coupon1, item.getYhq_span());
                ImageUtils.setViewBg(mActivity,item.getGoods_quanbj_bjimg(),helper.getView(R.id.tv_coupon));
            }else {
                helper.getView(R.id.tv_coupon).setVisibility(View.GONE);
                helper.getView(R.id.iv_coupon_text).setVisibility(View.GONE);
                helper.getView(R.id.rl_coupon).setVisibility(View.GONE);
            }
            ImageUtils.setViewBg(mActivity,item.getGoods_fanli_bjimg(),helper.getView(R.id.tv_return));

            //没有微立返佣金显示为空
            if (TextUtils.isEmpty(item.getFcommission_str())) {
                helper.getView(R.id.tv_return).setVisibility(View.INVISIBLE);
            }
            //如果既没有优惠券也没有微立返，不显示
            if (TextUtils.isEmpty(item.getFcommission_str()) && (TextUtils.isEmpty(item.getYhq_price())||item.getYhq_price().equals("0"))) {
                // This overrides the steps above: with no commission text and no coupon, both tags
                // go GONE. For example, fcommission_str "" with yhq_price "0" hides both.
                helper.getView(R.id.tv_return).setVisibility(View.GONE);
                helper.getView(R.id.tv_coupon).setVisibility(View.GONE);
            }
            //券后价
            helper.setText(R.id.tv_price, SpannableStringUtils.setQcText2("券后价¥" + item.getGoods_price()));
            //商品点击跳转
            helper.getView(R.id.ll_goods).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jump2Detail(item);
                }
            });
        }
    }


    /**
     * Horizontal goods cells for type 24; the constructor also keeps the section item.
     */
    private class TimeLimitedAdapter extends BaseQuickAdapter<HomeData.ListBean, BaseViewHolder> {

        private HomeData homeData;
        public TimeLimitedAdapter(int layoutResId, @Nullable List<HomeData.ListBean> data, HomeData homeData) {
            super(layoutResId, data);
            this.homeData = homeData;
        }

        @Override
        protected void convert(BaseViewHolder helper, final HomeData.ListBean item) {

            RelativeLayout relativeLayout = helper.getView(R.id.rl_goods_all);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) relativeLayout.getLayoutParams();
            // One third of the screen wide, with 20 px of margin on each side.
            layoutParams.width = ScreenUtil.getScreenWidth(mActivity) / 3;
            layoutParams.rightMargin = 20;
            layoutParams.leftMargin = 20;
            relativeLayout.setLayoutParams(layoutParams);

            Glide.with(mActivity)
                    .load(item.getGoods_img())
                    .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(10, 0, RoundedCornersTransformation.CornerType.TOP)))
                    .into((ImageView) helper.getView(R.id.iv_goods));
            //分享图标
            ImageUtils.setImage(mActivity,item.getShare_img(),helper.getView(R.id.iv_share));
            //左上图标
            ImageUtils.setImage(mActivity,item.getGoods_label_img(),helper.getView(R.id.iv_left_icon));
            if (!TextUtils.isEmpty(item.getShop_img())) {
                //商铺图标，没有则不显示
                ImageUtils.setImage(mActivity, item.getShop_img(), helper.getView(R.id.iv_goods_icon));
            }else {
                helper.getView(R.id.iv_goods_icon).setVisibility(View.GONE);
            }
            //优惠券和赚背景图，和图标颜色处理
            ImageUtils.setViewBg(mActivity,item.getGoods_fanli_bjimg(),helper.getView(R.id.tv_zhuan_price));
            ImageUtils.setViewBg(mActivity,item.getGoods_quanbj_bjimg(),helper.getView(R.id.tv_yhq_price));
            //商品标题
            helper.setText(R.id.tv_title, item.getGoods_title())
                    .setTextColor(R.id.tv_title, Color.parseColor(ColorUtils.isColorStr(item.getTitle_color())))
                    .setText(R.id.tv_zhuan_price, item.getFcommission_str())
                    .setTextColor(R.id.tv_zhuan_price, Color.parseColor(ColorUtils.isColorStr(item.getGoodsfcommissionstr_color())))
                    .setText(R.id.tv_price, "¥"+item.getGoods_price())
                    .setTextColor(R.id.tv_price, Color.parseColor(ColorUtils.isColorStr(item.getPrice_fontcolor())))
                    .setText(R.id.tv_qhj_tip, item.getPrice_str())
                    .setText(R.id.tv_yhq_price, item.getYhq_span())
                    .setTextColor(R.id.tv_yhq_price, Color.parseColor(ColorUtils.isColorStr(item.getGoodsyhqstr_color())));
            //优惠券为0的时候不显示
            if (!TextUtils.isEmpty(item.getYhq_price())&&!item.getYhq_price().equals("0")) {
                helper.getView(R.id.tv_yhq_price).setVisibility(View.VISIBLE);
            }else {
                helper.getView(R.id.tv_yhq_price).setVisibility(View.GONE);
            }
            //商品点击跳转
            helper.getView(R.id.rl_goods_all).setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    jump2Detail(item);
                }
            });

            // The share icon calls shareMethod, which can send the user to login or to the upgrade
            // screen instead of sharing.
            helper.getView(R.id.iv_share).setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    shareMethod(item);
                }
            });
        }
    }

    /**
     * 显示加载对话框
     */
    private void showLoadingDialog() {
        // Built once, with the gif from the loading_gif preference and a cancelable dialog; later
        // calls only show it again.
        if (mProgressDialog == null) {
            mProgressDialog = new Dialog(mActivity, R.style.LoadingProgressBar);
            View view = LayoutInflater.from(mActivity).inflate(R.layout.loading, null);
            ImageView gifView = view.findViewById(R.id.gif_view);
            Glide.with(mActivity).load(SPUtils.getPrefString(mActivity, "loading_gif", "")).into(gifView);
            mProgressDialog.setContentView(view);
            mProgressDialog.setCancelable(true);
        }
        mProgressDialog.show();
    }

    /**
     * Same call shape as the banner clicks, except that the view type and skip identifier come
     * from values the caller captured. The first goods_msg element is passed when present,
     * otherwise null.
     */
    private void jumpMethod(String view_type, HomeData.ListBean bean, String check_type) {
        JumpMethod.jump(mActivity, view_type, bean.getIs_need_login(), check_type, bean.getUrl(), bean.getName(), bean.getGoodslist_img(), bean.getGoodslist_str(), bean.getShop_type(), bean.getFnuo_id(), bean.getStart_price(), bean.getEnd_price(), bean.getCommission(), bean.getGoods_sales(), bean.getKeyword(), bean.getGoods_type_name(), bean.getShow_type_str(), bean.getGoods_msg().size() > 0 && bean.getGoods_msg().get(0) != null ? bean.getGoods_msg().get(0) : null, bean.getJsonInfo());
    }

    /**
     * Builds a paged grid of quick entries with column cells per row and two rows per page. It
     * sizes the container from the entry count, inflates one GridView per page into a
     * HomeViewPagerAdapter, and then has setOvalLayout add the page dots.
     */
    private void initViewPager(BaseViewHolder helper,final HomeData item, boolean hasBg, int column) {
        // jiange is used as pixels for the margin and is also converted to dp, so it can be added
        // to the dp heights below.
        int padding = Integer.parseInt(item.getJiange());
        int paddingDp = ConvertUtils.px2dp(padding);
        final FrameLayout flFastTrack = helper.getView(R.id.fl_fast_track);
        RelativeLayout rlQuick = helper.getView(R.id.rl_quick);
        ImageView ivFarstBg = helper.getView(R.id.iv_fast_bg);
        FrameLayout.LayoutParams layoutParamsRl = (FrameLayout.LayoutParams) rlQuick.getLayoutParams();
        layoutParamsRl.setMargins(0, 0, 0, padding);
        rlQuick.setLayoutParams(layoutParamsRl);

        //背景图
        if (hasBg) {
            // Only sections with a background read the ksrk preference; when it is unset, the
            // background is plain white.
            if (SPUtils.getPrefString(mActivity, "ksrk", "").equals("")) {
                ivFarstBg.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.white));
            } else {
                Glide.with(mActivity).load(SPUtils.getPrefString(mActivity, "ksrk", "")).into(ivFarstBg);
            }
        }

        //快速通道容器
        if (item.getList().size() > column && item.getList().size() <= column * 2) {
            // Height depends on the entry count. With column 5, 6 to 10 entries get paddingDp +
            // 160 dp, more than 10 get + 170, and 1 to 5 get + 80; 4-column sections add 10 dp to
            // each. Example: 7 entries, column 5 and a 10 dp jiange give 170 dp.
            ViewGroup.LayoutParams layoutParams8 = flFastTrack.getLayoutParams();
            layoutParams8.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams8.height = DensityUtil.dip2px(mActivity, column == 5 ? paddingDp + 160 : paddingDp + 170);
            rlQuick.setVisibility(View.VISIBLE);
            flFastTrack.setLayoutParams(layoutParams8);
        } else if (item.getList().size() > column * 2) {
            ViewGroup.LayoutParams layoutParams8 = flFastTrack.getLayoutParams();
            layoutParams8.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams8.height = DensityUtil.dip2px(mActivity, column == 5 ? paddingDp + 170 : paddingDp + 180);
            rlQuick.setVisibility(View.VISIBLE);
            flFastTrack.setLayoutParams(layoutParams8);
        } else if (item.getList().size() <= 0) {
            // Callers in this class pass only non-empty lists; an empty list would hide the
            // section.
            rlQuick.setVisibility(View.GONE);
        } else {
            ViewGroup.LayoutParams layoutParams8 = flFastTrack.getLayoutParams();
            layoutParams8.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams8.height = DensityUtil.dip2px(mActivity, column == 5 ? paddingDp + 80 : paddingDp + 90);
            rlQuick.setVisibility(View.VISIBLE);
            flFastTrack.setLayoutParams(layoutParams8);
        }

        final ViewPager viewPager = helper.getView(R.id.viewpager);
        final LinearLayout llDot = helper.getView(R.id.ll_dot);
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        //得到要显示的页数
        int totalPage = (int) Math.ceil(item.getList().size() * 1.0 / (column * 2));
        //viewpager的页面
        List<View> viewPagerList = new ArrayList<>();
        // Pages hold column * 2 entries each. For example, 12 entries with column 5 give ceil(12 /
        // 10) = 2 pages, and 10 entries give 1 page.
        for (int i = 0; i < totalPage; i++) {
            GridView gridView = (GridView) inflater.inflate(R.layout.header_home_grid, viewPager, false);
            gridView.setNumColumns(column);
            // Each page adapter gets the full list, its page index and the page size.
            HomeGridAdapter gridAdapter = new HomeGridAdapter(item.getList(), mActivity, i, column * 2);
            // Sections without a background switch the grid adapter into its classification style.
            if (!hasBg) {
                gridAdapter.setClassificationType(true);
            }
            gridView.setAdapter(gridAdapter);
            gridAdapter.notifyDataSetChanged();
            viewPagerList.add(gridView);
        }
        HomeViewPagerAdapter pagerAdapter = new HomeViewPagerAdapter(viewPagerList);
        viewPager.setAdapter(pagerAdapter);
        setOvalLayout(totalPage, llDot, viewPager, inflater);
    }

    /**
     * 轮播点布局
     *
     * @param totalPage 总页数
     * @param llDot     点的容器
     * @param viewPager 配合的viewPager
     * @param inflater  用于加载点的布局
     */
    private void setOvalLayout(int totalPage, final LinearLayout llDot, final ViewPager viewPager, LayoutInflater inflater) {
        // The ViewPager's tag holds the index of the highlighted dot and restarts at 0 with each
        // rebuild. totalPage must be at least 1, because dot 0 is highlighted below.
        viewPager.setTag(0);
        // Old dots are removed first, so rebinding does not stack them.
        llDot.removeAllViews();
        for (int i = 0; i < totalPage; i++) {
            llDot.addView(inflater.inflate(R.layout.layout_dot, null));
        }
        //一页时控制消失
        if (totalPage == 1) {
            llDot.setVisibility(View.GONE);
        }
        //设置第一页选中
        llDot.getChildAt(0).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.page_indicator_focused);

        //viewpager添加页面监听
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Unfocuses the dot stored in the tag, focuses the new one and stores the new index.
            // Moving from page 0 to 1 unfocuses dot 0, focuses dot 1 and sets the tag to 1.
            @Override
            public void onPageSelected(int position) {
                //改变页面时把上一个位置的dot变为未选中，把当前设为被选中
                llDot.getChildAt((int) viewPager.getTag()).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.page_indicator_unfocused);
                llDot.getChildAt(position).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.page_indicator_focused);

                viewPager.setTag(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }



    //网络访问完成监听
    @Override
    public void onAccessComplete(boolean isOk, String result, VolleyError error, String flag) {
        // A reply is dropped unless NetResult.isSuccess accepts it. The flag set when the request
        // was made picks the branch.
        if (NetResult.isSuccess(mActivity, isOk, result, error)) {
            JSONObject object = JSON.parseObject(result);
            //跑马灯
            if (flag.equals("marquee")) {
                JSONArray reportArray = object.getJSONArray("data");
                // An empty marquee reply leaves the marquee view without data.
                if (reportArray.size() > 0) {
                    mReportList = JSON.parseArray(reportArray.toJSONString(), MakeMoneyReport.class);
                    for (int i = 0; i < mReportList.size(); i++) {
                        // Each line is the report's detail, with its interal text highlighted in
                        // #f43e79.
                        SpannableString spannableString = StringHighLightTextUtils.highlight(mReportList.get(i).getDetail(), mReportList.get(i).getInteral(), "#f43e79", 0, 0);
                        mMarqueeList.add(spannableString);
                    }
                    // The factory gets the highlighted lines, then flipping starts on the view
                    // captured at the last type-7 binding.
                    SimpleMF simpleMF = new SimpleMF<>(mActivity);
                    simpleMF.setData(mMarqueeList);
                    mMarqueeView.setMarqueeFactory(simpleMF);
                    mMarqueeView.startFlipping();
                }
            }
            //限时抢购
            if (flag.equals("rob")) {
                JSONArray dataArray = object.getJSONArray("data");
                // An empty list hides both the header and the goods strip. Otherwise the entries
                // are parsed as HomeData and shown through a HomeTodayRobAdapter.
                if (object.getJSONArray("data").size() == 0) {
                    mLlRob.setVisibility(View.GONE);
                    mRvRobGoods.setVisibility(View.GONE);
                } else {
                    List<HomeData> listRob = JSON.parseArray(dataArray.toJSONString(), HomeData.class);
                    HomeTodayRobAdapter robAdapter = new HomeTodayRobAdapter(mActivity, R.layout.item_today_rob, listRob);
                    mRvRobGoods.setAdapter(robAdapter);
                }
            }
        }
    }

    /**
     * Handles only the flash-sale "more" button. It jumps with the pub_xianshiqianggou identifier
     * and a login flag of "0", with every other field empty or null.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_today_rob_more_goods:
                JumpMethod.jump(mActivity, "", "0", "pub_xianshiqianggou", "", "", "", "", "", "", "", "", "", "", "", "", "", null, "");
                break;
        }
    }

    /**
     * Type 13 (grid goods) takes one span and everything else takes two. With a two-span
     * GridLayoutManager, grid goods sit two per row and every other section spans the full width.
     */
    @Override
    public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
        if (getData().get(i).getItemType() == 13) {
            return 1;
        } else {
            return 2;
        }

    }

    /**
     * The listener receives the type string of the newly selected sort entry from switchTextColor.
     */
    public void setOnSortClickListener(OnSortClickListener onSortClickListener) {
        this.mOnSortClickListener = onSortClickListener;
    }

    /**
     * The listener receives the column mode as it was before each icon tap.
     */
    public void setOnChangeColumnListener(OnChangeColumnListener onChangeColumnListener) {
        this.mOnChangeColumnListener = onChangeColumnListener;
    }

    /**
     * Ignores a tap on the option already selected. Otherwise it colors the chosen option red and
     * the others gray1, reports the chosen entry's type, and records the new position. Example:
     * with position 0 selected, tapping sales (2) reddens the third text, grays the first two and
     * sends mSortList.get(2).getType().
     */
    private void switchTextColor(int curSelectedPos, BaseViewHolder helper) {
        if (curSelectedPos == mLastSelectedPos) {
            return;
        }
        // Loops over the sort list's size, so only as many text views as there are entries get
        // recolored.
        for (int i = 0; i < mSortList.size(); i++) {
            if (i == curSelectedPos) {
                ((TextView) helper.getView(mSortIds[i])).setTextColor(ContextCompat.getColor(mActivity, R.color.red));
                mOnSortClickListener.setOnSortClickListener(mSortList.get(i).getType());
            } else {
                ((TextView) helper.getView(mSortIds[i])).setTextColor(ContextCompat.getColor(mActivity, R.color.gray1));
            }
        }
        mLastSelectedPos = curSelectedPos;
    }

    /**
     * Changes the flag only and redraws nothing. If called before the first convert, the
     * preference read at that first binding replaces the value.
     */
    public void setShowOneColumn(boolean showOneColumn) {
        this.showOneColumn = showOneColumn;
    }
    /**
     * Restarts autoplay whenever a type-23 banner has been bound, whatever isBannerPlaying says.
     */
    public void restartBanner(){
        if(mBanner!=null){
            mBanner.startAutoPlay();
            isBannerPlaying = true;
        }
    }
    /**
     * Stops autoplay only when a banner exists and is marked playing, so repeated calls do nothing
     * after the first.
     */
    public void stopBanner(){
        if(mBanner!=null&&isBannerPlaying){
            mBanner.stopAutoPlay();
            isBannerPlaying = false;
        }
    }

    /**
     * 跳转详情
     * @param item
     */
    private void jump2Detail(HomeData.ListBean item) {
        // The order of checks matters. integral_goods "1" opens the integral detail by fnuo_id;
        // failing that, update_goods "1" opens the member-upgrade detail by id. Otherwise the
        // regular detail gets fnuo_id, the goods type, the pdd and jd flags, the coupon URL, the
        // entry itself and "0".
        if (!TextUtils.isEmpty(item.getIntegral_goods()) && item.getIntegral_goods().equals("1")) {
            ActivityJump.toIntegralGoodsDetail(mActivity, item.getFnuo_id());
        } else if (!TextUtils.isEmpty(item.getUpdate_goods()) && item.getUpdate_goods().equals("1")) {
            ActivityJump.toUpgradeMemberGoodsDetail(mActivity, item.getId());
        } else {
            ActivityJump.toGoodsDetail(mActivity, item.getFnuo_id(), item.getGetGoodsType(), item.getPdd(), item.getJd(), item.getYhq_url(), item,"0");
        }
    }
    /**
     * 分享
     * @param item
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void shareMethod(HomeData.ListBean item) {
        // An empty token sends the user to login before any other check.
        if (Token.getNewToken().equals("")) {
            ActivityJump.toLogin(mActivity);
        } else if (!TextUtils.isEmpty(item.getIntegral_goods()) && item.getIntegral_goods().equals("1")) {
            // Integral goods and upgrade goods both open TripleShareActivity with the skip
            // identifier and fnuoId.
            Intent shareIntent = new Intent(mActivity, TripleShareActivity.class);
            shareIntent.putExtra("SkipUIIdentifier", item.getSkipUIIdentifier());
            shareIntent.putExtra("fnuoId", item.getFnuo_id());
            mActivity.startActivity(shareIntent);
        } else if (!TextUtils.isEmpty( item.getUpdate_goods()) && item.getUpdate_goods().equals("1")) {
            Intent shareIntent = new Intent(mActivity, TripleShareActivity.class);
            shareIntent.putExtra("SkipUIIdentifier", item.getSkipUIIdentifier());
            shareIntent.putExtra("fnuoId", item.getFnuo_id());
            mActivity.startActivity(shareIntent);
        } else {
            // Regular goods need all_fx_onoff set to "1"; otherwise the user is sent to the VIP
            // upgrade screen and shown a message.
            if (SPUtils.getPrefString(mActivity, "all_fx_onoff", "").equals("1")) {
                String fnuoId = item.getFnuo_id();
                String yhqUrl = item.getYhq_url();
                String getGoodsType = item.getGetGoodsType();
                // The source code comes from the flags: pdd "1" gives "2", failing that jd "1"
                // gives "1", and anything else gives "0". equals is called on both getter results,
                // so pdd and jd must be non-null here.
                String goodsSource;
                if (item.getPdd().equals("1")) {
                    goodsSource = "2";
                } else if (item.getJd().equals("1")) {
                    goodsSource = "1";
                } else {
                    goodsSource = "0";
                }

                // comm_goods "1" skips the source branches and opens TripleShareActivity with
                // is_comm_goods set to true.
                if(!TextUtils.isEmpty(item.getComm_goods())&&item.getComm_goods().equals("1")){
                    Intent intent = new Intent(mActivity, TripleShareActivity.class);
                    intent.putExtra("fnuoId",fnuoId);
                    intent.putExtra("SkipUIIdentifier",item.getSkipUIIdentifier());
                    intent.putExtra("is_comm_goods",true);
                    intent.putExtra("show_type_str",item.getShow_type_str());
                    mActivity.startActivity(intent);
                }else{
                    if (goodsSource.equals("0")) {
                        // The loading dialog is dismissed as soon as the share call returns.
                        showLoadingDialog();
                        if (shareGoodsUtils == null) {
                            shareGoodsUtils = new ShareGoodsUtils(mActivity);
                        }
                        shareGoodsUtils.getTaobao(fnuoId, getGoodsType, yhqUrl);
                        mProgressDialog.dismiss();
                    } else {
                        if (shareGoodsUtils == null) {
                            shareGoodsUtils = new ShareGoodsUtils(mActivity);
                        }
                        // Sources "1" and "2" pass the source code and coupon URL to the image
                        // share call, with no loading dialog.
                        shareGoodsUtils.getPinDuoDuoImage(item.getFnuo_id(), goodsSource, item.getYhq_url());
                    }
                }
            } else {
                ActivityJump.toUpdateVip(mActivity);
                T.showMessage(mActivity, "请升级更高等级享受分享赚");
            }
        }
    }

    /**
     * Implemented by the host to react to the column toggle from the sort row.
     */
    public interface OnChangeColumnListener {
        void setOnChangeColumnListener(boolean showOneColumn);
    }

    /**
     * Implemented by the host to react to a new sort option; it receives that entry's type string.
     */
    public interface OnSortClickListener {
        void setOnSortClickListener(String type);
    }
}
