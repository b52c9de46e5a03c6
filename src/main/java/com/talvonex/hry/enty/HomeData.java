/*
 * Models the home feed as MainActivity parses it with fastjson: a list of modules, each with an
 * int type that the multi-type adapter uses to pick a layout and a list of ListBean items that are
 * goods, grid entries or ad pictures. Every field is a plain string except type and the two lists.
 * MainActivity rewrites the type of goods modules to switch between its column modes, and the
 * classes in the adapter package read the items' fields to bind views and build jumps.
 */
package com.talvonex.hry.enty;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/** A home feed module (type picks its layout). getList() and getGoods_msg() are never null. */
public class HomeData implements MultiItemEntity {
    /**
     * Layout key returned by getItemType; MainActivity treats 10 and 13 as goods modules, 10 for
     * one column and 13 for two.
     */
    private int type;
    /**
     * Starts empty so a module with no items from the feed still has a list; simpleGoods and
     * HomeTodayRobAdapter show only element 0 of it.
     */
    private List<ListBean> list = new ArrayList<>();
    /**
     * Kept as received, with no parsing or checks; what each holds is set by the feed.
     */
    private String jiange, img, goods_type_name, SkipUIIdentifier, check_SkipUIIdentifier;
    private String show_type_str, bj_img, more_str, show_str, show_str_color;

    @Override
    public int getItemType() { return type; }
    /**
     * No range check: any int is stored, and MainActivity's goods check only counts 10 and 13, so
     * a module with another value is left out of column switching and sorting.
     */
    public void setType(int v) { type = v; }
    public List<ListBean> getList() { return list; }
    /**
     * A null becomes a new empty list, keeping getList non-null; a non-null list is stored itself,
     * not copied, so later changes to it show here.
     */
    public void setList(List<ListBean> v) { list = v != null ? v : new ArrayList<>(); }
    public String getJiange() { return jiange; }
    public void setJiange(String v) { jiange = v; }
    public String getImg() { return img; }
    public void setImg(String v) { img = v; }
    public String getGoods_type_name() { return goods_type_name; }
    public void setGoods_type_name(String v) { goods_type_name = v; }
    public String getSkipUIIdentifier() { return SkipUIIdentifier; }
    public void setSkipUIIdentifier(String v) { SkipUIIdentifier = v; }
    public String getCheck_SkipUIIdentifier() { return check_SkipUIIdentifier; }
    public void setCheck_SkipUIIdentifier(String v) { check_SkipUIIdentifier = v; }
    public String getShow_type_str() { return show_type_str; }
    public void setShow_type_str(String v) { show_type_str = v; }
    public String getBj_img() { return bj_img; }
    public void setBj_img(String v) { bj_img = v; }
    public String getMore_str() { return more_str; }
    public void setMore_str(String v) { more_str = v; }
    public String getShow_str() { return show_str; }
    public void setShow_str(String v) { show_str = v; }
    public String getShow_str_color() { return show_str_color; }
    public void setShow_str_color(String v) { show_str_color = v; }

