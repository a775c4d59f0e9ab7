package bean;

/**
 * Filter choices; the adapters fill PinleiBean from JSON themselves.
 */
public class SelectEntitiy {

    public static class PinleiBean {

        public String title;
        public String value;
    }
}
