/*
 * Holds a base API address, three other complete addresses and a long set of PHP endpoint file
 * names as public static fields, plus two helpers that build the parameters shared by requests.
 * When the class loads, the static block passes the four complete addresses through host(). host()
 * swaps their scheme and host for the shop.server system property when it is set, and otherwise
 * returns them unchanged. GetPramas and initList read the same nine values, seven through
 * ShareUtils.readXML and two from MyApplication, and return them as an '&'-joined query string or
 * in the shared PostPramase list. No field is final, so any code can reassign these values after
 * load.
 */
package model;

import activity.MyApplication;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

import utils.ShareUtils;

/**
 * Nothing here needs an instance. The first read of any field, or the first call of either helper,
 * initialises the class, so the static block's rewrite has already happened before even a relative
 * file name is handed out.
 */
public class HttpModel {
	
	/**
	 * Ends in a slash after api/, and host() keeps everything after the host. Example: with
	 * shop.server set to S (no trailing slash), host() supplies the slash and this field becomes
	 * S/api/.
	 */
	public static String HttpUrl = "http://wx.shop.example/api/";
	/**
	 * Like clintService and shareUrl, this is a complete address rather than a name under the API
	 * base, which is why the static block rewrites it as well.
	 */
	public static String clintPrivacy = "http://h5.shop.example/yinsi.html";
	public static String clintService = "http://wx.shop.example/appinfo/fuwu.php";
	/**
	 * One list for the whole process. initList clears and refills it on every call and returns the
	 * list itself, so a list obtained earlier changes under its holder when initList runs again,
	 * and pairs a caller appends last only until that next call. ArrayList has no locking, so
	 * initList calls must not overlap across threads.
	 */
	public static List<BasicNameValuePair> PostPramase = new ArrayList<BasicNameValuePair>();
	//首页Url
	public static String sg_adverstUrl = "get_shanGouChangInfo_list.php";   //拍卖&&Buy  首页广告
	/**
	 * Has no comment of its own; the comment on sg_adverstUrl covers both variants, and the same
	 * holds for pmUrl after sgUrl.
	 */
	public static String pm_adverstUrl = "get_paiMaiChangInfo_list.php";
	public static String sgUrl = "get_shanGouProduct_list.php";             //拍卖&&Buy 附近商品
	public static String pmUrl = "get_paiMaiProduct_list.php";
	public static String sgdUrl = "get_shanGouProduct_info.php";            //商品详情   item：g_id(card)&&a_id(拍卖) = 1;userId=1（用户Id）
	public static String pmdUrl = "get_paiMaiProduct_detail.php";           //拍卖详情   item：a_id(card)=1;userId=(用户Id)
	public static String sgdlistUrl = "get_shanGouProduct_sale.php";
	
	public static String pmdListUrl = "get_paiMaiUsers_list.php"; 			//出价用户列表
	
	public static String saleUrl = "post_myChuJia_action.php";              //出价  item：a_id  uu_id
	public static String daUrl = "get_userDefaultAddress_detail.php";       //默认收货地址    item:userId=1（用户Id）
	public static String orderUrl = "post_makeDingDan_list.php";            //下单    item：adressId gIdCountList
	public static String noInterestUrl = "post_userNoInterest_action.php";  //Buy不感兴趣操作 item: g_id = userId = 
	public static String zaiFindListUrl = "post_userZaiFind_list.php";      //Buy再次发现列表  item:userId = 
	public static String againInterestUrl = "post_userAgainInterest_action.php";     //Buy再次发现操作
	
	public static String addUrl = "post_addUserAddress_detail.php";         //添加地址
	public static String edtUrl = "post_updateUserAddress_detail.php";      //编辑地址
	public static String deleteUrl = "post_deleteUserAds.php";              //删除地址
	
	public static String myPmUrl = "post_UserPaiMai.php";                   //我的拍卖                    item:userId = 
	
