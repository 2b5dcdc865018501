/*
 * Holds six String fields (cost_name, cost_type, cost_num, cost_unit, cost_no and cost_info) with
 * plain getters and setters and no checks, so values come back exactly as stored and unset fields
 * read as null.
 */
package item;

import java.io.Serializable;

/**
 * Implementing Serializable lets instances go through Java object serialization; every field is a
 * String, so the whole object serializes without extra handling.
 */
public class MoneyquerybiaozhunItem implements Serializable{

    private String cost_name;// 收费名称
    private String cost_type;
    /**
     * cost_num is text, so no numeric parsing or check against cost_unit happens here.
     */
    private String cost_num;
    private String cost_unit;
    private String cost_no;
    private String cost_info;

    public String getCost_name() { return cost_name; }

    public void setCost_name(String cost_name) {
        this.cost_name = cost_name;
    }

    public String getCost_type() {
        return cost_type;
    }

    public void setCost_type(String cost_type) {
        this.cost_type = cost_type;
    }

    public String getCost_num() {
        return cost_num;
    }

    public void setCost_num(String cost_num) {
        this.cost_num = cost_num;
    }

    public String getCost_unit() {
        return cost_unit;
    }

    public void setCost_unit(String cost_unit) {
        this.cost_unit = cost_unit;
    }

    public String getCost_no() {
        return cost_no;
    }

    public void setCost_no(String cost_no) {
        this.cost_no = cost_no;
    }

    public String getCost_info() {
        return cost_info;
    }

    public void setCost_info(String cost_info) {
        this.cost_info = cost_info;
    }
}
