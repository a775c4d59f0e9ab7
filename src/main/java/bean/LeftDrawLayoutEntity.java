/*
 * Models the side drawer filters as three lists: flat category and brand options, and titled
 * groups whose options sit in a nested in list. Every option has a title, a value and a select
 * flag. select is the only field with a setter, so the screens mark choices on these same objects
 * and read them back through isSelect. Group headers in info have no flag of their own; only their
 * InBean options do.
 */
package bean;

import java.util.List;

/**
 * Filters of the side drawer: categories (pinLei), brands (pinPai) and other groups (info).
 * select is not in the JSON; the screens set it.
 */
public class LeftDrawLayoutEntity {

    private List<PinLeiBean> pinLei;
    private List<PinPaiBean> pinPai;
    /**
     * Each group is labelled by its own title and value, and its choices are the InBean entries
     * returned by getIn.
     */
    private List<InfoBean> info;

    public List<PinLeiBean> getPinLei() {
        return pinLei;
    }

    public List<PinPaiBean> getPinPai() {
        return pinPai;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class PinLeiBean {

        private String title;
        private String value;
        /**
         * The field has no initializer, so every newly built option holds false until a screen
         * calls setSelect.
         */
        private boolean select;

        public String getTitle() {
            return title;
        }

        public String getValue() {
            return value;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }

    /**
     * Same shape as PinLeiBean but a separate type, so a brand list cannot be passed where a
     * category list is expected.
     */
    public static class PinPaiBean {

        private String title;
        private String value;
        private boolean select;

        public String getTitle() {
            return title;
        }

        public String getValue() {
            return value;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }

    public static class InfoBean {

        private String title;
        private String value;
        /**
         * getIn returns this list as is, with no copy or null guard, so changing it changes the
         * group.
         */
        private List<InBean> in;

        public String getTitle() {
            return title;
        }

        public String getValue() {
            return value;
        }

        public List<InBean> getIn() {
            return in;
        }

        public static class InBean {

            private String title;
            private String value;
            private boolean select;

            public String getTitle() {
                return title;
            }

            public String getValue() {
                return value;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}