	//登录注册Url
	public static String signUrl = "post_register.php";                     //注册                item：phone pwd verifyCode
	public static String loginUrl = "post_login.php";                       //登录                item：phon pwd cid equEnd
	public static String verifyUrl = "get_verify.php";                      //验证码              item：phone zfCode=(1:注册2：忘记密码3：支付验证码)  
	public static String upBitUrl = "post_edit.php";                        //完善资料            item：photo userId userNickN
	public static String learnHeadUrl = "get_learnHead.php";                //学习体头部信息      item：userId                             
	public static String learnLvUrl = "get_learnLv.php";                    //学习体列表	      item：pager userId
	public static String forgetUrl = "post_forget.php";                     //忘记密码            item：phone pwd verCode
	public static String upHeadUrl = "post_uploadUserIcon.php";             //更新头像            item：userId photoUrl
	public static String resetUrl = "post_updateUserPwd.php";               //重置密码            item：userId phone pwd verifyCode
	public static String nickUrl = "post_updateUserNickName.php";           //修改昵称            item：userId nickName						
	public static String payDetailsUrl = "get_userHuiBiDetail.php";         //支付明细列表        item：pager userId	
	public static String xyDetailsUrl = "get_userXinYongHuiBiDetail.php";   //个人转入明细        item：pager userId
	public static String takeUrl = "post_tiXianShenQing.php";               //提现申请            item：userId payAmount
	public static String takeStateUrl = "get_HBTiXian.php";                 //提现状态            item：userId
	public static String noticeUrl = "get_message.php";                     //获取消息通知        item：pager userId
	public static String payUrl = "post_huiBiChongZhi.php";                 //支付回币            item: userId payAmount
    public static String myOrderUrl = "get_myOrder.php";                     //我的订单           item：pager userId type(0:全部 1:拍卖 2：缘巧)
    public static String jiFenUrl = "get_userJiFenRecord.php";              //积分列表           item：pager userId VIP
    public static String readUrl = "post_makeMsgIsRead.php";                //消息已读           item：userId
    public static String cancelOrderUrl = "post_cancelOrder.php";          //取消订单           userId orderNo
    public static String personUrl = "get_userCenterJiFen.php";             //获取积分及用户等级  userId
    public static String serviceUrl = "get_myKeFuInfo.php";                 //获取用户客服payAmount userId
    public static String questionUrl = "post_question.php";                 //意见反馈           type questioner age phone contents

    //Buy 二级分类&&热门搜索
    public static String cateLvUrl = "get_categoryList.php";                //二级分类           id
    public static String cateUrl = "post_category.php";                     //二级分类筛选       id maxPrice minPrice
    public static String hotTagUrl = "get_hotTag.php";                      //热门搜索
    public static String searchUrl = "get_search.php";                      //根据关键词搜索     searchContent pageNum type(0:全部 1：拍卖 2：缘巧)

    //商品列表&&详情
    public static String goodsLvUrl = "get_goods.php";                      //商品列表
    public static String goodsDetailsUrl = "get_goodsDetails.php";          //商品详情

    //招商单&&文章
    public static String delLearnUrl = "get_deleteMyPost.php";              //删除文章           postId userId

    //公告&&启动图
    public static String gongGaoUrl = "get_gongGao.php";                    //公告
    public static String startUrl = "get_qidongTu.php";                     //启动图
    public static String ggReadUrl = "get_gongGaoRead.php";                 //公告已读           announcementId

    //版本更新
    public static String versionUrl = "get_version.php";                    //版本更新

