/*
 * Holds one rule as a tilte field and a value text.
 */
package bean;

public class RuleInfo {
    /**
     * 小程序规则信息
     */
    public String tilte;
    public String value;
}
