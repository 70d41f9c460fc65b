package uni.pp.ppplugin_baiduface.util;

public interface PPResultListener {
    public abstract void onCallBack(PPResultModel ppResultModel);
}
