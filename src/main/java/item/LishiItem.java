/*
 * Holds nine String fields describing one entry, with a getter and setter per field and no logic
 * linking them; any field left unset reads as null.
 */
package item;

public class LishiItem {
    private  String base_type;
    private  String asking_type;
    /**
     * The ids sit beside the base_type and asking_type texts but are set separately, so changing
     * one never updates the other, and callers must keep each pair consistent.
     */
    private  String base_type_id;
    private  String asking_type_id;
    private  String phone;
    private  String content;
    private  String time;
    /**
     * is_ans is a String rather than a boolean, so any text is accepted, and nothing here ties its
     * value to whether ans_content is set.
     */
    private  String is_ans;
    private  String ans_content;

    public String getBase_type() {
        return base_type;
    }

    public void setBase_type(String base_type) {
        this.base_type = base_type;
    }

    public String getAsking_type() {
        return asking_type;
    }

    public void setAsking_type(String asking_type) {
        this.asking_type = asking_type;
    }

    public String getBase_type_id() {
        return base_type_id;
    }

    public void setBase_type_id(String base_type_id) {
        this.base_type_id = base_type_id;
    }

    public String getAsking_type_id() {
        return asking_type_id;
    }

    public void setAsking_type_id(String asking_type_id) {
        this.asking_type_id = asking_type_id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getIs_ans() {
        return is_ans;
    }

    public void setIs_ans(String is_ans) {
        this.is_ans = is_ans;
    }

    public String getAns_content() {
        return ans_content;
    }

    public void setAns_content(String ans_content) {
        this.ans_content = ans_content;
    }
}
