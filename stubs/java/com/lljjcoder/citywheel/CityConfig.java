// Stand-in for the lljjcoder city picker's CityConfig (not served): what CityPickerView shows and
// which province, city and district it starts on. The wheels of the original are plain lists
// here, so the cyclic and shadow settings are taken but have no effect.
package com.lljjcoder.citywheel;

/**
 * The Builder writes each setting straight into the single CityConfig it holds and build() returns
 * that same object, so later Builder calls still change a config already handed out. The private
 * constructor leaves the Builder as the only way to make one, and the default setters below can
 * still change the starting place after build().
 */
public class CityConfig {

    /** Which levels the picker offers; the app only uses province, city and district. */
    public enum WheelType {
        PRO_CITY_DIS
    }

    private String title = "";
    private int titleTextSize = 18;
    private String titleTextColor = "#585858";
    private String titleBackgroundColor = "#E9E9E9";
    private String confirmTextColor = "#585858";
    private String confirmText = "确定";
    private int confirmTextSize = 16;
    private String cancelTextColor = "#585858";
    private String cancelText = "取消";
    private int cancelTextSize = 16;
    private boolean showBackground = true;
    private int visibleItems = 5;
    private String defaultProvinceName;
    private String defaultCityName;
    private String defaultDistrict;
    private int customItemLayout;
    private int customItemTextViewId;
    private String lineColor = "#C7C7C7";
    private int lineHeigh = 1;
    private boolean showGAT;

    private CityConfig() {
    }

    public void setDefaultProvinceName(String name) {
        defaultProvinceName = name;
    }

    public void setDefaultCityName(String name) {
        defaultCityName = name;
    }

    public void setDefaultDistrict(String name) {
        defaultDistrict = name;
    }

    public String getTitle() {
        return title;
    }

    public int getTitleTextSize() {
        return titleTextSize;
    }

    public String getTitleTextColor() {
        return titleTextColor;
    }

    public String getTitleBackgroundColor() {
        return titleBackgroundColor;
    }

    public String getConfirmTextColor() {
        return confirmTextColor;
    }

    public String getConfirmText() {
        return confirmText;
    }

    public int getConfirmTextSize() {
        return confirmTextSize;
    }

    public String getCancelTextColor() {
        return cancelTextColor;
    }

    public String getCancelText() {
        return cancelText;
    }

    public int getCancelTextSize() {
        return cancelTextSize;
    }

    public boolean isShowBackground() {
        return showBackground;
    }

    public int getVisibleItems() {
        return visibleItems;
    }

    public String getDefaultProvinceName() {
        return defaultProvinceName;
    }

    public String getDefaultCityName() {
        return defaultCityName;
    }

    public String getDefaultDistrict() {
        return defaultDistrict;
    }

    public int getCustomItemLayout() {
        return customItemLayout;
    }

    public int getCustomItemTextViewId() {
        return customItemTextViewId;
    }

    public String getLineColor() {
        return lineColor;
    }

    public int getLineHeigh() {
        return lineHeigh;
    }

    public boolean isShowGAT() {
        return showGAT;
    }

    public static class Builder {

        private final CityConfig config = new CityConfig();

        public Builder title(String title) {
            config.title = title;
            return this;
        }

        public Builder titleTextSize(int size) {
            config.titleTextSize = size;
            return this;
        }

        public Builder titleTextColor(String color) {
            config.titleTextColor = color;
            return this;
        }

        public Builder titleBackgroundColor(String color) {
            config.titleBackgroundColor = color;
            return this;
        }

        public Builder confirTextColor(String color) {
            config.confirmTextColor = color;
            return this;
        }

        public Builder confirmText(String text) {
            config.confirmText = text;
            return this;
        }

        public Builder confirmTextSize(int size) {
            config.confirmTextSize = size;
            return this;
        }

        public Builder cancelTextColor(String color) {
            config.cancelTextColor = color;
            return this;
        }

        public Builder cancelText(String text) {
            config.cancelText = text;
            return this;
        }

        public Builder cancelTextSize(int size) {
            config.cancelTextSize = size;
            return this;
        }

        /** The picker always offers province, city and district. */
        public Builder setCityWheelType(WheelType type) {
            return this;
        }

        /** Dims the screen behind the picker. */
        public Builder showBackground(boolean show) {
            config.showBackground = show;
            return this;
        }

        /** How many rows each list shows at once. */
        public Builder visibleItemsCount(int count) {
            config.visibleItems = count;
            return this;
        }

        public Builder province(String name) {
            config.defaultProvinceName = name;
            return this;
        }

        public Builder city(String name) {
            config.defaultCityName = name;
            return this;
        }

        public Builder district(String name) {
            config.defaultDistrict = name;
            return this;
        }

        public Builder provinceCyclic(boolean cyclic) {
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            return this;
        }

        public Builder districtCyclic(boolean cyclic) {
            return this;
        }

        /** Layout of one row; 0 keeps a plain text row. */
        public Builder setCustomItemLayout(int layoutId) {
            config.customItemLayout = layoutId;
            return this;
        }

        /** The TextView in the custom row layout that shows the name. */
        public Builder setCustomItemTextViewId(int viewId) {
            config.customItemTextViewId = viewId;
            return this;
        }

        public Builder drawShadows(boolean draw) {
            return this;
        }

        /** Colour of the lines between rows. */
        public Builder setLineColor(String color) {
            config.lineColor = color;
            return this;
        }

        /** Height in pixels of the lines between rows. */
        public Builder setLineHeigh(int height) {
            config.lineHeigh = height;
            return this;
        }

        /** Whether Hong Kong, Macau and Taiwan are listed. */
        public Builder setShowGAT(boolean show) {
            config.showGAT = show;
            return this;
        }

        public CityConfig build() {
            return config;
        }
    }
}
