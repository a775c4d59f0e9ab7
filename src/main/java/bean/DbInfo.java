/*
 * Pairs an id string with a name string; both start null.
 */
package bean;

public class DbInfo {

    public String id;
    public String name;
}
