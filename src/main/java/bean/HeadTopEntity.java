package bean;

import java.util.List;

/**
 * Top of the home page: banner, the three images above and two below, and share data.
 */
public class HeadTopEntity {

    private int err;
    private InfoBean info;
    private ActivityEntity.ShareInfoBean shareInfo;

    public int getErr() {
        return err;
    }

    public InfoBean getInfo() {
        return info;
    }

    public ActivityEntity.ShareInfoBean getShareInfo() {
        return shareInfo;
    }

    /**
     * banner, top and bottom items have the shape of the activity adverts.
     */
    public static class InfoBean {

        private List<ActivityEntity.InfoBean.AdvertsBean> banner;
        private List<ActivityEntity.InfoBean.AdvertsBean> top;
        private List<ActivityEntity.InfoBean.AdvertsBean> bottom;

        public List<ActivityEntity.InfoBean.AdvertsBean> getBanner() {
            return banner;
        }

        public List<ActivityEntity.InfoBean.AdvertsBean> getTop() {
            return top;
        }

        public List<ActivityEntity.InfoBean.AdvertsBean> getBottom() {
            return bottom;
        }
    }
}