    //Shop管理
    public static String mainUrl = "get_userMain.php";                      //商品&&文章管理     页面 userId pageNum type(0:全部 1：拍卖 2：比价)
    public static String sgOrderUrl = "post_sgOrder.php";                   //比价订单           userId pageNum type(state)
    public static String goodsOrderUrl = "post_spkOrder.php";               //现价订单           userId productId
    public static String sgDeleteUrl = "sg_delete.php";                     //比价删除           productIdList
    public static String sgHsUrl = "sg_huishou.php";                        //比价回收           productIdList
    public static String messageUrl = "get_hideMessage.php";                //批量删除消息       messageIdList
    public static String sgAgain = "sg_AgainInterest_action.php";           //再次发现
    public static String setMessageUrl = "get_setMessage.php";              //设置消息开关
    public static String goodsHsUrl = "goods_huishou.php";                  //现价回收           productIdList
    public static String goodsDeleteUrl = "goods_delete.php";               //现价删除           productIdList
    public static String goodsAgainUrl = "goods_AgainInterest_action.php";  //再次发现
    public static String learnDeleteUrl = "learn_delete.php";               //缘巧删除
    public static String learnHsUrl = "learn_huishou.php";                  //缘巧回收
    public static String learnAgainUrl = "learn_AgainInterest_action.php";  //再次发现
    public static String cardUrl = "get_card.php";                          //获取银行卡账号
    public static String yqUrl = "get_invitation.php";                      //获取邀请码
    public static String wordUrl = "post_word.php";                         //发布悄悄话
    public static String permissionUrl = "get_permission.php";              //获取操作权限
    public static String setPerUrl = "get_setPermission.php";               //设置操作权限
    public static String setWordUrl = "post_setWord.php";                   //设置悄悄话
    public static String percentUrl = "get_percent.php";                    //获取回币百分比
    public static String setPercentUrl = "get_setPercent.php";              //设置回币百分比权限
    public static String upUrl = "post_upVip.php";                          //套餐升级
    public static String warnUrl = "post_shanGouSetTiXing.php";             //设置提醒
    public static String orderDetailsUrl = "get_orderDetails.php";          //订单详情
    public static String goodsYzUrl = "get_goodsYanZheng.php";              //现价验证
    public static String sgYzUrl = "get_sgYanZheng.php";                    //比价验证
    public static String pmYzUrl = "get_pmYanZheng.php";                    //拍卖验证
    /**
     * Unlike its neighbours, this is a complete address ending in '?', so query parameters can be
     * appended to it directly. The static block rewrites it and keeps the app.php? part after the
     * new server.
     */
    public static String shareUrl = "http://wx.shop.example/app.php?";    //二维码分享路径
    public static String goodsSearch = "goods_search.php";                  //商品传过来的id搜索
    public static String erweimaUrl = "get_erweima.php";                    //生成二维码分享

    //会员设置
    public static String VipUrl = "vipSet_get.php";                         //会员设置
    public static String levelUrl = "vipSetLevel_get.php";                  //开通权限
    public static String rebateUrl = "get_rebateLv.php";                    //返利list
    public static String rebateDetailsUrl = "get_rebateDetails.php";        //返利详情
    public static String disUrl = "get_discount.php";                       //获取折扣
    public static String setDisUrl = "get_setDiscount_2019.php";            //预期提成率
    public static String setGoodsUpUrl = "goods_getUp.php";                  //上架
    public static String cancelUpUrl = "goods_cancelUp.php";                //下架

    //缘巧
    public static String leftListUrl = "goods_leftList.php";                //选择分类
	public static String smsUrl = "get_SMS.php";                            //发送短信
	public static String meetUrl = "post_meet.php";                         //缘见

	//商品管理
    public static String dangQianKuCunUrl = "kc_danQianKuCun_get.php";      //当前库存
    public static String peiHuoDaDanUrl = "kc_peiHuoDaDan_get.php";         //配货大单
    public static String xuanZeGoodsUrl = "kc_xuanZeGoods_get.php";         //选择商品
    public static String tiaoXingMaUrl = "kc_tiaoXingMa_get.php";           //条形码
    public static String chuKuGoodsUrl = "kc_chuKuGoods_get.php";           //出库商品
    public static String kuCunChuRuUrl = "kc_kuCunChuRu_get.php";           //库存出入
    public static String tiHuoMaUrl = "tiHuoMa_get.php";                    //提货码
    public static String myDingDan_addressUrl = "myDingDan_address_get.php";//选择地址

