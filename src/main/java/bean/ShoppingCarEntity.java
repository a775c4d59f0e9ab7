/*
 * Holds one page of the shopping cart reply: an int err, the page count and the cart rows. Each
 * row keeps its id, title, image, price and count as strings, along with backNum, quan, max, style
 * and a select flag. Rows can also be built by hand through the five-argument constructor.
 */
package bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the shopping cart.
 */
public class ShoppingCarEntity {

    private int err;
    private int allpage;
    private List<Info> info;

    public int getErr() {
        return err;
    }

    public int getAllpage() {
        return allpage;
    }

    public List<Info> getInfo() {
        return info;
    }

    /**
     * Serializable: lists of it are passed to the order screens.
     * select is not in the JSON; the cart sets it.
     */
    public static class Info implements Serializable {

        private String id;
        private String title;
        private String img;
        private String price;
        /**
         * count and price are strings, so a line total needs both parsed; for example, price
         * "12.5" and count "2" give 25.0.
         */
        private String count;
        private String backNum;
        private String quan;
        private String max;
        private String style;
        private boolean select;

        /**
         * The empty constructor leaves every string null and select false.
         */
        public Info() {
        }

        /**
         * Hand-built rows set quan to an empty string rather than null, so getQuan on them can be
         * compared without a null check. backNum, max and style stay null.
         */
        public Info(String id, String title, String img, String price, String count) {
            this.id = id;
            this.title = title;
            this.img = img;
            this.price = price;
            this.count = count;
            this.quan = "";
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public void setBackNum(String backNum) {
            this.backNum = backNum;
        }

        public String getQuan() {
            return quan;
        }

        public String getMax() {
            return max;
        }

        public String getStyle() {
            return style;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
