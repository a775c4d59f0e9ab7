/*
 * Sets chat avatars and nicknames for a Hyphenate user id. Each method looks up the local
 * conversation for that id and checks whether it holds a latest message from the other side. It
 * then takes the head image or name from that message's extended attributes or from values read
 * through ShareUtils. Avatars load through Glide with full disk caching, the default chat head as
 * placeholder and a circular transform.
 */
package huanxin;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.xyh.R;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;

import utils.GlideCircleTransform;
import utils.ShareUtils;

public class UserUtils {
	/**
	 * Captured once at class initialisation, so a provider set on EaseUI later is not seen by
	 * getUserInfo.
	 */
	static EaseUI.EaseUserProfileProvider userProvider = EaseUI.getInstance().getUserProfileProvider();

	/**
	 * 根据userId获取相应用户信息
	 * 
	 * @param userId
	 * @return 用户信息，无提供者时为 null
	 */
	public static EaseUser getUserInfo(String userId) {
		if (userProvider != null) {
			return userProvider.getUser(userId);
		}
		return null;
	}

	/**
	 * Image source by case: with no conversation, chatflag 2 reads "kf_head" and anything else
	 * reads "headImg". With a message from others, only flag 2 with chatflag not 2 reads stored
	 * "headImg", and every other combination uses the message's "headImg" attribute. With a
	 * conversation but no such message, flag 2 with chatflag 2 reads "kf_head", flag 2 otherwise
	 * reads "headImg", and any other flag reads "head" plus the id.
	 */
	public static void setUserAvatar(Context context, String userId, ImageView imageView ,int flag, int onlyflag, int chatflag) {
		getUserInfo(userId);
		ShareUtils shareUtils = new ShareUtils(context);
		EMConversation conversation = EMClient.getInstance().chatManager().getConversation(userId);
		// A null conversation means no local chat exists with this id yet.
		if (conversation != null) {
			EMMessage emMessage = conversation.getLatestMessageFromOthers();
			if (emMessage != null) {
				if (flag == 2) {
					if (chatflag == 2) {
						RequestOptions requestOptions = new RequestOptions()
								.diskCacheStrategy(DiskCacheStrategy.ALL)
								.placeholder(R.drawable.chat_default_head)
								.transform(new GlideCircleTransform(context));
						// A missing attribute yields an empty string rather than null, so Glide
						// always gets a non-null model.
						Glide.with(context).load(emMessage.getStringAttribute("headImg", "")).apply(requestOptions)
								.into(imageView);
					} else {
						RequestOptions requestOptions = new RequestOptions()
								.diskCacheStrategy(DiskCacheStrategy.ALL)
								.placeholder(R.drawable.chat_default_head)
								.transform(new GlideCircleTransform(context));
						Glide.with(context).load(shareUtils.readXML("headImg")).apply(requestOptions)
								.into(imageView);
					}
				} else {
					RequestOptions requestOptions = new RequestOptions()
							.diskCacheStrategy(DiskCacheStrategy.ALL)
							.placeholder(R.drawable.chat_default_head)
							.transform(new GlideCircleTransform(context));
					Glide.with(context).load(emMessage.getStringAttribute("headImg", "")).apply(requestOptions)
							.into(imageView);
				}
			} else {
				if (flag == 2) {
					if (chatflag == 2) {
						RequestOptions requestOptions = new RequestOptions()
								.diskCacheStrategy(DiskCacheStrategy.ALL)
								.placeholder(R.drawable.chat_default_head)
								.transform(new GlideCircleTransform(context));
						Glide.with(context).load(shareUtils.readXML("kf_head")).apply(requestOptions)
								.into(imageView);
					} else {
						RequestOptions requestOptions = new RequestOptions()
								.diskCacheStrategy(DiskCacheStrategy.ALL)
								.placeholder(R.drawable.chat_default_head)
								.transform(new GlideCircleTransform(context));
						Glide.with(context).load(shareUtils.readXML("headImg")).apply(requestOptions)
								.into(imageView);
					}
				} else {
					RequestOptions requestOptions = new RequestOptions()
							.diskCacheStrategy(DiskCacheStrategy.ALL)
							.placeholder(R.drawable.chat_default_head)
							.transform(new GlideCircleTransform(context));
					// The per-user key is the id appended to "head", e.g. id "abc" reads
					// "headabc".
					Glide.with(context).load(shareUtils.readXML("head" + userId)).apply(requestOptions)
							.into(imageView);
				}
			}
		} else {
			if (chatflag == 2) {
				RequestOptions requestOptions = new RequestOptions()
						.diskCacheStrategy(DiskCacheStrategy.ALL)
						.placeholder(R.drawable.chat_default_head)
						.transform(new GlideCircleTransform(context));
				Glide.with(context).load(shareUtils.readXML("kf_head")).apply(requestOptions)
						.into(imageView);
			} else {
				RequestOptions requestOptions = new RequestOptions()
						.diskCacheStrategy(DiskCacheStrategy.ALL)
						.placeholder(R.drawable.chat_default_head)
						.transform(new GlideCircleTransform(context));
				Glide.with(context).load(shareUtils.readXML("headImg")).apply(requestOptions)
						.into(imageView);
			}
		}
	}

	/**
	 * 设置用户昵称
	 */
	public static void setUserNick(Context context, String userId, TextView textView) {
		// A null view makes the whole call a no-op, so no conversation lookup happens.
		if (textView != null) {
			ShareUtils shareUtils = new ShareUtils(context);
			EMConversation conversation = EMClient.getInstance().chatManager().getConversation(userId);
			if (conversation != null) {
				EMMessage emMessage = conversation.getLatestMessageFromOthers();
				if (emMessage != null) {
					// The nickname travels as a message attribute, and "客服" is shown when the
					// sender did not attach one.
					textView.setText(emMessage.getStringAttribute("name", "客服"));
				} else {
					// Same per-user key scheme as avatars, e.g. id "abc" reads "nameabc".
					textView.setText(shareUtils.readXML("name" + userId));
				}
			} else {
				// Without a conversation, the stored customer-service name is shown.
				textView.setText(shareUtils.readXML("kf_name"));
			}
		}
	}
}
