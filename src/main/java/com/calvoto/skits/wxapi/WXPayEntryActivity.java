/*
 * Receives WeChat payment results. onCreate builds an IWXAPI and passes it the launching intent,
 * and onNewIntent does the same for later intents, so the SDK calls back into onResp. For pay
 * responses, onResp reports errCode 0, -2 or -4 to the optional static listener, forwards the same
 * code to PayResultManager, and then closes the activity. Responses of other types are ignored and
 * leave the activity open.
 */
package com.calvoto.skits.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import pay.PayResultManager;

/**
 * 微信支付回调
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    public IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() in step with the newest result intent rather than the one
        // that first launched the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d("WXPayEntryActivity", "code=" + resp.errCode);
        // For example, errCode -4 calls onDenied, sends -4 to PayResultManager and finishes; any
        // other errCode only finishes, with no notification.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            switch (resp.errCode) {
                case 0://支付成功
                    if (listener != null) listener.onSuccess();
                    PayResultManager.getInstance().notifyResult(0);
                    break;
                case -2://用户取消
                    if (listener != null) listener.onCancel();
                    finish();
                    //支付失败
                    PayResultManager.getInstance().notifyResult(-2);
                    break;
                case -4://拒绝
                    if (listener != null) listener.onDenied();
                    //支付失败
                    PayResultManager.getInstance().notifyResult(-4);
                    break;
            }
            finish();
        }
    }

    public interface PayResultListener {
        void onSuccess();

        void onCancel();

        void onDenied();
    }

    /**
     * Static and nullable, so each callback above checks it before use.
     */
    public static PayResultListener listener;
}
