/*
 * Holds the data entered across a four-step merchant sign-up flow as one LitePal record, so the
 * steps can be written to the local SQLite database and read back later. Because the class extends
 * LitePalSupport, each private field maps to a table column, and inherited methods such as save()
 * persist the whole record. The getters and setters do no checking or conversion, so every value
 * is stored exactly as a caller sets it. Fields are grouped by step through their name prefix, and
 * nothing here enforces the order in which the steps are filled.
 */
package com.talvonex.hry.ui.community.dx.store;

import org.litepal.crud.LitePalSupport;

public class GroupMerchantEnterBean extends LitePalSupport{
    /**
     * LitePal treats a field named id as the table's primary key and assigns it when the record is
     * first saved, so a fresh object reads 0 here until then.
     */
    private int id;
    //第一步数据存储
    private String first_tips;
    /**
     * These are plain ints, so a record created before step one is filled reads 0 for all three
     * rather than null, and a caller cannot tell an unset value from a real 0.
     */
    private int first_text_color, first_click_color, first_un_click_color;
    /**
     * Kept as one String column, so any list a caller wants to keep here has to be turned into
     * text before it is set.
     */
    private String first_type_list;

    //第二步数据存储
    private String second_head_path;  //头像
    private String second_store_name; //门店名称
    private String second_cid; //所属品类
    private String second_name; //联系人姓名
    private String second_phone; //联系电话
    /**
     * Coordinates are kept as text with no format check, so a caller that needs numbers must parse
     * them and handle blank or malformed values itself.
     */
    private String second_lat, second_lng; //经纬度
    /**
     * The address and its details are two separate columns, and nothing here combines or
     * cross-checks them.
     */
    private String second_address, second_address_details;  //门店地址
    private String second_province; //省份
    private String second_city; //城市
    private String second_district; //区域

    //第三步数据存储
    private String third_license_path; //营业执照照片
    private String third_license_num;  //营业执照编号
    private String third_license_time; //营业执照有效期
    private String third_identity_img; //身份证正面照
    /**
     * A second image path beside the one above, stored independently, so either one can be set
     * while the other stays null.
     */
    private String third_identity_img1;
    private String third_identity_name; //联系人姓名
    private String third_identity_num; //联系人身份证
    private String third_identity_address; //身份证地址
    private String third_identity_time; //身份证有效期

    //第四步数据存储
    private String fourth_img;
    private String fourth_btn;
    private String fourth_str;

    public int getId() {
        return id;
    }

    /**
     * Setting id by hand changes which row LitePal considers this object to be, so it should only
     * be set to the key of an existing record.
     */
    public void setId(int id) {
        this.id = id;
    }

    public int getFirst_text_color() {
        return first_text_color;
    }

    /**
     * Stores the int unchanged, with no range or validity check.
     */
    public void setFirst_text_color(int first_text_color) {
        this.first_text_color = first_text_color;
    }

    public int getFirst_click_color() {
        return first_click_color;
    }

    public void setFirst_click_color(int first_click_color) {
        this.first_click_color = first_click_color;
    }

    public int getFirst_un_click_color() {
        return first_un_click_color;
    }

    public void setFirst_un_click_color(int first_un_click_color) {
        this.first_un_click_color = first_un_click_color;
    }

    public String getFirst_type_list() {
        return first_type_list;
    }

    public void setFirst_type_list(String first_type_list) {
        this.first_type_list = first_type_list;
    }

    public String getSecond_head_path() {
        return second_head_path;
    }

    public void setSecond_head_path(String second_head_path) {
        this.second_head_path = second_head_path;
    }

    public String getSecond_store_name() {
        return second_store_name;
    }

    public void setSecond_store_name(String second_store_name) {
        this.second_store_name = second_store_name;
    }

    public String getSecond_cid() {
        return second_cid;
    }

    public void setSecond_cid(String second_cid) {
        this.second_cid = second_cid;
    }

    public String getSecond_name() {
        return second_name;
    }

    public void setSecond_name(String second_name) {
        this.second_name = second_name;
    }

    public String getSecond_phone() {
        return second_phone;
    }

    public void setSecond_phone(String second_phone) {
        this.second_phone = second_phone;
    }

    public String getSecond_lat() {
        return second_lat;
    }

    /**
     * No validation happens here, so an empty or non-numeric string is stored and returned as is.
     */
    public void setSecond_lat(String second_lat) {
        this.second_lat = second_lat;
    }

    public String getSecond_lng() {
        return second_lng;
    }

    public void setSecond_lng(String second_lng) {
        this.second_lng = second_lng;
    }

    public String getSecond_address() {
        return second_address;
    }

    public void setSecond_address(String second_address) {
        this.second_address = second_address;
    }

    public String getSecond_address_details() {
        return second_address_details;
    }

    public void setSecond_address_details(String second_address_details) {
        this.second_address_details = second_address_details;
    }

    public String getSecond_province() {
        return second_province;
    }

    public void setSecond_province(String second_province) {
        this.second_province = second_province;
    }

    public String getSecond_city() {
        return second_city;
    }

    public void setSecond_city(String second_city) {
        this.second_city = second_city;
    }

    public String getSecond_district() {
        return second_district;
    }

    public void setSecond_district(String second_district) {
        this.second_district = second_district;
    }

    public String getThird_license_path() {
        return third_license_path;
    }

    public void setThird_license_path(String third_license_path) {
        this.third_license_path = third_license_path;
    }

    public String getThird_license_num() {
        return third_license_num;
    }

    public void setThird_license_num(String third_license_num) {
        this.third_license_num = third_license_num;
    }

    public String getThird_license_time() {
        return third_license_time;
    }

    public void setThird_license_time(String third_license_time) {
        this.third_license_time = third_license_time;
    }

    public String getThird_identity_img() {
        return third_identity_img;
    }

    public void setThird_identity_img(String third_identity_img) {
        this.third_identity_img = third_identity_img;
    }

    public String getThird_identity_img1() {
        return third_identity_img1;
    }

    public void setThird_identity_img1(String third_identity_img1) {
        this.third_identity_img1 = third_identity_img1;
    }

    public String getThird_identity_name() {
        return third_identity_name;
    }

    public void setThird_identity_name(String third_identity_name) {
        this.third_identity_name = third_identity_name;
    }

    public String getThird_identity_num() {
        return third_identity_num;
    }

    public void setThird_identity_num(String third_identity_num) {
        this.third_identity_num = third_identity_num;
    }

    public String getThird_identity_address() {
        return third_identity_address;
    }

    public void setThird_identity_address(String third_identity_address) {
        this.third_identity_address = third_identity_address;
    }

    public String getThird_identity_time() {
        return third_identity_time;
    }

    public void setThird_identity_time(String third_identity_time) {
        this.third_identity_time = third_identity_time;
    }

    /**
     * Accessor order does not matter for storage, because LitePal maps columns from the fields,
     * not from the getters and setters.
     */
    public String getFirst_tips() {
        return first_tips;
    }

    public void setFirst_tips(String first_tips) {
        this.first_tips = first_tips;
    }

    public String getFourth_img() {
        return fourth_img;
    }

    public void setFourth_img(String fourth_img) {
        this.fourth_img = fourth_img;
    }

    public String getFourth_btn() {
        return fourth_btn;
    }

    public void setFourth_btn(String fourth_btn) {
        this.fourth_btn = fourth_btn;
    }

    public String getFourth_str() {
        return fourth_str;
    }

    /**
     * Like every setter here, it overwrites the field immediately, but the database row changes
     * only when the record is saved again.
     */
    public void setFourth_str(String fourth_str) {
        this.fourth_str = fourth_str;
    }
}
