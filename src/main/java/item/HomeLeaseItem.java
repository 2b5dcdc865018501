package item;

/**
 * Accessor names copy the field spellings, including pusth_title and pusth_time, so renaming a
 * field means renaming its getter and setter too.
 */
public class HomeLeaseItem {

    private  String id;

    private String push_pic;
    private String pusth_title;
    private String pusth_time;
    /**
     * Prices are kept as text; no parsing or numeric check happens here.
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

    public String getPusth_title() {
        return pusth_title;
    }

    public void setPusth_title(String pusth_title) {
        this.pusth_title = pusth_title;
    }

    public String getPusth_time() {
        return pusth_time;
    }

    public void setPusth_time(String pusth_time) {
        this.pusth_time = pusth_time;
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
