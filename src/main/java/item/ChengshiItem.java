/*
 * Holds four String values (addr, jiaose, guanxi and data) as a mutable object with one plain
 * getter and setter per field. Setters store whatever they are given, including null or empty
 * strings, and an unset field reads as null.
 */
package item;

public class ChengshiItem {

     private String addr;
     private String jiaose;
     private String guanxi;
     private String data;
    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getJiaose() {
        return jiaose;
    }

    public void setJiaose(String jiaose) {
        this.jiaose = jiaose;
    }

    public String getGuanxi() {
        return guanxi;
    }

    public void setGuanxi(String guanxi) {
        this.guanxi = guanxi;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
