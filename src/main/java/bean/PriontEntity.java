/*
 * Holds returned and outbound piece counts with an error code and a time value, kept in private
 * fields with getters and setters.
 */
package bean;

public class PriontEntity {
    /**
     * 	"t": 1527443999,
     * 		"err": 1,
     * 		"num_th": "退货件数",
     * 		"num_ck": "出库件数"
     */
    private   String err;
    private   int num_th;
    private   int num_ck;
    /**
     * t is kept as a string although the sample shows a number, so numeric use needs parsing.
     */
    private   String t;

    public String getErr() {
        return err;
    }

    public void setErr(String err) {
        this.err = err;
    }

    public int getNum_ck() {
        return num_ck;
    }

    public void setNum_ck(int num_ck) {
        this.num_ck = num_ck;
    }

    public int getNum_th() {
        return num_th;
    }

    public void setNum_th(int num_th) {
        this.num_th = num_th;
    }

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }
}
