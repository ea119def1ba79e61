// Stand-in for the Aliyun player SDK (not served by any registry): an info event (the stand-in sends none).
package com.aliyun.player.bean;

public class InfoBean {
}
