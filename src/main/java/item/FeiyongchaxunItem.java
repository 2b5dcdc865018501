/*
 * Holds one fee as strings, filled by setters. MoneyQueryAdapter reads it to draw a row: the name
 * and amount, info, time, whether the fee is paid, and what the pay control passes on.
 */
package item;

/**
 * One fee of a room; is_pay "1" is paid, is_invoice "1" asks for an invoice before paying.
 */
public class FeiyongchaxunItem {

    /**
     * The fee id that the pay control hands to the fee screen.
     */
    private String id;
    private String cost_name;
    /**
     * Shown in yuan after the fee name, so name 物业费 with amount 120 reads 物业费  120元.
     */
    private String cost_num;
    private String cost_info;
    private String invoice_type;
    private String invoice_top;
    /**
     * Passed unchanged as the second argument of jiaofei when the pay control is tapped.
     */
    private String is_invoice;
    /**
     * MoneyQueryAdapter calls equals on this value, so it must be set before the item reaches the
     * list.
     */
    private String is_pay;
    /**
     * Shown as given in the row's time field.
     */
    private String add_time;
    private String pay_time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCost_name() {
        return cost_name;
    }

    public void setCost_name(String cost_name) {
        this.cost_name = cost_name;
    }

    public String getCost_num() {
        return cost_num;
    }

    public void setCost_num(String cost_num) {
        this.cost_num = cost_num;
    }

    public String getCost_info() {
        return cost_info;
    }

    public void setCost_info(String cost_info) {
        this.cost_info = cost_info;
    }

    public void setInvoice_type(String invoice_type) {
        this.invoice_type = invoice_type;
    }

    public void setInvoice_top(String invoice_top) {
        this.invoice_top = invoice_top;
    }

    public String getIs_invoice() {
        return is_invoice;
    }

    public void setIs_invoice(String is_invoice) {
        this.is_invoice = is_invoice;
    }

    public String getIs_pay() {
        return is_pay;
    }

    public void setIs_pay(String is_pay) {
        this.is_pay = is_pay;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }
}
