/*
 * Holds one page of collected videos: an err status, the total page count as an int and, for each
 * video, its id, title, img, name and headImg.
 */
package bean;

import java.util.List;

/**
 * A page of collected videos.
 */
public class VideoCollectEntity {

    private String err;
    /**
     * allpage is an int here but a string in NowActivityEntity, so paging code must read the two
     * differently.
     */
    private int allpage;
    private List<InfoBean> info;

    public String getErr() {
        return err;
    }

    public int getAllpage() {
        return allpage;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {

        private String id;
        private String title;
        private String img;
        private String name;
        private String headImg;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }

        public String getHeadImg() {
            return headImg;
        }
    }
}
