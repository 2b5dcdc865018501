/*
 * Holds a payment order that goes from the fee list to JiaofeixuanzeActivity as the Intent extra
 * "item", which is why it is Serializable. Its fields take the same names as the keys in the reply
 * to a "cost" request. MoneyQueryTest reads subject and total_fee back out of the extra.
 */
package item;

import java.io.Serializable;

/**
 * A payment order as the server answers it.
 */
public class WuyeZfbItem implements Serializable {

    private String out_trade_no;
    private String notify_url;
    private String subject;
    private String payment_type;
    private String body;
    /**
     * The amount stays text exactly as received, for example "360.00", with no parsing or
     * rounding.
     */
    private String total_fee;
    private String return_data;

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setPayment_type(String payment_type) {
        this.payment_type = payment_type;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(String total_fee) {
        this.total_fee = total_fee;
    }

    public void setReturn_data(String return_data) {
        this.return_data = return_data;
    }
}
