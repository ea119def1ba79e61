/*
 * Serializable prompt data with a title, a body text and a list of prompt items. Each item holds
 * an action type, a creation time, a mark, a price, an avatar URL and a sub object id, all as
 * strings. Every accessor only reads or writes its public field, with no checks, conversions or
 * defaults. Nothing here parses price or create_tm, so callers that need numbers or dates must
 * convert them.
 */
package app.home.model;

import java.io.Serializable;
import java.util.List;

public class PromptInfo  implements Serializable {

     public String promptTitle;
     public String promptText;
     /**
      * Stays null until set; getList hands back this same list instead of a copy.
      */
     public List<PromptItem> list;

    /**
     * One prompt row. Every field is a raw string, exactly as it was stored.
     */
    public static class PromptItem  implements Serializable {
         public String act_type;
         public String create_tm;
         public String mark;
         public String price;
         public String headimgurl;
         public String sub_obj_id;

        public String getAct_type() {
            return act_type;
        }

        public String getCreate_tm() {
            return create_tm;
        }

        public String getMark() {
            return mark;
        }

        public String getPrice() {
            return price;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public String getSub_obj_id() {
            return sub_obj_id;
        }

        public void setAct_type(String act_type) {
            this.act_type = act_type;
        }

        public void setCreate_tm(String create_tm) {
            this.create_tm = create_tm;
        }

        public void setMark(String mark) {
            this.mark = mark;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }

        public void setSub_obj_id(String sub_obj_id) {
            this.sub_obj_id = sub_obj_id;
        }
    }

    public String getPromptTitle() {
        return promptTitle;
    }

    public String getPromptText() {
        return promptText;
    }

    public List<PromptItem> getList() {
        return list;
    }

    public void setPromptTitle(String promptTitle) {
        this.promptTitle = promptTitle;
    }

    public void setPromptText(String promptText) {
        this.promptText = promptText;
    }

    public void setList(List<PromptItem> list) {
        this.list = list;
    }
}
