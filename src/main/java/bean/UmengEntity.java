package bean;

/**
 * Push message: body holds the notification text, extra where a tap leads.
 */
public class UmengEntity {

    private BodyBean body;
    private ExtraBean extra;

    public BodyBean getBody() {
        return body;
    }

    public ExtraBean getExtra() {
        return extra;
    }

    public static class BodyBean {

        private String title;
        private String text;

        public String getTitle() {
            return title;
        }

        public String getText() {
            return text;
        }
    }

    public static class ExtraBean {

        private int target;
        /** The goods or live room id, or for target 3 the page's URL. */
        private String rxrjId;

        public int getTarget() {
            return target;
        }

        public String getRxrjId() {
            return rxrjId;
        }
    }
}
