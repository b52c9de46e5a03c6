/*
 * Runs a four-step merchant sign-up flow inside one activity, choosing the step from the "type"
 * intent extra. Step 0 fetches the entry page from the server, step 1 collects store and contact
 * details checked by an SMS code, step 2 collects identity data and photos and submits them, and
 * step 3 shows the review result. Each step starts a new instance of this activity with the next
 * type. Steps hand data to each other through LitePal rows with fixed ids: 1 for page settings, 2
 * for store details, 3 for the photo draft and 4 for the review result. Server replies come back
 * to onAccessComplete keyed by a flag string, and form edits call fillCheck to enable or grey out
 * the confirm button.
 */
package com.talvonex.hry.ui.community.dx.store;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.SimpleArrayMap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.allen.library.SuperButton;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.talvonex.hry.MainActivity;
import com.talvonex.hry.R;
import com.talvonex.hry.dao.BaseActivity;
import com.talvonex.hry.enty.GroupBuyBean;
import com.talvonex.hry.network.MQuery;
import com.talvonex.hry.network.NetAccess;
import com.talvonex.hry.network.NetResult;
import com.talvonex.hry.network.Urls;
import com.talvonex.hry.ui.shop.ShopMapActivity;
import com.talvonex.hry.ui.shop.dx.MerchantSettingActivity;
import com.talvonex.hry.utils.ColorUtils;
import com.talvonex.hry.utils.DxUtils;
import com.talvonex.hry.utils.ImageUtils;
import com.talvonex.hry.utils.StatusBarUtils;
import com.talvonex.hry.utils.TimeCountButton;
import com.talvonex.hry.utils.ToastUtil;
import com.talvonex.hry.utils.UploadFileUtil;
import com.talvonex.hry.widget.SystemCalendar;
import com.zhihu.matisse.Matisse;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.litepal.LitePal;

/**
 * Serves as the click listener for every wired view and as the listener for every request, so
 * replies are told apart only by their flag.
 */
public class GroupMerchantEnterActivity extends BaseActivity implements View.OnClickListener, NetAccess.NetAccessListener {
    /**
     * Step index 0 to 3, read once in initView; it picks the branch taken in onClick, fillCheck,
     * onActivityResult and onStop.
     */
    private int mType;
    private SuperButton mSbConfirm;
    /**
     * Button colours come from the server in step 0, and steps 1 and 2 read them back from row 1;
     * setButtonCanClick picks between the enabled and disabled colour.
     */
    private int mClickColor;
    private int mUnClickColor;
    private int mTextColor;
    private CircleImageView mCivHead;
    private TagFlowLayout mTflStoreType;
    /**
     * Ordered per step, and code reads it by index: in step 1 store name, name, phone, SMS code,
     * address detail; in step 2 licence number, identity name, identity number, identity address.
     */
    private List<EditText> mEditList;
    private SystemCalendar mIdCalendar, mLicenseCalendar;
    private DxUtils mImagePermissionUtils, mLocationPermissionUtils;
    private List<ImageView> mPicViewList;
    /**
     * Step-2 photos keyed 0 for the licence and 1 and 2 for the two identity pictures; fillCheck
     * and onStop test whether a key is present, not the file itself.
     */
    private SimpleArrayMap<Integer, File> mPicFileMap;
    /**
     * Index of the step-2 image view last tapped, read when the album result returns so the photo
     * lands in the matching slot.
     */
    private Integer mPicIndex;
    /**
     * Record being edited for the current step; its id is set just before save so later steps can
     * load it with LitePal.find.
     */
    private GroupMerchantEnterBean mEnterBean;
    /**
     * Raw JSON of the categories and the tips text from the step-0 reply, kept until confirm
     * writes them into row 1.
     */
    private String mListStr, mTip;
    /**
     * Created only in step 2, to receive the upload-success message.
     */
    private Handler mHandler;
    /**
     * SMS-code countdown, created on each successful code request and stopped in onStop.
     */
    private TimeCountButton mTimeCountButton;
    private SuperButton mSbCheckCode;
    private boolean mIsCheck;

