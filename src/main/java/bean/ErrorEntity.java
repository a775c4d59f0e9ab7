/*
 * Carries three strings, errMsg, errStr and err, each private behind a plain getter and setter and
 * null until set. err stays text, so compare it as a String.
 */
package bean;

public class ErrorEntity {

    /**
     * errMsg
     * errStr
     * err
     */

    private String errMsg;
    private String errStr;
    private String err;

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public String getErrStr() {
        return errStr;
    }

    public void setErrStr(String errStr) {
        this.errStr = errStr;
    }

    public String getErr() {
        return err;
    }

    public void setErr(String err) {
        this.err = err;
    }
}
