/*
 * Carries one consultation-history row as five String fields with plain accessors and no checks,
 * so a null stays null. The history screen's list hands these back as items, and HistoryTest reads
 * the title of one, such as "绿化".
 */
package item;

/**
 * One row of the consultation history: id holds the reply, title and type the kind.
 */
public class GonggaoListItem {

    private String id;
    private String time;
    private String title;
    private String type;
    private String content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
