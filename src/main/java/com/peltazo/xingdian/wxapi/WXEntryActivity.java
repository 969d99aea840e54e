/*
 * Receives WeChat Open SDK callbacks in a short-lived activity. onCreate and onNewIntent pass the
 * incoming intent to the IWXAPI obtained from JSBridge, which calls back onReq or onResp on this
 * activity. onResp picks a handler by command type (login, share, or business-view transfer
 * confirmation). Each handler shows a toast and forwards the outcome to static JSBridge methods
 * according to the response's error code. The activity finishes after each request or response it
 * receives, and also when an intent is rejected or throws.
 */
package com.peltazo.xingdian.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.cocos2dx.javascript.JSBridge;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String TAG = "WXEntryActivity";
    /**
     * Assigned in onCreate and reused by onNewIntent; still null there if onCreate could not
     * obtain it.
     */
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        Log.d(TAG, "WXEntryActivity onCreate");
        
        // 获取WXAPI实例
        api = JSBridge.getWXAPI();
        // If the static API is not ready yet, JSBridge.getInstance() is called for its
        // initializing effect and the lookup is retried once; a second null ends the activity
        // below.
        if (api == null) {
            Log.e(TAG, "WXAPI is null, initializing JSBridge");
            JSBridge.getInstance(); // 确保JSBridge已初始化
            api = JSBridge.getWXAPI();
        }
        
        // Any exception from handling the intent is caught and the activity is finished instead of
        // being left open with nothing to show.
        try {
            Intent intent = getIntent();
            Log.d(TAG, "Handling intent: " + intent);
            if (api != null) {
                // With this as the handler, handleIntent routes a valid callback to onReq or
                // onResp, which call finish themselves; on false no callback will come, so the
                // activity has to close here.
                boolean handleResult = api.handleIntent(intent, this);
                Log.d(TAG, "handleIntent result: " + handleResult);
                if (!handleResult) {
                    Log.w(TAG, "handleIntent返回false，可能是Intent中没有微信回调数据");
                    finish();
                }
            } else {
                Log.e(TAG, "WXAPI is still null after initialization");
                finish();
            }
        } catch (Exception e) {
            Log.e(TAG, "Handle intent error", e);
            e.printStackTrace();
            finish();
        }
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d(TAG, "WXEntryActivity onNewIntent");
        // Replaces the stored intent so later getIntent calls see this callback rather than the
        // one that first launched the activity.
        setIntent(intent);
        
        // Unlike onCreate, there is no re-initialization attempt, and the activity is not finished
        // when api is null.
        if (api != null) {
            boolean handleResult = api.handleIntent(intent, this);
            Log.d(TAG, "handleIntent result in onNewIntent: " + handleResult);
            if (!handleResult) {
                finish();
            }
        } else {
            Log.e(TAG, "WXAPI is null in onNewIntent");
        }
    }

    @Override
    public void onReq(BaseReq req) {
        Log.d(TAG, "onReq: type=" + req.getType());
        // Requests coming from WeChat are only logged; the activity closes without acting on them.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d(TAG, "onResp: type=" + resp.getType() + ", errCode=" + resp.errCode);
        
        // The casts rely on the type code: the handler for each command expects the matching
        // response subclass.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            handleAuthResponse((SendAuth.Resp) resp);
        } else if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            handleShareResponse(resp);
        } else if (resp.getType() == ConstantsAPI.COMMAND_OPEN_BUSINESS_VIEW) {
            // 处理收款确认回调
            handleBusinessViewResponse((WXOpenBusinessView.Resp) resp);
        } else {
            Log.w(TAG, "Unknown response type: " + resp.getType());
        }
        
        // Reached after every branch, including unknown types, so each response closes the
        // activity exactly once here.
        finish();
    }

    private void handleAuthResponse(SendAuth.Resp resp) {
        // On ERR_OK, the code and state are forwarded to handleWXLoginSuccess. Denied, canceled
        // and any other code go to handleWXLoginError with the raw errCode and a message. For
        // example, an errCode of -3 falls to default and yields the message 微信授权失败(-3).
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                Log.d(TAG, "WX auth success: code=" + resp.code);
                Toast.makeText(this, "微信授权成功", Toast.LENGTH_SHORT).show();
                // 通知JSBridge处理授权结果
                try {
                    Log.d(TAG, "开始处理微信授权成功...");
                    // 确保JSBridge已经初始化
                    JSBridge jsBridge = JSBridge.getInstance();
                    if (jsBridge == null) {
                        Log.e(TAG, "JSBridge实例为空，重新初始化");
                        JSBridge.getInstance();
                    }
                    Log.d(TAG, "正在调用JSBridge.handleWXLoginSuccess，code=" + resp.code + ", state=" + resp.state);
                    // code and state are passed unchanged; state is the value echoed back from the
                    // original SendAuth request.
                    JSBridge.handleWXLoginSuccess(resp.code, resp.state);
                    Log.d(TAG, "JSBridge.handleWXLoginSuccess调用完成");
                } catch (Exception e) {
                    Log.e(TAG, "处理微信授权回调时出错", e);
                    e.printStackTrace();
                    // The exception message is shown to the user in a long toast. The failure is
                    // not reported to JSBridge, so the script side receives neither success nor
                    // error for this login.
                    Toast.makeText(this, "处理微信授权时出错: " + e.getMessage(), Toast.LENGTH_LONG).show();
                }
                break;
                
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                Log.d(TAG, "WX auth denied by user");
                Toast.makeText(this, "授权被拒绝", Toast.LENGTH_SHORT).show();
                // 通知JSBridge授权失败
                try {
                    // The SDK errCode is passed through as is, so the receiver can tell denial,
                    // cancel and other failures apart by number as well as by message.
                    JSBridge.handleWXLoginError(resp.errCode, "用户拒绝授权");
                } catch (Exception e) {
                    Log.e(TAG, "处理微信拒绝授权时出错", e);
                }
                break;
                
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Log.d(TAG, "WX auth canceled by user");
                Toast.makeText(this, "已取消授权", Toast.LENGTH_SHORT).show();
                // 通知JSBridge用户取消授权
                try {
                    JSBridge.handleWXLoginError(resp.errCode, "用户取消授权");
                } catch (Exception e) {
                    Log.e(TAG, "处理微信取消授权时出错", e);
                }
                break;
                
            default:
                Log.d(TAG, "WX auth error: " + resp.errCode);
                Toast.makeText(this, "授权失败: " + resp.errCode, Toast.LENGTH_SHORT).show();
                // 通知JSBridge授权失败
                try {
                    JSBridge.handleWXLoginError(resp.errCode, "微信授权失败(" + resp.errCode + ")");
                } catch (Exception e) {
                    Log.e(TAG, "处理微信授权错误时出错", e);
                }
                break;
        }
    }

    private void handleShareResponse(BaseResp resp) {
        // Mirrors the login split: ERR_OK calls the argument-free success callback, and every
        // other code reaches handleWXShareError with the raw errCode and a message.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                Log.d(TAG, "WX share success");
                Toast.makeText(this, "分享成功", Toast.LENGTH_SHORT).show();
                // 通知JSBridge分享成功
                try {
                    JSBridge.handleWXShareSuccess();
                } catch (Exception e) {
                    // Only logged; the script side gets no further notice if the success callback
                    // throws.
                    Log.e(TAG, "处理微信分享成功回调时出错", e);
                    e.printStackTrace();
                }
                break;
                
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                Log.d(TAG, "WX share denied");
                Toast.makeText(this, "分享被拒绝", Toast.LENGTH_SHORT).show();
                // 通知JSBridge分享被拒绝
                try {
                    JSBridge.handleWXShareError(resp.errCode, "分享被拒绝");
                } catch (Exception e) {
                    Log.e(TAG, "处理微信分享拒绝时出错", e);
                }
                break;
                
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Log.d(TAG, "WX share canceled by user");
                Toast.makeText(this, "已取消分享", Toast.LENGTH_SHORT).show();
                // 通知JSBridge用户取消分享
                try {
                    JSBridge.handleWXShareError(resp.errCode, "用户取消分享");
                } catch (Exception e) {
                    Log.e(TAG, "处理微信取消分享时出错", e);
                }
                break;
                
            default:
                Log.d(TAG, "WX share error: " + resp.errCode);
                Toast.makeText(this, "分享失败: " + resp.errCode, Toast.LENGTH_SHORT).show();
                // 通知JSBridge分享失败
                try {
                    // For example, an errCode of -3 produces the message 微信分享失败(-3).
                    JSBridge.handleWXShareError(resp.errCode, "微信分享失败(" + resp.errCode + ")");
                } catch (Exception e) {
                    Log.e(TAG, "处理微信分享错误时出错", e);
                }
                break;
        }
    }
    
    // 处理营业组件结果（收款确认）
    private void handleBusinessViewResponse(WXOpenBusinessView.Resp resp) {
        // All four branches report through the same JSBridge method with the echoed businessType.
        // Only the second argument distinguishes the outcome.
        Log.d(TAG, "handleBusinessViewResponse: businessType=" + resp.businessType + ", extMsg=" + resp.extMsg);
        
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                Log.d(TAG, "WX transfer confirm success");
                Toast.makeText(this, "收款确认成功", Toast.LENGTH_SHORT).show();
                // 通知JSBridge确认成功
                try {
                    // On success, extMsg from WeChat is forwarded as is. The other branches
                    // replace it with a small JSON object whose result field names the outcome.
                    JSBridge.handleWechatTransferConfirmResult(resp.businessType, resp.extMsg);
                } catch (Exception e) {
                    Log.e(TAG, "处理微信收款确认成功回调时出错", e);
                    e.printStackTrace();
                }
                break;
                
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                Log.d(TAG, "WX transfer confirm denied");
                Toast.makeText(this, "收款确认被拒绝", Toast.LENGTH_SHORT).show();
                // 通知JSBridge用户拒绝
                try {
                    // Built by hand as a JSON string literal; the receiver must parse this same
                    // shape.
                    JSBridge.handleWechatTransferConfirmResult(resp.businessType, "{\"result\":\"denied\"}");
                } catch (Exception e) {
                    Log.e(TAG, "处理微信收款确认拒绝时出错", e);
                }
                break;
                
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Log.d(TAG, "WX transfer confirm canceled by user");
                Toast.makeText(this, "已取消收款确认", Toast.LENGTH_SHORT).show();
                // 通知JSBridge用户取消
                try {
                    JSBridge.handleWechatTransferConfirmResult(resp.businessType, "{\"result\":\"cancel\"}");
                } catch (Exception e) {
                    Log.e(TAG, "处理微信取消收款确认时出错", e);
                }
                break;
                
            default:
                Log.d(TAG, "WX transfer confirm error: " + resp.errCode);
                Toast.makeText(this, "收款确认失败: " + resp.errCode, Toast.LENGTH_SHORT).show();
                // 通知JSBridge确认失败
                try {
                    // errCode is appended as a bare number, so -1 becomes
                    // {"result":"failed","errCode":-1}.
                    JSBridge.handleWechatTransferConfirmResult(resp.businessType, "{\"result\":\"failed\",\"errCode\":" + resp.errCode + "}");
                } catch (Exception e) {
                    Log.e(TAG, "处理微信收款确认错误时出错", e);
                }
                break;
        }
    }
}