    //参与人员
    public static String shouQuanUrl = "kc_shouQuan_get.php";               //授权
    public static String shouQuanQuXiaoUrl = "kc_shouQuanQuXiao_get.php";   //授权取消
    public static String xuanZeChengYuanUrl = "kc_xuanZeChengYuan_get.php"; //选择成员
    public static String tiJiaoShouQuanUrl = "kc_tiJiaoShouQuan_get.php";   //提交授权
    public static String saoMa_goodsDetailsUrl = "saoMa_goodsDetails_get.php";  //扫码商品详情
    public static String saoMa_tiHuoUrl = "saoMa_tiHuo_get.php";            //提货
    public static String isShouQuanUrl = "isShouQuan_get.php";              //是否授权
    public static String xuanZeShouQuanUrl = "kc_xuanZeShouQuan_get.php";   //选择已授权成员
    public static String panKuListUrl = "kc_panKuList_get.php";             //盘库列表
    public static String panKuXiuZhengUrl = "kc_panKuXiuZheng_get.php";     //盘库修正
    public static String piFaSetUrl = "piFaSet_get.php";                    //权限设置界面
    public static String openQuanXianUrl = "piFaSetLevel_get.php";          //开通权限
    public static String friendUrl = "friend_get.php";                      //批发好友列表
    public static String beiZhuSetUrl = "friendBeiZhuSet_get.php";          //强制修改备注
    public static String peiHuoTongZhiUrl = "kc_peiHuoTongZhi_get.php";     //配货通知
    public static String zanUrl = "learn_dianZan_get.php";                  //点赞
    public static String pingLunUrl = "learn_pingLun_get.php";              //评论
    public static String learnDetailsUrl = "learn_details_get.php";         //学习体详情
    public static String pmkUrl = "pmk_list_get.php";                       //拍卖库
    public static String pmk_xuanzeUrl = "pmk_xuanZe_get.php";              //选择分类
    public static String pmk_YiZhuanRuUrl = "pmk_yiZhuanRu_get.php";        //已转入
    public static String pmk_WangQiUrl = "pmk_wangQi_get.php";              //往期
    public static String pmk_detailsUrl = "pmk_details_get.php";            //拍卖库详情
    public static String pl_genxinUrl = "learn_pingLunGengXin_get.php";     //评论更新
    public static String goods_shoucangUrl = "goods_shoucang.php";          //收藏商品
    public static String shoucang_goodsUrl = "shoucang_goods.php";          //收藏列表
    public static String shoucang_xuexiangUrl = "shoucang_xuexiang.php";    //学习系列列表
    public static String learn_shoucangUrl = "learn_shoucang.php";          //收藏文章
    public static String login_videoUrl = "login_video.php";                //上传视频
    public static String chat_headAndNameUrl = "chat_headAndName.php";    //获取头像和用户名
    public static String huoyuan_goodsUrl = "huoYuan_goods.php";            //货源列表
    public static String huoyuan_zhuanRuUrl = "huoYuan_zhuanRu_get.php";    //转入
	public static String huoyuan_shaiXuanUrl = "huoYuan_xiao_fenLeiList_get.php";    //分类
	public static String huoyuan_tuiJianUrl = "huoYuan_tuiJian_get.php";    //货源首页推荐
	public static String huoYuan_yiZhuanRuUrl = "huoYuan_yiZhuanRu_get.php";    //已转入
	public static String huoYuan_detailsUrl = "huoYuan_details_get.php";  //货源详情
	public static String huoYuan_zhiDingUrl = "huoYuan_zhiDing.php";            //置顶
	public static String newGoodsUrl = "newGoods_get.php";                  //新品首发
    public static String newGoods_guangGaoUrl = "newGoods_guangGao_get.php";//新品首发广告
	public static String newGoods_fenLeiUrl = "newGoods_fenLei_get.php";    //新品首发分类
	public static String newGoods_deleteUrl = "newGoods_delete.php";        //删除新品首发
	public static String newGoods_getUpUrl = "newGoods_getUp.php";          //上架
	public static String newGoods_cancelUpUrl = "newGoods_cancelUp.php";    //下架
	public static String newGoods_huishouUrl = "newGoods_huishou.php";      //新品首发回收
	public static String newGoods_guanzhuUrl = "newGoods_guanzhu.php";      //新品首发关注
	public static String learn_geRenListUrl = "learn_geRenList.php";           //个人学习体列表
	public static String okPay_guangGaoUrl = "okPay_guangGao.php";          //灵动学习体支付前广告
	public static String gongDan_tiJiaoUrl = "gongDan_tiJiao_post.php";     //提交工单
	public static String gongDan_listUrl = "gongDan_list_get.php";          //工单列表
    public static String gongDan_detailsUrl = "gongDan_details_get.php";    //工单详情

