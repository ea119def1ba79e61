package app.home.model;

import java.io.Serializable;
import java.util.List;

/**
 * A first-level shop type of the type picker, with its second-level types. The selected flag is
 * kept on the client only.
 */
public class ShopTypeAdapterData implements Serializable {

    public String name;
    public boolean selected;
    public List<TopicTag> data;

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public List<TopicTag> getData() {
        return data;
    }

    /**
     * A second-level shop type; its id is sent as cate_id.
     */
    public static class TopicTag implements Serializable {
        public String id;
        public String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
