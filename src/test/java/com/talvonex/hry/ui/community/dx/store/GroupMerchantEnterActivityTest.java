/*
 * Runs GroupMerchantEnterActivity through the steps chosen by its type extra: 0 intro, 1 store
 * details, 2 photos and identity, 3 status. Each step is launched from the intent the previous one
 * started. Every test gets its own token and phone, so applications and codes kept by the backend
 * do not mix, and sent codes are read back from the outbox through Backend.codeFor. Steps save
 * their input as LitePal rows 1 to 4, which the tests read by id. Album and map replies are
 * delivered by hand through the shadow activity. The helpers build on each other, intro, step1,
 * step2 and submit, each waiting for the backend's answer before going on.
 */
package com.talvonex.hry.ui.community.dx.store;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.talvonex.hry.Backend;
import com.talvonex.hry.MainActivity;
import com.talvonex.hry.R;
import com.talvonex.hry.ui.shop.ShopMapActivity;
import com.talvonex.hry.ui.shop.dx.MerchantSettingActivity;
import com.talvonex.hry.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The merchant sign-up screen run step by step, as a user runs it, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GroupMerchantEnterActivityTest {
    private Application mApp;
    /**
     * An 11-digit phone of this test's own, so outbox lines from other tests do not match it.
     */
    private String mPhone;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        mApp = RuntimeEnvironment.getApplication();
        // Own token and phone per test: the backend keeps applications and codes by them.
        SPUtils.setPrefString(mApp, "token", "t-" + System.nanoTime());
        // 13 followed by nine digits from the clock, zero-padded: a nanoTime ending in 000012345
        // gives 13000012345. floorMod keeps the remainder non-negative.
        mPhone = String.format("13%09d", Math.floorMod(System.nanoTime(), 1_000_000_000L));
        // Location and image permissions are granted before any screen opens.
        shadowOf(mApp).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, "android.permission.READ_MEDIA_IMAGES");
    }

    @Test
    public void introAsksBackendAndEnablesEntry() throws Exception {
        // Type 0 is the intro.
        GroupMerchantEnterActivity a = open(0);
        assertEquals("商家入驻", text(a, R.id.tv_title));
        assertEquals("马上入驻", confirm(a).getText().toString());
        ImageView intro = a.findViewById(R.id.iv_type1);
        // Confirm turns on, and the intro picture appears, only after the backend's answer; await
        // pumps the looper until both hold.
        Backend.await(() -> confirm(a).isEnabled() && intro.getDrawable() != null);
        // The enabled button has a GradientDrawable background in the highlight colour, with white
        // text.
        assertEquals(Color.parseColor("#f43e79"), ((GradientDrawable) confirm(a).getBackground()).getColor().getDefaultColor());
        assertEquals(Color.WHITE, confirm(a).getCurrentTextColor());
    }

    @Test
    public void introConfirmStoresSettingsAndOpensStep1() throws Exception {
        GroupMerchantEnterActivity a = intro();
        confirm(a).performClick();
        // Confirming the intro saves the backend's colours, store types and tips as LitePal row 1.
        GroupMerchantEnterBean first = LitePal.find(GroupMerchantEnterBean.class, 1);
        assertEquals(Color.parseColor("#f43e79"), first.getFirst_click_color());
        assertEquals(Color.parseColor("#cccccc"), first.getFirst_un_click_color());
        assertEquals(Color.WHITE, first.getFirst_text_color());
        assertTrue(first.getFirst_type_list().contains("生鲜果蔬"));
        assertTrue(first.getFirst_tips().startsWith("请上传"));
        // The next screen is step 1 (type 1), started without waiting for the backend.
        assertEquals(1, shadowOf(a).getNextStartedActivity().getIntExtra("type", -1));
    }

    @Test
    public void storeDetailsCompleteEnableConfirm() throws Exception {
        GroupMerchantEnterActivity a = step1();
        assertEquals("填写信息(1/3)", text(a, R.id.tv_title));
        type(a, R.id.et_store_name, "老街面馆");
        type(a, R.id.et_name, "王五");
        type(a, R.id.et_phone, mPhone);
        type(a, R.id.et_phone_check_code, "123456");
        type(a, R.id.et_address_detail, "2号楼101");
        // All text fields are filled but there is no head picture, so confirm stays off. The
        // picture alone turns it on, before any store type or address is chosen.
        assertFalse(confirm(a).isEnabled());
        pick(a, R.id.civ_head);
        // The picked picture is copied into the app's files directory under a fixed name.
        assertTrue(new File(mApp.getFilesDir(), "group_merchant_head.jpg").length() > 0);
        assertTrue(confirm(a).isEnabled());
        // Child 1 of the store-type tags; tapping it selects it.
        View tag = ((ViewGroup) a.findViewById(R.id.tfl_store_type)).getChildAt(1);
        assertEquals("生鲜果蔬", ((TextView) tag).getText().toString());
        tag.performClick();
        assertTrue(tag.isSelected());
        place(a);
        assertEquals("西湖文化广场", text(a, R.id.tv_address));
        // Picking a place writes its title and turns the address text to text_181.
        assertEquals(mApp.getColor(R.color.text_181), ((TextView) a.findViewById(R.id.tv_address)).getCurrentTextColor());
    }

    @Test
    public void checkCodeSentAndCountsDown() throws Exception {
        GroupMerchantEnterActivity a = step1();
        Button code = a.findViewById(R.id.sb_check_code);
        type(a, R.id.et_phone, mPhone);
        // Once a six-digit code is sent, the code button goes off and counts down from 60s.
        assertTrue(askCode(a).matches("\\d{6}"));
        assertFalse(code.isEnabled());
        assertEquals("60s", code.getText().toString());
        // One second of looper time ticks the button to 59s; after 60 more seconds it is enabled
        // again.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals("59s", code.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(60, TimeUnit.SECONDS);
        assertTrue(code.isEnabled());
    }

    @Test
    public void step1ConfirmSavesRow2AndOpensStep2() throws Exception {
        GroupMerchantEnterActivity a = step1();
        fillStep1(a, "老街面馆", true);
        type(a, R.id.et_phone_check_code, askCode(a));
        confirm(a).performClick();
        // Confirm checks the code with the backend, so the type-2 screen starts only after the
        // answer.
        assertEquals(2, started(a).getIntExtra("type", -1));
        GroupMerchantEnterBean second = LitePal.find(GroupMerchantEnterBean.class, 2);
        assertEquals("老街面馆", second.getSecond_store_name());
        // Row 2 holds the step's input. cid 2 comes from the tag at child 1, and lat and district
        // come from the map reply.
        assertEquals("2", second.getSecond_cid());
        assertEquals(mPhone, second.getSecond_phone());
        assertEquals("西湖文化广场", second.getSecond_address());
        assertEquals("30.27", second.getSecond_lat());
        assertEquals("西湖区", second.getSecond_district());
        assertEquals(new File(mApp.getFilesDir(), "group_merchant_head.jpg").getPath(), second.getSecond_head_path());
        // Opened again, step 1 shows the saved input, all but the code.
        GroupMerchantEnterActivity again = open(1);
        assertEquals("老街面馆", text(again, R.id.et_store_name));
        assertEquals(mPhone, text(again, R.id.et_phone));
        assertEquals("2号楼101", text(again, R.id.et_address_detail));
        assertEquals("", text(again, R.id.et_phone_check_code));
    }

    @Test
    public void photosAndIdentityDraftSurvivesStop() throws Exception {
        ActivityController<GroupMerchantEnterActivity> c = step2(true);
        GroupMerchantEnterActivity a = c.get();
        assertEquals("提交申请", confirm(a).getText().toString());
        assertTrue(text(a, R.id.tv_tips).startsWith("请上传"));
        fillStep2(a);
        // DatePickerDialog months are zero-based and the screen writes month plus one without
        // padding, so 2030, 0, 5 shows as 2030-1-5.
        assertEquals("2030-1-5", text(a, R.id.tv_license_time));
        assertTrue(confirm(a).isEnabled());
        // The two-picture mode hides the third picture group and shows its own tick; the
        // three-picture mode brings the group back.
        a.findViewById(R.id.view_select_two_pic).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.group_picture).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_yes1).getVisibility());
        a.findViewById(R.id.view_select_three_pic).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.group_picture).getVisibility());
        // Pausing and stopping saves the step's draft as row 3 without submitting anything.
        c.pause().stop();
        GroupMerchantEnterBean third = LitePal.find(GroupMerchantEnterBean.class, 3);
        assertEquals("张三", third.getThird_identity_name());
        // The identity date 2031, 11, 31 is stored as 2031-12-31.
        assertEquals("2031-12-31", third.getThird_identity_time());
        assertTrue(third.getThird_license_path().endsWith("group_merchant_third_pic0.jpg"));
        GroupMerchantEnterActivity again = open(2);
        // A new step-2 screen restores the draft and, with all fields back, enables confirm.
        assertEquals("91330100MA2", text(again, R.id.et_occupation_str));
        assertEquals("张三", text(again, R.id.et_identity_name));
        assertEquals("2030-1-5", text(again, R.id.tv_license_time));
        assertTrue(confirm(again).isEnabled());
    }

    @Test
    public void submitUploadsThenIntroShowsReview() throws Exception {
        GroupMerchantEnterActivity a = submit();
        // On success the screen starts the intro without a type, then MainActivity, in that order.
        Intent intro = shadowOf(a).getNextStartedActivity();
        assertEquals(GroupMerchantEnterActivity.class.getName(), intro.getComponent().getClassName());
        assertFalse(intro.hasExtra("type"));
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        GroupMerchantEnterActivity checks = open(intro);
        // For a pending application the intro forwards to type 3 and finishes itself.
        assertEquals(3, started(checks).getIntExtra("type", -1));
        assertTrue(checks.isFinishing());
        // Row 4 stores the status text the backend sent.
        assertEquals("审核中，请耐心等待", LitePal.find(GroupMerchantEnterBean.class, 4).getFourth_str());
    }

    @Test
    public void reviewShowsStatusAndCompletionOpensSettings() throws Exception {
        Intent intro = shadowOf(submit()).getNextStartedActivity();
        // The backend's staff pass the application by its id.
        String token = SPUtils.getPrefString(mApp, "token", "");
        // The application's id comes from apply_data for this test's token; posting that id to the
        // merchant approval endpoint passes it, answered with success 1.
        String id = JSON.parseObject(Backend.post("merchant/apply_data", "token=" + token)).getJSONObject("data").getString("id");
        assertEquals("1", JSON.parseObject(Backend.post("merchant/review", "id=" + id)).getString("success"));
        // Opens the intro, then the type-3 screen it forwards to.
        GroupMerchantEnterActivity a = open(started(open(intro)));
        // Once the application has passed, the status text changes and confirm is hidden.
        assertEquals("审核通过", text(a, R.id.tv_tips));
        assertEquals(View.GONE, confirm(a).getVisibility());
        ImageView status = a.findViewById(R.id.iv_status), done = a.findViewById(R.id.iv_enter_complete);
        // Both status images load asynchronously.
        Backend.await(() -> status.getDrawable() != null && done.getDrawable() != null);
        done.performClick();
        assertEquals(MerchantSettingActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void backClosesScreen() throws Exception {
        GroupMerchantEnterActivity a = intro();
        a.findViewById(R.id.back).performClick();
        assertTrue(a.isFinishing());
    }

    // Error paths

    @Test
    public void phoneNotElevenCharactersAsksNoCode() throws Exception {
        GroupMerchantEnterActivity a = step1();
        // Dropping the first digit leaves 10 characters. The expected result is a toast, a button
        // that stays on, and no code sent, so codeFor finds no line.
        type(a, R.id.et_phone, mPhone.substring(1));
        a.findViewById(R.id.sb_check_code).performClick();
        assertEquals("请正确输入手机号码", ShadowToast.getTextOfLatestToast());
        assertTrue(a.findViewById(R.id.sb_check_code).isEnabled());
        assertFalse(hasCode(mPhone.substring(1)));
    }

    @Test
    public void wrongCodeRefused() throws Exception {
        GroupMerchantEnterActivity a = step1();
        fillStep1(a, "老街面馆", true);
        String code = askCode(a);
        // Changes only the first digit so the code is always wrong: 912345 becomes 012345, and
        // 123456 becomes 923456.
        type(a, R.id.et_phone_check_code, code.charAt(0) == '9' ? "0" + code.substring(1) : "9" + code.substring(1));
        confirm(a).performClick();
        Backend.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code leaves row 2 unsaved and starts no screen.
        assertNull(LitePal.find(GroupMerchantEnterBean.class, 2));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void confirmDisabledUntilStepComplete() throws Exception {
        GroupMerchantEnterActivity a = step1();
        // Everything but the store name is filled. The code is only checked on confirm, so 123456
        // is enough to judge the button.
        fillStep1(a, "", true);
        type(a, R.id.et_phone_check_code, "123456");
        assertFalse(confirm(a).isEnabled());
        type(a, R.id.et_store_name, "老街面馆");
        assertTrue(confirm(a).isEnabled());
        // Step 2: the three-picture mode needs licence number, picture and date; the two-picture mode not.
        GroupMerchantEnterActivity b = step2(true).get();
        // Pictures two and three plus the identity fields, but nothing else.
        pick(b, R.id.iv_pic_two);
        pick(b, R.id.iv_pic_three);
        identity(b);
        // In three-picture mode, picture one, the licence number and the licence date are missing,
        // so confirm is off. The two-picture mode needs none of them.
        assertFalse(confirm(b).isEnabled());
        b.findViewById(R.id.view_select_two_pic).performClick();
        assertTrue(confirm(b).isEnabled());
        b.findViewById(R.id.view_select_three_pic).performClick();
        pick(b, R.id.iv_pic_one);
        type(b, R.id.et_occupation_str, "91330100MA2");
        // With picture one and the number back in three-picture mode, only the date is missing.
        assertFalse(confirm(b).isEnabled());
        date(b, R.id.tv_license_time, 2030, 0, 5);
        assertTrue(confirm(b).isEnabled());
    }

    @Test
    public void applicationRefusedWithoutAddress() throws Exception {
        // Step 1 lets the user go on without a map address; the backend refuses the application.
        GroupMerchantEnterActivity a = step2(false).get();
        fillStep2(a);
        confirm(a).performClick();
        // String.valueOf turns a missing toast into the text null, so the check keeps waiting
        // rather than throwing.
        Backend.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("缺少: address"));
        assertNull(shadowOf(a).getNextStartedActivity());
        // Nothing was stored: the intro still offers the sign-up to this token.
        assertNull(shadowOf(intro()).getNextStartedActivity());
    }

    // Steps as a user takes them

    private ActivityController<GroupMerchantEnterActivity> launch(Intent intent) {
        // setup takes the screen through create, start and resume.
        return Robolectric.buildActivity(GroupMerchantEnterActivity.class, intent).setup();
    }

    private GroupMerchantEnterActivity open(Intent intent) {
        return launch(intent).get();
    }

    private GroupMerchantEnterActivity open(int type) {
        return open(new Intent(mApp, GroupMerchantEnterActivity.class).putExtra("type", type));
    }

    /** The intro step once the backend's answer has enabled "马上入驻". */
    private GroupMerchantEnterActivity intro() throws Exception {
        GroupMerchantEnterActivity a = open(0);
        Backend.await(() -> confirm(a).isEnabled());
        return a;
    }

    private GroupMerchantEnterActivity step1() throws Exception {
        GroupMerchantEnterActivity a = intro();
        confirm(a).performClick();
        // Step 1 opens from the intent the intro started, which is queued as soon as confirm is
        // tapped.
        return open(shadowOf(a).getNextStartedActivity());
    }

    /** Step 2 reached through steps 0 and 1, with or without a map address. */
    private ActivityController<GroupMerchantEnterActivity> step2(boolean withAddress) throws Exception {
        GroupMerchantEnterActivity a = step1();
        fillStep1(a, "老街面馆", withAddress);
        type(a, R.id.et_phone_check_code, askCode(a));
        confirm(a).performClick();
        // Returns the controller so callers can drive pause and stop.
        return launch(started(a));
    }

    /** Steps 0 to 2 filled in and the application uploaded. */
    private GroupMerchantEnterActivity submit() throws Exception {
        GroupMerchantEnterActivity a = step2(true).get();
        fillStep2(a);
        confirm(a).performClick();
        // Waits for the success toast, which follows the upload's answer.
        Backend.await(() -> "上传申请成功".equals(ShadowToast.getTextOfLatestToast()));
        return a;
    }

    private void fillStep1(GroupMerchantEnterActivity a, String storeName, boolean withAddress) throws Exception {
        // Fills step 1 except the code, which callers ask for or type themselves.
        pick(a, R.id.civ_head);
        ((ViewGroup) a.findViewById(R.id.tfl_store_type)).getChildAt(1).performClick();
        if (withAddress) place(a);
        type(a, R.id.et_store_name, storeName);
        type(a, R.id.et_name, "王五");
        type(a, R.id.et_phone, mPhone);
        type(a, R.id.et_address_detail, "2号楼101");
    }

    /** Asks for a code and returns the one the outbox sent. */
    private String askCode(GroupMerchantEnterActivity a) throws Exception {
        a.findViewById(R.id.sb_check_code).performClick();
        // The button going off marks the send; the outbox is then read for this phone's newest
        // code.
        Backend.await(() -> !a.findViewById(R.id.sb_check_code).isEnabled());
        return Backend.codeFor(mPhone);
    }

    private void fillStep2(GroupMerchantEnterActivity a) throws Exception {
        pick(a, R.id.iv_pic_one);
        pick(a, R.id.iv_pic_two);
        pick(a, R.id.iv_pic_three);
        type(a, R.id.et_occupation_str, "91330100MA2");
        date(a, R.id.tv_license_time, 2030, 0, 5);
        identity(a);
    }

    private void identity(GroupMerchantEnterActivity a) {
        type(a, R.id.et_identity_name, "张三");
        type(a, R.id.et_identity_code, "330106199001011234");
        type(a, R.id.et_identity_address, "杭州市西湖区");
        date(a, R.id.tv_identity_time, 2031, 11, 31);
    }

    /** Taps the view, and answers the album with a small JPEG. */
    private void pick(Activity a, int viewId) throws Exception {
        a.findViewById(viewId).performClick();
        // One file per view id, so picks on one screen don't overwrite each other.
        File jpeg = new File(mApp.getCacheDir(), "pick" + viewId + ".jpg");
        // A 40 by 30 all-black JPEG, written with the desktop ImageIO available to the JVM running
        // the tests.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        answer(a, Intent.ACTION_GET_CONTENT, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg)));
    }

    /** Taps the address, and answers as the map screen does. */
    private static void place(Activity a) {
        a.findViewById(R.id.ll_address).performClick();
        // Result code 10002 with the extras the screen reads: the title is shown as the address,
        // and the coordinates and region are saved into row 2.
        answer(a, null, 10002, new Intent().putExtra("title", "西湖文化广场").putExtra("lat", "30.27").putExtra("lng", "120.16")
                .putExtra("province", "浙江省").putExtra("city", "杭州市").putExtra("district", "西湖区"));
    }

    /** Answers the screen a just asked for: the album (by its action) or, with no action, the map screen. */
    private static void answer(Activity a, String action, int resultCode, Intent data) {
        // Takes the intent the tap started and checks that it is the map screen or the album
        // action before replying.
        Intent asked = shadowOf(a).getNextStartedActivity();
        if (action == null) assertEquals(ShopMapActivity.class.getName(), asked.getComponent().getClassName());
        else assertEquals(action, asked.getAction());
        // receiveResult hands the reply to the activity as the result of that request.
        shadowOf(a).receiveResult(asked, resultCode, data);
    }

    /** The next screen a started, once the backend's answer has let it start one. */
    private static Intent started(Activity a) throws Exception {
        // peek leaves the intent queued; the next line takes it.
        Backend.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    private static void date(Activity a, int viewId, int year, int month, int day) {
        a.findViewById(viewId).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Sets the date, presses the positive button and idles the looper, so the date callback
        // has run when the helper returns.
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean hasCode(String phone) {
        try {
            Backend.codeFor(phone);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    private static Button confirm(Activity a) {
        return a.findViewById(R.id.sb_confirm);
    }

    private static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
