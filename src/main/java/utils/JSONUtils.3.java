package utils;

import android.util.Log;

import bean.AddressInfo;
import bean.AddressLvInfo;
import bean.CategoryInfo;
import bean.CategoryLvInfo;
import bean.GoodsInfo;
import bean.GoodsLvInfo;
import bean.HotTagInfo;
import bean.LearnHeadInfo;
import bean.LearnInfo;
import bean.LearnLvInfo;
import bean.LoginInfo;
import bean.MpInfo;
import bean.MpLvInfo;
import bean.MyOrderInfo;
import bean.MyOrderLvInfo;
import bean.NoticeInfo;
import bean.NoticeLvInfo;
import bean.PayDetailsInfo;
import bean.PdLvInfo;
import bean.PlInfo;
import bean.PmdLvInfo;
import bean.SizeInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Private parsers that turn JSON strings into lists of bean objects.
public class JSONUtils {


	/**
	 * Parses a bare JSON array into PmdLvInfo rows. A failing element ends the loop, and the rows
	 * parsed before it are still returned.
	 */
	private List getPmdList(String result) {

		List list=new ArrayList<>();
		try{
			JSONArray jsonArray=new JSONArray(result);
			for(int i=0;i<jsonArray.length();i++){
				PmdLvInfo psInfo=new PmdLvInfo();
				// An element that is not an object throws ClassCastException. This catch does not
				// handle it, so it reaches the caller.
				JSONObject jsonObject=(JSONObject)jsonArray.get(i);
				psInfo.canPaiTime=jsonObject.getString("canPaiTime");
				psInfo.userIcon=jsonObject.getString("userIcon");
				psInfo.userName=jsonObject.getString("userName");
				list.add(psInfo);
			}
		}catch (JSONException e){
			e.printStackTrace();
		}
		return list;
	}
	/**
	 * Returns one AddressInfo on success. Returns an empty list if any required key is missing or
	 * malformed.
	 */
	private List getdefaultAddress(String result) {
		List list=new ArrayList<>();
		try{
			JSONObject jsonObject=new JSONObject(result);
			AddressInfo addressInfo=new AddressInfo();
			addressInfo.err=jsonObject.getInt("err");
			// This is read before the err check, so huiBiYuE must be present even on an error
			// response.
			addressInfo.huiBiYuE=jsonObject.getInt("huiBiYuE");
			// The fees and the address list are filled only for err 0; otherwise list stays unset.
			if(addressInfo.err==0) {
				JSONObject expressFeeInfjObject=jsonObject.getJSONObject("expressFeeInfo");
				addressInfo.expressMinMoney=expressFeeInfjObject.getInt("expressMinMoney");
				addressInfo.defaultExpressFee=expressFeeInfjObject.getInt("defaultExpressFee");
				addressInfo.urgentExpressFee=expressFeeInfjObject.getInt("urgentExpressFee");
				addressInfo.specialAreaExpressFee=expressFeeInfjObject.getInt("specialAreaExpressFee");
				String info = jsonObject.getString("info");
				List<AddressLvInfo> infoList = new ArrayList<>();
				JSONArray jsonArray = new JSONArray(info);
				for (int i = 0; i < jsonArray.length(); i++) {
					AddressLvInfo adInfo=new AddressLvInfo();
					JSONObject json=(JSONObject)jsonArray.get(i);
					adInfo.shouHuoAddress=json.getString("shouHuoAddress");
					adInfo.shouHuoInfoID=json.getString("shouHuoInfoID");
					adInfo.shouHuoName=json.getString("shouHuoName");
					adInfo.shouHuoTel=json.getString("shouHuoTel");
					adInfo.shouHuoSheng=json.getString("shouHuoSheng");
					adInfo.shouHuoShi=json.getString("shouHuoShi");
					adInfo.shouHuoQu=json.getString("shouHuoQu");
					adInfo.flag=json.getInt("flag");
					infoList.add(adInfo);
				}
				addressInfo.list=infoList;
			}
			list.add(addressInfo);
		}catch (JSONException e){
			e.printStackTrace();
		}
		return list;
	}
	/**
	 * Returns one LoginInfo. Only sucess "1" fills the profile fields; any other value returns
	 * sucess alone. An empty list means parsing failed.
	 */
	private List getLogin(String result) {
		List list=new ArrayList<>();
		try{
			JSONObject object=new JSONObject(result);
			LoginInfo info=new LoginInfo();
			info.sucess=object.getString("sucess");
			if(info.sucess.equals("1")) {
				info.headImg=object.getString("headImg");
				info.name=object.getString("name");
				info.passport=object.getString("passport");
				info.userId=object.getString("userId");
				info.kf_yu=object.getString("kf_yu");
				info.VIP=object.getInt("VIP");
				info.token=object.getString("token");
				info.dailijibie=object.getInt("dailijibie");
				info.oldVip=object.getInt("oldVIP");
				info.isInShop=object.getInt("isInShop");
			}

			list.add(info);
		}catch (JSONException e){
			e.printStackTrace();
		}
		return list;
	}
	/**
	 * Returns one MpInfo, or an empty list on parse failure. Nothing beyond err is read unless err
	 * is "0".
	 */
	private List getMyPm(String result) {

		List list=new ArrayList<>();
		try{
			JSONObject jsonObject = new JSONObject(result);
			MpInfo info=new MpInfo();
			info.err=jsonObject.getString("err");
			if(info.err.equals("0")) {
				info.allpage = jsonObject.getInt("allpage");
				// allpage 0 means there are no results. In that case page and mpList are left
				// unset, and "info" need not exist.
				if (jsonObject.getInt("allpage") != 0) {
					info.page = jsonObject.getInt("page");
					// "info" is read as a string and parsed again. The server may send either a
					// real array or an array encoded as a string, because getString turns an array
					// into its JSON text.
					String jsonArr = jsonObject.getString("info");
					JSONArray jsonArray = new JSONArray(jsonArr);
					List<MpLvInfo> mpList = new ArrayList<>();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject1 = (JSONObject) jsonArray.get(i);
						MpLvInfo mpLvInfo = new MpLvInfo();
						mpLvInfo.ChuJiaTime = jsonObject1.getString("ChuJiaTime");
						mpLvInfo.finalJia = jsonObject1.getString("finalJia");
						mpLvInfo.FkEndTime = jsonObject1.getString("FkEndTime");
						mpLvInfo.MingCi = jsonObject1.getString("MingCi");
						mpLvInfo.MyChuJia = jsonObject1.getString("MyChuJia");
						mpLvInfo.PaiMaiDate = jsonObject1.getString("PaiMaiDate");
						mpLvInfo.PmEndTime = jsonObject1.getString("PmEndTime");
						mpLvInfo.productID = jsonObject1.getString("productID");
						mpLvInfo.productImg = jsonObject1.getString("productImg");
						mpLvInfo.productState = jsonObject1.getString("productState");
						mpLvInfo.QiPaiJia = jsonObject1.getString("QiPaiJia");
						mpLvInfo.userfukuanStatus = jsonObject1.getString("userfukuanStatus");
						mpLvInfo.title = jsonObject1.getString("title");
						if (mpLvInfo.productState.equals("3")) {
							// Only state "3" entries can carry the winner fields, and even then
							// they may be absent. Walking the keys avoids getString, which throws
							// on a missing key and would drop the whole result. Absent fields keep
							// their default.
							Iterator<String> it = jsonObject1.keys();
							while (it.hasNext()) {
								String key = it.next();
								if (key.equals("ZhongBiaoName")) {
									mpLvInfo.ZhongBiaoName = jsonObject1.getString("ZhongBiaoName");
								}
								if (key.equals("ZhongBiaoPrice")) {
									mpLvInfo.ZhongBiaoPrice = jsonObject1.getString("ZhongBiaoPrice");
								}
							}
						}
						mpList.add(mpLvInfo);
					}
					info.mpList = mpList;
				}
			}
			list.add(info);
		}catch (JSONException e){
			// Only the size is logged, and it is 0 here. The single MpInfo is added only after
			// every read has succeeded, so any failure yields an empty list.
			Log.e("lit", "list" + list.size());
		}
		return list;
	}
	/**
	 * Returns one LearnHeadInfo. sucess "1" fills the whole record, "0" fills only videoImg, and
	 * any other value fills only sucess.
	 */
	private List getLearnHead(String result) {

		List list=new ArrayList<>();
		try{
			JSONObject object=new JSONObject(result);
			LearnHeadInfo info=new LearnHeadInfo();
			info.sucess=object.getString("sucess");
			if(object.getString("sucess").equals("1")) {
				info.tilte=object.getString("tilte");
				info.time=object.getString("time");
				info.id=object.getString("id");
				info.videoImg=object.getString("videoImg");
				info.videoTime=object.getString("videoTime");
				info.videoUrl=object.getString("videoUrl");
				info.isZan=object.getInt("isZan");
				info.zanNum=object.getInt("zanNum");
				info.pingLunNum=object.getInt("pingLunNum");
				info.isShouCang=object.getInt("isShouCang");
				info.shouCangNum=object.getInt("shouCangNum");
				// pingLun must be a real JSON array here, not a string, and it must exist even
				// when empty.
				JSONArray array1=object.getJSONArray("pingLun");
				List<PlInfo> list1=new ArrayList<>();
				for(int j=0;j<array1.length();j++){
					JSONObject object1=(JSONObject) array1.get(j);
					PlInfo plInfo=new PlInfo();
					plInfo.head=object1.getString("head");
					plInfo.huiFu=object1.getString("huiFu");
					plInfo.name=object1.getString("name");
					plInfo.time=object1.getString("time");
					plInfo.value=object1.getString("value");
					list1.add(plInfo);
				}
				info.list=list1;
				// isHtml is required only when there is a video URL. It is not read when videoUrl
				// is empty.
				if(!info.videoUrl.equals("")){
					info.isHtml=object.getInt("isHtml");
				}
				info.id=object.getString("id");
				info.fabumid=object.getString("fabumid");
				info.shareValue=object.getString("shareValue");
			}else if(object.getString("sucess").equals("0")){
				info.videoImg=object.getString("videoImg");
			}
			list.add(info);

		}catch (JSONException e){
			e.printStackTrace();
		}
		return list;

	}

	/**
	 * Returns one LearnLvInfo holding one page of items, or an empty list on parse failure.
	 */
	private List getLearnLv(String result) {
		List list=new ArrayList<>();
		try{
			JSONObject jsonObject=new JSONObject(result);
			LearnLvInfo info=new LearnLvInfo();
			info.sucess=jsonObject.getString("sucess");
			// flag is read before the success check, so a response without it fails as a whole
			// even when sucess is not "1".
			info.flag=jsonObject.getString("flag");
			if(jsonObject.getString("sucess").equals("1")) {
				info.allpage = jsonObject.getInt("allpage");
				info.page = jsonObject.getInt("page");
				Log.e("", "obj.getString" + jsonObject.getString("flag"));
				String jsonArr = jsonObject.getString("info");
				JSONArray jsonArray = new JSONArray(jsonArr);
				List<LearnInfo> learnList = new ArrayList<>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject1 = (JSONObject) jsonArray.get(i);
					LearnInfo learnInfo = new LearnInfo();
					learnInfo.fabumid = jsonObject1.getString("fabumid");
					learnInfo.headImg = jsonObject1.getString("headImg");
					learnInfo.id = jsonObject1.getString("id");
					learnInfo.isVideo = jsonObject1.getString("isVideo");
					// isHtml is required only for items with isVideo "0".
					if (learnInfo.isVideo.equals("0")) {
						learnInfo.isHtml = jsonObject1.getInt("isHtml");
					}
					learnInfo.name = jsonObject1.getString("name");
					learnInfo.id = jsonObject1.getString("id");
					// choose always starts false for each parsed item.
					learnInfo.choose = false;
					learnInfo.style = jsonObject1.getString("style");
					learnInfo.tilte = jsonObject1.getString("tilte");
					learnInfo.time = jsonObject1.getString("time");
					learnInfo.value = jsonObject1.getString("value");
					learnInfo.videoImg = jsonObject1.getString("videoImg");
					learnInfo.videoTime = jsonObject1.getString("videoTime");
					learnInfo.videoUrl = jsonObject1.getString("videoUrl");
					learnInfo.shareValue = jsonObject1.getString("shareValue");
					learnInfo.isZan = jsonObject1.getInt("isZan");
					learnInfo.zanNum = jsonObject1.getInt("zanNum");
					learnInfo.pingLunNum = jsonObject1.getInt("pingLunNum");
					learnInfo.isShouCang = jsonObject1.getInt("isShouCang");
					learnInfo.shouCangNum = jsonObject1.getInt("shouCangNum");
					JSONArray array1 = jsonObject1.getJSONArray("pingLun");
					List<PlInfo> list1 = new ArrayList<PlInfo>();
					for (int j = 0; j < array1.length(); j++) {
						JSONObject object1 = (JSONObject) array1.get(j);
						PlInfo plInfo = new PlInfo();
						plInfo.head = object1.getString("head");
						plInfo.huiFu = object1.getString("huiFu");
						plInfo.name = object1.getString("name");
						plInfo.time = object1.getString("time");
						plInfo.value = object1.getString("value");
						list1.add(plInfo);
					}
					learnInfo.list = list1;
					// imgs must exist as an array, though it may be empty. A missing key fails the
					// whole page.
					JSONArray array2 = jsonObject1.getJSONArray("imgs");
					List<String> ls = new ArrayList<String>();
					if (array2.length() > 0) {
						for (int c = 0; c < array2.length(); c++) {
							ls.add(array2.getString(c));
						}
					}
					learnInfo.imgList = ls;
					learnList.add(learnInfo);
				}
				info.list = learnList;
			}
			list.add(info);

		}catch(JSONException e){
				e.printStackTrace();
			}
		return list;
	}
	/**
	 * No success flag is checked; allpage alone decides whether rows are read.
	 */
	private List getPayDetails(String result,String s2) {

		List list=new ArrayList<>();
		try{
			JSONObject jsonObject = new JSONObject(result);
			PayDetailsInfo info=new PayDetailsInfo();
			info.allpage=jsonObject.getInt("allpage");
			info.totalXiaoFeiHB=jsonObject.getString("totalXiaoFeiHB");
			// With allpage 0, page and list stay unset and "info" is not read.
			if(info.allpage!=0) {
				info.page = jsonObject.getInt("page");
				String result_=jsonObject.getString("info");
				JSONArray jsonArray=new JSONArray(result_);
				List<PdLvInfo> pdLvInfos=new ArrayList<>();
				for(int i=0;i<jsonArray.length();i++){
					JSONObject payJsonObject = (JSONObject) jsonArray.get(i);
					PdLvInfo payDetailsLvInfo=new PdLvInfo();
					payDetailsLvInfo.HBAddCount=payJsonObject.getString("HBAddCount");
					payDetailsLvInfo.HBIsAdd=payJsonObject.getString("HBIsAdd");
					payDetailsLvInfo.HBSource=payJsonObject.getString("HBSource");
					payDetailsLvInfo.riqi=payJsonObject.getString("riqi");
					payDetailsLvInfo.value=payJsonObject.getString("value");
					pdLvInfos.add(payDetailsLvInfo);
                }
                info.list=pdLvInfos;
            }
			list.add(info);
		}catch (JSONException e){
			e.printStackTrace();
		}
		return list;
    }


	/**
	 * sucess is compared as a number here. A value that is not numeric fails the parse and gives
	 * an empty list.
	 */
	private List getNotice(String result) {

		List list=new ArrayList<>();
		try{
			JSONObject jsonObject = new JSONObject(result);
			NoticeInfo info = new NoticeInfo();
			info.sucess = jsonObject.getInt("sucess");
			if(info.sucess==1) {
				info.allpage = jsonObject.getInt("allpage");
				// page and msgAll are read only when allpage is not 0.
				if(info.allpage!=0) {
					info.page = jsonObject.getInt("page");
					String jsonArr = jsonObject.getString("msgAll");
					JSONArray jsonArray = new JSONArray(jsonArr);
					List<NoticeLvInfo> noticeList = new ArrayList<>();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject1 = (JSONObject) jsonArray.get(i);
						NoticeLvInfo noticeLvInfo = new NoticeLvInfo();
						noticeLvInfo.isRead = jsonObject1.getInt("isRead");
						noticeLvInfo.msgUrl = jsonObject1.getString("msgUrl");
						noticeLvInfo.msgContent = jsonObject1.getString("msgContent");
						noticeLvInfo.msgId = jsonObject1.getString("msgId");
						noticeLvInfo.msgSort = jsonObject1.getInt("msgSort");
						noticeLvInfo.msgTime = jsonObject1.getString("msgTime");
						noticeLvInfo.msgTitle = jsonObject1.getString("msgTitle");
						noticeLvInfo.msgToid = jsonObject1.getString("msgToid");
						noticeLvInfo.msgType = jsonObject1.getInt("msgType");
						// flag always starts false for each parsed notice.
						noticeLvInfo.flag = false;
						noticeList.add(noticeLvInfo);
					}
					info.list = noticeList;
				}
			}
			list.add(info);
		}catch (JSONException e){
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Returns one MyOrderInfo. Rows are read only for sucess "1" together with a positive allpage,
	 * so a negative allpage also skips them.
	 */
	private List getMyOrder(String result) {

		List list=new ArrayList<>();
		try{
			JSONObject jsonObject = new JSONObject(result);
			MyOrderInfo info=new MyOrderInfo();
			info.sucess=jsonObject.getString("sucess");
			if(info.sucess.equals("1")) {
				info.allpage = jsonObject.getInt("allpage");
				if(info.allpage>0) {
					info.page = jsonObject.getInt("page");
					String result_ = jsonObject.getString("info");
					JSONArray jsonArray = new JSONArray(result_);
					List<MyOrderLvInfo> myOrderList = new ArrayList<>();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject1 = (JSONObject) jsonArray.get(i);
						MyOrderLvInfo orderInfo = new MyOrderLvInfo();
						// kefu is filled from the key kf_yu.
						orderInfo.kefu = jsonObject1.getString("kf_yu");
						orderInfo.buyCount = jsonObject1.getString("buyCount");
						orderInfo.orderBuyCount = jsonObject1.getString("orderBuyCount");
						orderInfo.expressName = jsonObject1.getString("expressName");
						orderInfo.orderId = jsonObject1.getString("orderId");
						orderInfo.orderSource = jsonObject1.getString("orderSource");
						orderInfo.orderTime = jsonObject1.getString("orderTime");
						orderInfo.orderType = jsonObject1.getInt("orderType");
						orderInfo.isCard = jsonObject1.getInt("isCard");
						orderInfo.isZiTi = jsonObject1.getInt("isZiTi");
						orderInfo.timeOut = jsonObject1.getInt("timeOut");
						orderInfo.isShouHou = jsonObject1.getInt("isShouHou");
						orderInfo.price = jsonObject1.getString("price");
						orderInfo.price_xg = jsonObject1.getString("price_xg");
						orderInfo.productId = jsonObject1.getString("productId");
						orderInfo.shouHouState = jsonObject1.getString("shouHouState");
						orderInfo.orderSourceid = jsonObject1.getInt("orderSourceid");
						// payType and payId are required only for orderType 1 and are left unset
						// otherwise.
						if (orderInfo.orderType == 1) {
							orderInfo.payType = jsonObject1.getString("payType");
							orderInfo.payId = jsonObject1.getString("payId");
						}
						orderInfo.productImg = jsonObject1.getString("productImg");
						orderInfo.productName = jsonObject1.getString("productName");
						orderInfo.totalMoney = jsonObject1.getString("totalMoney");
						orderInfo.kdId = jsonObject1.getString("kdId");
						// For every parsed order, goodsInfo is a list; it is never null and is
						// empty when the array is empty.
						orderInfo.goodsInfo=new ArrayList<MyOrderLvInfo.GoodsInfo>();
						JSONArray array1 = jsonObject1.getJSONArray("goodsInfo");
						for (int j = 0; j < array1.length(); j++) {
							JSONObject object1 = (JSONObject) array1.get(j);
							MyOrderLvInfo.GoodsInfo info1=new MyOrderLvInfo.GoodsInfo();
							info1.buyCount=object1.getString("buyCount");
							info1.productId=object1.getString("productId");
							info1.productImg=object1.getString("productImg");
							info1.productName=object1.getString("productImg");
							orderInfo.goodsInfo.add(info1);
						}
						myOrderList.add(orderInfo);
					}
					info.list=myOrderList;
				}
			}
			list.add(info);
		}catch (JSONException e){
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Unlike most of the paged parsers, allpage is not checked here. err 0 alone requires page and
	 * an "info" array, even on an empty page.
	 */
	private List getGoodsLv(String result) {

		List list=new ArrayList<>();
		try{
			JSONObject jsonObject = new JSONObject(result);
			GoodsInfo info=new GoodsInfo();
			info.err=jsonObject.getInt("err");
			if(info.err==0) {
				info.allpage = jsonObject.getInt("allpage");
				info.page = jsonObject.getInt("page");
				String info_ = jsonObject.getString("info");
				JSONArray jsonArray = new JSONArray(info_);
				List<GoodsLvInfo> goodsList = new ArrayList<>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject1 = (JSONObject) jsonArray.get(i);
					GoodsLvInfo goodsLvInfo = new GoodsLvInfo();
					goodsLvInfo.byFlag = jsonObject1.getString("byFlag");
					goodsLvInfo.goodsId = jsonObject1.getString("goodsId");
					goodsLvInfo.goodsImg = jsonObject1.getString("goodsImg");
					goodsLvInfo.new_jiaGe = jsonObject1.getString("new_jiaGe");
					goodsLvInfo.new_backNum = jsonObject1.getString("new_backNum");
					goodsLvInfo.title = jsonObject1.getString("title");
					goodsLvInfo.new_vipJiaGe = jsonObject1.getString("new_vipJiaGe");
					goodsLvInfo.isUp = jsonObject1.getInt("isUp");
					goodsLvInfo.vipFlag = jsonObject1.getInt("vipFlag");
					goodsLvInfo.style = jsonObject1.getInt("style");
					// flag always starts false for each parsed item.
					goodsLvInfo.flag = false;
					goodsList.add(goodsLvInfo);
				}
				info.list=goodsList;
			}
			list.add(info);
		}catch (JSONException e){
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Returns one CategoryInfo with three filter lists. Each CategoryLvInfo fills only the fields
	 * of its own list, so address entries carry no priceNum or classesNum.
	 */
	private List getCateLv(String result) {
		List list=new ArrayList<>();
		try{
			JSONObject object=new JSONObject(result);
			CategoryInfo categoryInfo=new CategoryInfo();
			categoryInfo.err=object.getString("err");
			if(categoryInfo.err.equals("0")) {
				// All three sections must be present when err is "0". A missing one fails the
				// parse before any list is built.
				String address = object.getString("address");
				String price = object.getString("price");
				String classes = object.getString("classes");
				JSONArray array = new JSONArray(address);
				List<CategoryLvInfo> addlv = new ArrayList<>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject object1 = (JSONObject) array.get(i);
					CategoryLvInfo lvInfo = new CategoryLvInfo();
					lvInfo.addressNum = object1.getString("addressNum");
					lvInfo.name = object1.getString("name");
					lvInfo.id = object1.getString("id");
					addlv.add(lvInfo);
				}
				categoryInfo.address = addlv;

				JSONArray array1 = new JSONArray(price);
				List<CategoryLvInfo> pricelv = new ArrayList<>();
				for (int i = 0; i < array1.length(); i++) {
					JSONObject object1 = (JSONObject) array1.get(i);
					CategoryLvInfo lvInfo = new CategoryLvInfo();
					lvInfo.priceNum = object1.getString("priceNum");
					lvInfo.quJian = object1.getString("quJian");
					lvInfo.id = object1.getString("id");
					pricelv.add(lvInfo);
				}
				categoryInfo.price = pricelv;

				JSONArray array2 = new JSONArray(classes);
				List<CategoryLvInfo> classlv = new ArrayList<>();
				for (int i = 0; i < array2.length(); i++) {
					JSONObject object1 = (JSONObject) array2.get(i);
					CategoryLvInfo lvInfo = new CategoryLvInfo();
					lvInfo.classesNum = object1.getString("classesNum");
					lvInfo.kind = object1.getString("kind");
					lvInfo.id = object1.getString("id");
					lvInfo.flag = object1.getString("flag");

					// Sizes exist only for classes with flag "0"; for other classes sizes stays
					// unset.
					if (lvInfo.flag.equals("0")) {
						String size = object1.getString("sizes");
						JSONArray array3 = new JSONArray(size);
						List<SizeInfo> sizeList = new ArrayList<>();
						for (int j = 0; j < array3.length(); j++) {
							JSONObject sizeJson = (JSONObject) array3.get(j);
							SizeInfo info = new SizeInfo();
							info.id = sizeJson.getString("id");
							info.size = sizeJson.getString("size");
							sizeList.add(info);
						}
						lvInfo.sizes = sizeList;
					}
					classlv.add(lvInfo);
				}
				categoryInfo.classes = classlv;
			}
			list.add(categoryInfo);
		}catch (JSONException e){
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Returns one HotTagInfo. Its list is set only for err "0" and is left unset otherwise.
	 */
	private List getHotTag(String result) {
		List list=new ArrayList<>();
		try{
			JSONObject object=new JSONObject(result);

			HotTagInfo info=new HotTagInfo();
			info.err=object.getString("err");
			List<String> tag_list=new ArrayList<>();
			if(info.err.equals("0")) {
				String array = object.getString("info");
				JSONArray jsonArray = new JSONArray(array);
				for (int i = 0; i < jsonArray.length(); i++) {
					tag_list.add(jsonArray.getString(i));
				}
				info.list=tag_list;
			}
			list.add(info);

		}catch (JSONException e){
			e.printStackTrace();
		}
		return list;
	}


}
