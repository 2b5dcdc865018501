/*
 * Carries the cost id and invoice type chosen on the invoice screen. It is Serializable so it can
 * travel in an Intent as the "item2" extra.
 */
package item;

import java.io.Serializable;

/**
 * The invoice choice sent with a payment order.
 */
public class FapiaoItem implements Serializable {

    private String cost_id;
    private String invoice_type;

    public void setCost_id(String cost_id) {
        this.cost_id = cost_id;
    }

    public void setInvoice_type(String invoice_type) {
        this.invoice_type = invoice_type;
    }
}