    //读道网络协议
    public static String duDao_list_getUrl = "duDao_list_get.php";          //网络协议列表
    public static String duDao_detailsUrl = "duDao_details_get.php";        //网络协议详情
    public static String duDao_yeJiUrl = "duDao_yeJi_get.php";              //网络协议业绩

    //货源订单
    public static String hy_orderUrl = "hy_order_post.php";          //货源订单
    public static String hy_yanZhengUrl = "hy_yanZheng_get.php";          //货源订单验证

    //客服
    public static String kf_listUrl = "kf_list_get.php";          //客服列表

    //读道订单
    public static String dudao_orderUrl = "dudao_order_get.php";  //读道订单

    //货源新链接
    public static String newHuoYuanUrl = "huoYuan_new_goods.php";  //新货源
    public static String huoYuanFenLeiUrl = "huoyuan_category_get.php";   //新货源分类
    public static String huoYuanNewShaiXuanUrl = "huoYuan_new_xiao_fenLeiList_get.php";   //新货源筛选
    public static String yiJianShangJiaUrl = "huoYuan_yiJianShangJia_get.php";          //一键上架
    public static String main_showUrl = "main_show_get.php";           //主页显示
    public static String main_setUrl = "main_set_get.php";		      //主页设置
    public static String live_stateUrl = "live_state_get.php";		  //直播间状态
    public static String live_shenQingUrl = "live_shenQing_get.php"; //申请直播权限
    public static String duDao_guanLian_listUrl = "duDao_guanLian_list_get.php"; //读道关联
    public static String dudao_guanLian_orderUrl = "dudao_guanLian_order_get.php"; //读道关联订单
    public static String live_goods_listUrl = "live_goods_list_get.php"; //直播橱窗
    public static String live_goods_addUrl = "live_goods_add_get.php"; //橱窗上货
    public static String live_guanzhong_goods_listUrl = "live_guanzhong_goods_list_get.php"; //观众橱窗
    public static String newSg_guangGaoUrl = "newSg_guangGao_get.php"; //新品专场广告图
    public static String newSg_listUrl = "newSg_list_get.php"; //新品专场商品列表
    public static String newZc_listUrl = "newZc_guangGao_get.php"; //新品专场众筹广告图列表
    public static String newSg_zhongChouDetailsUrl = "newSg_zhongChouDetails_get.php"; //新品专场众筹详情
    public static String newSg_zcYanZhengUrl = "newSg_zcYanZheng_get.php"; //新品专场众筹验证
    public static String newSg_zcOrderUrl = "newSg_zcOrder_post.php"; //新品专场众筹支付
    public static String live_fenLeiListUrl = "live_fenLeiList_get.php"; //直播分类列表
    public static String live_listUrl = "live_list_get.php";  //直播列表
    public static String live_addGoods_listUrl = "live_addGoods_list_get.php";  //商品添加列表
    public static String live_shoucangUrl = "live_shoucang_get.php";  //直播收藏
    public static String live_deleteUrl = "live_delete_get.php";  //删除直播
    public static String live_huishouUrl = "live_huishou_get.php";  //直播回收
    public static String live_AgainInterestUrl = "live_AgainInterest_get.php";  //直播再次发现
    public static String shoucang_liveUrl = "shoucang_live_get.php";  //收藏直播列表
    public static String live_seeVideoUrl = "live_seeVideo_get.php";  //直播点赞查看数
    public static String login_jiLuUrl = "login_jiLu_get.php";  //用户是否登录记录
    public static String tuanGou_listUrl = "tuanGou_list_get.php";  //参团列表
    public static String tuanGou_detailsUrl = "tuanGou_details_get.php";  //参团详情
    public static String tuanGou_yanZhengUrl = "tuanGou_yanZheng_get.php";  //团购验证信息
    public static String tuanGou_orderUrl = "tuanGou_order_post.php";//  团购支付
    public static String tuanGou_zhi_orderUrl = "tuanGou_zhi_order_post.php";//  团购直接支付
    public static String tuanGou_zhi_yanZhengUrl = "tuanGou_zhi_yanZheng_get.php";  //团购直接支付验证信息
    public static String tuanGou_okPayUrl = "tuanGou_okPay_get.php";  //参团完毕
    public static String tuanGou_tuiJianUrl = "tuanGou_tuiJian_get.php";  //团购推荐
    public static String tuanGou_resultUrl = "tuanGou_result_get.php";  //团购参团结果
    public static String tuanGou_myUrl = "tuanGou_my_get.php";  //个人参团列表
    public static String tuanGou_deleteUrl = "tuanGou_delete.php";  //创建团回收
    public static String tuanGou_huishouUrl = "tuanGou_huishou.php";  //个人团回收
    public static String tuanGou_guanzhuUrl = "tuanGou_guanzhu.php";  //个人团关注