    @Override
    public void createActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_group_merchant_enter);
    }

    @Override
    public void initData() {
        StatusBarUtils.setWhiteStatusBarAndBlackText(mActivity);
        DxUtils.setBackBtn(mActivity, findViewById(R.id.back));
    }

    /**
     * Inflates only the ViewStub for the current step, so views belonging to other steps are never
     * inflated in this instance.
     */
    @Override
    public void initView() {
        Intent intent = getIntent();
        // Defaults to 0, so a launch without the extra starts at the server-fetched entry page.
        mType = intent.getIntExtra("type", 0);
        mSbConfirm = findViewById(R.id.sb_confirm);
        mSbConfirm.setOnClickListener(this);
        switch (mType) {
            case 0:
                mQuery.text(R.id.tv_title, "商家入驻");
                mSbConfirm.setText("马上入驻");
                ViewStub vsFirst = findViewById(R.id.view_stub_first);
                // Must be inflated before getApplyData, because the reply writes the intro image
                // into a view inside this stub.
                vsFirst.inflate();
                getApplyData();
                break;
            case 1:
                mQuery.text(R.id.tv_title, "填写信息(1/3)");
                mSbConfirm.setText("下一步");
                ViewStub vsSecond = findViewById(R.id.view_stub_second);
                vsSecond.inflate();
                // Relies on row 1 having been saved by step 0's confirm; if it is missing, the
                // next line fails on null.
                GroupMerchantEnterBean firstBean = LitePal.find(GroupMerchantEnterBean.class, 1);
                // Only the text colour changes now; the fill colour is applied on the next
                // setButtonCanClick.
                setButtonColor(firstBean.getFirst_click_color(),firstBean.getFirst_un_click_color(),firstBean.getFirst_text_color());
                mCivHead = findViewById(R.id.civ_head);
                mSbCheckCode = findViewById(R.id.sb_check_code);
                mCivHead.setOnClickListener(this);
                mQuery.id(R.id.ll_address).clicked(this);
                mSbCheckCode.setOnClickListener(this);
                mTflStoreType = findViewById(R.id.tfl_store_type);
                mEditList = new ArrayList<>();
                mEditList.add(findViewById(R.id.et_store_name));
                mEditList.add(findViewById(R.id.et_name));
                mEditList.add(findViewById(R.id.et_phone));
                mEditList.add(findViewById(R.id.et_phone_check_code));
                mEditList.add(findViewById(R.id.et_address_detail));
                setEditListen();
                // Restores a draft from an earlier visit; the SMS code is not stored, so it must
                // be typed again.
                mEnterBean = LitePal.find(GroupMerchantEnterBean.class, 2);
                if (mEnterBean != null) {
                    Glide.with(mActivity).load(FileUtils.getFileByPath(mEnterBean.getSecond_head_path())).into(mCivHead);
                    mEditList.get(0).setText(mEnterBean.getSecond_store_name());
                    mEditList.get(1).setText(mEnterBean.getSecond_name());
                    mEditList.get(2).setText(mEnterBean.getSecond_phone());
                    mEditList.get(4).setText(mEnterBean.getSecond_address_details());
                } else {
                    mEnterBean = new GroupMerchantEnterBean();
                }
                // The category list saved in step 0 feeds the tag adapter, and the tag positions
                // index into this same list.
                List<GroupBuyBean> typeList = JSONArray.parseArray(firstBean.getFirst_type_list(), GroupBuyBean.class);
                mTflStoreType.setAdapter(new TagAdapter<GroupBuyBean>(typeList) {
                    @Override
                    public View getView(FlowLayout parent, int position, GroupBuyBean bean) {
                        TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.tag_merch_enter1l, mTflStoreType, false);
                        textView.setText(bean.getCatename());
                        return textView;
                    }
                });
                mTflStoreType.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                    @Override
                    public void onSelected(Set<Integer> selectPosSet) {
                        Iterator<Integer> iterator = selectPosSet.iterator();
                        // Only the first selected position is used; an empty selection clears the
                        // category id to "".
                        mEnterBean.setSecond_cid(iterator.hasNext() ? typeList.get(iterator.next()).getId() : "");
                        fillCheck();
                    }
                });
                break;
            case 2:
                ViewStub vsThird = findViewById(R.id.view_stub_third);
                vsThird.inflate();
                mQuery.text(R.id.tv_title, "上传相关照片(2/3)");
                mSbConfirm.setText("提交申请");
                // These two views switch between the two-photo mode and the three-photo mode,
                // which shows or hides the licence group.
                mQuery.id(R.id.view_select_two_pic).clicked(this);
                mQuery.id(R.id.view_select_three_pic).clicked(this);
                mQuery.id(R.id.tv_identity_time).clicked(this);
                mQuery.id(R.id.tv_license_time).clicked(this);
                mPicViewList = new ArrayList<>();
                mPicViewList.add(findViewById(R.id.iv_pic_one));
                mPicViewList.add(findViewById(R.id.iv_pic_two));
                mPicViewList.add(findViewById(R.id.iv_pic_three));
                mPicFileMap = new SimpleArrayMap<>();
                // finalI is captured so each image view records its own index (0, 1 or 2) before
                // the album opens.
                for (int i = 0; i < mPicViewList.size(); i++) {
                    final int finalI = i;
                    mPicViewList.get(i).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mPicIndex = finalI;
                            checkAndOpenAlbum();
                        }
                    });
                }
                mEditList = new ArrayList<>();
                mEditList.add(findViewById(R.id.et_occupation_str));
                mEditList.add(findViewById(R.id.et_identity_name));
                mEditList.add(findViewById(R.id.et_identity_code));
                mEditList.add(findViewById(R.id.et_identity_address));
                setEditListen();
                // Same dependence on row 1 as step 1, for the button colours and the tips text.
                GroupMerchantEnterBean firstBean1 = LitePal.find(GroupMerchantEnterBean.class, 1);
                setButtonColor(firstBean1.getFirst_click_color(),firstBean1.getFirst_un_click_color(),firstBean1.getFirst_text_color());
                mQuery.text(R.id.tv_tips, firstBean1.getFirst_tips());
                // Runs after mPicFileMap and the text watchers exist, so restored text and photos
                // take part in the fillCheck that follows.
                initThirdData();
                fillCheck();
                // Built on the UI thread; the upload callback posts message 259 here instead of
                // touching views directly.
                mHandler = new Handler(new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        // 259 is sent once the application upload has succeeded
                        if (msg.what == 259) {
                            ToastUtil.showToast("上传申请成功");
                            // MainActivity is opened first, then a fresh instance without a type;
                            // that instance re-fetches the entry page and moves on to step 3 if
                            // the server now reports a review.
                            startActivity(new Intent(mContext, MainActivity.class));
                            startActivity(new Intent(mContext, GroupMerchantEnterActivity.class));
                        }
                        return true;
                    }
                });
                break;
            case 3:
                mQuery.text(R.id.tv_title, "审核结果(3/3)");
                mSbConfirm.setVisibility(View.GONE);
                ViewStub vsFourth = findViewById(R.id.view_stub_fourth);
                vsFourth.inflate();
                // Row 4 is written by step 0 just before it launches this step.
                mEnterBean = LitePal.find(GroupMerchantEnterBean.class, 4);
                LogUtils.a(mEnterBean == null);
                ImageUtils.setImage(mActivity, mEnterBean.getFourth_img(), findViewById(R.id.iv_status));
                mQuery.text(R.id.tv_tips, mEnterBean.getFourth_str());
                // The image button that leads to merchant settings appears only when the server
                // sent a non-empty btn value.
                if (!TextUtils.isEmpty(mEnterBean.getFourth_btn())) {
                    mQuery.id(R.id.iv_enter_complete).visibility(View.VISIBLE);
                    ImageUtils.setImage(mActivity, mEnterBean.getFourth_btn(), findViewById(R.id.iv_enter_complete));
                    mQuery.id(R.id.iv_enter_complete).clicked(this);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.sb_confirm:
                switch (mType) {
                    case 0:
                        // Reuses row 1 if it exists and overwrites it with the values from the
                        // latest server reply.
                        mEnterBean = LitePal.find(GroupMerchantEnterBean.class, 1);
                        if (mEnterBean == null) {
                            mEnterBean = new GroupMerchantEnterBean();
                        }
                        mEnterBean.setFirst_click_color(mClickColor);
                        mEnterBean.setFirst_un_click_color(mUnClickColor);
                        mEnterBean.setFirst_text_color(mTextColor);
                        mEnterBean.setFirst_type_list(mListStr);
                        mEnterBean.setFirst_tips(mTip);
                        // Id 1 is the slot that steps 1 and 2 read with LitePal.find.
                        mEnterBean.setId(1);
                        mEnterBean.save();
                        startActivity(new Intent(mContext, GroupMerchantEnterActivity.class).putExtra("type", 1));
                        break;
                    case 1:
                        // Step 1 first verifies the SMS code on the server; its details are saved
                        // and step 2 opened only in the "check_code" reply.
                        checkCode();
                        break;
                    case 2:
                        applyStore();
                        break;
                    case 3:
                        applyStore();
                        break;
                }
                break;
            case R.id.civ_head:
                checkAndOpenAlbum();
                break;
            case R.id.view_select_two_pic:
                // Two-photo mode hides the licence group, moves the check mark and re-runs the
                // check, since the licence fields stop being required.
                mQuery.id(R.id.group_picture).visibility(View.GONE);
                mQuery.id(R.id.iv_yes1).visibility(View.VISIBLE);
                mQuery.id(R.id.iv_yes2).visibility(View.GONE);
                fillCheck();
                break;
            case R.id.view_select_three_pic:
                mQuery.id(R.id.group_picture).visibility(View.VISIBLE);
                mQuery.id(R.id.iv_yes1).visibility(View.GONE);
                mQuery.id(R.id.iv_yes2).visibility(View.VISIBLE);
                fillCheck();
                break;
            case R.id.tv_identity_time:
                if (mIdCalendar == null) {
                    // Each calendar is created once and then reused; the callback writes
                    // year-month-day without zero padding and re-runs the check.
                    mIdCalendar = new SystemCalendar(mActivity, new SystemCalendar.StartDate() {
                        @Override
                        public void getDate(int year, int month, int day) {
                            mQuery.text(R.id.tv_identity_time, year + "-" + month + "-" + day);
                            fillCheck();
                        }
                    }, 0);
                }
                mIdCalendar.showStartDatePicker();
                break;
            case R.id.tv_license_time:
                if (mLicenseCalendar == null) {
                    mLicenseCalendar = new SystemCalendar(mActivity, new SystemCalendar.StartDate() {
                        @Override
                        public void getDate(int year, int month, int day) {
                            mQuery.text(R.id.tv_license_time, year + "-" + month + "-" + day);
                            fillCheck();
                        }
                    }, 0);
                }
                mLicenseCalendar.showStartDatePicker();
                break;
            case R.id.ll_address:
                checkAddress();
                break;
            case R.id.sb_check_code:
                // The phone field is only checked for exactly 11 characters before a code is
                // requested.
                if (mEditList.get(2).getText().length() == 11) {
                    getCheckCode();
                } else {
                    ToastUtil.showToast("请正确输入手机号码");
                }
                break;
            case R.id.iv_enter_complete:
                // Leaves the result screen for merchant settings and removes it from the back
                // stack.
                startActivity(new Intent(mContext, MerchantSettingActivity.class));
                finish();
                break;
        }
    }

    /**
     * Posts the phone and the typed code under the key "captch"; the reply arrives with flag
     * "check_code".
     */
    private void checkCode() {
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", mEditList.get(2).getText().toString());
        map.put("captch", mEditList.get(3).getText().toString());
        mQuery.request().setParams2(map)
                .setFlag("check_code")
                .showDialog(true)
                .byPost(Urls.COMMUNITY_MERCHANT_ENTER_CHECK_CODE, this);
    }

    /**
     * Requests an SMS code for the phone field; a successful reply starts the 60-second countdown.
     */
    private void getCheckCode() {
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", mEditList.get(2).getText().toString());
        mQuery.request().setParams2(map)
                .setFlag("get_check_code")
                .showDialog(true)
                .byPost(Urls.COMMUNITY_MERCHANT_ENTER_GET_CHECK_CODE, this);
    }

    /**
     * Sends no parameters; the "get_apply_data" reply either forwards to the result step or fills
     * the entry page.
     */
    private void getApplyData() {
        HashMap<String, String> map = new HashMap<>();
        mQuery.request().setParams2(map)
                .setFlag("get_apply_data")
                .showDialog(true)
                .byPost(Urls.COMMUNITY_MERCHANT_ENTER_PAGE, this);
    }

    /**
     * Combines the store details saved in row 2 with the step-2 fields, so row 2 must exist. The
     * file list and imgArr must line up by position: head image, optional licence, identity front,
     * identity back. For example, with the licence group hidden three files are sent under img,
     * id_card and id_card_back; with it shown, four.
     */
    private void applyStore() {
        mMap = new HashMap<>();
        GroupMerchantEnterBean secondBean = LitePal.find(GroupMerchantEnterBean.class, 2);
        mMap.put("name", secondBean.getSecond_store_name());
        mMap.put("cid", secondBean.getSecond_cid());
        mMap.put("realname", secondBean.getSecond_name());
        mMap.put("phone", secondBean.getSecond_phone());
        mMap.put("address", secondBean.getSecond_address());
        mMap.put("address_detail", secondBean.getSecond_address_details());
        mMap.put("lat", secondBean.getSecond_lat());
        mMap.put("lng", secondBean.getSecond_lng());
        mMap.put("province", secondBean.getSecond_province());
        mMap.put("city", secondBean.getSecond_city());
        mMap.put("district", secondBean.getSecond_district());
        // Uses indices 1 to 3 of the step-2 list; index 0 holds the licence number.
        mMap.put("id_card_name", mEditList.get(1).getText().toString());
        mMap.put("id_card_num", mEditList.get(2).getText().toString());
        mMap.put("id_card_address", mEditList.get(3).getText().toString());
        mMap.put("id_card_expires_time", mQuery.id(R.id.tv_identity_time).getText());
        List<File> files = new ArrayList<>();
        files.add(FileUtils.getFileByPath(secondBean.getSecond_head_path()));
        String[] imgArr;
        // Whether the licence group is visible decides if the licence number, its date and photo
        // key 0 are sent.
        if (mQuery.id(R.id.group_picture).visibility() == View.VISIBLE) {
            mMap.put("license_num", mEditList.get(0).getText().toString());
            mMap.put("license_expires_time", mQuery.id(R.id.tv_license_time).getText());
            files.add(mPicFileMap.get(0));
            imgArr = new String[]{"img", "business_license", "id_card", "id_card_back"};
        } else {
            imgArr = new String[]{"img", "id_card", "id_card_back"};
        }
        mQuery.request().setParams2(mMap);
        files.add(mPicFileMap.get(1));
        files.add(mPicFileMap.get(2));
        UploadFileUtil.builder(mMap, files)
                .uploadFile(Urls.COMMUNITY_MERCHANT_APPLY_STORE, imgArr)
                .uploadCallback(mActivity, new UploadFileUtil.UploadFileListener() {
                    @Override
                    public void onUploadSuccess(JSONObject data) {
                        // Success is handed to mHandler, which shows the toast and restarts the
                        // flow.
                        mHandler.sendEmptyMessage(259);
                    }

                    @Override
                    public void onUploadFailure(String err_str) {

                    }
                }, "123");
    }

    /**
     * Replies are handled only when NetResult.isSuccess accepts them, then dispatched on the flag
     * given when the request was built.
     */
    @Override
    public void onAccessComplete(boolean isSuccess, String json, VolleyError error, String flag) {
        if (NetResult.isSuccess(mActivity, isSuccess, json, error)) {
            JSONObject resultObject = JSONObject.parseObject(json);
            switch (flag) {
                case "get_apply_data":
                    JSONObject dataObj = resultObject.getJSONObject("data");
                    // The "checks" type means an application is already under review, so the entry
                    // page is skipped.
                    mIsCheck = dataObj.getString("type").equals("checks");
                    if (mIsCheck) {
                        mEnterBean = new GroupMerchantEnterBean();
                        LogUtils.a(dataObj.getString("btn"),dataObj.getString("str"),dataObj.getString("img"));
                        mEnterBean.setFourth_btn(dataObj.getString("btn"));
                        mEnterBean.setFourth_str(dataObj.getString("str"));
                        mEnterBean.setFourth_img(dataObj.getString("img"));
                        // Id 4 is the slot step 3 reads to show the status image, text and button.
                        mEnterBean.setId(4);
                        mEnterBean.save();
                        startActivity(new Intent(mContext, GroupMerchantEnterActivity.class).putExtra("type", 3));
                        // Finishing this instance means back from the result step does not return
                        // to the entry page.
                        finish();
                    } else {
                        ImageUtils.setImage(mActivity, dataObj.getString("introduce_img"), findViewById(R.id.iv_type1));
                        setButtonColor(ColorUtils.colorStr2Color(dataObj.getString("btn_bj_color")),
                                ColorUtils.colorStr2Color(dataObj.getString("btn_bj_color1")),
                                ColorUtils.colorStr2Color(dataObj.getString("btn_font_color")));
                        // Kept in fields until confirm saves them into row 1 alongside the
                        // colours.
                        mListStr = dataObj.getString("cates");
                        mTip = dataObj.getString("tips");
                        // The entry button becomes usable only after the page data has arrived.
                        setButtonCanClick(true);
                    }
                    break;
                case "check_code":
                    // The text fields are copied in only now; the head path, category and address
                    // were set on the bean by their own handlers.
                    mEnterBean.setSecond_store_name(mEditList.get(0).getText().toString());
                    mEnterBean.setSecond_name(mEditList.get(1).getText().toString());
                    mEnterBean.setSecond_phone(mEditList.get(2).getText().toString());
                    mEnterBean.setSecond_address_details(mEditList.get(4).getText().toString());
                    mEnterBean.setId(2);
                    mEnterBean.save();
                    startActivity(new Intent(mContext, GroupMerchantEnterActivity.class).putExtra("type", 2));
                    break;
                case "get_check_code":
                    ToastUtils.showShort(resultObject.getString("msg"));
                    // Counts down 60 000 ms in 1 000 ms ticks on the code button.
                    mTimeCountButton = new TimeCountButton(60000, 1000);
                    mTimeCountButton.setButton(mSbCheckCode);
                    mTimeCountButton.start();
                    break;
            }
        }
    }

    /**
     * The permission helper is created once; when permission is granted it opens the map picker,
     * whose result comes back under request 258.
     */
    private void checkAddress() {
        if (mLocationPermissionUtils == null) {
            mLocationPermissionUtils = new DxUtils().permissionUtils(mActivity, new DxUtils.OnApplyPermissionListener() {
                @Override
                public void onApplyPermission() {
                    startActivityForResult(new Intent(mContext, ShopMapActivity.class).putExtra("is_enter", true), 258);
                }
            });
        }
        mLocationPermissionUtils.checkPermission(103);
    }

    /**
     * Same pattern as checkAddress; when permission is granted the album opens and the pick comes
     * back to onActivityResult.
     */
    private void checkAndOpenAlbum() {
        if (mImagePermissionUtils == null) {
            mImagePermissionUtils = new DxUtils().permissionUtils(mActivity, new DxUtils.OnApplyPermissionListener() {
                @Override
                public void onApplyPermission() {
                    MQuery.openAlbum(1, mActivity);
                }
            });
        }
        mImagePermissionUtils.checkPermission(111);
    }

    /**
     * Loads the step-2 draft from row 3 and restores only non-empty values; each setText fires the
     * watcher, so fillCheck runs during the restore.
     */
    private void initThirdData() {
        mEnterBean = LitePal.find(GroupMerchantEnterBean.class, 3);
        if (mEnterBean != null) {
            if (!TextUtils.isEmpty(mEnterBean.getThird_license_path())) {
                mPicFileMap.put(0, FileUtils.getFileByPath(mEnterBean.getThird_license_path()));
                Glide.with(mActivity).load(mPicFileMap.get(0)).into(mPicViewList.get(0));
            }
            if (!TextUtils.isEmpty(mEnterBean.getThird_identity_img())) {
                mPicFileMap.put(1, FileUtils.getFileByPath(mEnterBean.getThird_identity_img()));
                Glide.with(mActivity).load(mPicFileMap.get(1)).into(mPicViewList.get(1));
            }
            if (!TextUtils.isEmpty(mEnterBean.getThird_identity_img1())) {
                mPicFileMap.put(2, FileUtils.getFileByPath(mEnterBean.getThird_identity_img1()));
                Glide.with(mActivity).load(mPicFileMap.get(2)).into(mPicViewList.get(2));
            }
            if (!TextUtils.isEmpty(mEnterBean.getThird_license_num())) {
                mEditList.get(0).setText(mEnterBean.getThird_license_num());
            }
            if (!TextUtils.isEmpty(mEnterBean.getThird_identity_name())) {
                mEditList.get(1).setText(mEnterBean.getThird_identity_name());
            }
            if (!TextUtils.isEmpty(mEnterBean.getThird_identity_num())) {
                mEditList.get(2).setText(mEnterBean.getThird_identity_num());
            }
            if (!TextUtils.isEmpty(mEnterBean.getThird_identity_address())) {
                mEditList.get(3).setText(mEnterBean.getThird_identity_address());
            }
            if (!TextUtils.isEmpty(mEnterBean.getThird_license_time())) {
                mQuery.text(R.id.tv_license_time, mEnterBean.getThird_license_time());
            }
            if (!TextUtils.isEmpty(mEnterBean.getThird_identity_time())) {
                mQuery.text(R.id.tv_identity_time, mEnterBean.getThird_identity_time());
            }
        } else {
            mEnterBean = new GroupMerchantEnterBean();
        }
    }

    /**
     * One watcher is shared by all fields of the step, so any edit re-runs the full check.
     */
    private void setEditListen() {
        TextWatcher editTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                fillCheck();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        for (EditText editText : mEditList) {
            editText.addTextChangedListener(editTextWatcher);
        }
    }

    /**
     * Checks in order and stops at the first failure, disabling the button; reaching the end
     * enables it. Example: in step 2 with the licence group hidden, filled fields 1 to 3, photos 1
     * and 2 and an identity date enable the button even if the licence number is empty.
     */
    private void fillCheck() {
        // The first field (licence number) is only required while the licence picture group is shown
        boolean needLicense = mType == 2 && mQuery.id(R.id.group_picture).visibility() == View.VISIBLE;
        for (EditText editText : mEditList) {
            // Index 0 (the licence number) is skipped only in step 2 while the licence group is
            // hidden; step 1 needs all its fields.
            if (mType == 2 && !needLicense && mEditList.indexOf(editText) == 0) {
                continue;
            }
            if (TextUtils.isEmpty(editText.getText())) {
                setButtonCanClick(false);
                return;
            }
        }
        if (mType == 2) {
            // Licence mode also needs photo key 0 and a licence date.
            if (needLicense && (!mPicFileMap.containsKey(0) || TextUtils.isEmpty(mQuery.id(R.id.tv_license_time).getText()))) {
                setButtonCanClick(false);
                return;
            }
            if (!mPicFileMap.containsKey(1) || !mPicFileMap.containsKey(2) || TextUtils.isEmpty(mQuery.id(R.id.tv_identity_time).getText())) {
                setButtonCanClick(false);
                return;
            }
        }
        // Step 1 also needs a head picture path on the bean, which is set only by the album
        // result.
        if (mType == 1 && TextUtils.isEmpty(mEnterBean.getSecond_head_path())) {
            setButtonCanClick(false);
            return;
        }
        setButtonCanClick(true);
    }

    /**
     * Stores the colours for later; only the text colour is applied now.
     */
    private void setButtonColor(int clickColor, int unClickColor, int textColor) {
        mClickColor = clickColor;
        mUnClickColor = unClickColor;
        mTextColor = textColor;
        mSbConfirm.setTextColor(mTextColor);
    }

    private void setButtonCanClick(boolean isClick) {
        mSbConfirm.setEnabled(isClick);
        // The shape must be rebuilt with setUseShape for the new fill colour to show.
        mSbConfirm.setShapeSolidColor(isClick ? mClickColor : mUnClickColor).setUseShape();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Album picks are recognised by request 256, and only the first returned path is used.
        if (requestCode == 256 && resultCode == RESULT_OK) {
            List<String> pathList = Matisse.obtainPathResult(data);
            if (pathList.size() > 0) {
                if (mType == 1) {
                    File headFile = null;
                    try {
                        // If compression fails the pick is dropped, leaving the bean and the view
                        // unchanged.
                        headFile = new Compressor(mContext).compressToFile(new File(pathList.get(0)));
                    } catch (IOException e) {
                        e.printStackTrace();
                        return;
                    }
                    // Stores the path of the saved copy, not the compressed temporary file, so the
                    // draft in row 2 points to a kept file.
                    mEnterBean.setSecond_head_path(DxUtils.saveImageFile(headFile, "group_merchant_head").getPath());
                    Glide.with(mActivity).load(headFile).into(mCivHead);
                    fillCheck();
                } else if (mType == 2) {
                    File uploadFile = null;
                    try {
                        uploadFile = new Compressor(mContext).compressToFile(new File(pathList.get(0)));
                    } catch (IOException e) {
                        e.printStackTrace();
                        return;
                    }
                    // The saved copy goes into the slot of the tapped image view, with the index
                    // in the file name so the three photos don't overwrite each other.
                    mPicFileMap.put(mPicIndex, DxUtils.saveImageFile(uploadFile, "group_merchant_third_pic" + mPicIndex));
                    Glide.with(mActivity).load(uploadFile).into(mPicViewList.get(mPicIndex));
                    fillCheck();
                }
            }
        } else if (requestCode == 258 && resultCode == 10002) {
            mEnterBean.setSecond_address(data.getStringExtra("title"));
            mEnterBean.setSecond_lng(data.getStringExtra("lng"));
            mEnterBean.setSecond_lat(data.getStringExtra("lat"));
            mEnterBean.setSecond_province(data.getStringExtra("province"));
            mEnterBean.setSecond_city(data.getStringExtra("city"));
            mEnterBean.setSecond_district(data.getStringExtra("district"));
            mQuery.text(R.id.tv_address, mEnterBean.getSecond_address());
            mQuery.id(R.id.tv_address).textColor(ContextCompat.getColor(mContext, R.color.text_181));
            fillCheck();
        }
    }

    @Override
    protected void onStop() {
        // Leaving step 2 saves the draft to row 3 so initThirdData can restore it; the licence
        // photo and number are kept only while the licence group is visible.
        if (mType == 2) {
            if (mQuery.id(R.id.group_picture).visibility() == View.VISIBLE) {
                if (mPicFileMap.containsKey(0)) {
                    mEnterBean.setThird_license_path(mPicFileMap.get(0).getPath());
                }
                mEnterBean.setThird_license_num(mEditList.get(0).getText().toString());
            }
            if (mPicFileMap.containsKey(1)) {
                mEnterBean.setThird_identity_img(mPicFileMap.get(1).getPath());
            }
            if (mPicFileMap.containsKey(2)) {
                mEnterBean.setThird_identity_img1(mPicFileMap.get(2).getPath());
            }
            mEnterBean.setThird_identity_name(mEditList.get(1).getText().toString());
            mEnterBean.setThird_identity_num(mEditList.get(2).getText().toString());
            mEnterBean.setThird_identity_address(mEditList.get(3).getText().toString());
            mEnterBean.setThird_license_time(mQuery.id(R.id.tv_license_time).getText());
            mEnterBean.setThird_identity_time(mQuery.id(R.id.tv_identity_time).getText());
            mEnterBean.setId(3);
            mEnterBean.save();
        }
        // Stops the countdown so the code button is not left mid-count.
        if (mTimeCountButton != null) mTimeCountButton.onFinish();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (mEditList != null) {
            mEditList.clear();
            mEditList = null;
        }
        // Drops any pending message 259, so a late upload success does not start new activities
        // from a destroyed one.
        if (mHandler != null) mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
