package bean;

import java.util.List;

/**
 * Top of the home page: banner, the three images above and two below, and share data.
 */
public class HeadTopEntity {

    private int err;
    private InfoBean info;
    private ShareInfoBean shareInfo;

    public int getErr() {
        return err;
    }

    public InfoBean getInfo() {
        return info;
    }

    public ShareInfoBean getShareInfo() {
        return shareInfo;
    }

    /**
     * banner, top and bottom items have the same shape.
     */
    public static class InfoBean {

        private List<ItemBean> banner;
        private List<ItemBean> top;
        private List<ItemBean> bottom;

        public List<ItemBean> getBanner() {
            return banner;
        }

        public List<ItemBean> getTop() {
            return top;
        }

        public List<ItemBean> getBottom() {
            return bottom;
        }
    }

    public static class ItemBean {

        private String id;
        private String img;
        private String url;
        private String jumpType;
        private String widthToHeightRatio;
        private LiveInfoBean liveInfo;

        public String getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getUrl() {
            return url;
        }

        public String getJumpType() {
            return jumpType;
        }

        public String getWidthToHeightRatio() {
            return widthToHeightRatio;
        }

        public LiveInfoBean getLiveInfo() {
            return liveInfo;
        }
    }

    public static class LiveInfoBean {

        private String url;
        private String name;
        private String headImg;
        private String roomId;
        private String huiFangId;
        private String addNum;
        private String seeNum;
        private String address;
        private String duanKou;
        private String shareId;
        private String shareImg;
        private String shareTitle;
        private String shareValue;

        public String getUrl() {
            return url;
        }

        public String getName() {
            return name;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getRoomId() {
            return roomId;
        }

        public String getHuiFangId() {
            return huiFangId;
        }

        public String getAddNum() {
            return addNum;
        }

        public String getSeeNum() {
            return seeNum;
        }

        public String getAddress() {
            return address;
        }

        public String getDuanKou() {
            return duanKou;
        }

        public String getShareId() {
            return shareId;
        }

        public String getShareImg() {
            return shareImg;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public String getShareValue() {
            return shareValue;
        }
    }

    public static class ShareInfoBean {

        private String shareId;
        private String shareImg;
        private String shareTitle;
        private String shareValue;
        private String miniprogramPath;

        public String getShareId() {
            return shareId;
        }

        public String getShareImg() {
            return shareImg;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public String getShareValue() {
            return shareValue;
        }

        public String getMiniprogramPath() {
            return miniprogramPath;
        }
    }
}
