// Stand-in for the Aliyun short-video SDK (not served by any registry): makes an editor on a project file.
package com.aliyun.qupai.editor.impl;

import android.net.Uri;

import com.aliyun.editor.EditorCallBack;
import com.aliyun.qupai.editor.AliyunIEditor;

public class AliyunEditorFactory {

    public static AliyunIEditor creatAliyunEditor(Uri projectUri, EditorCallBack callBack) {
        return new AliyunEditor(projectUri, callBack);
    }
}
