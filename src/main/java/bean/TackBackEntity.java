/*
 * Wraps one String sucess field behind a plain getter and setter.
 */
package bean;

public class TackBackEntity {

    private String sucess;

    public String getSucess() {
        return sucess;
    }

    public void setSucess(String sucess) {
        this.sucess = sucess;
    }
}
