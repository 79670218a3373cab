package cn.ys.zkfl.socketkit;

import java.io.Serializable;

/**
 * 长连接推送来的用户消息，以通知栏通知展示：title 为标题，message 为正文。
 */
public class UserMessage implements Serializable {

    /**
     * Serializable, so a message can be put into Intent extras or a Bundle.
     */
    private String title;

    private String message;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
