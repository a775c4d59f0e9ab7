package utils;

import android.util.Log;
import bean.ChatInfo;
import bean.DisInfo;
import bean.GmLvInfo;
import bean.LeftGoodsInfo;
import bean.LeftGoodsLvInfo;
import bean.MessageInfo;
import bean.MyGoodsListNumInfo;
import bean.OrderInfo;
import bean.OrderYzInfo;
import bean.PersonAdvInfo;
import bean.PersonInfo;
import bean.PersonLvInfo;
import bean.PlInfo;
import bean.PlLvInfo;
import bean.SellAddressInfo;
import bean.SellOrderNumInfo;
import bean.SmsInfo;
import bean.SmsLvInfo;
import bean.TiHuoInfo;

import java.util.ArrayList;
import java.util.List;

import model.HttpModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a server response into a raw List whose shape depends on the endpoint. Either the list
 * holds one bean, or it holds positional values that callers read by index.
 */
public class JSONUtils {
    /**
     * Instance state; BuildList itself keeps no other state between calls.
     */
    private List zongChouList;

    /**
     * The branch is picked by exact string equality of typeUrl against HttpModel constants, and
     * the first match wins. If two constants held the same string, the later branch would never
     * run. typeUrl must not be null, because equals is called on it. On a parse failure most
     * branches give null, but three give an empty list.
     */
    public List BuildList(String typeUrl, String result) {
        // Branches that only delegate pass result through unchanged. The helper decides its own
        // failure value.
        if (typeUrl.equals(HttpModel.pm_adverstUrl)) {
            //拍卖广告页
            return getPmadverst(result);
        } else if (typeUrl.equals(HttpModel.agent_tgList)) {
            //团购列表
            return getTuanList(result);
        } else if (typeUrl.equals(HttpModel.agent_LiveList)) {//小视频页面列表
            return getNewLiveList(result);
        } else if (typeUrl.equals(HttpModel.agent_videoList)) {
            //小视频视频列表
            return getNewVideoList(result);
        } else if (typeUrl.equals(HttpModel.pmUrl)) {
            //拍卖产品列表
            return getPmProduct(result);
        } else if (typeUrl.equals(HttpModel.sg_adverstUrl)) {//众筹广告页
            return getSgadverst(result);
        } else if (typeUrl.equals(HttpModel.sgUrl)) {
            //众筹产品页
            return getSgProduct(result);
        } else if (typeUrl.equals(HttpModel.signUrl)) {
            //利润兑换积分
            return getRE(result);
        } else if (typeUrl.equals(HttpModel.sgdUrl)) {
            //众筹产品详情
            return getsgd(result);
        } else if (typeUrl.equals(HttpModel.sgdlistUrl)) {
            //众筹页面下的参与成员
            return getsgdSale(result);

        } else if (typeUrl.equals(HttpModel.pmdUrl)) {
            return getPmd(result);
        } else if (typeUrl.equals(HttpModel.noInterestUrl)) {
            //取消拍卖产品提醒
            List list = new ArrayList();
            // The list is a single String err. A missing key or unparsable text falls through to
            // the final return null.
            try {
                JSONObject json = new JSONObject(result);
                String err = json.getString("err");
                list.add(err);
                return list;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (typeUrl.equals(HttpModel.zaiFindListUrl)) {//服务搜索页订单列表
            return getFindList(result);
        } else if (typeUrl.equals(HttpModel.againInterestUrl)) {
            //再次提醒接口
            List list = new ArrayList();
            // Same single-element [err] shape as noInterestUrl.
            try {
                JSONObject json = new JSONObject(result);
                String err = json.getString("err");
                list.add(err);
                return list;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (typeUrl.equals(HttpModel.pmdListUrl)) {
            //拍卖新品列表

            return getPmdList(result);
        } else if (typeUrl.equals(HttpModel.saleUrl)) {

            // Reads "success", not "err". The list is [success].
            try {
                JSONObject json = new JSONObject(result);

                String success = json.getString("success");
                List list = new ArrayList();
                list.add(success);
                return list;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (typeUrl.equals(HttpModel.daUrl)) {
            //地址列表
            return getdefaultAddress(result);
        } else if (typeUrl.equals(HttpModel.orderUrl) || typeUrl.equals(HttpModel.sgOrderUrl) || typeUrl.equals(HttpModel.goodsOrderUrl) || typeUrl.equals(HttpModel.hy_orderUrl) || typeUrl.equals(HttpModel.newSg_zcOrderUrl) || typeUrl.equals(HttpModel.tuanGou_orderUrl) || typeUrl.equals(HttpModel.tuanGou_zhi_orderUrl) || typeUrl.equals(HttpModel.buyCar_Order_Post)) {
            //商品下单成功接口
            try {
                // The order bean is the only element. A missing orderId, payout or title on
                // success makes the branch return null.
                List list = new ArrayList();
                JSONObject json = new JSONObject(result);
                OrderInfo orderInfo = new OrderInfo();
                // buyCar_Order_Post answers with err instead of success. err "0" is mapped onto
                // success "1" so the check below treats both answer shapes the same way.
                if (typeUrl.equals(HttpModel.buyCar_Order_Post)) {
                    String err = json.getString("err");
                    // err is compared as text. getString turns the number 0 into "0", but 0.0
                    // would become "0.0" and not match.
                    if (err.equals("0")) {
                        orderInfo.success="1";
                    }
                }else {
                    orderInfo.success = json.getString("success");
                }
                // orderId, payout and title are read only on success. A failed order yields an
                // OrderInfo with only success set.
                if (orderInfo.success.equals("1")) {
                    orderInfo.orderId = json.getString("orderId");
                    // getDouble accepts either a JSON number or a numeric string.
                    orderInfo.payout = json.getDouble("payout");
                    orderInfo.title = json.getString("title");
                }
                list.add(orderInfo);
                return list;
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (typeUrl.equals(HttpModel.addUrl) || typeUrl.equals(HttpModel.edtUrl)) {
            //添加地址
            try {
                JSONObject json = new JSONObject(result);
                // The key read is "sucess", which is a different key from "success" read by
                // saleUrl. Changing either literal changes which field is looked up.
                String sucess = json.getString("sucess");
                List list = new ArrayList();
                list.add(sucess);
                return list;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (typeUrl.equals(HttpModel.loginUrl)) {//登录接口
            return getLogin(result);
        } else if (typeUrl.equals(HttpModel.myPmUrl)) {
            //我的拍卖界面
            return getMyPm(result);
        } else if (typeUrl.equals(HttpModel.deleteUrl)) {
            //地址删除
            List list = new ArrayList();
            // The list is [sucess]. A parse failure returns null through the final return.
            try {
                JSONObject json = new JSONObject(result);
                String sucess = json.getString("sucess");
                list.add(sucess);
                return list;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (typeUrl.equals(HttpModel.verifyUrl)) {
            //验证码
            try {
                // The list is a single String err.
                JSONObject json = new JSONObject(result);
                List list = new ArrayList();
                String err = json.getString("err");
                list.add(err);
                return list;
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (typeUrl.equals(HttpModel.learnHeadUrl)) {
            //学习页头部
            return getLearnHead(result);
        } else if (typeUrl.equals(HttpModel.learnLvUrl)) {
            //学习界面
            return getLearnLv(result);
        } else if (typeUrl.equals(HttpModel.forgetUrl)) {
            //忘记密码
            List list = new ArrayList();
            // The list is [sucess].
            try {
                JSONObject json = new JSONObject(result);
                String sucess = json.getString("sucess");
                list.add(sucess);
                return list;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (typeUrl.equals(HttpModel.upBitUrl)) {//上下架产品
            // The list is [sucess].
            List list = new ArrayList();
            try {
                JSONObject json = new JSONObject(result);
                String sucess = json.getString("sucess");
                list.add(sucess);
                return list;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (typeUrl.equals(HttpModel.upHeadUrl)) {
            //修改头像
            try {
                JSONObject object = new JSONObject(result);
                List list = new ArrayList();
                // Both keys are required even on failure. A response with "sucess" but no
                // "headImg" makes the whole branch return null. The list is [sucess, headImg].
                String sueess = object.getString("sucess");
                String headImg = object.getString("headImg");
                list.add(sueess);
                list.add(headImg);
                return list;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (typeUrl.equals(HttpModel.resetUrl)) {
            //重置密码
            try {
                // The list is [sucess].
                JSONObject object = new JSONObject(result);
                List list = new ArrayList();
                list.add(object.getString("sucess"));
                return list;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (typeUrl.equals(HttpModel.nickUrl)) {//修改昵称
            try {
                // The list is [sucess].
                JSONObject object = new JSONObject(result);
                List list = new ArrayList();
                list.add(object.getString("sucess"));
                return list;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (typeUrl.equals(HttpModel.payDetailsUrl) || typeUrl.equals(HttpModel.xyDetailsUrl)) {
            //支付详情接口
            return getPayDetails(result, typeUrl);
        } else if (typeUrl.equals(HttpModel.takeUrl)) {
            //申请返利提现
            try {
                // The list is [sucess].
                JSONObject object = new JSONObject(result);
                List list = new ArrayList();
                list.add(object.getString("sucess"));
                return list;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (typeUrl.equals(HttpModel.noticeUrl)) {
            //公告
            return getNotice(result);
        } else if (typeUrl.equals(HttpModel.payUrl)) {
            //支付
            try {
                // The list is [err] or [err, orderId]. orderId is read only when err is "0".
                JSONObject object = new JSONObject(result);
                List list = new ArrayList();
                String err = object.getString("err");
                list.add(err);
                if (err.equals("0")) {
                    String orderId = object.getString("orderId");
                    list.add(orderId);
                }
                return list;
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (typeUrl.equals(HttpModel.myOrderUrl)) {
            //获取我的订单列表
            return getMyOrder(result);
        } else if (typeUrl.equals(HttpModel.takeStateUrl)) {
            // All three values are required regardless of status, and the list is always
            // [totalXiaoFeiHB, tiXianStatus, dongJieHB] in that order.
            try {
                //获取可以提现的积分
                JSONObject object = new JSONObject(result);
                List list = new ArrayList();
                String totalXiaoFeiHB = object.getString("totalXiaoFeiHB");
                String tiXianStatus = object.getString("tiXianStatus");
                String dongJieHB = object.getString("dongJieHB");
                list.add(totalXiaoFeiHB);
                list.add(tiXianStatus);
                list.add(dongJieHB);
                // Always logs 3 on success, since exactly three values are added above.
                Log.e("l", "l" + list.size());
                return list;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (typeUrl.equals(HttpModel.readUrl)) {
            //已读
            try {
                // The list is [sucess].
                JSONObject object = new JSONObject(result);
                List list = new ArrayList();
                list.add(object.getString("sucess"));
                return list;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (typeUrl.equals(HttpModel.personUrl)) {
            //个人中心接口
            try {
                JSONObject object = new JSONObject(result);
                List list = new ArrayList();
                PersonInfo personInfo = new PersonInfo();
                personInfo.err = object.getString("err");
                // Every key below is required. One missing key aborts the whole PersonInfo, and
                // the branch returns null even though err was "0". When err is not "0", the
                // PersonInfo carries only err.
                if (personInfo.err.equals("0")) {
                    String totalXiaoFeiHB = object.getString("totalXiaoFeiHB");
                    personInfo.totalXiaoFeiHB = totalXiaoFeiHB;
                    String totalXinYongHB = object.getString("totalXinYongHB");
                    personInfo.totalXinYongHB = totalXinYongHB;
                    // VIP is read as an int here, while upUrl reads the same key as a string.
                    // getInt accepts a numeric string too.
                    int vip = object.getInt("VIP");
                    personInfo.VIP = vip;
                    String backImg = object.getString("backImg");
                    personInfo.backImg = backImg;
                    String adverstImg = object.getString("adverstImg");
                    personInfo.adverstImg = adverstImg;
                    int flag = object.getInt("flag");
                    personInfo.flag = flag;
                    String adverstUrl = object.getString("adverstUrl");
                    personInfo.adverstUrl = adverstUrl;
                    String vname = object.getString("Vname");
                    personInfo.Vname = vname;
                    String cardNum = object.getString("cardNum");
                    personInfo.cardNum = cardNum;
                    String aolder = object.getString("oldVIP");
                    personInfo.oldVip = aolder;
                    String daili_level = object.getString("daili_level");
                    personInfo.daili_level = daili_level;
                    int kc_isShouQuan = object.getInt("kc_isShouQuan");
                    personInfo.kc_isShouQuan = kc_isShouQuan;
                    int dailijibie = object.getInt("dailijibie");
                    personInfo.dailijibie = dailijibie;
                    String headImg = object.getString("headImg");
                    personInfo.headImg = headImg;
                    String isKFShouQuan = object.getString("isKFShouQuan");
                    personInfo.isKFShouQuan = isKFShouQuan;
                    String kf_yu = object.getString("kf_yu");
                    personInfo.kf_yu = kf_yu;
                    int isQieHuan = object.getInt("isQieHuan");
                    personInfo.isQieHuan = isQieHuan;
                    String yingLin = object.getString("yingLin");
                    personInfo.yingLin = yingLin;
                    String title = object.getString("title");
                    personInfo.title = title;
                    int num_bk = object.getInt("num_bk");
                    personInfo.num_bk = num_bk;
                    String url = object.getString("url");
                    personInfo.url = url;
                    String string = object.getString("info");
                    // "info" is read as a string and parsed again. This accepts both a real JSON
                    // array and a string containing array text, because getString on an array
                    // value returns its JSON text.
                    JSONArray array = new JSONArray(string);
                    List<PersonAdvInfo> advList = new ArrayList();
                    for (int i = 0; i < array.length(); i++) {
                        // Each element is cast straight to JSONObject. A non-object element, such
                        // as a bare string or a null, throws ClassCastException, which this catch
                        // does not handle.
                        JSONObject obj = (JSONObject) array.get(i);
                        PersonAdvInfo advInfo = new PersonAdvInfo();
                        String img = obj.getString("img");
                        advInfo.img = img;
                        String name = obj.getString("name");
                        advInfo.name = name;
                        String itemUrl = obj.getString("url");
                        advInfo.url = itemUrl;
                        advList.add(advInfo);
                    }
                    personInfo.list = advList;
                    // "adverts" is read with getJSONArray, so unlike "info" above it must be a
                    // real array and not a string holding one.
                    JSONArray adverts = object.getJSONArray("adverts");
                    List<PersonLvInfo> personList = new ArrayList<>();
                    for (int i = 0; i < adverts.length(); i++) {
                        JSONObject o = (JSONObject) adverts.get(i);
                        PersonLvInfo info = new PersonLvInfo();
                        String img = o.getString("img");
                        info.img = img;
                        int num = o.getInt("num");
                        info.num = num;
                        String itemUrl = o.getString("url");
                        info.url = itemUrl;
                        personList.add(info);
                    }
                    personInfo.adverts = personList;
                }
                list.add(personInfo);
                return list;
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (typeUrl.equals(HttpModel.serviceUrl)) {
            //获取客服接口
            try {
                // err is read as an int. The contact fields come from a nested "info" object given
                // as text and parsed again, and are filled only when err is 0.
                JSONObject object = new JSONObject(result);
                List list = new ArrayList();
                ChatInfo info = new ChatInfo();
                info.err = object.getInt("err");
                if (info.err == 0) {
                    String string = object.getString("info");
                    JSONObject json = new JSONObject(string);
                    String keFuErWeiMa = json.getString("keFuErWeiMa");
                    info.keFuErWeiMa = keFuErWeiMa;
                    String keFuTel = json.getString("keFuTel");
                    info.keFuTel = keFuTel;
                    String keFuWeiXin = json.getString("keFuWeiXin");
                    info.keFuWeiXin = keFuWeiXin;
                }
                list.add(info);
                return list;
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (typeUrl.equals(HttpModel.questionUrl)) {
            //提交意见
            try {
                // The list is a single String err.
                JSONObject object = new JSONObject(result);
                List list = new ArrayList();
                String err = object.getString("err");
                list.add(err);
                return list;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (typeUrl.equals(HttpModel.goodsLvUrl) || typeUrl.equals(HttpModel.cateUrl) || typeUrl.equals(HttpModel.searchUrl)) {
            //获取商品列表
            return getGoodsLv(result);
        } else if (typeUrl.equals(HttpModel.cateLvUrl)) {
            //顶部分类列表
            return getCateLv(result);
        } else if (typeUrl.equals(HttpModel.hotTagUrl)) {
            //热门搜索标签
            return getHotTag(result);
        } else if (typeUrl.equals(HttpModel.goodsDetailsUrl)) {
            //商品详情
            return getgoodsDetails(result);
        } else if (typeUrl.equals(HttpModel.delLearnUrl)) {
            // The list is [sucess].
            List list = new ArrayList();
            try {
                JSONObject object = new JSONObject(result);
                String sucess = object.getString("sucess");
                list.add(sucess);
                return list;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (typeUrl.equals(HttpModel.mainUrl)) {//主界面
            return getMain(result);
        } else if (typeUrl.equals(HttpModel.startUrl)) {
            //启动图
            return getStart(result);
        } else if (typeUrl.equals(HttpModel.gongGaoUrl)) {
            //弹出公告接口
            return getGongGao(result);
        } else if (typeUrl.equals(HttpModel.versionUrl)) {
            //版本更新接口
            List list = new ArrayList();
            // A parse failure returns null through the final return.
            try {
                JSONObject object = new JSONObject(result);
                String success = object.getString("success");
                list.add(success);
                // Here success "0" marks the case that carries a download link, so the list is
                // [success] or [success, androidUrl].
                if (success.equals("0")) {
                    String androidUrl = object.getString("androidUrl");
                    list.add(androidUrl);
                }
                return list;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (typeUrl.equals(HttpModel.sgDeleteUrl)) { //删除众筹回收站产品
            try {
                // The list is a single String err.
                JSONObject object = new JSONObject(result);
                List list = new ArrayList();
                list.add(object.getString("err"));
                return list;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (typeUrl.equals(HttpModel.sgHsUrl) || typeUrl.equals(HttpModel.tuanGou_huishouUrl)) {
            //获取众筹回收站产品
            return getSgHs(result, typeUrl);
        } else if (typeUrl.equals(HttpModel.messageUrl)) {
            //消息提醒接口
            try {
                // All eight counts and four flags are required when err is 0. One missing key
                // makes the branch return null.
                List list = new ArrayList();
                JSONObject object = new JSONObject(result);
                MessageInfo info = new MessageInfo();
                info.err = object.getInt("err");
                if (info.err == 0) {
                    info.goods_office = object.getInt("goods_office");
                    info.goods_other = object.getInt("goods_other");
                    info.learn_office = object.getInt("learn_office");
                    info.learn_other = object.getInt("learn_other");
                    info.tuan_office = object.getInt("tuan_office");
                    info.tuan_other = object.getInt("tuan_other");
                    info.sg_office = object.getInt("sg_office");
                    info.sg_other = object.getInt("sg_other");
                    info.sg_onlyReceive = object.getString("sg_onlyReceive");
                    info.tuan_onlyReceive = object.getString("tuan_onlyReceive");
                    info.goods_onlyReceive = object.getString("goods_onlyReceive");
                    info.learn_onlyReceive = object.getString("learn_onlyReceive");
                }
                list.add(info);
                return list;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (typeUrl.equals(HttpModel.sgAgain)) {
            //众筹再次提醒
            try {
                JSONObject object = new JSONObject(result);
                List list = new ArrayList();
                // err is added as an Integer here, while most branches add it as a String. Callers
                // must cast to match the branch.
                list.add(object.getInt("err"));
                return list;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (typeUrl.equals(HttpModel.setMessageUrl)) {
            //设置消息免打扰
            try {
                // err is added as an Integer.
                JSONObject object = new JSONObject(result);
                List list = new ArrayList();
                list.add(object.getInt("err"));
                return list;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (typeUrl.equals(HttpModel.goodsHsUrl) || typeUrl.equals(HttpModel.goodsSearch) || typeUrl.equals(HttpModel.shoucang_goodsUrl) || typeUrl.equals(HttpModel.newGoods_huishouUrl)) {
            //获取商品回收站数据
            return getGoodsHs(result, typeUrl);
        } else if (typeUrl.equals(HttpModel.goodsDeleteUrl) || typeUrl.equals(HttpModel.setGoodsUpUrl) || typeUrl.equals(HttpModel.cancelUpUrl) || typeUrl.equals(HttpModel.newGoods_deleteUrl) || typeUrl.equals(HttpModel.newGoods_getUpUrl) || typeUrl.equals(HttpModel.newGoods_cancelUpUrl) || typeUrl.equals(HttpModel.main_setUrl) || typeUrl.equals(HttpModel.live_shenQingUrl) || typeUrl.equals(HttpModel.live_shoucangUrl) || typeUrl.equals(HttpModel.live_deleteUrl) || typeUrl.equals(HttpModel.live_AgainInterestUrl) || typeUrl.equals(HttpModel.live_seeVideoUrl) || typeUrl.equals(HttpModel.tuanGou_deleteUrl) || typeUrl.equals(HttpModel.buy_tiJiaoUrl) || typeUrl.equals(HttpModel.buy_kdUrl) || typeUrl.equals(HttpModel.sell_sendAddressUrl) || typeUrl.equals(HttpModel.sell_juJueUrl) || typeUrl.equals(HttpModel.sell_orderPriceUrl) || typeUrl.equals(HttpModel.sell_address_editUrl) || typeUrl.equals(HttpModel.sell_tuiKuanUrl) || typeUrl.equals(HttpModel.sell_chuKuUrl) || typeUrl.equals(HttpModel.myGoods_shangJiaUrl) || typeUrl.equals(HttpModel.myGoods_xiaJiaUrl) || typeUrl.equals(HttpModel.myGoods_kuCunUrl) || typeUrl.equals(HttpModel.myGoods_upGoodsUrl) || typeUrl.equals(HttpModel.myGoods_updateGoodsUrl) || typeUrl.equals(HttpModel.myGoodsDetail_delUrl) || typeUrl.equals(HttpModel.live_zanUrl) || typeUrl.equals(HttpModel.live_video_delUrl)) {
            //商品回收站立即上架,立即删除,取消删除,取消上架直播上架,视频删除等操作接口
            List list = new ArrayList();
            try {
                // The check is a plain substring search on the raw text, not a key lookup. Any
                // occurrence of "errStr", even inside another value, selects this branch. If the
                // key itself is then absent, getString throws, and the caller gets null instead of
                // a one-element list.
                if (result.indexOf("errStr") != -1) {
                    JSONObject object = new JSONObject(result);
                    String string = object.getString("err");
                    String errStr = object.getString("errStr");
                    list.add(string);
                    list.add(errStr);
                } else {
                    JSONObject object = new JSONObject(result);
                    String err = object.getString("err");
                    list.add(err);
                }

            } catch (JSONException e) {
                e.printStackTrace();
                // This group sets the list to null on failure so the single return below covers
                // both outcomes. Success gives [err] or [err, errStr], both as strings.
                list = null;
            }
            return list;
        } else if (typeUrl.equals(HttpModel.goodsAgainUrl) || typeUrl.equals(HttpModel.newGoods_guanzhuUrl) || typeUrl.equals(HttpModel.tuanGou_guanzhuUrl)) {
            //商品再次提醒接口
            List list = new ArrayList();
            try {
                JSONObject object = new JSONObject(result);
                // These three URLs also return err as an Integer.
                list.add(object.getInt("err"));
                return list;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (typeUrl.equals(HttpModel.learnDeleteUrl)) {
            //学习回收站删除
            List list = new ArrayList();
            // The list is [err] as a String. It is set to null on failure.
            try {
                JSONObject json = new JSONObject(result);
                list.add(json.getString("err"));
            } catch (JSONException e) {
                e.printStackTrace();
                list = null;
            }
            return list;
        } else if (typeUrl.equals(HttpModel.learnHsUrl) || typeUrl.equals(HttpModel.shoucang_xuexiangUrl)) {
            //获取学习回收站列表
            return getLearnHs(result);
        } else if (typeUrl.equals(HttpModel.learnAgainUrl)) {
            //学习再次提醒
            List list = new ArrayList();
            // Unlike learnDeleteUrl, err here is an Integer.
            try {
                JSONObject json = new JSONObject(result);
                // err is an Integer. A parse failure returns null.
                list.add(json.getInt("err"));
            } catch (JSONException e) {
                e.printStackTrace();
                list = null;
            }
            return list;
        } else if (typeUrl.equals(HttpModel.cardUrl)) {
            //获取银行列表
            return getCard(result);
        } else if (typeUrl.equals(HttpModel.yqUrl)) {//邀请
            // The list is [err] or [err, num]. num is a String and is read only when err is "0".
            try {
                JSONObject object = new JSONObject(result);
                List list = new ArrayList();
                String err = object.getString("err");
                list.add(err);
                if (err.equals("0")) {
                    String num = object.getString("num");
                    list.add(num);
                }
                return list;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (typeUrl.equals(HttpModel.wordUrl)) {
            //查询权限
            try {
                // The list is a single String err.
                JSONObject object = new JSONObject(result);
                List list = new ArrayList();
                String err = object.getString("err");
                list.add(err);
                return list;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (typeUrl.equals(HttpModel.permissionUrl)) {
            //提交权限
            try {
                JSONObject object = new JSONObject(result);
                List list = new ArrayList();
                int err = object.getInt("err");
                // Both err and flag are Integers. flag is present only when err is 0, so the list
                // has one or two elements.
                list.add(err);
                if (err == 0) {
                    int flag = object.getInt("flag");
                    list.add(flag);
                }
                return list;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (typeUrl.equals(HttpModel.setPerUrl)) {
            //设置全局权限
            try {
                // The list is a single String err.
                JSONObject json = new JSONObject(result);
                List list = new ArrayList();
                String err = json.getString("err");
                list.add(err);
                return list;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (typeUrl.equals(HttpModel.setWordUrl)) {
            //提交设置的字
            try {
                // The list is a single String err.
                JSONObject json = new JSONObject(result);
                List list = new ArrayList();
                String err = json.getString("err");
                list.add(err);
                return list;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (typeUrl.equals(HttpModel.percentUrl)) {
            //查询返利比例
            return getPercent(result);
        } else if (typeUrl.equals(HttpModel.setPercentUrl)) {
            //设置返利比例
            try {
                // The list is a single String err.
                JSONObject json = new JSONObject(result);
                List list = new ArrayList();
                String err = json.getString("err");
                list.add(err);
                return list;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (typeUrl.equals(HttpModel.upUrl)) {//升级界面
            // The list is [err] or [err, VIP, kf_yu]. VIP is read as a string here.
            List list = new ArrayList();
            try {
                JSONObject object = new JSONObject(result);
                String err = object.getString("err");
                list.add(err);
                if (err.equals("0")) {
                    String vip = object.getString("VIP");
                    list.add(vip);
                    String kfYu = object.getString("kf_yu");
                    list.add(kfYu);
                }
                return list;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (typeUrl.equals(HttpModel.warnUrl)) {
            //提醒服务商接口
            try {
                // The list is a single String err.
                JSONObject object = new JSONObject(result);
                List list = new ArrayList();
                String err = object.getString("err");
                list.add(err);
                return list;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (typeUrl.equals(HttpModel.orderDetailsUrl)) {
            //订单详情页
            return getOrderDetails(result);
        } else if (typeUrl.equals(HttpModel.cancelOrderUrl)) {
            //取消订单接口
            try {
                // The list is a single String err.
                JSONObject object = new JSONObject(result);
                List list = new ArrayList();
                String err = object.getString("err");
                list.add(err);
                return list;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (typeUrl.equals(HttpModel.goodsYzUrl) || typeUrl.equals(HttpModel.sgYzUrl) || typeUrl.equals(HttpModel.pmYzUrl) || typeUrl.equals(HttpModel.hy_yanZhengUrl) || typeUrl.equals(HttpModel.newSg_zcYanZhengUrl) || typeUrl.equals(HttpModel.tuanGou_yanZhengUrl) || typeUrl.equals(HttpModel.tuanGou_zhi_yanZhengUrl) || typeUrl.equals(HttpModel.buy_yanZheng_get)) {
            //下单验证接口
            List list = new ArrayList();
            // Always a one-element list holding the OrderYzInfo when parsing succeeds.
            try {
                JSONObject object = new JSONObject(result);
                OrderYzInfo info = new OrderYzInfo();
                // Only goodsYzUrl reads "msg". For the other verification URLs info.msg keeps
                // whatever OrderYzInfo starts with.
                if (typeUrl.equals(HttpModel.goodsYzUrl)) {
                    String msg = object.getString("msg");
                    info.msg = msg;
                }
                if (info.err == 0) {
                    if (typeUrl.equals(HttpModel.buy_yanZheng_get)) {
                        // For buy_yanZheng_get the amounts sit inside a nested "info" object.
                        // getJSONObject needs a real object there; a string holding JSON text is
                        // rejected, unlike the getString-then-parse pattern used for "info"
                        // elsewhere.
                        JSONObject json = object.getJSONObject("info");
                        // The amount is read as text and converted with Integer.parseInt. A value
                        // such as "12.5" or "" throws NumberFormatException, which is not a
                        // JSONException. It is not caught here and reaches the caller of
                        // BuildList.
                        int cardMoney = Integer.parseInt(json.getString("cardMoney"));
                        info.cardMoney = cardMoney;

                        double payMoney = json.getDouble("payMoney");
                        info.payMoney = payMoney;
                        double oldMoney = json.getDouble("oldMoney");
                        info.oldMoney = oldMoney;
                    } else {
                        // Every other verification URL reads the amounts from the top level.
                        // getInt also accepts a numeric string such as "30" here.
                        int cardMoney = object.getInt("cardMoney");
                        info.cardMoney = cardMoney;

                        double payMoney = object.getDouble("payMoney");
                        info.payMoney = payMoney;
                        double oldMoney = object.getDouble("oldMoney");
                        info.oldMoney = oldMoney;
                    }
                }
                list.add(info);
                return list;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (typeUrl.equals(HttpModel.erweimaUrl)) {
            //获取二维码
            try {
                // On err "0" the list is [err, img, headImg, title, value, url, str, str2] in that
                // fixed order. Callers index into it, so the add order must not change.
                JSONObject object = new JSONObject(result);

                List list = new ArrayList();
                String err = object.getString("err");
                list.add(err);
                if (err.equals("0")) {

                    String img = object.getString("img");
                    list.add(img);
                    String headImg = object.getString("headImg");
                    list.add(headImg);
                    String title = object.getString("title");
                    list.add(title);
                    String value = object.getString("value");
                    list.add(value);
                    String url = object.getString("url");
                    list.add(url);
                    String str = object.getString("str");
                    list.add(str);
                    String str2 = object.getString("str2");
                    list.add(str2);
                }
                return list;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (typeUrl.equals(HttpModel.VipUrl)) {
            //vip详情页
            return getVip(result);
        } else if (typeUrl.equals(HttpModel.levelUrl)) {
            //提交申请
            List list = null;
            // list stays null until the text parses, but every failure path reaches the final
            // return null anyway.
            try {
                JSONObject json = new JSONObject(result);
                list = new ArrayList();
                list.add(json.getString("err"));
                // Presence of "errMsg" is again tested on the raw text, so the list is [err] or
                // [err, errMsg]. If the substring appears without the key, the exception falls
                // through to the final return null.
                if (result.indexOf("errMsg") != -1) {
                    list.add(json.getString("errMsg"));
                }
                return list;
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (typeUrl.equals(HttpModel.rebateUrl)) {
            //返利细则
            return getRebate(result);
        } else if (typeUrl.equals(HttpModel.rebateDetailsUrl)) {
            //返利详情
            return getRd(result);
        } else if (typeUrl.equals(HttpModel.disUrl)) {
            //合作伙伴界面
            try {
                // err is an int. The V4 to V6 strings and the high and low doubles are read only
                // when err is 0.
                JSONObject json = new JSONObject(result);
                List list = new ArrayList();
                DisInfo disInfo = new DisInfo();
                disInfo.err = json.getInt("err");
                if (disInfo.err == 0) {
                    String V4 = json.getString("V4");
                    disInfo.V4 = V4;
                    String V5 = json.getString("V5");
                    disInfo.V5 = V5;
                    String V6 = json.getString("V6");
                    disInfo.V6 = V6;
                    double high = json.getDouble("high");
                    disInfo.high = high;
                    double low = json.getDouble("low");
                    disInfo.low = low;
                }
                list.add(disInfo);
                return list;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (typeUrl.equals(HttpModel.setDisUrl)) {
            //设置分销接口
            try {
                // The list is a single String err.
                JSONObject json = new JSONObject(result);
                List list = new ArrayList();
                String err = json.getString("err");
                list.add(err);
                return list;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (typeUrl.equals(HttpModel.leftListUrl)) {
            //未出库货源接口
            try {
                // err is read as a String and compared with "0". Each row needs img, num and
                // title, all as strings.
                JSONObject object = new JSONObject(result);
                List list = new ArrayList();
                LeftGoodsInfo leftGoodsInfo = new LeftGoodsInfo();
                leftGoodsInfo.err = object.getString("err");
                if (leftGoodsInfo.err.equals("0")) {
                    String string = object.getString("info");
                    JSONArray array = new JSONArray(string);
                    List<LeftGoodsLvInfo> goodsLvInfoList = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject json = (JSONObject) array.get(i);
                        LeftGoodsLvInfo lvInfo = new LeftGoodsLvInfo();
                        String img = json.getString("img");
                        lvInfo.img = img;
                        String num = json.getString("num");
                        lvInfo.num = num;
                        String title = json.getString("title");
                        lvInfo.title = title;
                        goodsLvInfoList.add(lvInfo);
                    }
                    leftGoodsInfo.list = goodsLvInfoList;
                }
                list.add(leftGoodsInfo);
                return list;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (typeUrl.equals(HttpModel.smsUrl)) {
            //获取系统消息接口
            try {
                // Each row needs title and values. A row missing either aborts the whole list.
                JSONObject object = new JSONObject(result);
                List list = new ArrayList();
                SmsInfo smsInfo = new SmsInfo();
                smsInfo.err = object.getString("err");
                if (smsInfo.err.equals("0")) {
                    List<SmsLvInfo> goodsLvInfoList = new ArrayList<>();
                    String string = object.getString("info");
                    JSONArray array = new JSONArray(string);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject json = (JSONObject) array.get(i);
                        SmsLvInfo lvInfo = new SmsLvInfo();
                        String title = json.getString("title");
                        lvInfo.title = title;
                        String values = json.getString("values");
                        lvInfo.values = values;
                        goodsLvInfoList.add(lvInfo);
                    }
                    smsInfo.list = goodsLvInfoList;
                }

                list.add(smsInfo);
                return list;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (typeUrl.equals(HttpModel.meetUrl)) {
            //提交服务商意见
            try {
                // The list is a single String err.
                JSONObject object = new JSONObject(result);
                List list = new ArrayList();
                String err = object.getString("err");
                list.add(err);
                return list;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (typeUrl.equals(HttpModel.dangQianKuCunUrl)) {
            //当前库存
            return getDQKC(result);
        } else if (typeUrl.equals(HttpModel.xuanZeGoodsUrl)) {
            return getXZSP(result);
        } else if (typeUrl.equals(HttpModel.peiHuoDaDanUrl)) {
            return getPHDD(result);
        } else if (typeUrl.equals(HttpModel.tiaoXingMaUrl)) {
            // err is an int. The product fields are read only when it is 0.
            try {
                List list = new ArrayList();
                JSONObject object = new JSONObject(result);
                GmLvInfo info = new GmLvInfo();
                int err = object.getInt("err");
                info.err = err;
                if (err == 0) {
                    String chanPin = object.getString("chanPin");
                    info.chanPin = chanPin;
                    String huohao = object.getString("huoHao");
                    info.huoHao = huohao;
                    String shengYu = object.getString("shengYu");
                    info.shengYu = shengYu;
                    String goodsid = object.getString("goodsid");
                    info.goodsId = goodsid;
                    // num is never read from the response. It always starts at "1" for a scanned
                    // item.
                    info.num = "1";
                }
                list.add(info);
                return list;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (typeUrl.equals(HttpModel.chuKuGoodsUrl)) {
            // The list is a single String err.
            try {
                JSONObject object = new JSONObject(result);
                List list = new ArrayList();
                String err = object.getString("err");
                list.add(err);
                return list;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (typeUrl.equals(HttpModel.kuCunChuRuUrl)) {
            //库存出入接口
            return getKCCR(result);
        } else if (typeUrl.equals(HttpModel.tiHuoMaUrl)) {
            //申请提货码
            List list = new ArrayList();
            // The list is [err] or [err, tiHuoMa].
            try {
                JSONObject object = new JSONObject(result);
                String err = object.getString("err");
                list.add(err);
                if (err.equals("0")) {
                    String tiHuoMa = object.getString("tiHuoMa");
                    list.add(tiHuoMa);
                }
                return list;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (typeUrl.equals(HttpModel.myDingDan_addressUrl)) {
            //我的订单提交地址
            List list = null;
            // The list is [err]. It is set to null on failure.
            try {
                JSONObject json = new JSONObject(result);
                list = new ArrayList();
                String err = json.getString("err");
                list.add(err);
            } catch (JSONException e) {
                e.printStackTrace();
                list = null;
            }
            return list;
        } else if (typeUrl.equals(HttpModel.shouQuanUrl)) {
            //我的授权列表
            return getshouQuan(result);
        } else if (typeUrl.equals(HttpModel.shouQuanQuXiaoUrl) || typeUrl.equals(HttpModel.xuanZeShouQuanUrl)) {
            //授权取消接口
            List list = null;
            // Both URLs share the [err] shape and give null on failure.
            try {
                JSONObject json = new JSONObject(result);
                list = new ArrayList();
                String err = json.getString("err");
                list.add(err);
            } catch (JSONException e) {
                e.printStackTrace();
                list = null;
            }
            return list;
        } else if (typeUrl.equals(HttpModel.xuanZeChengYuanUrl)) {
            //授权成员选择
            return getXZCY(result);
        } else if (typeUrl.equals(HttpModel.tiJiaoShouQuanUrl) || typeUrl.equals(HttpModel.panKuXiuZhengUrl) || typeUrl.equals(HttpModel.beiZhuSetUrl) || typeUrl.equals(HttpModel.peiHuoTongZhiUrl) || typeUrl.equals(HttpModel.zanUrl) || typeUrl.equals(HttpModel.pingLunUrl) || typeUrl.equals(HttpModel.goods_shoucangUrl) || typeUrl.equals(HttpModel.learn_shoucangUrl) || typeUrl.equals(HttpModel.huoYuan_zhiDingUrl) || typeUrl.equals(HttpModel.gongDan_tiJiaoUrl) || typeUrl.equals(HttpModel.live_goods_addUrl)) {
            //提交授权的接口，盘库修正提交，设置备注，安排配货提交，点赞，评论，商城收藏接口,积分商城收藏
            List list = null;
            // This whole group shares the [err] shape and gives null on failure.
            try {
                JSONObject json = new JSONObject(result);
                list = new ArrayList();
                String err = json.getString("err");
                list.add(err);
            } catch (JSONException e) {
                e.printStackTrace();
                list = null;
            }
            return list;
        } else if (typeUrl.equals(HttpModel.saoMa_goodsDetailsUrl)) {
            //扫码获取
            List list = null;
            // On err "0" the list is [err, type, id, img] in that order, all Strings.
            try {
                JSONObject json = new JSONObject(result);
                list = new ArrayList();
                String err = json.getString("err");
                list.add(err);
                if (err.equals("0")) {
                    String type = json.getString("type");
                    list.add(type);
                    String id = json.getString("id");
                    list.add(id);
                    String img = json.getString("img");
                    list.add(img);
                }

            } catch (JSONException e) {
                e.printStackTrace();
                list = null;
            }
            return list;
        } else if (typeUrl.equals(HttpModel.saoMa_tiHuoUrl)) {
            //物流扫码
            List list = null;
            // The bean is filled only when err is 0. Ten keys are required, and one missing key
            // gives null.
            try {
                JSONObject json = new JSONObject(result);
                list = new ArrayList();
                TiHuoInfo info = new TiHuoInfo();
                info.err = json.getInt("err");
                if (info.err == 0) {
                    String huohao = json.getString("huoHao");
                    info.huoHao = huohao;
                    // The response key is lowercase "kucun", unlike the camel-case "huoHao" above.
                    String kuCun = json.getString("kucun");
                    info.kuCun = kuCun;
                    String num = json.getString("num");
                    info.num = num;
                    String title = json.getString("title");
                    info.title = title;
                    String total = json.getString("total");
                    info.total = total;
                    String orderId = json.getString("orderId");
                    info.orderId = orderId;
                    String time = json.getString("time");
                    info.time = time;
                    String name = json.getString("name");
                    info.name = name;
                    String phone = json.getString("phone");
                    info.phone = phone;
                    String style = json.getString("style");
                    info.style = style;
                }
                list.add(info);
            } catch (JSONException e) {
                e.printStackTrace();
                list = null;
            }
            return list;
        } else if (typeUrl.equals(HttpModel.isShouQuanUrl)) {
            //我的模块授权查询
            List list = null;
            // On err "0" the list is [err] followed by six flags in a fixed order: kc, saoMa, vip,
            // pmk, huoyuan, myProduct. Callers read them by position.
            try {
                JSONObject json = new JSONObject(result);
                list = new ArrayList();
                String err = json.getString("err");
                list.add(err);
                if (err.equals("0")) {
                    String kc_isShouQuan = json.getString("kc_isShouQuan");
                    list.add(kc_isShouQuan);
                    String saoMa_isShouQuan = json.getString("saoMa_isShouQuan");
                    list.add(saoMa_isShouQuan);
                    String vip_isShouQuan = json.getString("vip_isShouQuan");
                    list.add(vip_isShouQuan);
                    String pmk_isShouQuan = json.getString("pmk_isShouQuan");
                    list.add(pmk_isShouQuan);
                    String huoyuan_isShouQuan = json.getString("huoyuan_isShouQuan");
                    list.add(huoyuan_isShouQuan);
                    String myProduct_isShouQuan = json.getString("myProduct_isShouQuan");
                    list.add(myProduct_isShouQuan);
                }

            } catch (JSONException e) {
                e.printStackTrace();
                list = null;
            }
            return list;
        } else if (typeUrl.equals(HttpModel.panKuListUrl)) {
            //盘库历史记录
            return getPK(result);
        } else if (typeUrl.equals(HttpModel.piFaSetUrl)) {
            //批发设置界面
            return getPiFaSet(result);
        } else if (typeUrl.equals(HttpModel.friendUrl)) {
            //联系服务商列表
            return getFriend(result);
        } else if (typeUrl.equals(HttpModel.openQuanXianUrl)) {
            //开店界面
            List list = null;
            // The list is [err] or [err, piFa_KeJian].
            try {
                JSONObject json = new JSONObject(result);
                list = new ArrayList();
                String err = json.getString("err");
                list.add(err);
                if (err.equals("0")) {
                    String piFa_KeJian = json.getString("piFa_KeJian");
                    list.add(piFa_KeJian);
                }

            } catch (JSONException e) {
                e.printStackTrace();
                list = null;
            }
            return list;
        } else if (typeUrl.equals(HttpModel.learnDetailsUrl)) {
            //学习详情接口
            return getLearnDetails(result);
        } else if (typeUrl.equals(HttpModel.pmkUrl)) {
            //盘库详情
            return getPmk(result);
        } else if (typeUrl.equals(HttpModel.pmk_YiZhuanRuUrl)) {
            //盘库已转入产品接口
            return getZr(result);
        } else if (typeUrl.equals(HttpModel.pmk_WangQiUrl)) {
            //盘库往期产品列表
            return getWangQi(result);
        } else if (typeUrl.equals(HttpModel.pmk_detailsUrl)) {
            //盘库产品详情
            return getPmkd(result);
        } else if (typeUrl.equals(HttpModel.pl_genxinUrl)) {
            //更新评论接口
            try {
                // err is an int. Each comment row needs head, huiFu, name, time and value.
                List list = new ArrayList();
                JSONObject json = new JSONObject(result);
                PlLvInfo plLvInfo = new PlLvInfo();
                plLvInfo.err = json.getInt("err");
                if (plLvInfo.err == 0) {

                    // "pingLun" must be a real JSON array; a string holding array text is rejected
                    // here.
                    JSONArray array = json.getJSONArray("pingLun");
                    List<PlInfo> plInfoList = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = (JSONObject) array.get(i);
                        PlInfo plInfo = new PlInfo();
                        String head = jsonObject.getString("head");
                        plInfo.head = head;
                        String huiFu = jsonObject.getString("huiFu");
                        plInfo.huiFu = huiFu;
                        String name = jsonObject.getString("name");
                        plInfo.name = name;
                        String time = jsonObject.getString("time");
                        plInfo.time = time;
                        String value = jsonObject.getString("value");
                        plInfo.value = value;
                        plInfoList.add(plInfo);
                    }
                    plLvInfo.list = plInfoList;
                }
                list.add(plLvInfo);
                return list;
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (typeUrl.equals(HttpModel.pmk_xuanzeUrl) || typeUrl.equals(HttpModel.huoyuan_zhuanRuUrl)) {
            //选择转入盘库
            List list = null;
            // Both URLs share this shape. A parse failure returns null through the final return.
            try {
                JSONObject json = new JSONObject(result);
                list = new ArrayList();
                String err = json.getString("err");
                list.add(err);
                // The extra value is read only for err "2", not "0". The list is [err] or [err,
                // max].
                if (err.equals("2")) {
                    String max = json.getString("max");
                    list.add(max);
                }
                return list;
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (typeUrl.equals(HttpModel.login_videoUrl)) {
            //查看视频详情从登陆界面
            List list = null;
            // The list is [err] or [err, videoUrl].
            try {
                JSONObject json = new JSONObject(result);
                list = new ArrayList();
                String err = json.getString("err");
                list.add(err);
                if (err.equals("0")) {
                    String videoUrl = json.getString("videoUrl");
                    list.add(videoUrl);
                }
                return list;
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (typeUrl.equals(HttpModel.chat_headAndNameUrl)) {
            List list = null;
            try {
                JSONObject json = new JSONObject(result);
                list = new ArrayList();
                // No err is checked. Both name and headImg must be present, or the branch returns
                // null. The list is [name, headImg].
                String name = json.getString("name");
                String headImg = json.getString("headImg");
                list.add(name);
                list.add(headImg);

                return list;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (typeUrl.equals(HttpModel.huoyuan_goodsUrl)) {
            //获取货源列表
            return getHuoYuan(result);
        } else if (typeUrl.equals(HttpModel.huoyuan_shaiXuanUrl)||typeUrl.equals(HttpModel.newGoods_fenLeiUrl)) {
            //货源和积分商场筛选
            return getShaiXuan(result);
        } else if (typeUrl.equals(HttpModel.huoyuan_tuiJianUrl)) {
            //获取推荐产品
            return getTuiJian(result);
        } else if (typeUrl.equals(HttpModel.huoYuan_yiZhuanRuUrl)) {
            //已转入货源
            return getHuoYuanYiZhuanRu(result);
        } else if (typeUrl.equals(HttpModel.huoYuan_detailsUrl)) {
            //货源详情
            return gethyd(result);

        } else if (typeUrl.equals(HttpModel.newGoodsUrl)) {
            //积分商城列表
            return getnewGoodsLv(result);

        } else if (typeUrl.equals(HttpModel.newGoods_guangGaoUrl)) {
            //积分商城广告页
            return getnewGoodsGuangGao(result);

        } else if (typeUrl.equals(HttpModel.learn_geRenListUrl)) {
            //商学院我的列表
            return getLp(result);
        } else if (typeUrl.equals(HttpModel.okPay_guangGaoUrl)) {
            // The list is [err] or [err, img, url].
            try {
                JSONObject json = new JSONObject(result);
                List list = new ArrayList();
                String err = json.getString("err");
                list.add(err);
                if (err.equals("0")) {
                    String img = json.getString("img");
                    list.add(img);
                    String url = json.getString("url");
                    list.add(url);
                }
                return list;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (typeUrl.equals(HttpModel.gongDan_listUrl)) {
            //工单列表
            return getGongDanList(result);
        } else if (typeUrl.equals(HttpModel.gongDan_detailsUrl)) {
            //工单详情
            return getGongDanDetails(result);
        } else if (typeUrl.equals(HttpModel.duDao_list_getUrl) || typeUrl.equals(HttpModel.duDao_guanLian_listUrl)) {
            //获取已通过的导单列表
            return getDuDaoList(result, typeUrl);
        } else if (typeUrl.equals(HttpModel.duDao_detailsUrl)) {
            //获取导单详情
            return getDuDaoDetails(result);
        } else if (typeUrl.equals(HttpModel.duDao_yeJiUrl)) {
            //获取导单业绩
            return getDuDao(result);
        } else if (typeUrl.equals(HttpModel.kf_listUrl)) {
            //获取客服工单
            return getKfList(result);
        } else if (typeUrl.equals(HttpModel.dudao_orderUrl)) {
            //导单客户下单接口
            return getDdo(result);
        } else if (typeUrl.equals(HttpModel.huoYuanFenLeiUrl)) {
            //货源产品分类
            return getFenLei(result);
        } else if (typeUrl.equals(HttpModel.yiJianShangJiaUrl)) {
            //货源一键上架
            List list = null;
            // msg is read only when err is "0", while goodsYzUrl reads "msg" unconditionally.
            try {
                JSONObject json = new JSONObject(result);
                list = new ArrayList();
                String err = json.getString("err");
                list.add(err);
                if (err.equals("0")) {
                    String msg = json.getString("msg");
                    list.add(msg);
                }
                return list;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (typeUrl.equals(HttpModel.main_showUrl)) {
            //获取直播显示产品权限
            return getSetMain(result);
        } else if (typeUrl.equals(HttpModel.live_stateUrl)) {
            //查看产品直播状态
            return getLiveState(result);
        } else if (typeUrl.equals(HttpModel.dudao_guanLian_orderUrl)) {
            //导单代理商下单
            return getDdGuanLianOrder(result);
        } else if (typeUrl.equals(HttpModel.live_goods_listUrl) || typeUrl.equals(HttpModel.live_guanzhong_goods_listUrl) || typeUrl.equals(HttpModel.live_addGoods_listUrl)) {
            //直播间选择产品,直播间观众产品列表管理,直播间管理员添加产品列表
            return getLiveGoodsList(result, typeUrl);
        } else if (typeUrl.equals(HttpModel.newSg_guangGaoUrl)) {
            //流转广告页
            return getNewSgAdv(result);
        } else if (typeUrl.equals(HttpModel.newZc_listUrl)) {
            //流转众筹广告页
            return getNewSgAdv(result);
        } else if (typeUrl.equals(HttpModel.newSg_listUrl)) {
            //流转众筹产品列表
            return getNewSgList(result);
        } else if (typeUrl.equals(HttpModel.agent_sgList)) {
            //首页众筹列表
            return getUpdataNewSgList(result);
        } else if (typeUrl.equals(HttpModel.newSg_zhongChouDetailsUrl)) {
            //流转众筹产品详情
            return getNewSgDetails(result);
        } else if (typeUrl.equals(HttpModel.live_fenLeiListUrl)) {
            //直播分类列表
            return getOnlineFenLei(result);
        } else if (typeUrl.equals(HttpModel.live_listUrl)) {
            //线上直播列表
            return getOnlineList(result);
        } else if (typeUrl.equals(HttpModel.live_huishouUrl)) {
            //线上直播回收站
            return getLhs(result);
        } else if (typeUrl.equals(HttpModel.shoucang_liveUrl)) {
            //线上直播收藏
            return getFragLive(result);
        } else if (typeUrl.equals(HttpModel.tuanGou_listUrl)) {
            //团购列表
            return getTg(result);
        } else if (typeUrl.equals(HttpModel.tuanGou_detailsUrl)) {
            //团购详情
            return getTgd(result);
        } else if (typeUrl.equals(HttpModel.tuanGou_okPayUrl)) {
            //团购参团
            return getTp(result);
        } else if (typeUrl.equals(HttpModel.tuanGou_myUrl)) {
            //我的团购列表
            return getMt(result);
        } else if (typeUrl.equals(HttpModel.tuanGou_resultUrl)) {
            //我的团购详情
            return getMtd(result);
        } else if (typeUrl.equals(HttpModel.buy_stateUrl)) {
            //采购订单状态
            return getBs(result);

        } else if (typeUrl.equals(HttpModel.sell_orderNumUrl)) {
            //出货返货已出库个数，已退货个数
            List list = new ArrayList();
            // Unlike most branches, a parse failure here returns an empty list, not null. Callers
            // must test for an empty list rather than null.
            try {
                JSONObject json = new JSONObject(result);
                SellOrderNumInfo info = new SellOrderNumInfo();
                // err is an int. The two counts are read as Strings.
                info.err = json.getInt("err");
                if (info.err == 0) {
                    info.num_ck = json.getString("num_ck");
                    info.num_th = json.getString("num_th");
                }
                list.add(info);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return list;

        } else if (typeUrl.equals(HttpModel.sell_listUrl)) {
            //出货返货列表
            return getSellList(result);
        } else if (typeUrl.equals(HttpModel.sell_addressUrl)) {
            //出货返货发货退货地址
            List list = new ArrayList();
            // A parse failure returns an empty list, not null, the same as sell_orderNumUrl and
            // myGoods_listNumUrl.
            try {
                JSONObject json = new JSONObject(result);
                SellAddressInfo info = new SellAddressInfo();
                // When err is 0 all twelve address keys are required: six for the _fh group and
                // six for the _th group.
                info.err = json.getInt("err");
                if (info.err == 0) {
                    info.name_fh = json.getString("name_fh");
                    info.phone_fh = json.getString("phone_fh");
                    info.address_fh = json.getString("address_fh");
                    info.sheng_fh = json.getString("sheng_fh");
                    info.shi_fh = json.getString("shi_fh");
                    info.qu_fh = json.getString("qu_fh");

                    info.name_th = json.getString("name_th");
                    info.phone_th = json.getString("phone_th");
                    info.address_th = json.getString("address_th");
                    info.sheng_th = json.getString("sheng_th");
                    info.shi_th = json.getString("shi_th");
                    info.qu_th = json.getString("qu_th");
                }
                list.add(info);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return list;

        } else if (typeUrl.equals(HttpModel.sell_orderDetailsUrl)) {
            //出货返货订单详情
            return getSod(result);

        } else if (typeUrl.equals(HttpModel.sell_sqDetailsUrl)) {
            //授权订单详情
            return getSqd(result);
        } else if (typeUrl.equals(HttpModel.agent_zcList)) {
            //众筹产品列表
            return getZongChouList(result);
        } else if (typeUrl.equals(HttpModel.person_passportUrl)) {
            //获取通行证公告人数
            return getPp(result);
        } else if (typeUrl.equals(HttpModel.login_passportUrl)) {
            //获取商城公告
            return getStore(result);
        } else if (typeUrl.equals(HttpModel.myGoods_listUrl)) {
            //我的产品列表
            return getMgList(result);

        } else if (typeUrl.equals(HttpModel.myGoods_listNumUrl)) {
            //我的产品各状态数量
            List list = new ArrayList();
            // A parse failure returns an empty list, not null. The five counts are read only when
            // err is 0.
            try {

                JSONObject json = new JSONObject(result);
                MyGoodsListNumInfo info = new MyGoodsListNumInfo();
                info.err = json.getInt("err");
                if (info.err == 0) {
                    // The counts are read as ints. A numeric string is also accepted.
                    info.num_cs = json.getInt("num_cs");
                    info.num_sj = json.getInt("num_sj");
                    info.num_sh = json.getInt("num_sh");
                    info.num_js = json.getInt("num_js");
                    info.num_xj = json.getInt("num_xj");
                }
                list.add(info);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return list;

        } else if (typeUrl.equals(HttpModel.myGoods_detailsUrl)) {
            //我的产品详情
            return getMgd(result);
        } else if (typeUrl.equals(HttpModel.login_jiLuUrl)) {
            //通行证激励界面
            return getLr(result);
        } else if (typeUrl.equals(HttpModel.live_videoUrl)) {
            //添加新视频获取七牛云参数接口
            return getNewVideo(result);
        } else if (typeUrl.equals(HttpModel.live_videoListUrl)) {
            //小视频云仓库
            return getVideoList(result);
        } else if (typeUrl.equals(HttpModel.live_personUrl)) {
            //小视频主页
            return getVideoPerson(result);
        } else if (typeUrl.equals(HttpModel.keFu_questionUrl)) {
            //客服提交问题接口
            return getKfq(result);
        }


        // Reached for a URL that matches no branch, and for every branch that returns inside its
        // try when a JSONException is caught.
        return null;
    }

}
