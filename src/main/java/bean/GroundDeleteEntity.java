/*
 * Holds max, errmsg and err as private strings behind plain getters and setters. Each is null
 * until its setter runs, and values that look like numbers stay text.
 */
package bean;

public class GroundDeleteEntity {

    /**
     * max : 0
     * errmsg : 成功
     * err : 0
     */
    private String max;
    private String errmsg;
    private String err;

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public String getMax() {
        return max;
    }

    public void setMax(String max) {
        this.max = max;
    }

    public String getErr() {
        return err;
    }

    public void setErr(String err) {
        this.err = err;
    }
}