    /**
     * One item of a module, whose relevant fields depend on the reader: simpleGoods reads
     * goods_img, goods_title, goods_price, yhq_price and fcommission_str; toDetail reads
     * integral_goods, update_goods and the ids; jumpEntry passes the jump fields on to
     * JumpMethod.jump; the grid and picture adapters read img, and the grid also reads name.
     */
    public static class ListBean {
        /**
         * Starts empty; jumpEntry passes only its first element on, or null when it has none.
         */
        private List<Object> goods_msg = new ArrayList<>();
        private String banner_speed, banner_bili, img, banner_bj_img, view_type, is_need_login;
        private String SkipUIIdentifier, url, name, goodslist_img, goodslist_str, shop_type;
        private String fnuo_id, start_price, end_price, commission, goods_sales, keyword;
        private String goods_type_name, show_type_str, jsonInfo, img1, img2, title, font_color;
        /**
         * Prices, flags and ids are all strings and nothing is parsed here; simpleGoods prints
         * goods_price after ¥ as it came, so "19.9" shows as "¥19.9".
         */
        private String end_time, type, goods_img, share_img, hot_img, goods_price;
        /**
         * simpleGoods hides the coupon line when yhq_price is null, empty or "0"; "5" shows as
         * "券5", while "0.00" differs from "0" and still shows.
         */
        private String goods_cost_price, goods_title, info, info_color, yhq_price, fcommission_str;
        private String goodsyhqstr_color, goodsfcommissionstr_color, yhq_span, goods_quanbj_bjimg;
        private String goods_fanli_bjimg, goods_label_img, shop_img, title_color, price_fontcolor;
        /**
         * toDetail compares integral_goods and update_goods with "1" exactly and checks
         * integral_goods first: "1" there opens the integral detail by fnuo_id, update_goods alone
         * at "1" opens the upgrade detail by id, and any other value, "true" included, opens the
         * general detail.
         */
        private String price_str, integral_goods, update_goods, id, getGoodsType, pdd, jd, yhq_url;
        private String comm_goods;