    public static String buy_tiJiaoUrl = "buy_tiJiao_post.php"; //求购提交
    public static String buy_stateUrl = "buy_state_get.php"; //求购状态
    public static String buy_kdUrl = "buy_kd_get.php"; //快递接口
    public static String sell_listUrl = "sell_list_get.php"; //出售列表
    public static String sell_orderNumUrl = "sell_orderNum_get.php"; //出售单量
    public static String sell_addressUrl = "sell_address_get.php"; //出售地址
    public static String sell_address_editUrl = "sell_address_edit_get.php"; //出售地址编辑
    public static String sell_orderDetailsUrl = "sell_orderDetails_get.php"; //出售订单详情
    public static String sell_chuKuUrl = "sell_chuKu_get.php"; //出售出库
    public static String sell_sqDetailsUrl = "sell_sqDetails_get.php"; //出售授权详情
    public static String sell_tuiKuanUrl = "sell_tuiKuan_get.php"; //出售 退款
    public static String sell_sendAddressUrl = "sell_sendAddress_get.php"; //出售发货地址
    public static String sell_juJueUrl = "sell_juJue_post.php"; //出售订单拒绝
    public static String person_passportUrl = "person_passport_get.php"; //我的页面护照
    public static String sell_orderPriceUrl = "sell_orderPrice_get.php"; //订单价格接口
    public static String login_passportUrl = "login_passport_get.php"; //登录护照
    public static String myGoods_listUrl = "myGoods_list_get.php"; //我的商品列表
    public static String myGoods_listNumUrl = "myGoods_listNum_get.php";//我的商品列表数量
    public static String myGoods_shangJiaUrl = "myGoods_shangJia_get.php";//商品管理上架
    public static String myGoods_xiaJiaUrl = "myGoods_xiaJia_get.php";//商品管理下架
    public static String myGoods_kuCunUrl = "myGoods_kuCun_get.php";//商品库存添加
    public static String myGoods_upGoodsUrl = "myGoods_upGoods_post.php";//上传商品
    public static String myGoods_updateGoodsUrl = "myGoods_updateGoods_post.php";//编辑商品
    public static String myGoods_detailsUrl = "myGoods_details_get.php";//商品管理详情
    public static String myGoodsDetail_delUrl = "myGoodsDetail_del_get.php";//商品管理详情删除
    public static String live_videoUrl = "live_video_get.php";//直播视频
    public static String live_zanUrl = "live_zan_get.php";//直播点赞
	public static String live_videoListUrl = "live_videoList_get.php";//直播视频点赞List
	public static String live_personUrl = "live_person_get.php";//主播个人界面
    public static String live_video_delUrl = "live_video_del_get.php";//直播个人界面删除
    public static String keFu_questionUrl = "keFu_question_get.php";//客服问题
	public static String select_category = "agentMain_category_get.php";//选择分类选项
	public static String select_filter = "agentMain_filter_get.php" ;//过滤筛选条件
	public static String agentMAin_rectmmendList= "agentMain_recommendList_get.php" ;// 推荐列表
	public static String agent_filterResult= "agent_filterResult_get.php" ;//筛选搜索结果
	public static String agentMain_putShelf = "agentMain_putShelf_get.php";//搜素一键上架
	public static String agentMain_zhiDing = "agentMain_zhiDing.php";//搜素一键置顶
	public static String agent_sgList = "agent_sgList_get.php";//首页比价列表
	public static String agent_zcList = "agent_zcList_get.php";//首页众筹
	public static String agent_tgList = "agent_tuanGouList_get.php";//首页团购
	public static String agent_videoList = "agent_videoList_get.php";//首页视频
	public static String agent_LiveList = "agent_liveList_get.php";//首页直播
	public static String agent_GoodsImgs = "agentGoodsImgs_get_get.php";//线下商品图片
	public static String agent_collect_get = "video_collect_get.php";//视频收藏
	public static String agent_UpdatePost = "agentGoodsImgs_Update_post.php";//更新上传图片
	public static String agent_Activity = "agentMain_activity_get.php";//活动列表
	public static String agentCrd = "card_click_get.php";//工卡点击
	public static String agentMainRec = "agentMain_recommendActivity_get.php";//首页活动推荐
	public static String agentFindList = "find_list_get.php";//发现
	public static String agentCenter = "agentCenter_get.php";//代理人主页
	public static String agentUserCenter = "userCenter_get.php";//用户个人主页
	public static String agenDis = "partnerDiscount_get.php";//代理商折扣（晋升为经销商界面）
	public static String agentPartnerDis = "partnerDiscount_set_get.php";//代理商折扣设置
	public static String ageGoods_Activity_List = "goods_ActivityList_get.php";//多条件搜索活动列表
	public static String age_Shop_Up = "shop_upInfo_post.php";//商店信息修改添加
	public static String age_Shop_Des = "shop_info_get.php";//店铺信息描述
	public static String ageShopClose = "shop_close_get.php";//店铺关闭
	public static String ageExInfoSet = "express_infoSet_get.php";//物流设置
	public static String age_InfoData = "express_info_get.php";//物流信息
	public static String age_offica = "officalPartner_upInfo_post.php";//官方合作商信息提交
	public static String ageOfficInfo = "officalPartner_info_get.php";//官方合作商信息描述
	public static String ageLivePlat = "livePlay_collectStatus_get.php";//直播收藏状态
	public static String ageMyRights_get = "myRights_get.php";//我的权益
	public static String advice_upinfo = "advice_upInfo_post.php";//提交建议
	public static String ageVideo_collectList = "video_collectList_get.php";//视频收藏列表
	public static String ageAndroidDex = "getAndroidDexFile.php";//dex文件
	public static String ageGoodsImg_SetDefault = "goodsImgs_SetDefault_get.php";//是否是默认图
	public static String buyCar_Add_Get = "buyCar_add_get.php";//缘购添加
	public static String buyCar_List_Get = "buyCar_list_get.php";//缘购列表
	public static String buy_edit_get = "buyCar_edit_get.php";//缘购编辑数量
	public static String buy_yanZheng_get = "buyCar_yanZheng_get.php";//缘购验证
	public static String buyCar_Order_Post = "buyCar_order_post.php";//缘购下单
	public static String partner_upgrade_get = "partner_upgrade_get.php";//会员升级
	public static String agentInfo_set_get = "agentInfo_set_get.php";//代理人信息收据
	public static String agentInfoPost = "agentInfo_upInfo_post.php";//代理人信息提交
	public static String addres_parse_post = "adress_parse_post.php";//地址解析

