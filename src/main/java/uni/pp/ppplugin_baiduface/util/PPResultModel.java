/*
 * Plain mutable holder for a face status, a message and base64 image strings keyed by name.
 */
package uni.pp.ppplugin_baiduface.util;

import com.baidu.idl.face.platform.FaceStatusEnum;

import java.util.HashMap;

public class PPResultModel {
    public FaceStatusEnum status;
    public String message;
    public HashMap<String, String> base64ImageMap;
}
