/*
 * Holds twelve String fields for one record (order, repairs and cost values plus an id), each with
 * a plain getter and setter. Setters store values as given and unset fields read as null, and the
 * class is Serializable with every field a String.
 */
package item;

import java.io.Serializable;

public class RushiHistoryItem implements Serializable {
    /**
     * final_cost is stored independently of repairs_cost and serve_cost; nothing here computes it
     * from them or checks that the values agree or are numeric.
     */
    private String final_cost;
    private String order_phone;
    private String order_time;
    private String order_info;
    private String repairs_style;
    private String repairs_name;
    private String repairs_phone;
    private String repairs_info;
    /**
     * id may be null or repeated across instances; no equals or hashCode is defined, so two
     * records with the same id are still distinct objects.
     */
    private String id;
    private String repairs_content;// 检修内容

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRepairs_content() {
        return repairs_content;
    }

    public void setRepairs_content(String repairs_content) {
        this.repairs_content = repairs_content;
    }

    public String getRepairs_cost() {
        return repairs_cost;
    }

    public void setRepairs_cost(String repairs_cost) {
        this.repairs_cost = repairs_cost;
    }

    public String getServe_cost() {
        return serve_cost;
    }

    public void setServe_cost(String serve_cost) {
        this.serve_cost = serve_cost;
    }

    /**
     * These two fields are declared after their accessors; Java resolves instance fields anywhere
     * in the class body, so this order has no effect on behavior.
     */
    private String repairs_cost;
    private String serve_cost;

    public String getFinal_cost() {
        return final_cost;
    }

    public void setFinal_cost(String final_cost) {
        this.final_cost = final_cost;
    }

    public String getOrder_phone() {
        return order_phone;
    }

    public void setOrder_phone(String order_phone) {
        this.order_phone = order_phone;
    }

    public String getOrder_time() {
        return order_time;
    }

    public void setOrder_time(String order_time) {
        this.order_time = order_time;
    }

    public String getOrder_info() {
        return order_info;
    }

    public void setOrder_info(String order_info) {
        this.order_info = order_info;
    }

    public String getRepairs_style() {
        return repairs_style;
    }

    public void setRepairs_style(String repairs_style) {
        this.repairs_style = repairs_style;
    }

    public String getRepairs_name() {
        return repairs_name;
    }

    public void setRepairs_name(String repairs_name) {
        this.repairs_name = repairs_name;
    }

    public String getRepairs_phone() {
        return repairs_phone;
    }

    public void setRepairs_phone(String repairs_phone) {
        this.repairs_phone = repairs_phone;
    }

    public String getRepairs_info() {
        return repairs_info;
    }

    public void setRepairs_info(String repairs_info) {
        this.repairs_info = repairs_info;
    }
}