	// With the system property shop.server (a base URL) set, every host named in the code is
	// replaced by that server.
	static {
		// Field initialisers and static blocks run in textual order, so all four fields already
		// hold their literal values here. If this block were placed above the declarations, their
		// initialisers would run afterwards and overwrite the rewritten values. The property is
		// read once, at class load, so setting shop.server after HttpModel is first used leaves
		// these four fields unchanged, although later host() calls would see the new value.
		HttpUrl = host(HttpUrl);
		clintPrivacy = host(clintPrivacy);
		clintService = host(clintService);
		shareUrl = host(shareUrl);
	}

	/**
	 * The url with its scheme and host replaced by the shop.server property, when that is set.
	 * A tcp:// url (the live-comment NATS server) becomes the shop.nats property instead.
	 */
	public static String host(String url) {
		// Read on every call rather than cached, so the result follows the property's current
		// value.
		String server = System.getProperty("shop.server");
		// Without shop.server nothing is rewritten, not even tcp: addresses, so shop.nats only
		// takes effect when shop.server is also set.
		if (server == null) {
			return url;
		}
		// The prefix test is case-sensitive, so "TCP:" falls through to the pattern below.
		if (url.startsWith("tcp:")) {
			// None of the input is kept: any tcp: address, whatever its host or port, maps to
			// shop.nats, or to the fixed loopback default when that property is absent.
			return System.getProperty("shop.nats", "tcp://127.0.0.1:4222");
		}
		return url.replaceFirst("^[a-z]+://[^/]+/?", server.endsWith("/") ? server : server + "/");
	}
	
	
	
