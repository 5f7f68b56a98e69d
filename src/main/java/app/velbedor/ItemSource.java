/*
 * UploadTask holds one of these as its source, and uploadFiles reads its list of file path
 * strings.
 */
package app.velbedor;

import java.util.ArrayList;

/**
 * 获取要上传的文件路径
 */
public interface ItemSource {
    ArrayList getItems();
}