        public List<Object> getGoods_msg() { return goods_msg; }
        /**
         * Null is turned into an empty list, so getGoods_msg keeps returning a list for
         * jumpEntry's isEmpty check.
         */
        public void setGoods_msg(List<Object> v) { goods_msg = v != null ? v : new ArrayList<>(); }
        public String getBanner_speed() { return banner_speed; }
        public void setBanner_speed(String v) { banner_speed = v; }
        public String getBanner_bili() { return banner_bili; }
        public void setBanner_bili(String v) { banner_bili = v; }
        public String getImg() { return img; }
        public void setImg(String v) { img = v; }
        public String getBanner_bj_img() { return banner_bj_img; }
        public void setBanner_bj_img(String v) { banner_bj_img = v; }
        public String getView_type() { return view_type; }
        public void setView_type(String v) { view_type = v; }
        public String getIs_need_login() { return is_need_login; }
        public void setIs_need_login(String v) { is_need_login = v; }
        public String getSkipUIIdentifier() { return SkipUIIdentifier; }
        public void setSkipUIIdentifier(String v) { SkipUIIdentifier = v; }
        public String getUrl() { return url; }
        public void setUrl(String v) { url = v; }
        public String getName() { return name; }
        public void setName(String v) { name = v; }
        public String getGoodslist_img() { return goodslist_img; }
        public void setGoodslist_img(String v) { goodslist_img = v; }
        public String getGoodslist_str() { return goodslist_str; }
        public void setGoodslist_str(String v) { goodslist_str = v; }
        public String getShop_type() { return shop_type; }
        public void setShop_type(String v) { shop_type = v; }
        /**
         * fnuo_id serves toDetail's integral and general paths and jumpEntry, while toDetail reads
         * id only on its upgrade path.
         */
        public String getFnuo_id() { return fnuo_id; }
        public void setFnuo_id(String v) { fnuo_id = v; }
        public String getStart_price() { return start_price; }
        public void setStart_price(String v) { start_price = v; }
        public String getEnd_price() { return end_price; }
        public void setEnd_price(String v) { end_price = v; }
        public String getCommission() { return commission; }
        public void setCommission(String v) { commission = v; }
        public String getGoods_sales() { return goods_sales; }
        public void setGoods_sales(String v) { goods_sales = v; }
        public String getKeyword() { return keyword; }
        public void setKeyword(String v) { keyword = v; }
        public String getGoods_type_name() { return goods_type_name; }
        public void setGoods_type_name(String v) { goods_type_name = v; }
        public String getShow_type_str() { return show_type_str; }
        public void setShow_type_str(String v) { show_type_str = v; }
        public String getJsonInfo() { return jsonInfo; }
        public void setJsonInfo(String v) { jsonInfo = v; }
        public String getImg1() { return img1; }
        public void setImg1(String v) { img1 = v; }
        public String getImg2() { return img2; }
        public void setImg2(String v) { img2 = v; }
        public String getTitle() { return title; }
        public void setTitle(String v) { title = v; }
        public String getFont_color() { return font_color; }
        public void setFont_color(String v) { font_color = v; }
        public String getEnd_time() { return end_time; }
        public void setEnd_time(String v) { end_time = v; }
        /**
         * ListBean's own string, unrelated to HomeData's int type that getItemType returns.
         */
        public String getType() { return type; }
        public void setType(String v) { type = v; }
        public String getGoods_img() { return goods_img; }
        public void setGoods_img(String v) { goods_img = v; }
        public String getShare_img() { return share_img; }
        public void setShare_img(String v) { share_img = v; }
        public String getHot_img() { return hot_img; }
        public void setHot_img(String v) { hot_img = v; }
        public String getGoods_price() { return goods_price; }
        public void setGoods_price(String v) { goods_price = v; }
        public String getGoods_cost_price() { return goods_cost_price; }
        public void setGoods_cost_price(String v) { goods_cost_price = v; }
        public String getGoods_title() { return goods_title; }
        public void setGoods_title(String v) { goods_title = v; }
        public String getInfo() { return info; }
        public void setInfo(String v) { info = v; }
        public String getInfo_color() { return info_color; }
        public void setInfo_color(String v) { info_color = v; }
        public String getYhq_price() { return yhq_price; }
        public void setYhq_price(String v) { yhq_price = v; }
        public String getFcommission_str() { return fcommission_str; }
        public void setFcommission_str(String v) { fcommission_str = v; }
        public String getGoodsyhqstr_color() { return goodsyhqstr_color; }
        public void setGoodsyhqstr_color(String v) { goodsyhqstr_color = v; }
        public String getGoodsfcommissionstr_color() { return goodsfcommissionstr_color; }
        public void setGoodsfcommissionstr_color(String v) { goodsfcommissionstr_color = v; }
        public String getYhq_span() { return yhq_span; }
        public void setYhq_span(String v) { yhq_span = v; }
        public String getGoods_quanbj_bjimg() { return goods_quanbj_bjimg; }
        public void setGoods_quanbj_bjimg(String v) { goods_quanbj_bjimg = v; }
        public String getGoods_fanli_bjimg() { return goods_fanli_bjimg; }
        public void setGoods_fanli_bjimg(String v) { goods_fanli_bjimg = v; }
        public String getGoods_label_img() { return goods_label_img; }
        public void setGoods_label_img(String v) { goods_label_img = v; }
        public String getShop_img() { return shop_img; }
        public void setShop_img(String v) { shop_img = v; }
        public String getTitle_color() { return title_color; }
        public void setTitle_color(String v) { title_color = v; }
        public String getPrice_fontcolor() { return price_fontcolor; }
        public void setPrice_fontcolor(String v) { price_fontcolor = v; }
        public String getPrice_str() { return price_str; }
        public void setPrice_str(String v) { price_str = v; }
        public String getIntegral_goods() { return integral_goods; }
        public void setIntegral_goods(String v) { integral_goods = v; }
        public String getUpdate_goods() { return update_goods; }
        public void setUpdate_goods(String v) { update_goods = v; }
        public String getId() { return id; }
        public void setId(String v) { id = v; }
        public String getGetGoodsType() { return getGoodsType; }
        public void setGetGoodsType(String v) { getGoodsType = v; }
        public String getPdd() { return pdd; }
        public void setPdd(String v) { pdd = v; }
        public String getJd() { return jd; }
        public void setJd(String v) { jd = v; }
        public String getYhq_url() { return yhq_url; }
        public void setYhq_url(String v) { yhq_url = v; }
        public String getComm_goods() { return comm_goods; }
        public void setComm_goods(String v) { comm_goods = v; }
    }
}