	/**
	 * Builds nine key=value pairs joined by '&', starting at "userId=" with no leading '?' or '&'.
	 * The values are inserted without URL encoding, so a value containing '&' or '=' would add or
	 * split pairs. A null value becomes the text null through string concatenation.
	 */
	public static String GetPramas(Context context) {
		// A new ShareUtils is made from the given context on each call; nothing is kept between
		// calls.
		ShareUtils shareUtils = new ShareUtils(context);
		// userId, VIP, kf_yu, token, dailijibie, oldVip and isInShop come from readXML. deviceId
		// and versionName come from MyApplication's static fields, read at the moment of the call.
		String data = "userId=" + shareUtils.readXML("userId")
				+ "&deviceId=" + MyApplication.device_token
				+ "&VIP=" + shareUtils.readXML("VIP")
				+ "&kf_yu=" + shareUtils.readXML("kf_yu")
		        + "&token=" + shareUtils.readXML("token")
		        + "&versionName="+MyApplication.versionName
		        + "&dailijibie=" + shareUtils.readXML("dailijibie")
				+"&oldVip="+shareUtils.readXML("oldVip")
				+"&isInShop="+shareUtils.readXML("isInShop");
		// Rebuilt on every call, so the string reflects any change to the read values since the
		// previous call.
		return data;

	}
	
	/**
	 * Returns the shared PostPramase list itself, not a new one, filled with the same nine keys in
	 * the same order and from the same sources as GetPramas. BasicNameValuePair keeps its values
	 * exactly as given and does no encoding.
	 */
	public static List<BasicNameValuePair> initList(Context context) {
		ShareUtils shareUtils = new ShareUtils(context);
		// Clearing first keeps the list at exactly nine pairs. Without it, each call would append
		// another nine, and pairs a caller added after the previous call would be sent again.
		PostPramase.clear();
		PostPramase.add(new BasicNameValuePair("userId", shareUtils
				.readXML("userId")));
		// Taken from MyApplication's static field at call time rather than through ShareUtils, so
		// it holds whatever that field contains when the list is built.
		PostPramase.add(new BasicNameValuePair("deviceId",
				MyApplication.device_token));
		// Each readXML result goes into its pair exactly as returned; BasicNameValuePair stores
		// even a null value as is.
		PostPramase.add(new BasicNameValuePair("VIP", shareUtils
				.readXML("VIP")));
		PostPramase.add(new BasicNameValuePair("kf_yu", shareUtils
				.readXML("kf_yu")));
		PostPramase.add(new BasicNameValuePair("token", shareUtils
				.readXML("token")));
		// The key order mirrors GetPramas. If a key is added to only one of the two helpers, the
		// query string and this list carry different parameters.
		PostPramase.add(new BasicNameValuePair("versionName", MyApplication.versionName));
		PostPramase.add(new BasicNameValuePair("dailijibie", shareUtils
				.readXML("dailijibie")));
		PostPramase.add(new BasicNameValuePair("oldVip", shareUtils
				.readXML("oldVip")));
		PostPramase.add(new BasicNameValuePair("isInShop", shareUtils
				.readXML("isInShop")));
		// Writes the device token to the log at error level, with an empty tag, on every call,
		// whether or not the token is set.
		Log.e("", "device_token" + MyApplication.device_token);
		// Any pair a caller appends to the returned list lands in PostPramase and is removed by
		// the clear at the start of the next call.
		return PostPramase;
	}
	
	
	
}
