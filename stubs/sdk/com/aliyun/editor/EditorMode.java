// Stand-in for the Aliyun short-video SDK (not served by any registry): what an editor is used for.
package com.aliyun.editor;

public enum EditorMode {
    PROCESS_MODE_COMPOSE
}
