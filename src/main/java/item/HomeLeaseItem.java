/*
 * Carries one record of six String fields: an id plus push_pic, push_title, push_time,
 * original_price and transfer_price. Access is through plain getters and setters with no checks,
 * so every value is stored and returned as given, and unset fields read as null.
 */
package item;

public class HomeLeaseItem {

    private  String id;

    private String push_pic;
    private String push_title;
    private String push_time;
    /**
     * Both prices are kept as text, so nothing here parses them, compares them or requires them to
     * be numeric.
     */
    private String original_price;
    private String transfer_price;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPush_pic() {
        return push_pic;
    }

    public void setPush_pic(String push_pic) {
        this.push_pic = push_pic;
    }

    public String getPush_title() {
        return push_title;
    }

    public void setPush_title(String push_title) {
        this.push_title = push_title;
    }

    public String getPush_time() {
        return push_time;
    }

    public void setPush_time(String push_time) {
        this.push_time = push_time;
    }

    public String getOriginal_price() {
        return original_price;
    }

    public void setOriginal_price(String original_price) {
        this.original_price = original_price;
    }

    public String getTransfer_price() {
        return transfer_price;
    }

    public void setTransfer_price(String transfer_price) {
        this.transfer_price = transfer_price;
    }
}
